// Stand-in for the TapTap SDK's regions (the game plays in mainland China).
package com.taptap.sdk.core;

public enum TapTapRegion {
    CN
}
