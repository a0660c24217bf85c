/*
 * Subclasses hold one string value through getValue and setValue and report through
 * dialogListener, which is null until set. onAttach captures the context and the fragment tag, so
 * both are known only after the dialog is attached. onStart fixes the window to bus_dialog_width
 * wide and as tall as its content.
 */
package com.aldatro.bus.base.dialog;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;

import com.aldatro.R;

/**
 * Base of the profile dialogs: the value they edit, and a listener told when the dialog asks to
 * close or has saved. The tag the dialog is shown with comes back in the listener's calls.
 */
public abstract class BusBaseDialog extends DialogFragment {

    public interface DialogListener {
        void onClose(String dialogTag);

        void onSuccess(String dialogTag);
    }

    protected Context context;
    protected DialogListener dialogListener;
    protected String dialogTag;

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // getTag is the tag the dialog was shown with, which lets one listener tell apart several
        // dialogs it handles.
        dialogTag = getTag();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A view inflated with no parent loses its root width, so the window takes it.
        getDialog().getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.bus_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * True while the dialog is on screen, so a late answer does not touch views that are gone.
     */
    protected boolean isAlive() {
        return isAdded() && !isRemoving() && getDialog() != null && getDialog().isShowing();
    }

    public abstract String getValue();

    public abstract void setValue(String value);
}
