/*
 * Lays out a padded back arrow at the start edge and a single-line title centred in a FrameLayout,
 * with both views built in code. A click on the arrow goes to the listener from setLeftClick if
 * one is set. Otherwise it finishes the hosting activity when the view's context is an Activity.
 */
package com.obvavex.base.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvavex.base.R;

/**
 * Title bar: a back arrow on the left and the title in the middle. The arrow finishes the
 * activity unless a left click listener is set.
 */
public class TitleView extends FrameLayout {

    private final TextView titleText;
    private OnLeftClickListener leftClickListener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp is converted to pixels for the screen density, for example 36px at density 3.
        // Applying it on all sides enlarges the arrow's touch area.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        ImageView backImage = new ImageView(context);
        backImage.setImageResource(R.mipmap.arrow_title_back);
        backImage.setPadding(padding, padding, padding, padding);
        backImage.setOnClickListener(v -> {
            // The listener is read at click time, so setLeftClick takes effect whenever it is
            // called. If there is no listener and the context is not an Activity instance, the
            // click does nothing.
            if (leftClickListener != null) {
                leftClickListener.onClick(null);
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        addView(backImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setSingleLine(true);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setLeftClick(OnLeftClickListener listener) {
        leftClickListener = listener;
    }

    public interface OnLeftClickListener {
        /**
         * The parameter is Void, so the view always passes null.
         */
        void onClick(Void v);
    }
}
