/*
 * Forwards a click on the dialog's confirm button to its listener's onClickConfirm. While no
 * listener is set, the click is ignored.
 */
package com.evvavik.login.ui.fragment;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final ConfirmCancelDialog dialog;

    ConfirmClickListener(ConfirmCancelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.onClickDialogBtnListener != null) {
            dialog.onClickDialogBtnListener.onClickConfirm();
        }
    }
}
