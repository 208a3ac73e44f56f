package com.obvavex.base.util

import android.content.Context
import android.widget.Toast

/**
 * Toast whose view, gravity and duration the caller sets (AppUtils.showToast).
 */
class CustomToast(context: Context) : Toast(context)
