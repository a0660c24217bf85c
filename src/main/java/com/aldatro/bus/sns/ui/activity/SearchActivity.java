/*
 * Runs searches from a keyword box. The search button and the keyboard's search action both call
 * search. search rejects a blank keyword, hides the keyboard, adds the results fragment on first
 * use and asks it to search from the first page. Extending HostActivity routes the answers of
 * detail pages opened from the results back to the fragment.
 */
package com.aldatro.bus.sns.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.ui.fragment.SearchFragment;
import com.evvenix.common.KeyboardUtils;
import com.evvenix.utils.ShareUtils;

/**
 * Search of news and posts: a keyword box; the results list comes with the first search.
 */
public class SearchActivity extends HostActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    private EditText keywordView;
    private SearchFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        enableHomeAsUp();
        keywordView = (EditText) findViewById(R.id.search_edit);
        keywordView.setOnEditorActionListener(this);
        findViewById(R.id.search_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        search();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions return false, so the default handling runs for them.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    private void search() {
        // The keyword is trimmed, so one made only of spaces counts as empty.
        String keyword = keywordView.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ShareUtils.showToast(this, getString(R.string.search_keyword_empty));
            return;
        }
        KeyboardUtils.hideKeyboard(this);
        if (searchFragment == null) {
            searchFragment = new SearchFragment();
            // commitNow adds the fragment at once, so it is ready for the calls below in the same
            // pass.
            getSupportFragmentManager().beginTransaction().add(R.id.search_container, searchFragment).commitNow();
        }
        // The cursor is reset before each search, so a new keyword starts from the first page
        // rather than where the last search stopped.
        searchFragment.resetCursor();
        searchFragment.search(keyword);
    }
}
