/*
 * Ends the game through PGCore.exitGame when the exit dialog's confirm button is clicked; the
 * stored dialog itself isn't read.
 */
package com.evvavik.login.ui.fragment;

import android.view.View;

import com.evvavik.PGCore;

class ExitGameClickListener implements View.OnClickListener {
    final ExitDialog dialog;

    ExitGameClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PGCore.getInstance().exitGame();
    }
}
