/*
 * A page with no view of its own that relays an image pick. It starts the system picker once,
 * copies the returned Uri into its own result, and closes.
 */
package com.evvenix.module.user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The picture picker pages start for result: it asks the system's picker for an image and answers
 * RESULT_OK with the chosen Uri as the result's data, or RESULT_CANCELED.
 */
public class SelectPicPopupWindow extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on first creation: after a recreation the picker is already open, and its
        // result still arrives here.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing Intent or Uri counts as cancelled, so a caller that sees RESULT_OK can rely on
        // the data being set.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            setResult(RESULT_OK, new Intent().setData(data.getData()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
