package com.obvavex.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinning loading indicator; it turns while visible.
 */
public class LoadingView extends ProgressBar {

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading() {
        // Nothing is started here; the ProgressBar spins by itself while it is visible.
        setVisibility(VISIBLE);
    }

    /** Stops the spinner and keeps its place. */
    public void stopLoading() {
        setVisibility(INVISIBLE);
    }

    /** Stops the spinner and gives up its place. */
    public void hide() {
        setVisibility(GONE);
    }
}
