/*
 * Focuses an EditText and asks the input method to show the soft keyboard for it.
 */
package com.obvavex.base.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardUtils {
    private fun getInputMethodManager(context: Context) =
        context.applicationContext
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    fun showKeyboard(context: Context, edit: EditText) {
        // A view that is not focusable ignores requestFocus, and showSoftInput acts on the focused
        // view.
        edit.isFocusable = true
        edit.isFocusableInTouchMode = true
        edit.requestFocus()
        getInputMethodManager(context).showSoftInput(edit, 0)
    }
}
