/*
 * Abstract contract for one row type: the adapter attaches it once with a context, may set a mode,
 * and then calls onBindViewHolder with each row's holder, bean and position.
 */
package com.evvenix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evvenix.bean.BaseBean;

/**
 * Binds one kind of row of a list adapter; the adapter makes the row's view holder.
 */
public abstract class BaseItemDelegate {

    /** Called once when the adapter takes the delegate. */
    public abstract void onAttach(Context context);

    public abstract void setMode(int mode);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, BaseBean item, int position);
}
