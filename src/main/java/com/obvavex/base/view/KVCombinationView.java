/*
 * Builds a horizontal, vertically centred row in code: a key TextView, then a value TextView and
 * an arrow ImageView at their natural sizes. android:text is the only XML attribute read. The
 * value and its colour are set later through setValue and setValueColor.
 */
package com.obvavex.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvavex.base.R;

/**
 * Settings row: the key (android:text) on the left, a value and an arrow on the right. The row
 * takes clicks and shows the arrow only while its action is enabled.
 */
public class KVCombinationView extends LinearLayout {

    private final TextView valueText;
    private final ImageView arrowImage;

    public KVCombinationView(Context context) {
        this(context, null);
    }

    public KVCombinationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView keyText = new TextView(context);
        // Only android.R.attr.text is requested, so index 0 is that attribute. If it is missing,
        // getText gives null and the key stays empty.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        keyText.setText(array.getText(0));
        array.recycle();
        keyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 makes the key fill the space left over by the value and the arrow,
        // which pushes them to the right edge.
        addView(keyText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        valueText = new TextView(context);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(valueText);
        arrowImage = new ImageView(context);
        arrowImage.setImageResource(R.mipmap.arrow_gray_right);
        addView(arrowImage);
    }

    public void setValue(CharSequence value) {
        valueText.setText(value);
    }

    public void setValueColor(int color) {
        valueText.setTextColor(color);
    }

    public void setActionEnabled(boolean enabled) {
        setEnabled(enabled);
        // GONE rather than INVISIBLE frees the arrow's space, so the value text moves to the right
        // edge.
        arrowImage.setVisibility(enabled ? VISIBLE : GONE);
    }
}
