// Stand-in for the ThinkingData SDK's configuration store (not served by any registry).
package cn.thinkingdata.android.utils;

public class ConfigStore {
}
