/*
 * Wraps one numeric VerifyCodeEditText in a LinearLayout and watches its text. The listener is
 * called once the text reaches exactly CODE_LENGTH characters, whether they were typed or set
 * through setInputContent. The length filter and the watcher together decide when that happens.
 */
package com.evvavik.login.ui.verifycode;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Code input built on VerifyCodeEditText: once CODE_LENGTH characters are typed, the listener hears
 * the code (digits) or that the content is not a code.
 */
public class VerifyCodeView extends LinearLayout {
    public static final int CODE_LENGTH = 6;

    private final VerifyCodeEditText editText;
    private InputCompleteListener inputCompleteListener;

    public interface InputCompleteListener {
        void inputComplete(String content);

        void invalidContent(String content);
    }

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new VerifyCodeEditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter caps the text at CODE_LENGTH, so the length check below is met by a full code
        // and never by a longer one.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shorter text is ignored, and so is any text that arrives while no listener is
                // set; a code completed before setInputCompleteListener is not reported later.
                if (s.length() != CODE_LENGTH || inputCompleteListener == null) {
                    return;
                }
                String content = s.toString();
                // matches needs the whole string to be digits, so "123456" goes to inputComplete
                // while "12a456" goes to invalidContent.
                if (content.matches("\\d+")) {
                    inputCompleteListener.inputComplete(content);
                } else {
                    inputCompleteListener.invalidContent(content);
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * Fills the code as if typed, as an SMS that carries it does.
     */
    public void setInputContent(String content) {
        editText.setText(content);
    }

    public void clearInputContent() {
        // The empty text fails the length check, so clearing calls neither listener method.
        editText.setText("");
    }
}
