/*
 * A confirmation dialog whose content, button texts, title and icon visibility and confirm
 * listener are set through setters. onCreateView reads them once, so the setters must run before
 * the dialog shows. Cancel only dismisses. Confirm dismisses first and then calls the listener
 * with the confirm button. show adds the dialog under the tag "DeleteDialog".
 */
package com.aldatro.bus.sns.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldatro.bus.sns.R;

/**
 * A confirm dialog: optional icon and title, the content, cancel and confirm buttons. Confirm
 * closes it and calls the confirm listener; cancel only closes it.
 */
public class DeleteDialog extends DialogFragment {
    /**
     * These fields are plain instance state, filled by the setters and read only in onCreateView.
     */
    private String content;
    private String cancelText;
    private String confirmText;
    /**
     * Title and icon both show unless a setter turns them off.
     */
    private boolean showTitle = true;
    private boolean showIcon = true;
    private View.OnClickListener confirmListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_delete, container, false);
        // Hidden parts use GONE, so they take no space in the layout.
        view.findViewById(R.id.dialog_icon).setVisibility(showIcon ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.dialog_title).setVisibility(showTitle ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.dialog_content)).setText(content);
        TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.dialog_confirm);
        // A null content shows as empty text, and null button texts keep the layout's own labels.
        if (cancelText != null) {
            cancel.setText(cancelText);
        }
        if (confirmText != null) {
            confirm.setText(confirmText);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, and the listener gets the confirm
                // button as its view.
                dismiss();
                // With no listener set, confirm only closes the dialog, like cancel.
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        return view;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void show(FragmentActivity activity) {
        // The dialog is shown through the activity's support fragment manager under a fixed tag.
        show(activity.getSupportFragmentManager(), "DeleteDialog");
    }
}
