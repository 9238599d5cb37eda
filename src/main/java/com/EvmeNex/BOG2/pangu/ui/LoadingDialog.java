/*
 * Non-cancelable loading dialog that uses the loading_dialog theme and layout and keeps the system
 * bars hidden through a SystemUiVisibilityListener.
 */
package com.EvmeNex.BOG2.pangu.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.EvmeNex.BOG2.pangu.R;

public class LoadingDialog extends Dialog {


    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // The listener reacts only to later visibility changes; the dialog does not set immersive
        // flags itself when it first appears.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
    }
}
