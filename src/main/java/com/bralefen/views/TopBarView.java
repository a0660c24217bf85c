/*
 * Builds its three children in code inside a FrameLayout: the back text at the start, the
 * single-line title in the centre and the right text at the end. The back text calls onBackPressed
 * on the hosting activity, so the page closes the way the system back key would close it. The
 * right text stays hidden until setRightText shows it, and its colour and click listener are set
 * separately.
 */
package com.bralefen.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The web container's title bar: a back button that closes the page, the title, and an optional
 * button on the right.
 */
public class TopBarView extends FrameLayout {
    private final TextView titleView;
    private final TextView rightView;

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView backView = new TextView(context);
        backView.setText("返回");
        backView.setTextColor(Color.WHITE);
        backView.setGravity(Gravity.CENTER);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can go back; in any other context the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightView = new TextView(context);
        rightView.setGravity(Gravity.CENTER);
        // Hidden by default. Only setRightText makes it visible, and nothing in this class hides
        // it again.
        rightView.setVisibility(GONE);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setText(CharSequence title) {
        titleView.setText(title);
    }

    public void setRightText(String text) {
        rightView.setText(text);
        rightView.setVisibility(VISIBLE);
    }

    public void setRightTextColor(int color) {
        rightView.setTextColor(color);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }
}
