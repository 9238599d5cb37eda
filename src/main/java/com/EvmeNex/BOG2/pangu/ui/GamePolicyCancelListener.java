package com.EvmeNex.BOG2.pangu.ui;

import android.view.View;

/**
 * Forwards a click to the dialog's cancel callback, and does nothing while none is set.
 */
class GamePolicyCancelListener implements View.OnClickListener
{
    final GamePolicyDialog dialog;

    GamePolicyCancelListener(GamePolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.onClickDialogBtnListener != null) {
            dialog.onClickDialogBtnListener.onClickCancel();
        }
    }
}
