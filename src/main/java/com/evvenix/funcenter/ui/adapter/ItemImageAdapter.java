/*
 * Binds image tiles to a cover loaded with ImageLoader, a title and a subtitle. The list given to
 * the constructor is the list it shows and changes: setData replaces its contents with a full
 * refresh, and addData appends with a range insert. Taps go to the optional listener, which is
 * read when each row is bound.
 */
package com.evvenix.funcenter.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.funcenter.R;
import com.evvenix.funcenter.bean.ItemImageBean;
import com.evvenix.glide.wrapper.core.ImageLoader;

import java.util.List;

/**
 * Image tiles: cover, title and subtitle. The list handed in is the one shown and changed.
 */
public class ItemImageAdapter extends RecyclerView.Adapter<ItemImageAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ItemImageBean bean);
    }

    /**
     * Owned by the adapter after construction; callers should not change it behind its back.
     */
    private final List<ItemImageBean> items;
    private OnItemClickListener onItemClickListener;

    public ItemImageAdapter(List<ItemImageBean> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Clears and refills, then redraws every row.
     */
    public void setData(List<ItemImageBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Example: 10 items shown plus 5 added notifies an insert of 5 starting at position 10.
     */
    public void addData(List<ItemImageBean> list) {
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fun_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ItemImageBean bean = items.get(position);
        holder.title.setText(bean.getTitle());
        holder.subTitle.setText(bean.getSubTitle());
        // The same large placeholder appears while loading and when the load fails.
        ImageLoader.getInstance().display(holder.itemView.getContext(), bean.getImageUrl(), holder.image,
                ImageLoader.STYLE_CENTER_CROP, new ImageLoader.LoadConfig(R.drawable.img_placeholder_large,
                        R.drawable.img_placeholder_large));
        // A listener set after a row is bound takes effect only when the row is bound again; with
        // none, the row has no click handler.
        holder.itemView.setOnClickListener(onItemClickListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView subTitle;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.fun_image);
            title = (TextView) itemView.findViewById(R.id.fun_image_title);
            subTitle = (TextView) itemView.findViewById(R.id.fun_image_subtitle);
        }
    }
}
