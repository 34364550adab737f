package com.garronex.mall.view.xlinearlayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds an XLinearLayout: one row of itemLayoutId per item of dataList, bound by bindView.
 */
public abstract class LinearLayoutBaseAdapter<T> {
    protected final Context context;
    protected final int itemLayoutId;
    protected List<T> dataList;
    private Runnable onChanged;

    public LinearLayoutBaseAdapter(Context context, int itemLayoutId) {
        this(context, itemLayoutId, new ArrayList<>());
    }

    public LinearLayoutBaseAdapter(Context context, int itemLayoutId, ArrayList<T> dataList) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    /** Shows data (the list itself, so changes made to it show after notifyDataSetChanged) and redraws the rows. */
    public void setData(List<T> data) {
        dataList = data == null ? new ArrayList<>() : data;
        if (onChanged != null) onChanged.run();
    }

    /** The items, to change in place before notifyDataSetChanged. */
    public List<T> getData() {
        return dataList;
    }

    /** Redraws the rows after the items changed. */
    public void notifyDataSetChanged() {
        if (onChanged != null) onChanged.run();
    }

    public int getCount() {
        return dataList.size();
    }

    /** Binds the item at position to convertView, an inflated itemLayoutId row, and returns the row to show. */
    public abstract View bindView(int position, View convertView, ViewGroup parent, boolean newView);

    void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }
}
