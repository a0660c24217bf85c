/*
 * Builds the pre-broadcast form and turns a start click into a live-info Bundle for the listener.
 * The Bundle is a copy of the fragment's arguments plus the typed title and the tag from
 * LiveSettings. The close button hides the keyboard through onBackKey and then finishes the
 * activity. setListener must be called before start is pressed. onBackKey needs the view to exist,
 * because it reads the title field's window token.
 */
package com.bralefen.sdk.live.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bralefen.sdk.live.LiveSettings;
import com.bralefen.sdk.live.R;

/**
 * Pre-broadcast form: title, tag and the start button. The arguments hold the coordinates when
 * PrepareLiveActivity got them.
 */
public class PrepareLiveFragment extends Fragment {
    private PrepareLiveListener listener;
    private EditText titleEdit;

    public void setListener(PrepareLiveListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hj_ui_live_fragment_prepare, container, false);
        titleEdit = (EditText) view.findViewById(R.id.prepare_title);
        ((TextView) view.findViewById(R.id.prepare_tag)).setText(LiveSettings.tagName);
        view.findViewById(R.id.prepare_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the live info: title, tag and the coordinates
                Bundle info = new Bundle();
                // The arguments may be absent; the Bundle then holds only the title and the tag.
                if (getArguments() != null) {
                    info.putAll(getArguments());
                }
                // Put after the copy, so a "title" or "tag" key in the arguments is overwritten by
                // the form's values.
                info.putString("title", titleEdit.getText().toString());
                info.putString("tag", LiveSettings.tagName);
                listener.onStartLive(info);
            }
        });
        view.findViewById(R.id.prepare_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the activity finishes, so it does not stay up over
                // the next screen.
                onBackKey();
                getActivity().finish();
            }
        });
        return view;
    }

    /**
     * Called before the screen closes: hides the keyboard of the title.
     */
    public void onBackKey() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
    }
}
