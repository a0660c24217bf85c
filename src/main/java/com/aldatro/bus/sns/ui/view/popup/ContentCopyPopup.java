/*
 * Shows a small popup with one copy button beside a view. Each show call builds a new button and a
 * new PopupWindow. A tap on the button copies the captured text, shows a toast and dismisses the
 * popup.
 */
package com.aldatro.bus.sns.ui.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.utils.ClipboardUtils;
import com.evvenix.utils.ShareUtils;

/**
 * A "复制" button over a long-pressed text; a tap copies the text.
 */
public class ContentCopyPopup {
    private final Context context;

    public ContentCopyPopup(Context context) {
        this.context = context;
    }

    public void show(View anchor, final String text) {
        TextView button = new TextView(context);
        button.setText("复制");
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        // 10dp in pixels: at density 3.0 this is 30, giving 60px left and right and 30px top and
        // bottom.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad * 2, pad, pad * 2, pad);
        // The last argument makes the popup focusable, so it takes input while it is shown.
        final PopupWindow popup = new PopupWindow(button, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xCC000000));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copyText(context, text);
                ShareUtils.showToast(context, "已复制");
                popup.dismiss();
            }
        });
        // Offsets from the anchor's bottom-left: half its width right and its full height up. For
        // a 200x60 anchor that is (100, -60), which puts the popup's top-left at the middle of the
        // anchor's top edge.
        popup.showAsDropDown(anchor, anchor.getWidth() / 2, -anchor.getHeight());
    }
}
