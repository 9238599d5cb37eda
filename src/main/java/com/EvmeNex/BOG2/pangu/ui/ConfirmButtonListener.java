/*
 * Forwards a tap on the confirm/cancel dialog's confirm button to the listener set through
 * SetOnClickDialogBtnListener, and does nothing while none is set.
 */
package com.EvmeNex.BOG2.pangu.ui;

import android.view.View;

class ConfirmButtonListener implements View.OnClickListener
{
    final ConfirmCancelDialog dialog;

    ConfirmButtonListener(ConfirmCancelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.onClickDialogBtnListener != null) {
            dialog.onClickDialogBtnListener.onClickConfirm();
        }
    }
}
