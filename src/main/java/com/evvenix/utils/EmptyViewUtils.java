/*
 * Builds a placeholder TextView in code, without a layout file.
 */
package com.evvenix.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class EmptyViewUtils {

    /**
     * A centred hint with its icon above.
     */
    public static View createEmptyView(Context context, int iconRes, String hint) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(hint);
        // The icon goes in the top slot at its natural size; passing 0 leaves no icon.
        view.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        return view;
    }
}
