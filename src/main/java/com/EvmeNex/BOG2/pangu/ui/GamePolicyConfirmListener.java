package com.EvmeNex.BOG2.pangu.ui;

import android.view.View;

/**
 * Forwards a click to the dialog's confirm callback, and does nothing while none is set.
 */
class GamePolicyConfirmListener implements View.OnClickListener
{
    final GamePolicyDialog dialog;

    GamePolicyConfirmListener(GamePolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.onClickDialogBtnListener != null) {
            dialog.onClickDialogBtnListener.onClickConfirm();
        }
    }
}
