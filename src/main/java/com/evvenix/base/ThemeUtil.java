/*
 * Resolves one theme attribute to a colour through a one-entry styled-attribute array and always
 * recycles that array afterwards.
 */
package com.evvenix.base;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Reads colours from the current theme.
 */
public class ThemeUtil {

    public static int getAttrColor(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            // Index 0 is the only requested attribute; an attribute the theme leaves unset yields
            // 0.
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }
}
