/*
 * Forwards colour lookups to ThemeUtil.getAttrColor unchanged, so both names give the same result.
 */
package com.evvenix.base;

import android.content.Context;

/**
 * ThemeUtil under the name some callers use.
 */
public class ThemeUtils {

    public static int resolveColor(Context context, int attr) {
        return ThemeUtil.getAttrColor(context, attr);
    }
}
