/*
 * Keeps the loading dialog's window in sticky immersive full-screen mode by putting the flags back
 * each time system UI visibility changes.
 */
package com.evvavik.login.ui.other;

import android.view.View;

import androidx.annotation.Keep;

@Keep
class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final LoadingDialog dialog;
    UiVisibilityListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // The visibility value passed in is ignored. The status and navigation bars are hidden,
        // the layout is drawn as if they were absent, and with sticky mode bars that are swiped in
        // hide again by themselves.
        dialog.getWindow()
            .getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                        );
    }
}
