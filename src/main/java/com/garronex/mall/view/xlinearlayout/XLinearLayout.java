package com.garronex.mall.view.xlinearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that shows one row per item of its adapter, for short lists inside list rows.
 */
public class XLinearLayout extends LinearLayout {
    private LinearLayoutBaseAdapter<?> adapter;

    public XLinearLayout(Context context) {
        this(context, null);
    }

    public XLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public LinearLayoutBaseAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(LinearLayoutBaseAdapter<?> adapter) {
        this.adapter = adapter;
        if (adapter != null) adapter.setOnChanged(this::showRows);
        showRows();
    }

    private void showRows() {
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = LayoutInflater.from(getContext()).inflate(adapter.itemLayoutId, this, false);
            addView(adapter.bindView(i, row, this, true));
        }
    }
}
