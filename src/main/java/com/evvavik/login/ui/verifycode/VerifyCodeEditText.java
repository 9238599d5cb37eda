/*
 * Verification code field that pins the caret to the end of the text and swallows touch presses
 * that come too soon after the previous one.
 */
package com.evvavik.login.ui.verifycode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class VerifyCodeEditText extends androidx.appcompat.widget.AppCompatEditText {

    public VerifyCodeEditText(Context context) {
        super(context);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Every selection change is reset to the end, so input always lands at the tail.
        setSelection(getText().length());
    }

    //500毫秒内重复的按下事件直接消费掉
    private long lastTime = 0;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long curTime = System.currentTimeMillis();
            // Downs at 0, 300 and 700 ms: the last two are consumed, because each gap is measured
            // from the previous down, not from the last accepted one.
            if (curTime - lastTime < 500) {
                lastTime = curTime;
                return true;
            }
            lastTime = curTime;
        }
        return super.onTouchEvent(event);
    }
}
