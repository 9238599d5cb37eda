/*
 * Forwards a tap on the confirm/cancel dialog's cancel button to the listener set through
 * SetOnClickDialogBtnListener, and does nothing while none is set.
 */
package com.EvmeNex.BOG2.pangu.ui;

import android.view.View;

class CancelButtonListener implements View.OnClickListener
{
    final ConfirmCancelDialog dialog;

    CancelButtonListener(ConfirmCancelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.onClickDialogBtnListener != null) {
            dialog.onClickDialogBtnListener.onClickCancel();
        }
    }
}
