/*
 * Binds one section of a list: a title row with a "more" link and a nested grid of FindImageBean
 * tools. Each bind creates a new MultiTypeAdapter for the grid and picks the tile binder and
 * column count from the section's type. It then fills the grid with the section's tools, using an
 * empty list when there are none. The whole row is hidden when the section has neither a name nor
 * tools.
 */
package com.evvenix.evvenix_find_center.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import com.evvenix.evvenix_find_center.R;
import com.evvenix.evvenix_find_center.data.bean.FindBean;
import com.evvenix.evvenix_find_center.data.bean.FindImageBean;
import com.evvenix.evvenix_find_center.ui.FindDetailActivity;

import java.util.Collections;
import java.util.List;

public class FindNormalViewBinder extends ItemViewBinder<FindBean, FindNormalViewBinder.NormalViewHolder> {

    /**
     * Captured from the parent when a holder is created, then used by the more link and the grid
     * layout manager on every bind.
     */
    private Context context;

    @NonNull
    @Override
    protected NormalViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_normal_item, parent, false);
        context = parent.getContext();
        return new NormalViewHolder(view);
    }

    /**
     * Treats a null list the same as an empty one, so callers need no separate null check.
     */
    private boolean isEmpty(@Nullable List<FindImageBean> list) {
        return null == list || list.size() <= 0;
    }

    @Override
    protected void onBindViewHolder(@NonNull NormalViewHolder holder, @NonNull FindBean findBean) {
        if (TextUtils.isEmpty(findBean.getName()) && isEmpty(findBean.getTools())) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The more link opens FindDetailActivity with no extras, so the result does not
                // depend on which section was tapped.
                context.startActivity(new Intent(context, FindDetailActivity.class));
            }
        });
        if (TextUtils.isEmpty(findBean.getName())) {
            holder.titleLayout.setVisibility(View.GONE);
        } else {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.title.setText(findBean.getName());
        }
        // TYPE_S with four columns is the default. Types 34 and 14 keep four columns with TYPE_S
        // or TYPE_ICON tiles, 22 and 12 switch to two columns with TYPE_M or TYPE_ICON_2, and any
        // other type keeps the default.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(FindImageBean.class, new ImageViewBinder(ImageViewBinder.TYPE_S));
        int spanCount = 4;
        if (findBean.getType() == 34) {
            adapter.register(FindImageBean.class, new ImageViewBinder(ImageViewBinder.TYPE_S));
        }
        if (findBean.getType() == 22) {
            adapter.register(FindImageBean.class, new ImageViewBinder(ImageViewBinder.TYPE_M));
            spanCount = 2;
        }
        if (findBean.getType() == 14) {
            adapter.register(FindImageBean.class, new ImageViewBinder(ImageViewBinder.TYPE_ICON));
        }
        if (findBean.getType() == 12) {
            adapter.register(FindImageBean.class, new ImageViewBinder(ImageViewBinder.TYPE_ICON_2));
            spanCount = 2;
        }
        // A new layout manager and adapter are set on every bind, so a recycled holder does not
        // keep the previous section's column count or items.
        holder.list.setLayoutManager(new GridLayoutManager(context, spanCount));
        holder.list.setAdapter(adapter);
        // a section without tools gets an empty grid
        adapter.setItems(isEmpty(findBean.getTools()) ? Collections.<FindImageBean>emptyList() : findBean.getTools());
        adapter.notifyDataSetChanged();
    }

    static class NormalViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout titleLayout;
        TextView title;
        TextView more;
        RecyclerView list;

        NormalViewHolder(View view) {
            super(view);
            titleLayout = (RelativeLayout) view.findViewById(R.id.item_normal_title_layout);
            title = (TextView) view.findViewById(R.id.item_normal_title);
            more = (TextView) view.findViewById(R.id.item_normal_more);
            list = (RecyclerView) view.findViewById(R.id.item_normal_list);
        }
    }
}
