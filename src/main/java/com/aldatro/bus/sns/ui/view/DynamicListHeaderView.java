/*
 * A plain LinearLayout with no behaviour of its own, built only through the attribute constructor
 * used for XML.
 */
package com.aldatro.bus.sns.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The author line above a post; the list rows keep it hidden.
 */
public class DynamicListHeaderView extends LinearLayout {

    public DynamicListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
