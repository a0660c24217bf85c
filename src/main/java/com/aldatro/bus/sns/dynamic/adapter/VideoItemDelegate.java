/*
 * Binds a video row: an optional video icon, the title with a fallback string, a pinned marker, a
 * comment count with its dot, publish time and a cover image, with taps passed to a
 * DynamicItemClickListener. onAttach has to run first, since it stores the context used for
 * strings and image loading and creates the click listener. onBindViewHolder sets each view from
 * the bean on every bind, because rows are recycled, and then calls bindItemClick.
 */
package com.aldatro.bus.sns.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.adapter.BaseItemDelegate;
import com.evvenix.bean.BaseBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evvenix.glide.wrapper.core.ImageLoader;
import com.evvenix.utils.NumberUtils;
import com.evvenix.utils.TimeUtils;
import com.aldatro.bus.sns.DynamicImageConfig;
import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.bean.DynamicListBean;
import com.aldatro.bus.sns.ui.listener.DynamicItemClickListener;

import java.util.List;

public class VideoItemDelegate extends BaseItemDelegate {
    private Context context;
    private DynamicItemClickListener clickListener;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        clickListener = new DynamicItemClickListener((Activity) context);
    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, BaseBean o, final int position) {
        final DynamicListBean.DataBean data = (DynamicListBean.DataBean) o;
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        if (data != null) {
            // The icon shows only when the bean reports itself as a video; the row layout is the
            // same either way.
            videoViewHolder.videoIconView.setVisibility(data.isVideoBean() ? View.VISIBLE : View.GONE);
            // A null or empty title falls back to the community_news_title_empty string resource.
            videoViewHolder.titleView.setText(TextUtils.isEmpty(data.getTitle()) ? context.getString(R.string.community_news_title_empty) : data.getTitle());

            // The pinned marker shows only when getIs_top() is exactly 1.
            videoViewHolder.topIconView.setVisibility(data.getIs_top() == 1 ? View.VISIBLE : View.GONE);
            // Zero comments hide the count and the dot together; otherwise the formatted count
            // with "评论" is shown. This row has no like count.
            if (data.getPost_count() == 0) {
                videoViewHolder.commentCountView.setVisibility(View.GONE);
                videoViewHolder.dotView.setVisibility(View.GONE);
            } else {
                videoViewHolder.commentCountView.setVisibility(View.VISIBLE);
                videoViewHolder.dotView.setVisibility(View.VISIBLE);
                videoViewHolder.commentCountView.setText(NumberUtils.formatCount(data.getPost_count()) + "评论");
            }
            videoViewHolder.publishTimeView.setText(TimeUtils.formatTime(data.getPublish_time()));

            // The view starts CENTER_INSIDE on a b_1 background, with CENTER_CROP stored under the
            // tag_image_scale_type tag.
            videoViewHolder.coverView.setBackgroundResource(R.color.b_1);
            videoViewHolder.coverView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            videoViewHolder.coverView.setTag(R.id.tag_image_scale_type, ImageView.ScaleType.CENTER_CROP);

            String image = null;
            //媒体类型为 1 时取第一张图片，其余取封面
            if (1 == data.getMedia_type()) {
                List<DynamicListBean.DataBean.ImgUrlsBean> img_urls = data.getImg_urls();
                if (img_urls != null && img_urls.size() > 0) {
                    image = img_urls.get(0).getUrl();
                }
            } else {
                image = data.getCover_image();
            }

            ImageLoader.getInstance().display(context, image, videoViewHolder.coverView, DynamicImageConfig.COVER_STYLE, DynamicImageConfig.getLoadOptions());
            bindItemClick(position, data, videoViewHolder);
        }
    }

    /**
     * Each bind replaces the click listener, so the position and bean passed on a click come from
     * the latest bind.
     */
    public void bindItemClick(final int position, final DynamicListBean.DataBean data, VideoViewHolder videoViewHolder) {
        videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position, data);
                }
            }
        });
    }

    /**
     * Caches the row's subviews once per inflated view; unlike the news holder, it has a video
     * icon and no like count or top line.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView videoIconView;
        public TextView titleView;
        public View topIconView;
        public TextView commentCountView;
        public View dotView;
        public TextView publishTimeView;
        public RoundedImageView coverView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoIconView = (ImageView) itemView.findViewById(R.id.video_icon);
            titleView = (TextView) itemView.findViewById(R.id.news_title);
            topIconView = itemView.findViewById(R.id.top_icon);
            commentCountView = (TextView) itemView.findViewById(R.id.comment_count);
            dotView = itemView.findViewById(R.id.dot_view);
            publishTimeView = (TextView) itemView.findViewById(R.id.publish_time);
            coverView = (RoundedImageView) itemView.findViewById(R.id.news_cover);
        }
    }
}
