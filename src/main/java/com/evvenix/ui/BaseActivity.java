/*
 * Helpers let subclasses show an up arrow or hide the action bar, and onOptionsItemSelected makes
 * the up arrow close the page.
 */
package com.evvenix.ui;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's pages: an action bar with an up button that closes the page, or none.
 */
public class BaseActivity extends AppCompatActivity {

    protected void enableHomeAsUp() {
        ActionBar actionBar = getSupportActionBar();
        // A page without an action bar gets null here and is skipped.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void setActionBar() {
        enableHomeAsUp();
    }

    protected void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here; every other item goes on to the framework.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
