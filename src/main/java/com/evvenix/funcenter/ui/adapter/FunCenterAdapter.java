/*
 * Shows each fun-center section as a title, a non-scrolling three-column tile grid and a "more"
 * text. A section tap and a tile tap both report the section through click to the one registered
 * listener. The adapter owns the list passed to its constructor and replaces that list's contents
 * on setData.
 */
package com.evvenix.funcenter.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenix.funcenter.R;
import com.evvenix.funcenter.bean.FunItemBean;
import com.evvenix.funcenter.bean.ItemImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The fun-center sections: title, a grid of tiles and the "more" text. A tap anywhere on a
 * section, its tiles included, is a tap on the section.
 */
public class FunCenterAdapter extends RecyclerView.Adapter<FunCenterAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(FunItemBean bean);
    }

    /**
     * Kept as given; setData empties and refills this same list.
     */
    private final List<FunItemBean> items;
    /**
     * May be null; click then does nothing.
     */
    private OnItemClickListener onItemClickListener;

    public FunCenterAdapter(List<FunItemBean> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<FunItemBean> list) {
        items.clear();
        items.addAll(list);
        // A full refresh, so every visible section is bound again.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fun_section, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FunItemBean bean = items.get(position);
        holder.title.setText(bean.getItemTitle());
        holder.more.setText(bean.getMoreName());
        List<ItemImageBean> tiles = bean.getItemImageBeans();
        // The grid gets its own copy of the tiles, or an empty list when the section has none, so
        // the grid never edits the bean's list.
        ItemImageAdapter adapter = new ItemImageAdapter(tiles == null ? new ArrayList<ItemImageBean>() : new ArrayList<>(tiles));
        // The tapped tile is ignored; the section it belongs to is reported instead.
        adapter.setOnItemClickListener(new ItemImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ItemImageBean tile) {
                click(bean);
            }
        });
        // A new tile adapter is made on every bind, so a recycled row never keeps another
        // section's tiles.
        holder.grid.setAdapter(adapter);
        // Rebound on every bind so that the click reports this row's current section.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(bean);
            }
        });
    }

    private void click(FunItemBean bean) {
        // Null when no listener was set.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(bean);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the views once per row; binding reuses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView grid;
        final TextView more;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.fun_section_title);
            more = (TextView) itemView.findViewById(R.id.fun_section_more);
            grid = (RecyclerView) itemView.findViewById(R.id.fun_section_grid);
            Context context = itemView.getContext();
            // Three columns; a section with 7 tiles lays out in 3 rows.
            grid.setLayoutManager(new GridLayoutManager(context, 3) {
                @Override
                public boolean canScrollVertically() {
                    // The grid never scrolls on its own, so vertical swipes scroll the outer list.
                    return false;
                }
            });
        }
    }
}
