/*
 * Forwards the show and hide keyboard calls to com.evvenix.input.KeyboardUtils unchanged. The
 * fully qualified name is needed because both classes share the simple name KeyboardUtils.
 */
package com.evvenix.common;

import android.content.Context;
import android.widget.EditText;

/**
 * com.evvenix.input.KeyboardUtils under the name the dialogs use.
 */
public class KeyboardUtils {

    public static void showKeyboard(EditText editText) {
        com.evvenix.input.KeyboardUtils.showKeyboard(editText);
    }

    public static void hideKeyboard(Context context) {
        com.evvenix.input.KeyboardUtils.hideKeyboard(context);
    }
}
