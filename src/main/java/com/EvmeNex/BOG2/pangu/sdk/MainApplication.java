/*
 * Application entry that adds nothing to BaseApplication; onCreate only defers to the superclass.
 */
package com.EvmeNex.BOG2.pangu.sdk;

import com.EvmeNex.BOG2.pangu.core.BaseApplication;

public class MainApplication extends BaseApplication {
    public static final String TAG = "---MainApplication";

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
