/*
 * Video album list for one user. The user id goes into the fragment arguments in newInstance and
 * is read back in onCreate, which also sets the album type to "2". The first page loads as soon as
 * the view is created. loadMore then fetches further pages of 20 from the lastAlbumId cursor
 * whenever no other album request is running.
 */
package com.aldatro.bus.sns.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aldatro.bus.sns.R;

/**
 *视频相册
 */
public class UserAlbumListFragment extends AlbumListFragment {

    private static final String ARG_KEY = "UserAlbumListFragment.key";

    private String albumUserId;

    public static UserAlbumListFragment newInstance(String albumUserId) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, albumUserId);
        UserAlbumListFragment fragment = new UserAlbumListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        albumUserId = getArguments().getString(ARG_KEY);
        albumType = "2";
    }

    @Override
    protected void loadMore(boolean loadMoreOnly) {
        // The albumLoading flag stops overlapping requests, and nothing is requested without a
        // user id.
        if (!albumLoading && !TextUtils.isEmpty(albumUserId)) {
            albumLoading = true;
            albumDao.getAlbumList(100, "UserAlbumListFragment", lastAlbumId, "20", albumUserId, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A custom retry view with its icon hidden replaces the default error view.
        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.global_retry_loading, null);
        TextView textView = (TextView) errorView.findViewById(R.id.loading_retry);
        textView.setText("加载失败，点击重试");
        errorView.findViewById(R.id.try_icon).setVisibility(View.GONE);
        setErrorView(errorView);
        loadMore(false);
    }

    /**
     * The empty body means a request to play the selected video does nothing in this list.
     */
    @Override
    protected void playSelectedVideo() {
        // no video playback in the album list
    }
}
