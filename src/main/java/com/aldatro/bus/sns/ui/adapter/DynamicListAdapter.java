/*
 * Shows a list of DynamicListBean items through one delegate per row type, kept in a SparseArray
 * keyed by type. getItemViewType maps an item's type to a registered one and falls back to
 * TYPE_NEWS. onCreateViewHolder inflates that type's layout into its holder, and onBindViewHolder
 * looks up the delegate by the same type to bind the item. Only the post delegate is kept apart,
 * since it alone reports taps and changes through ItemActionListener. setData swaps the whole
 * list, while addData appends to it.
 */
package com.aldatro.bus.sns.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.bean.DynamicListBean;
import com.aldatro.bus.sns.dynamic.adapter.CoverItemDelegate;
import com.aldatro.bus.sns.dynamic.adapter.DynamicPostDelegate;
import com.aldatro.bus.sns.dynamic.adapter.NewsItemDelegate;
import com.aldatro.bus.sns.dynamic.adapter.VideoItemDelegate;
import com.evvenix.adapter.BaseItemDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of news and posts; the item's type picks the row: TYPE_POST, TYPE_NEWS (also any unknown
 * type), TYPE_VIDEO or TYPE_COVER. The list given to setData is kept, not copied, so its owner
 * and the adapter see the same items.
 */
public class DynamicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_POST = 0;
    public static final int TYPE_NEWS = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_COVER = 3;

    public interface ItemActionListener {
        void onItemClick(int position, DynamicListBean.DataBean data);

        void onItemChanged(int position);
    }

    /**
     * Callback with the text of a comment to send.
     */
    public interface CommentSendListener {
        void onSend(String text);
    }

    /**
     * Delegates keyed by row type; each key must match the case that builds its holder in
     * onCreateViewHolder.
     */
    private final SparseArray<BaseItemDelegate> delegates = new SparseArray<>();
    /**
     * Kept as a field so setItemActionListener can reach the post delegate after construction.
     */
    private final DynamicPostDelegate postDelegate = new DynamicPostDelegate();
    /**
     * Never null, because setData replaces a null list with an empty one.
     */
    private List<DynamicListBean.DataBean> data = new ArrayList<>();

    public DynamicListAdapter(Context context) {
        delegates.put(TYPE_POST, postDelegate);
        delegates.put(TYPE_NEWS, new NewsItemDelegate());
        delegates.put(TYPE_VIDEO, new VideoItemDelegate());
        delegates.put(TYPE_COVER, new CoverItemDelegate());
        // Every delegate is attached to the context once, here in the constructor.
        for (int i = 0; i < delegates.size(); i++) {
            delegates.valueAt(i).onAttach(context);
        }
    }

    /** Post rows report their taps (and changes) here. */
    public void setItemActionListener(ItemActionListener listener) {
        postDelegate.setItemListener(listener);
    }

    public void setData(List<DynamicListBean.DataBean> list) {
        // A null list becomes a new empty one, so the count and lookups never see null.
        data = list != null ? list : new ArrayList<DynamicListBean.DataBean>();
        notifyDataSetChanged();
    }

    public void addData(List<DynamicListBean.DataBean> list) {
        int start = data.size();
        // The new items are appended to the kept list, so the list owner's list grows too. For
        // example, 10 items plus 5 notify positions 10 to 14 as inserted.
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /** The item at a data position, null outside the list. */
    public DynamicListBean.DataBean getDataItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an item whose type has no delegate, such as 7, is shown as TYPE_NEWS.
        int type = data.get(position).getType();
        return delegates.get(type) != null ? type : TYPE_NEWS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is always one of the four registered types, since getItemViewType returns no
        // other; the default case serves TYPE_NEWS.
        switch (viewType) {
            case TYPE_POST:
                return new DynamicPostDelegate.PostViewHolder(inflate(inflater, R.layout.item_dynamic_post, parent));
            case TYPE_VIDEO:
                return new VideoItemDelegate.VideoViewHolder(inflate(inflater, R.layout.item_dynamic_video, parent));
            case TYPE_COVER:
                return new CoverItemDelegate.CoverViewHolder(inflate(inflater, R.layout.item_dynamic_cover, parent));
            default:
                return new NewsItemDelegate.NewsViewHolder(inflate(inflater, R.layout.item_dynamic_news, parent));
        }
    }

    private static View inflate(LayoutInflater inflater, int layout, ViewGroup parent) {
        // Passing false leaves the row unattached so the RecyclerView can add it, while parent
        // still supplies the layout params.
        return inflater.inflate(layout, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder was built for the same type, so each delegate receives the holder class it
        // expects.
        delegates.get(getItemViewType(position)).onBindViewHolder(holder, data.get(position), position);
    }
}
