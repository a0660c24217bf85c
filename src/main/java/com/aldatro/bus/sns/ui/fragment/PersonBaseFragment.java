/*
 * Base fragment for a personal-centre list of posts. It shows pages of posts in a single-column
 * RecyclerView and appends or replaces them as DynamicDao responses arrive. It also plays video
 * for the post the user selects. onCreate builds the DAO, paging and video helpers, and it must
 * run before setupRecyclerView attaches the paging helper to the list. Clicks record the selected
 * position and view, start playback and open the detail screen, and that screen's result updates
 * or removes the post. Pausing stops playback through both video helpers and resuming restarts it,
 * except in UserFocusFragment.
 */
package com.aldatro.bus.sns.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;

import com.evvenix.WrapGridLayoutManager;
import com.evvenix.bean.BaseBean;
import com.evvenix.player.BusVideoPlayer;
import com.evvenix.support.component.volley.RequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.bean.DynamicListBean;
import com.aldatro.bus.sns.dao.DynamicDao;
import com.aldatro.bus.sns.helper.DynamicDetailLauncher;
import com.aldatro.bus.sns.helper.PageHelper;
import com.aldatro.bus.sns.helper.VideoPlayHelper;
import com.aldatro.bus.sns.helper.VideoVisibilityHelper;
import com.aldatro.bus.sns.ui.activity.HostActivity;
import com.aldatro.bus.sns.ui.adapter.DynamicListAdapter;
import com.aldatro.bus.sns.ui.view.DynamicMediaView;
import com.aldatro.bus.sns.ui.view.pullToRefresh.AbstractRecyclerViewFragment;

/**
 * 个人中心基础fragment
 */
public class PersonBaseFragment extends AbstractRecyclerViewFragment implements RequestStatusListener, PageHelper.Listener {

    private static final String TAG = PersonBaseFragment.class.getSimpleName();

    protected boolean initialLoad = true; //初次加载标志位
    protected boolean loading;            //帖子是否正在加载中的标志位

    /**
     * Passed to the video play helper together with the selected post. It is reset to 0 on each
     * click or when playback is disabled, and it is set from the result of request 9001.
     */
    private int currentItemPosition;

    protected DynamicListBean dynamicList;//帖子实体类
    protected DynamicListAdapter adapter;
    protected GridLayoutManager layoutManager;
    protected VideoVisibilityHelper videoVisibilityHelper;
    private VideoPlayHelper videoPlayHelper;
    protected DynamicDao dynamicDao;

    /**
     * Stays -1 until an item is clicked. It is stored as a data index, with header rows already
     * subtracted.
     */
    private int selectedPosition = -1; //选中的position
    private View selectedView = null;  //选中的view

    protected HostActivity hostActivity;
    protected PageHelper pageHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPlayHelper = new VideoPlayHelper(getActivity());
        dynamicDao = new DynamicDao();
        dynamicDao.setListener(this);
        pageHelper = new PageHelper(getActivity(), this);
        videoVisibilityHelper = new VideoVisibilityHelper(getActivity());

        // initialized is an inherited flag, set only after every helper exists.
        initialized = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        //在非“我关注的” 里面暂停
        if (!(this instanceof UserFocusFragment)) {
            setPlaybackEnabled(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        //在非“我关注的” 里面恢复
        if (!(this instanceof UserFocusFragment)) {
            setPlaybackEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled. For REQUEST_DETAIL, a null post means the item is removed;
        // otherwise it replaces the item at that position.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case DynamicDetailLauncher.REQUEST_DETAIL:
                    if (data != null) {
                        int position = data.getIntExtra("list_position", -1);
                        DynamicListBean.DataBean forumPost = (DynamicListBean.DataBean) data.getSerializableExtra("content_info");
                        // Skips a missing or stale position, such as -1 when the extra is absent.
                        if (position >= 0 && position < adapter.getItemCount()) {
                            if (forumPost == null) {
                                dynamicList.getData().remove(position);
                                adapter.notifyItemRemoved(position);
                            } else {
                                dynamicList.getData().set(position, forumPost);
                                // Passing the post as a payload lets the adapter rebind the row
                                // partly instead of fully.
                                adapter.notifyItemChanged(position, forumPost);
                            }
                        }
                    }
                    break;
                case 9001:
                    // Keeps the item position from this result so the next playSelectedVideo call
                    // hands it to the video play helper.
                    currentItemPosition = data.getIntExtra("extra_current_item_position", 0);
            }
        }
    }

    @Override
    protected void setupRecyclerView() {
        // A span count of 1 gives a single column.
        layoutManager = new WrapGridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DynamicListAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // Attached after the layout manager and adapter are set, because it is handed both the
        // list and its layout manager.
        pageHelper.attach(recyclerView, layoutManager);
    }

    @Override
    protected void initHintTexts() {
        headerHint = getString(R.string.list_load_header_hint);
        loadMoreHint = getString(R.string.list_load_more_hint);
        loadMoreEmptyHint = getString(R.string.list_load_more_empty_hint);
        loadFailedHint = getString(R.string.list_load_failed_hint);
    }

    @Override
    public void onDataResponse(int method, BaseBean resultData) {
        // A response can arrive after the fragment is detached, and then it is dropped so no views
        // are touched.
        if (!isAdded()) {
            return;
        }
        switch (method) {
            // Request codes 100 and 111 share this handling, and other codes are ignored.
            case 100:
            case 111:
                loading = false;
                DynamicListBean pageList = (DynamicListBean) resultData;

                boolean refresh = isRefreshing();
                // A null page, null data or zero posts all report a finished load with no more
                // data.
                if (pageList == null || pageList.getData() == null || pageList.getData().size() == 0) {
                    onLoadFinished(refresh, false);
                } else {
                    onLoadFinished(refresh, true);

                    //pull to refresh or more load
                    if (refresh) {
                        // A refresh replaces the held list and the adapter data, stops any playing
                        // video and resets paging. A non-refresh response only appends to the
                        // adapter.
                        dynamicList = pageList;
                        adapter.setData(pageList.getData());

                        // 关键，停止所有播放器
                        stopAllPlayback();
                        pageHelper.reset();
                    } else {
                        adapter.addData(pageList.getData());
                    }
                }
                break;
        }
    }

    @Override
    public void onPageChanged(int newPage) {
        if (!isAdded()) {
            return;
        }
        // While initialLoad is true, the loading view appears only if no list has arrived yet.
        // Otherwise the flag is set back to true for the next page change.
        if (initialLoad) {
            if (dynamicList == null) {
                showLoadingView();
            }
        } else {
            initialLoad = true;
        }
    }

    @Override
    public void onRequestError(VolleyError volleyError, int method) {
        switch (method) {
            // Only request code 100 clears loading and reports the failure.
            case 100:
                loading = false;
                onLoadFailed(isRefreshing(), true);
                break;
        }
    }

    /**
     * 获取当前是否是下拉刷新状态
     *
     * @return true:下拉刷新状态，false:非下拉刷新状态
     */
    protected boolean isRefreshing() {
        // Always false here, so every response counts as an append unless a subclass overrides
        // this.
        return false;
    }

    public void setPlaybackEnabled(boolean enabled) {
        if (enabled) {
            playSelectedVideo();
        } else {
            stopAllPlayback();
            // The next playback then passes item position 0 to the video play helper.
            currentItemPosition = 0;
        }
    }

    /**
     * 播放选择的视频
     */
    protected void playSelectedVideo() {
        // Exceptions from the lookup or from playback are caught and dropped, so a failed attempt
        // does not reach the caller.
        try {
            DynamicListBean.DataBean dataBean = adapter.getDataItem(selectedPosition);
            // Only posts with no status or with status "1" are played.
            if (dataBean != null && (dataBean.getStatus() == null || "1".equals(dataBean.getStatus()))) {
                videoVisibilityHelper.play(selectedView, selectedPosition, dataBean);
                if (videoPlayHelper != null) {
                    DynamicMediaView mediaView = (DynamicMediaView) selectedView.findViewById(R.id.mediaview);
                    videoPlayHelper.play(mediaView, selectedPosition, currentItemPosition, dataBean);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 停止所有播放视频
     */
    protected void stopAllPlayback() {
        // The null checks let this run even before onCreate has created the helpers.
        if (videoVisibilityHelper != null) {
            videoVisibilityHelper.stop();
        }

        if (videoPlayHelper != null) {
            videoPlayHelper.stop();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Adapter positions include header rows. For example, with 1 header a click at position 3
        // selects data index 2, which is used for both playback and the detail launch.
        int headerCount = getHeaderCount();
        //设置当前播放点
        selectedPosition = position - headerCount;
        currentItemPosition = 0;
        selectedView = view;
        playSelectedVideo();

        if (dynamicList != null) {
            // The detail screen gets the whole post list, the clicked index and the visible range,
            // all shifted by the header count.
            DynamicDetailLauncher.getInstance().launch(getActivity(), dynamicList.getData(), position - headerCount, layoutManager.findFirstVisibleItemPosition() - headerCount, layoutManager.findLastVisibleItemPosition() - headerCount);
        }
    }

    @Override
    public void onVisibleRangeChanged(int startPosition, int endPosition) {
        int headerCount = getHeaderCount();
        // Converts to data indexes, so with 1 header the range 5..9 becomes 4..8, matching the
        // indexes stored on click.
        int fixedStart = startPosition - headerCount;
        int fixedEnd = endPosition - headerCount;

        // If the visibility helper's video has left the visible range, every player is released.
        // The row at the player manager's current position is then rebound so its view resets.
        if (videoVisibilityHelper != null && videoVisibilityHelper.isOutOfRange(fixedStart, fixedEnd)) {
            BusVideoPlayer.releaseAllVideos();
            int currPosition = com.evvenix.player.VideoPlayerManager.getInstance().getCurrentPosition();
            adapter.notifyItemChanged(currPosition);
        }
        Log.e("GifVideo", "onVisibleViewRange() startPosition:" + startPosition + " endPosition:" + endPosition);
        //stop playback
        if (videoPlayHelper != null && videoPlayHelper.isOutOfRange(fixedStart, fixedEnd)) {
            videoPlayHelper.stop();
        }
    }
}
