/*
 * Binds a user post in the dynamic feed: text, optional media, comment and like counts, publish
 * time, and taps that open the detail screen. onAttach must run first, since it creates the login
 * dialog and a DynamicActionListener whose callback routes follow results and item clicks back to
 * the listeners set through setAlbumTagListener and setItemListener. onBindViewHolder shows or
 * hides each part from the bean's fields, hands the media view the same actionListener, and ends
 * by calling bindClickListeners.
 */
package com.aldatro.bus.sns.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evvenix.adapter.BaseItemDelegate;
import com.evvenix.bean.BaseBean;
import com.evvenix.utils.NumberUtils;
import com.evvenix.utils.ShareUtils;
import com.evvenix.utils.TimeUtils;
import com.aldatro.bus.base.dialog.ThirdLoginDialog;
import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.bean.DynamicListBean;
import com.aldatro.bus.sns.ui.adapter.DynamicListAdapter;
import com.aldatro.bus.sns.ui.listener.DynamicActionListener;
import com.aldatro.bus.sns.ui.view.DynamicListBottomView;
import com.aldatro.bus.sns.ui.view.DynamicListHeaderView;
import com.aldatro.bus.sns.ui.view.DynamicMediaView;
import com.aldatro.bus.sns.ui.view.popup.ContentCopyPopup;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DynamicPostDelegate extends BaseItemDelegate {
    /**
     * Created in onAttach and handed to the bottom view by bindBottomView together with the action
     * listener.
     */
    protected ThirdLoginDialog loginDialog;
    private int mode = 0;
    private DynamicActionListener actionListener;
    private DynamicListAdapter.ItemActionListener itemListener;
    private DynamicListAdapter.CommentSendListener albumTagListener;
    private boolean enabled = true;
    protected int layoutType;
    private Context context;

    @Override
    public void onAttach(Context context) {
        loginDialog = new ThirdLoginDialog();
        this.context = context;
        actionListener = new DynamicActionListener((Activity) context);
        // The callback reads albumTagListener and itemListener when an event arrives, not when it
        // is registered, so the setters may be called before or after onAttach.
        actionListener.setActionCallback(new DynamicActionListener.ActionCallback() {
            @Override
            public void onItemRefresh(int position) {

            }

            @Override
            public void onFollowResult(int position, String albumName, boolean attention) {
                if (attention && !TextUtils.isEmpty(albumName)) {
                    if (albumTagListener != null) {
                        albumTagListener.onSend(albumName);
                    }
                }

                if (itemListener != null) {
                    itemListener.onItemChanged(position);
                }
            }

            @Override
            public void onItemClick(int position, DynamicListBean.DataBean data) {
                if (itemListener != null) {
                    itemListener.onItemClick(position, data);
                }
            }
        });
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, BaseBean o, final int position) {
        final DynamicListBean.DataBean data = (DynamicListBean.DataBean) o;
        PostViewHolder postViewHolder = (PostViewHolder) holder;

        if (data != null) {
            //头部
            postViewHolder.headerView.setVisibility(View.GONE);

            //评论内容
            if (!TextUtils.isEmpty(data.getTitle())) {
                // Every branch sets visibility in both directions because holders are recycled,
                // and a view hidden for one bean must come back for the next.
                postViewHolder.contentView.setVisibility(View.VISIBLE);
                postViewHolder.contentView.setText(data.getTitle());
                // Long-press opens a copy popup for data.getContent(). Returning true marks the
                // long press as handled, so no click follows when the finger lifts.
                postViewHolder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new ContentCopyPopup(context).show(v, data.getContent());
                        return true;
                    }
                });
            } else {
                postViewHolder.contentView.setVisibility(View.GONE);
            }

            // Text-only beans hide the media view; any other bean rebinds it with this bean and
            // position and reattaches the shared action listener.
            if (data.isTextBean()) {
                postViewHolder.mediaView.setVisibility(View.GONE);
            } else {
                postViewHolder.mediaView.setVisibility(View.VISIBLE);
                postViewHolder.mediaView.bindData(data, position);
                postViewHolder.mediaView.setActionListener(actionListener);
            }

            // A zero comment count hides both the count and its dot separator. Otherwise
            // NumberUtils.formatCount formats the number and "评论" is appended to it.
            if (data.getPost_count() == 0) {
                postViewHolder.commentCountView.setVisibility(View.GONE);
                postViewHolder.dotView.setVisibility(View.GONE);
            } else {
                postViewHolder.commentCountView.setVisibility(View.VISIBLE);
                postViewHolder.dotView.setVisibility(View.VISIBLE);
                postViewHolder.commentCountView.setText(NumberUtils.formatCount(data.getPost_count()) + "评论");
            }
            // Likes follow the same zero rule, but there is no dot to toggle.
            if (data.getLike_count() == 0) {
                postViewHolder.likeCountView.setVisibility(View.GONE);
            } else {
                postViewHolder.likeCountView.setVisibility(View.VISIBLE);
                postViewHolder.likeCountView.setText(NumberUtils.formatCount(data.getLike_count()) + "赞");
            }

            postViewHolder.publishTimeView.setText(TimeUtils.formatTime(data.getPublish_time()));

            //点击事件
            bindClickListeners(position, data, postViewHolder);
        }
    }

    /**
     * Gives the bottom view the shared action listener and the login dialog, then binds the bean
     * and position to it.
     */
    public void bindBottomView(PostViewHolder postViewHolder, DynamicListBean.DataBean data, int position) {
        postViewHolder.bottomView.setActionListener(actionListener);
        postViewHolder.bottomView.setLoginDialog(loginDialog);
        postViewHolder.bottomView.bindData(data, position);
    }

    /**
     * Both the whole item and the content text open the detail screen. The text view needs its own
     * listener because the long-click listener makes it consume touches, so a tap on the text
     * would otherwise never reach the item's listener.
     */
    public void bindClickListeners(final int position, final DynamicListBean.DataBean data, PostViewHolder postViewHolder) {
        //点击整个item
        postViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail only when status is "1" or null; any other status, for example
                // "0", shows the "动态处理中" toast instead. The position and bean are the ones
                // captured at bind time.
                if ("1".equals(data.getStatus()) || (data != null && data.getStatus() == null)) {
                    if (actionListener != null) {
                        actionListener.openDetail(position, data);
                    }
                } else {
                    ShareUtils.showToast(context, "动态处理中");
                }
            }
        });
        postViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same status rule as the item click, kept identical so that tapping the text and
                // tapping the row behave the same way.
                if ("1".equals(data.getStatus()) || (data != null && data.getStatus() == null)) {
                    if (actionListener != null) {
                        actionListener.openDetail(position, data);
                    }
                } else {
                    ShareUtils.showToast(context, "动态处理中");
                }

            }
        });
    }

    private void bindFooter(PostViewHolder postViewHolder, DynamicListBean.DataBean data, int position) {

    }

    /**
     * Stores the listener that receives album names after a successful follow; it is read lazily
     * in onFollowResult.
     */
    public void setAlbumTagListener(DynamicListAdapter.CommentSendListener listener) {
        this.albumTagListener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Receives item-changed and item-click events forwarded from the action callback; when null,
     * those events are dropped.
     */
    public void setItemListener(DynamicListAdapter.ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Looks up every subview once per inflated row. A view the bind code uses must exist in the
     * row layout, or its field is null and the bind throws NullPointerException.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder {
        public DynamicListHeaderView headerView;
        public TextView contentView;
        public TagFlowLayout tagLayout;
        public DynamicMediaView mediaView;
        public View godCommentLayout;
        public TextView godCommentUserView;
        public TextView godCommentCountView;
        public TextView godCommentContentView;
        public DynamicListBottomView bottomView;
        private TextView commentCountView;
        private TextView likeCountView;
        private View dotView;
        private TextView publishTimeView;

        public PostViewHolder(View itemView) {
            super(itemView);
            headerView = (DynamicListHeaderView) itemView.findViewById(R.id.headerview);
            contentView = (TextView) itemView.findViewById(R.id.content_text);
            tagLayout = (TagFlowLayout) itemView.findViewById(R.id.album_tag_layout);
            mediaView = (DynamicMediaView) itemView.findViewById(R.id.mediaview);
            godCommentLayout = itemView.findViewById(R.id.god_comment_layout);
            godCommentUserView = (TextView) itemView.findViewById(R.id.god_comment_user);
            godCommentCountView = (TextView) itemView.findViewById(R.id.god_comment_count);
            godCommentContentView = (TextView) itemView.findViewById(R.id.god_comment_content);
            bottomView = (DynamicListBottomView) itemView.findViewById(R.id.bottomview);

            commentCountView = (TextView) itemView.findViewById(R.id.comment_count);
            likeCountView = (TextView) itemView.findViewById(R.id.liked_count);
            dotView = itemView.findViewById(R.id.dot_view);
            publishTimeView = (TextView) itemView.findViewById(R.id.publish_time);
        }
    }
}
