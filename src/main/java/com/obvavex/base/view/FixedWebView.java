package com.obvavex.base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that can be inflated on Android 5.0 and 5.1, where the WebView fails with an AppCompat
 * activity's context; it gets a plain configuration context there instead.
 */
public class FixedWebView extends WebView {

    public FixedWebView(Context context) {
        this(context, null);
    }

    public FixedWebView(Context context, AttributeSet attrs) {
        // fixedContext is static because it has to run before the super constructor.
        super(fixedContext(context), attrs);
    }

    private static Context fixedContext(Context context) {
        // Only API 21 and 22 get the replaced context; every other version gets the given context
        // unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
