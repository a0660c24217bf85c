/*
 * Binds one tool tile inside a section grid. The constructor picks the tile layout from a TYPE_
 * constant. Each bind loads the rounded image, sets the title, shows an optional badge image and
 * makes both the image and the title open the tile's URL through JumpHelper. The type is fixed for
 * each binder instance, so each tile style needs its own binder.
 */
package com.evvenix.evvenix_find_center.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import com.evvenix.evvenix_find_center.R;
import com.evvenix.evvenix_find_center.data.bean.FindImageBean;
import com.evvenix.evvenix_find_center.ui.GlideRoundTransform;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evvenix.glide.wrapper.core.ImageLoader;
import com.bumptech.glide.Glide;

public class ImageViewBinder extends ItemViewBinder<FindImageBean, ImageViewBinder.ImageViewHolder> {


    /**
     * Type codes chosen by FindNormalViewBinder. Each one maps to a single layout in the
     * constructor, and TYPE_L also forces the title visible on bind.
     */
    public static final int TYPE_ICON = 1;
    public static final int TYPE_S = 2;
    public static final int TYPE_M = 3;
    public static final int TYPE_L = 4;
    public static final int TYPE_ICON_2 = 5;

    /**
     * Set from the parent when a holder is created, then reused by every later bind of this binder
     * for the JumpHelper and the image loads.
     */
    private Context context;
    private int layoutId;
    private int type;

    /**
     * type must be one of the TYPE_ constants. Any other value leaves layoutId at 0, which cannot
     * be inflated.
     */
    public ImageViewBinder(int type) {
        if (type == TYPE_ICON) {
            layoutId = R.layout.view_titile_image;
            this.type = TYPE_ICON;
        }
        if (type == TYPE_ICON_2) {
            layoutId = R.layout.view_title_tow_image;
            this.type = TYPE_ICON_2;
        }
        if (type == TYPE_S) {
            layoutId = R.layout.view_normal_image;
            this.type = TYPE_S;
        }
        if (type == TYPE_M) {
            layoutId = R.layout.view_normal_tow_image;
            this.type = TYPE_M;
        }
        if (type == TYPE_L) {
            layoutId = R.layout.view_detail_image;
            this.type = TYPE_L;
        }

    }


    @NonNull
    @Override
    protected ImageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(layoutId, parent, false);
        context = parent.getContext();
        return new ImageViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ImageViewHolder holder, @NonNull FindImageBean findImageBean) {
        // One JumpHelper is built per bind and shared by both click listeners, so the image and
        // the title open the same URL.
        JumpHelper helper = new JumpHelper(context, findImageBean.getUrl());
        // GlideRoundTransform receives the context and 5, and the transformed result is loaded
        // into the RoundedImageView.
        Glide.with(context)
                .load(findImageBean.getImage_url())
                .transform(new GlideRoundTransform(context, 5))
                .into(holder.image);
        holder.title.setText(findImageBean.getName());
        // Only TYPE_L forces the title visible. For the other types the title text is still set,
        // but its visibility stays as the layout declares it.
        if (type == TYPE_L) {
            holder.title.setVisibility(View.VISIBLE);
        }
        // The badge is hidden when there is no tips URL, which also clears a badge left on a
        // recycled holder.
        if (TextUtils.isEmpty(findImageBean.getImage_tips_url())) {
            holder.tips.setVisibility(View.GONE);
        } else {
            holder.tips.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(context, findImageBean.getImage_tips_url(), holder.tips);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.jump();
            }
        });
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.jump();
            }
        });

    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView image;
        private ImageView tips;
        private TextView title;

        ImageViewHolder(View view) {
            super(view);
            image = (RoundedImageView) view.findViewById(R.id.title_image);
            tips = (ImageView) view.findViewById(R.id.image_tips);
            title = (TextView) view.findViewById(R.id.title_text);
        }
    }
}
