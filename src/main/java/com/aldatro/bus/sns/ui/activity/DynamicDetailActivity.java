/*
 * Shows one news item or post and keeps it current. onCreate wires the bottom input bar into the
 * layout, shows the item a list passed at once and asks DynamicDao for the detail by id.
 * onDataResponse replaces the item and binds every view again, and onRequestError closes the page
 * when the item is gone. finish returns the latest item to the list position it came from.
 * bindData is the single place that fills the views, and VideoDetailActivity extends it.
 */
package com.aldatro.bus.sns.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatro.bus.sns.DynamicImageConfig;
import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.builder.BottomInputWarpperView;
import com.aldatro.bus.sns.bean.DynamicListBean;
import com.aldatro.bus.sns.dao.DynamicDao;
import com.aldatro.bus.sns.ui.view.pullToRefresh.ItemWarpperView;
import com.evvenix.bean.BaseBean;
import com.evvenix.glide.wrapper.core.ImageLoader;
import com.evvenix.support.component.volley.RequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.ui.BaseActivity;
import com.evvenix.utils.IntentUtils;
import com.evvenix.utils.NumberUtils;
import com.evvenix.utils.ShareUtils;
import com.evvenix.utils.TimeUtils;

/**
 * The detail page of a news item or post: extras "content_id" (and "media_type"), from a list
 * also "content_info" and "list_position". It shows the item at once if given and loads it
 * fresh; error 603 (its own or the bottom bar's) means it is gone. Opened from a list, it answers
 * RESULT_OK with "list_position" and "content_info" (null when gone). The bottom bar (comment,
 * like) sits in R.id.bottom_layout.
 */
public class DynamicDetailActivity extends BaseActivity implements RequestStatusListener {
    private static final String TAG = "DynamicDetailActivity";

    /**
     * The item on screen, set from the intent or from the latest detail answer and read by
     * bindData and finish.
     */
    protected DynamicListBean.DataBean dataBean;
    /**
     * -1 when the page was not opened from a list, and then no result is sent back.
     */
    private int listPosition;
    private DynamicDao dynamicDao;
    private BottomInputWarpperView.BottomInputView bottomInputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        enableHomeAsUp();
        // The bottom bar is built before any bindData call, because bindData hands the item to it.
        bottomInputView = new BottomInputWarpperView.BottomInputView(this);
        bottomInputView.setWarpperView((ItemWarpperView) findViewById(R.id.detail_root));
        bottomInputView.attachTo((FrameLayout) findViewById(R.id.bottom_layout));
        bottomInputView.onShow();
        listPosition = getIntent().getIntExtra("list_position", -1);
        dataBean = (DynamicListBean.DataBean) getIntent().getSerializableExtra("content_info");
        // The id of the passed item wins over the "content_id" extra.
        String contentId = dataBean != null ? dataBean.getId() : getIntent().getStringExtra("content_id");
        if (dataBean != null) {
            // Showing the passed item first fills the page before the network answer arrives.
            bindData();
        }
        dynamicDao = new DynamicDao();
        // The listener is set before the request, so the answer reaches this page.
        dynamicDao.setListener(this);
        // Without an id no request is made, and the page shows only the passed item, if any.
        if (!TextUtils.isEmpty(contentId)) {
            dynamicDao.getDynamicDetail(contentId, 100, TAG);
        }
    }

    protected void bindData() {
        // bindData runs again on every answer, so each view below is set whole rather than added
        // to.
        bottomInputView.bindData(dataBean);
        setTitle(dataBean.getTitle());
        ((TextView) findViewById(R.id.detail_title)).setText(dataBean.getTitle());
        ((TextView) findViewById(R.id.detail_content)).setText(dataBean.getContent());
        ((TextView) findViewById(R.id.detail_info)).setText(TimeUtils.formatTime(dataBean.getPublish_time())
                + "  " + NumberUtils.formatCount(dataBean.getPost_count()) + "评论  "
                + NumberUtils.formatCount(dataBean.getLike_count()) + "赞");
        // The first of img_urls wins over the cover image; an item with a cover and two images
        // shows the first of the two.
        String image = dataBean.getCover_image();
        if (dataBean.getImg_urls() != null && !dataBean.getImg_urls().isEmpty()) {
            image = dataBean.getImg_urls().get(0).getUrl();
        }
        ImageView imageView = (ImageView) findViewById(R.id.detail_image);
        // Video items show no image here, and with no image the view keeps what it showed before.
        if (!TextUtils.isEmpty(image) && !dataBean.isVideoBean()) {
            ImageLoader.getInstance().display(this, image, imageView, ImageLoader.STYLE_FIT_CENTER, DynamicImageConfig.getLoadOptions());
        }
    }

    @Override
    public void onDataResponse(int method, BaseBean result) {
        // Only a DetailBean with data replaces the item; any other answer leaves the page as it
        // is.
        DynamicListBean.DataBean data = result instanceof DynamicListBean.DetailBean ? ((DynamicListBean.DetailBean) result).getData() : null;
        // The page doesn't bind views once it is closing, for example after a 603 close.
        if (data != null && !isFinishing()) {
            dataBean = data;
            bindData();
        }
    }

    @Override
    public void onRequestError(VolleyError error, int method) {
        // A gone item gets a toast and then the page closes.
        if ("603".equals(error.getmErrorCode())) {
            ShareUtils.showToast(this, getString(R.string.dynamic_not_exist));
            IntentUtils.closeActivity(this);
        } else {
            // Other errors only show the server's message, and the page stays open.
            ShareUtils.showToast(this, error.getmErrorMsg());
        }
    }

    @Override
    public void finish() {
        // Setting the result here covers every close that goes through finish.
        if (listPosition >= 0) {
            Intent data = new Intent();
            data.putExtra("list_position", listPosition);
            // The item goes back as null when the intent carries IntentUtils.CONTENT_REMOVED as
            // true, so the list can drop the row; otherwise the latest item updates it.
            data.putExtra("content_info", getIntent().getBooleanExtra(IntentUtils.CONTENT_REMOVED, false) ? null : dataBean);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The DAO is told of the destroy under this page's TAG, and then the bottom bar is torn
        // down.
        dynamicDao.onDestroy(TAG);
        bottomInputView.onDestroy();
    }
}
