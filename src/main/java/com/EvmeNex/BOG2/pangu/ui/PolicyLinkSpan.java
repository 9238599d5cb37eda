/*
 * Clickable span for one policy name in GamePolicyDialog: a tap calls the handler given at
 * construction, and the text is drawn red and underlined.
 */
package com.EvmeNex.BOG2.pangu.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.EvmeNex.BOG2.pangu.R;

class PolicyLinkSpan extends ClickableSpan
{
    final GamePolicyDialog dialog;
    final GamePolicyDialog.OnClickListener onClickListener;

    PolicyLinkSpan(GamePolicyDialog dialog, GamePolicyDialog.OnClickListener onClickListener) {
        this.dialog = dialog;
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        onClickListener.onClicked(v);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The color is read through dialog.mActivity, so GamePolicyDialog.init must have run
        // before the text is drawn.
        ds.setColor(dialog.mActivity.getResources().getColor(R.color.evmenex_red));//设置可点击部分文本的颜色
        ds.setUnderlineText(true);//设置文本显示下划线
    }
}
