// Stand-in for the ThinkingData SDK's event writer (not served by any registry).
package cn.thinkingdata.android.utils;

public class DataWriter {
}
