/*
 * Base for pages that host list fragments. After the normal handling, any result whose request
 * code has nothing in its upper 16 bits is passed to every fragment. A fragment that started a
 * page through the activity therefore still hears the answer.
 */
package com.aldatro.bus.sns.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evvenix.ui.BaseActivity;

/**
 * A page holding list fragments: results of pages the lists open through this activity (such as
 * the detail page, 201) are handed on to its fragments.
 */
public class HostActivity extends BaseActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests a fragment made itself carry its index in the high bits and reach it already.
        if ((requestCode & 0xffff0000) == 0) {
            // Every fragment gets the result, so each must check the request code and ignore codes
            // it did not start; 201, for example, has no high bits and goes to all of them.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
