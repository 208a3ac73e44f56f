/*
 * Subclass of SwipeRefreshLayout that only adds the two constructors, so it can be created in code
 * or inflated from XML. All refresh behaviour comes from SwipeRefreshLayout.
 */
package com.obvavex.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container showing the loading spinner while refreshing.
 */
public class SwipeRefreshLoading extends SwipeRefreshLayout {

    public SwipeRefreshLoading(Context context) {
        super(context);
    }

    public SwipeRefreshLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
