/*
 * Binds one post of a feed list into a DynamicListViewHolder: title, an image grid or a video
 * cover chosen by media type, comment and like counts, publish time and click handlers. init must
 * run before binding, since it sets the context, the thumbnail sizes and the DynamicEventHandler
 * that the image clicks use. Clicks open the detail or an image preview through that handler. The
 * handler's callbacks are forwarded to the comment-send and action listeners set on this delegate.
 */
package com.aldatro.bus.sns.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.WrapGridLayoutManager;
import com.evvenix.bean.BaseBean;
import com.evvenix.utils.ScreenUtils;
import com.evvenix.utils.StringUtils;
import com.evvenix.utils.TimeUtils;
import com.aldatro.bus.base.dialog.ThirdLoginDialog;
import com.aldatro.bus.sns.DynamicImageConfig;
import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.bean.DynamicListBean.DataBean;
import com.aldatro.bus.sns.bean.DynamicListBean.DataBean.ImgUrlsBean;
import com.aldatro.bus.sns.ui.activity.ItemSpacingDecoration;
import com.aldatro.bus.sns.ui.adapter.DynamicListAdapter;
import com.aldatro.bus.sns.ui.adapter.ImageClickAdapter;
import com.aldatro.bus.sns.ui.adapter.ImageGridAdapter;
import com.aldatro.bus.sns.ui.listener.DynamicActionListener;
import com.aldatro.bus.sns.ui.listener.DynamicEventHandler;
import com.aldatro.bus.sns.ui.view.DynamicListHeaderView;
import com.aldatro.bus.sns.ui.view.popup.ContentCopyPopup;

public class DynamicListDelegate extends com.evvenix.delegate.ItemViewDelegate {

    private Context context;
    private DynamicEventHandler eventHandler;
    private DynamicListAdapter.CommentSendListener commentSendListener;
    private DynamicListAdapter.DynamicActionListener actionListener;
    protected ThirdLoginDialog loginDialog;
    protected int itemWidth, itemHeight;
    private int layoutType = 0;
    private boolean enabled = true;

    @Override
    public void init(Context context) {
        this.context = context;
        loginDialog = new ThirdLoginDialog();
        // three columns inside a 12dp margin on each side
        itemWidth = (ScreenUtils.getScreenWidth((Activity) this.context) - ScreenUtils.dpToPx(context, 12.0F) * 2)
                / 3;
        // Height is two thirds of the width. For example, a 1080 px screen at 3x density loses 72
        // px of margin, giving cells 336 px wide and 224 px high.
        itemHeight = itemWidth * 2 / 3;
        // The handler takes an Activity, so the context given to init must be one.
        eventHandler = new DynamicEventHandler((Activity) this.context);
        eventHandler.setActionCallback(new DynamicActionListener.ActionCallback() {
            @Override
            public void onActionPosition(int position) {

            }

            @Override
            public void onActionText(int position, String commentText, boolean sendClick) {
                // Comment text is forwarded only on a send click with non-empty text. The
                // item-changed notice goes out whenever an action listener is set, send or not.
                if (sendClick && !TextUtils.isEmpty(commentText)) {
                    if (commentSendListener != null) {
                        commentSendListener.onCommentSend(commentText);
                    }
                }
                if (actionListener != null) {
                    actionListener.onItemChanged(position);
                }
            }

            @Override
            public void onActionBean(int position, DataBean bean) {
                if (actionListener != null) {
                    actionListener.onItemAction(position, bean);
                }
            }
        });
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, BaseBean baseBean, final int position) {
        final DataBean dataBean = (DataBean) baseBean;
        final DynamicListViewHolder viewHolder = (DynamicListViewHolder) holder;
        // A null bean leaves the recycled holder showing whatever it held before.
        if (dataBean != null) {
            // The divider above the item is hidden for the first row only.
            if (position == 0) {
                viewHolder.topLine.setVisibility(View.GONE);
            } else {
                viewHolder.topLine.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(dataBean.getTitle())) {
                viewHolder.title.setVisibility(View.VISIBLE);
                viewHolder.title.setText(dataBean.getTitle());
            } else {
                viewHolder.title.setVisibility(View.GONE);
            }
            int type = dataBean.getMedia_type();
            // Media types 0 and 1 both use the image grid; a missing or empty image list hides it.
            if (1 == type || 0 == type) {
                viewHolder.videoLayout.setVisibility(View.GONE);
                if (dataBean.getImg_urls() == null|| dataBean.getImg_urls().size() == 0) {
                    viewHolder.recyclerView.setVisibility(View.GONE);
                } else {
                    viewHolder.recyclerView.setVisibility(View.VISIBLE);
                    // A new adapter and a 3-column layout manager are set on every bind, so a
                    // recycled holder does not keep the previous post's images.
                    ImageGridAdapter imageAdapter = new ImageGridAdapter(context,
                            dataBean.getImg_urls());
                    imageAdapter.setImageClickListener(new ImageClickAdapter.ImageClickListener() {

                        @Override
                        public void onImageClick(ImgUrlsBean bean, View view, int imagePosition) {
                            // A null image bean opens the post detail instead of the preview.
                            if(bean == null) {
                                eventHandler.openDetail(position,dataBean);
                            } else {
                                eventHandler.openImagePreview(dataBean, viewHolder.recyclerView,
                                        view, imagePosition, position);
                            }
                        }
                    });
                    viewHolder.recyclerView.setAdapter(imageAdapter);
                    viewHolder.recyclerView.setLayoutManager(new WrapGridLayoutManager(context,
                            3));
                }
            } else if (DataBean.MEDIA_VIDEO == type) {
                viewHolder.recyclerView.setVisibility(View.GONE);
                viewHolder.videoLayout.setVisibility(View.VISIBLE);
                // The cover starts with a colour background and CENTER_INSIDE, while CENTER_CROP
                // is stored on the view under tag_image_scale_type.
                viewHolder.coverImage.setBackgroundResource(R.color.b_1);
                viewHolder.coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                viewHolder.coverImage.setTag(R.id.tag_image_scale_type, ImageView.ScaleType.CENTER_CROP);
                String imageUrl = dataBean.getCover_image();
                // Called even with an empty URL, so the reused cover drops the last image.
                com.evvenix.glide.wrapper.core.ImageLoader.getInstance().displayImage(
                        context, imageUrl,
                        viewHolder.coverImage,
                        DynamicImageConfig.coverOptions,
                        DynamicImageConfig.createCoverConfig());
            } else {
                // Any other media type shows neither the grid nor the cover.
                viewHolder.videoLayout.setVisibility(View.GONE);
                viewHolder.recyclerView.setVisibility(View.GONE);
            }
            // A zero count clears the text view rather than writing "0".
            if (dataBean.getPost_count() != 0) {
                viewHolder.commentCount.setText(StringUtils.formatCount(dataBean.getPost_count())+"评论");
            } else {
                viewHolder.commentCount.setText("");
            }
            // The like count follows the same rule as the comment count: zero gives empty text,
            // otherwise the formatted count with a fixed suffix.
            if (dataBean.getLike_count() != 0) {
                viewHolder.likedCount.setText(StringUtils.formatCount(dataBean.getLike_count())+"赞");
            } else {
                viewHolder.likedCount.setText("");
            }
            viewHolder.publishTime.setText(TimeUtils.formatPublishTime(dataBean.getPublish_time()));
            bindItemClick(position, dataBean, viewHolder);
        }
    }


    @Override
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * Item and title clicks both open the detail for the position and bean captured at bind time.
     * The listeners are replaced on each bind, so a recycled holder opens its current post.
     */
    public void bindItemClick(final int position, final DataBean bean,
                              final DynamicListViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (eventHandler != null) {
                    eventHandler.openDetail(position, bean);
                }
            }
        });
        viewHolder.title.setOnLongClickListener(new View.OnLongClickListener() {

            // A long press on a non-empty title offers to copy its text. Returning true consumes
            // the press so the title's click does not also fire.
            @Override
            public boolean onLongClick(View v) {
                if (!TextUtils.isEmpty(viewHolder.title.getText())) {
                    new ContentCopyPopup(context).show(viewHolder.title, viewHolder.title.getText().toString());
                }
                return true;
            }
        });

        viewHolder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(eventHandler != null) {
                    eventHandler.openDetail(position,bean);
                }
            }
        });
    }

    public void setCommentSendListener(DynamicListAdapter.CommentSendListener commentSendListener) {
        this.commentSendListener = commentSendListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setActionListener(DynamicListAdapter.DynamicActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Looks up its child views once per holder, at creation, rather than on every bind.
     */
    public static class DynamicListViewHolder extends RecyclerView.ViewHolder {

        public DynamicListHeaderView headerView;
        public TextView title;
        public View userLayout;
        public View closeButton;
        public ImageView coverImage;
        public RecyclerView recyclerView;
        public View godCommentLayout;
        public TextView userName;
        public TextView godCommentUser;
        public TextView godCommentCount;
        public TextView godCommentContent;
        public TextView commentCount;
        private TextView likedCount;
        private View dotView;
        private TextView publishTime;
        private FrameLayout videoLayout;
        private View topLine;

        public DynamicListViewHolder(View itemView) {
            super(itemView);
            headerView = (DynamicListHeaderView) itemView.findViewById(R.id.headerview);
            title = (TextView) itemView.findViewById(R.id.news_title);
            userLayout = itemView.findViewById(R.id.news_user_layout);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            closeButton = itemView.findViewById(R.id.close_button);
            coverImage = (ImageView) itemView.findViewById(R.id.news_cover);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            // Added in the constructor so each holder gets the 2dp spacing once; adding it in bind
            // would stack another decoration on every rebind.
            recyclerView.addItemDecoration(new ItemSpacingDecoration(ScreenUtils.dpToPx(itemView.getContext(), 2.0F)));
            godCommentLayout = itemView.findViewById(R.id.god_comment_layout);
            godCommentUser = (TextView) itemView.findViewById(R.id.god_comment_user);
            godCommentCount = (TextView) itemView.findViewById(R.id.god_comment_count);
            godCommentContent = (TextView) itemView.findViewById(R.id.god_comment_content);
            commentCount = (TextView) itemView.findViewById(R.id.comment_count);
            likedCount = (TextView) itemView.findViewById(R.id.liked_count);
            dotView = itemView.findViewById(R.id.dot_view);
            publishTime = (TextView) itemView.findViewById(R.id.publish_time);
            videoLayout = (FrameLayout) itemView.findViewById(R.id.video_layout);
            topLine = itemView.findViewById(R.id.news_top_line);

        }

    }
}
