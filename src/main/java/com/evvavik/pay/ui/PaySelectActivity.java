/*
 * Shows the pay-way screen for one product. onCreate looks up the product's prices, binds the
 * views and preselects Google. Tapping a way row moves the selected mark. The purchase button
 * closes the screen and passes the way to PGPayManager.selectPayWay; the back button closes it and
 * reports a cancel. The hardware back key is consumed, so the screen ends only through those two
 * buttons.
 */
package com.evvavik.pay.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evvavik.R;
import com.evvavik.base.BaseActivity;
import com.evvavik.pay.PGPayManager;
import com.evvavik.util.PGCommonUtil;

public class PaySelectActivity extends BaseActivity {
    /**
     * Intent extra key holding the product id passed by PGPayManager.openPayPanel.
     */
    public static final String PRODUCT_ID = "PRODUCT_ID";

    /**
     * Reports a cancel with false, while the pay ways report true. The order at this stage has no
     * order id, so no complete-order request is sent.
     */
    public void onClickBack(View view) {
        finish();
        PGPayManager.getInstance().getPayResult().onPayCancel(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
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
                // Consuming the back key keeps the screen from closing without reporting a result.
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
    /**
     * Starts empty; onCreate sets it to Google before the screen is shown.
     */
    String selectedPayWay = "";
    String price;
    String hkPrice;
    private ImageButton ib_back;


    /**
     * The pay ways this build has (Union Pay has none) and the product's price from the price
     * list ("product:price:Hong Kong price" items).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_select);
        String productId = getIntent().getStringExtra(PRODUCT_ID);
        price = "";
        hkPrice = "";
        // Each item must have at least three ':'-separated fields. For example, "p1:6:7" gives
        // price "6" and hkPrice "7" for product p1. The last matching item wins, and with no match
        // both prices stay "".
        for (String item : getResources().getStringArray(R.array.product_prices)) {
            String[] fields = item.split(":");
            if (fields[0].equals(productId)) {
                price = fields[1];
                hkPrice = fields[2];
            }
        }
        // Must run after the price lookup, because bindView writes the price text.
        bindView();
        selectedPayWay = PGPayManager.PayWay.Google;
        // Needs the views from bindView.
        hideSelectIcon(selectedPayWay);
    }


    private void bindView() {
        cl_wx_pay = findViewById(R.id.cl_wx_pay);
        cl_alipay_pay = findViewById(R.id.cl_alipay_pay);
        cl_union_pay = findViewById(R.id.cl_union_pay);
        cl_google_pay = findViewById(R.id.cl_google_pay);
        iv_wx_selected = findViewById(R.id.iv_wx_selected);
        iv_alipay_selected = findViewById(R.id.iv_alipay_selected);
        iv_union_selected = findViewById(R.id.iv_union_selected);
        iv_google_selected = findViewById(R.id.iv_google_selected);
        btn_purchase = findViewById(R.id.btn_purchase);
        ib_back = findViewById(R.id.ib_pay_back);
        // The Union row gets no listener and is hidden, so it cannot be selected.
        for (View way : new View[]{cl_wx_pay, cl_alipay_pay, cl_google_pay}) {
            way.setOnClickListener(this::onClickPayWay);
        }
        cl_union_pay.setVisibility(View.GONE);
        btn_purchase.setOnClickListener(this::onClickPurchase);
        ib_back.setOnClickListener(this::onClickBack);
        ((TextView) findViewById(R.id.tv_pay_price)).setText(getString(R.string.pay_price, price, hkPrice));
    }



    /**
     * Shows the selected mark of the chosen way only.
     */
    private void hideSelectIcon(String payWay) {
        iv_wx_selected.setVisibility(PGPayManager.PayWay.WeiXin.equals(payWay) ? View.VISIBLE : View.INVISIBLE);
        iv_alipay_selected.setVisibility(PGPayManager.PayWay.Alipay.equals(payWay) ? View.VISIBLE : View.INVISIBLE);
        iv_union_selected.setVisibility(PGPayManager.PayWay.Union.equals(payWay) ? View.VISIBLE : View.INVISIBLE);
        iv_google_selected.setVisibility(PGPayManager.PayWay.Google.equals(payWay) ? View.VISIBLE : View.INVISIBLE);
    }

    public void onClickPayWay(View view) {
        int id = view.getId();
        // A view with any other id leaves the selection unchanged.
        if (id == R.id.cl_wx_pay) {
            selectedPayWay = PGPayManager.PayWay.WeiXin;
        } else if (id == R.id.cl_alipay_pay) {
            selectedPayWay = PGPayManager.PayWay.Alipay;
        } else if (id == R.id.cl_google_pay) {
            selectedPayWay = PGPayManager.PayWay.Google;
        }
        hideSelectIcon(selectedPayWay);
    }

    public void onClickPurchase(View view) {
        // The screen closes first. selectPayWay then creates the order in the background and
        // reports through PGPayManager's listener.
        finish();
        PGPayManager.getInstance().selectPayWay(selectedPayWay);
    }
}
