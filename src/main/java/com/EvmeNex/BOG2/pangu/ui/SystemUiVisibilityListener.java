/*
 * Reapplies the immersive full-screen flags to the loading dialog's decor view each time the
 * system UI visibility changes. The reported visibility value is ignored, so any bars the system
 * shows are hidden again.
 */
package com.EvmeNex.BOG2.pangu.ui;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener
{
    final LoadingDialog dialog;

    SystemUiVisibilityListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        View passView = dialog.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        passView.setSystemUiVisibility(flags);
    }
}
