package com.evvavik.pay.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evvavik.base.BaseActivity;
import com.evvavik.pay.PGPayManager;
import com.evvavik.util.PGCommonUtil;

/**
 * Pay way picker. It can only be left through the back button in the layout, which reports a
 * cancel.
 */
public class PaySelectActivity extends BaseActivity {
    public void onClickBack(View view) {
        finish();
        // finish() only schedules the close, and the cancel is still reported right after it. It
        // goes to the manager's mPayResult with false.
        PGPayManager.getInstance().getPayResult().onPayCancel(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on resume and on focus gain so the system bars stay hidden.
        PGCommonUtil.hideSystemUI(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            PGCommonUtil.hideSystemUI(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Hardware back is consumed, so the screen cannot be dismissed without a cancel
                // being reported.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private ConstraintLayout cl_wx_pay;
    private ConstraintLayout cl_alipay_pay;
    private ConstraintLayout cl_union_pay;
    private ConstraintLayout cl_google_pay;
    private ImageView iv_wx_selected;
    private ImageView iv_alipay_selected;
    private ImageView iv_union_selected;
    private ImageView iv_google_selected;
    private Button btn_purchase;
    String selectedPayWay = "";
    String price;
    String hkPrice;
    private ImageButton ib_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    private void bindView() {

    }



    private void hideSelectIcon(String illustrator) {

    }

    public void onClickPayWay(View view) {

    }

    public void onClickPurchase(View view) {

    }
}
