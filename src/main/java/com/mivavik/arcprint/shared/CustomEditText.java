package com.mivavik.arcprint.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import com.mivavik.arcprint.listner.CustomEditTextListener;

/**
 * EditText that reports the IME Done action and the keyboard being closed with Back.
 */
public class CustomEditText extends AppCompatEditText {

    private CustomEditTextListener listener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDoneKeyListener(CustomEditTextListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        if (actionCode == EditorInfo.IME_ACTION_DONE && listener != null) {
            listener.onDoneClicked(this);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back while the keyboard is up closes the keyboard; report it once, on key up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
            listener.onKeyboardCollapsed(this);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
