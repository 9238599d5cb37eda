/*
 * Modal loading dialog that neither the back key nor an outside touch can dismiss. Once its
 * content is set, it keeps the window full-screen through UiVisibilityListener.
 */
package com.evvavik.login.ui.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.evvavik.R;

@Keep
public class LoadingDialog extends Dialog {
    
    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.setCancelable(false);// 设置按返回键Dialog不消失
        this.setCanceledOnTouchOutside(false); // 设置点击屏幕外Dialog不消失
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Set here, after setContentView, so the decor view already exists.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this));
    }
}
