/*
 * Creates four numeric, password-style EditTexts of equal weight, each limited to one character.
 * Every text change calls onInputChanged with the box index. Filling a box moves focus to the next
 * one, filling the last box sends the joined code to the listener, and emptying a box reports
 * onDelete. A key listener on each box handles delete in an empty box, and clear() resets all
 * boxes without reporting.
 */
package com.obvavex.base.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Row of one-digit boxes. Focus moves on as digits are typed; when the last box is filled the
 * whole code goes to onCodeInput, and deleting a digit reports onDelete.
 */
public class VerificationCodeView extends LinearLayout {

    private static final int CODE_LENGTH = 4;

    private final EditText[] inputs = new EditText[CODE_LENGTH];
    private OnCodeFinishListener listener;
    /** Set while clear() empties the boxes, so that reports no deletes. */
    private boolean clearing;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            EditText input = new EditText(context);
            input.setGravity(Gravity.CENTER);
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            // With the one-character limit, a key pressed in a box that is already filled is
            // rejected and changes no text. Focus therefore only advances when a box goes from
            // empty to filled.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            // Copied into a final local so that the watcher and the key listener capture this
            // box's position.
            final int index = i;
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    onInputChanged(index, s.length() > 0);
                }
            });
            // Delete in an empty box steps back and removes the digit before it.
            input.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && input.length() == 0 && index > 0) {
                    // Clearing the previous box fires that box's watcher with filled false, so
                    // each step back also reports onDelete.
                    inputs[index - 1].setText("");
                    inputs[index - 1].requestFocus();
                    // Consuming the key stops the empty box from handling the delete itself.
                    return true;
                }
                return false;
            });
            inputs[i] = input;
            addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Example: typing 1, 2, 3, 4 moves focus from box 0 to box 3 and then sends "1234". The code
     * joins the boxes as they are, so if an earlier box was emptied, onCodeInput receives fewer
     * than four digits.
     */
    private void onInputChanged(int index, boolean filled) {
        if (clearing) {
            return;
        }
        // Without a listener, deletes and completed codes are not reported, but focus still
        // advances.
        if (!filled) {
            if (listener != null) {
                listener.onDelete();
            }
        } else if (index < CODE_LENGTH - 1) {
            inputs[index + 1].requestFocus();
        } else if (listener != null) {
            StringBuilder code = new StringBuilder();
            for (EditText input : inputs) {
                code.append(input.getText());
            }
            listener.onCodeInput(code.toString());
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }

    /** Empties every box and puts the focus back on the first. */
    public void clear() {
        clearing = true;
        for (EditText input : inputs) {
            input.setText("");
        }
        clearing = false;
        // Focus moves back to box 0 only after the flag is lowered, so typing restarts at the
        // first box.
        inputs[0].requestFocus();
    }

    public EditText getFirstInputView() {
        return inputs[0];
    }

    public interface OnCodeFinishListener {
        void onDelete();

        void onCodeInput(String content);
    }
}
