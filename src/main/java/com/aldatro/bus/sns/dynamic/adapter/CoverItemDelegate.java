/*
 * Binds a feed item as a cover card: one image and a title, with a tap on the card passed to a
 * DynamicItemClickListener. onAttach has to run before any bind, because it stores the context the
 * image loader uses and creates the click listener. onBindViewHolder then picks an image URL,
 * loads it into the cover view, sets the title and finally installs the click handler through
 * bindItemClick.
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
import com.evvenix.glide.wrapper.core.ImageLoader;
import com.evvenix.utils.ScreenUtils;
import com.aldatro.bus.sns.DynamicImageConfig;
import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.bean.DynamicListBean;
import com.aldatro.bus.sns.ui.listener.DynamicItemClickListener;

public class CoverItemDelegate extends BaseItemDelegate {
    private Context context;
    /**
     * Set once in onAttach to 44% of the screen width, truncated by the int cast; a 1080 px wide
     * screen gives 475.
     */
    protected int coverHeight;
    private DynamicItemClickListener clickListener;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        // The context is cast to Activity here and in the next line, so attaching with a
        // non-Activity context throws ClassCastException.
        coverHeight = (int) ((float) ScreenUtils.getScreenWidth((Activity) context) * 0.44);
        clickListener = new DynamicItemClickListener((Activity) context);
    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, BaseBean o, final int position) {
        final DynamicListBean.DataBean data = (DynamicListBean.DataBean) o;
        CoverViewHolder coverViewHolder = (CoverViewHolder) holder;
        if (data != null) {
            String url = data.getCover_image();
            // The first list image is used only when the cover URL is null or empty and the list
            // has at least one entry; otherwise url keeps its value, which may still be empty, and
            // is passed to the loader unchanged.
            if (TextUtils.isEmpty(url) && data.getImg_urls() != null && data.getImg_urls().size() > 0) {
                url = data.getImg_urls().get(0).getUrl();
            }
            ImageLoader.getInstance().display(context, url, coverViewHolder.coverView, DynamicImageConfig.COVER_STYLE, DynamicImageConfig.getLoadOptions());

            // There is no placeholder string here: an empty title clears the reused view.
            if (!TextUtils.isEmpty(data.getTitle()))
                coverViewHolder.titleView.setText(data.getTitle());
            else
                coverViewHolder.titleView.setText("");

            bindItemClick(position, data, coverViewHolder);
        }
    }

    /**
     * The anonymous listener captures the position and bean of this bind; setOnClickListener
     * replaces the listener from any earlier bind, so a click reports the values of the latest
     * bind of that view.
     */
    public void bindItemClick(final int position, final DynamicListBean.DataBean data, CoverViewHolder coverViewHolder) {
        coverViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position, data);
                }
            }
        });
    }

    public static class CoverViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView coverView;

        public CoverViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.news_title);
            coverView = (ImageView) itemView.findViewById(R.id.news_cover);
        }
    }
}
