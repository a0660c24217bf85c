/*
 * Binds a news row: the title, with a leading icon for video items, a pinned marker, comment and
 * like counts, publish time and a cover thumbnail, with taps passed to a DynamicItemClickListener.
 * onAttach must run first: it stores the context, computes the cover width, prepares the sized
 * video icon and creates the click listener, and every later bind reuses them. onBindViewHolder
 * resets each view on every bind because holders are recycled, then finishes with bindItemClick.
 */
package com.aldatro.bus.sns.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.adapter.BaseItemDelegate;
import com.evvenix.bean.BaseBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evvenix.glide.wrapper.core.ImageLoader;
import com.evvenix.utils.NumberUtils;
import com.evvenix.utils.ScreenUtils;
import com.evvenix.utils.TimeUtils;
import com.aldatro.bus.sns.DynamicImageConfig;
import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.bean.DynamicListBean;
import com.aldatro.bus.sns.ui.listener.DynamicItemClickListener;

import java.util.List;

public class NewsItemDelegate extends BaseItemDelegate {
    private Context context;
    /**
     * 44% of the screen width, truncated; a 720 px wide screen gives 316. Only the cover's layout
     * width is set from it.
     */
    protected int coverWidth;
    private Drawable videoIcon;
    private DynamicItemClickListener clickListener;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        coverWidth = (int) ((float) ScreenUtils.getScreenWidth((Activity) context) * 0.44);
        videoIcon = context.getResources().getDrawable(R.drawable.wljx_zx_video_ic);
        // A Drawable starts with empty bounds, and ImageSpan draws it at those bounds, so without
        // this call the icon would be drawn 0×0. Setting them once here sizes it to its intrinsic
        // dimensions for every span.
        videoIcon.setBounds(0, 0, videoIcon.getIntrinsicWidth(), videoIcon.getIntrinsicHeight());
        clickListener = new DynamicItemClickListener((Activity) context);
    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, BaseBean o, final int position) {
        final DynamicListBean.DataBean data = (DynamicListBean.DataBean) o;
        NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
        if (data != null) {
            // The divider line above a row is hidden only for position 0.
            if (position == 0) {
                newsViewHolder.topLineView.setVisibility(View.GONE);
            } else {
                newsViewHolder.topLineView.setVisibility(View.VISIBLE);
            }
            String title;
            if (TextUtils.isEmpty(data.getTitle())) {
                title = context.getString(R.string.community_news_title_empty);
            } else {
                title = data.getTitle();
            }
            if (data.isVideoBean()) {
                // Three spaces are put in front of the title and the first one, from index 0 to 1,
                // is replaced by the icon, so the other two leave a gap; "Hi" becomes "   Hi" with
                // the icon at character 0.
                SpannableString spannableString = new SpannableString("   " + title);
                // The same videoIcon drawable instance is shared by the spans of every video row.
                ImageSpan span = new ImageSpan(videoIcon, ImageSpan.ALIGN_BASELINE);
                spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                newsViewHolder.titleView.setText(spannableString);
            } else {
                newsViewHolder.titleView.setText(title);
            }

            newsViewHolder.topIconView.setVisibility(data.getIs_top() == 1 ? View.VISIBLE : View.GONE);
            // A zero count blanks the text but leaves the view visible, unlike the post delegate,
            // which hides the view.
            if (data.getPost_count() != 0) {
                newsViewHolder.commentCountView.setText(NumberUtils.formatCount(data.getPost_count()) + "评论");
            } else {
                newsViewHolder.commentCountView.setText("");
            }
            if (data.getLike_count() != 0) {
                newsViewHolder.likeCountView.setText(NumberUtils.formatCount(data.getLike_count()) + "赞");
            } else {
                newsViewHolder.likeCountView.setText("");
            }
            newsViewHolder.publishTimeView.setText(TimeUtils.formatTime(data.getPublish_time()));

            // Only the width changes here. The height comes from the layout.
            newsViewHolder.coverView.getLayoutParams().width = coverWidth;
            // The cover starts out CENTER_INSIDE on a b_1 background. CENTER_CROP is stored under
            // the tag_image_scale_type tag on the view for any code that reads that tag.
            newsViewHolder.coverView.setBackgroundResource(R.color.b_1);
            newsViewHolder.coverView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            newsViewHolder.coverView.setTag(R.id.tag_image_scale_type, ImageView.ScaleType.CENTER_CROP);
            String image = null;
            //媒体类型为 0 或 1 时取第一张图片，没有则用封面
            if (1 == data.getMedia_type() || data.getMedia_type() == 0) {
                List<DynamicListBean.DataBean.ImgUrlsBean> img_urls = data.getImg_urls();
                if (img_urls != null && img_urls.size() > 0) {
                    image = img_urls.get(0).getUrl();
                }
            }
            if (TextUtils.isEmpty(image)) {
                image = data.getCover_image();
            }
            // Called even when neither source has a URL, so the reused view drops the last image.
            ImageLoader.getInstance().display(context, image, newsViewHolder.coverView, DynamicImageConfig.COVER_STYLE, DynamicImageConfig.getLoadOptions());

            bindItemClick(position, data, newsViewHolder);
        }
    }

    /**
     * The captured position and bean are those of the latest bind, because each bind replaces the
     * view's click listener.
     */
    public void bindItemClick(final int position, final DynamicListBean.DataBean data, NewsViewHolder newsViewHolder) {
        newsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position, data);
                }
            }
        });
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View topIconView;
        public TextView commentCountView;
        private TextView likeCountView;
        public View dotView;
        public TextView publishTimeView;
        public RoundedImageView coverView;
        private View topLineView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.news_title);
            topIconView = itemView.findViewById(R.id.top_icon);
            commentCountView = (TextView) itemView.findViewById(R.id.comment_count);
            likeCountView = (TextView) itemView.findViewById(R.id.liked_count);
            dotView = itemView.findViewById(R.id.dot_view);
            publishTimeView = (TextView) itemView.findViewById(R.id.publish_time);
            coverView = (RoundedImageView) itemView.findViewById(R.id.news_cover);
            topLineView = itemView.findViewById(R.id.news_top_line);
        }
    }
}
