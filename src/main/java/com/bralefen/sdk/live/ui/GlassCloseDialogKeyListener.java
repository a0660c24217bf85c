/*
 * Handles keys for the glass-mode close dialog. Back dismisses only the dialog, and every other
 * key goes on to the dialog's own handling.
 */
package com.bralefen.sdk.live.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keys of the glass-mode close dialog, which has no cancel button: back closes the dialog and the
 * broadcast goes on.
 */
public class GlassCloseDialogKeyListener implements DialogInterface.OnKeyListener {
    private final GlassLiveActivity activity;

    public GlassCloseDialogKeyListener(GlassLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false lets the dialog handle keys other than back as it normally would.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Dismisses on key up only, so one press dismisses once. Both down and up are consumed,
        // and while the activity is finishing the dialog is left alone.
        if (event.getAction() == KeyEvent.ACTION_UP && !activity.isFinishing()) {
            dialog.dismiss();
        }
        return true;
    }
}
