/*
 * Closes the exit dialog when its cancel button is clicked, without calling PGCore.
 */
package com.evvavik.login.ui.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ExitDialog dialog;

    DismissClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
