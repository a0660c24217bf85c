/*
 * A title-less dialog built from its own layout and configured through chained setters that return
 * the same dialog. Both buttons share one click handler. That handler dismisses the dialog first,
 * then calls onCancelClick for the cancel button and onOkClick for any other view.
 */
package com.bralefen.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

/**
 * Confirmation dialog with a title, an OK and a cancel button. Either button dismisses it, then
 * tells the listener.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {
    private final TextView titleView;
    private final View cancelBtn;
    private OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onOkClick();

        void onCancelClick();
    }

    public CustomDialog(Context context) {
        super(context);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hj_ui_custom_dialog);
        titleView = (TextView) findViewById(R.id.hj_ui_dialog_title);
        cancelBtn = findViewById(R.id.hj_ui_dialog_cancel);
        cancelBtn.setOnClickListener(this);
        findViewById(R.id.hj_ui_dialog_ok).setOnClickListener(this);
    }

    public CustomDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public CustomDialog setCancelBtnVisible(boolean visible) {
        cancelBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CustomDialog setOnClickListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes even when no listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        // Any view other than the cancel button counts as OK.
        if (v == cancelBtn) {
            listener.onCancelClick();
        } else {
            listener.onOkClick();
        }
    }
}
