// Stands in for ConvenientBanner 2.x (com.bigkoo.convenientbanner), which no registry serves; written from the
// app's callers.
// One page of the banner: initView(itemView) is called once right after the holder is made (look views up there),
// updateUI(data) each time the page shows an item.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Holder<T> extends RecyclerView.ViewHolder {
    public Holder(View itemView) {
        super(itemView);
    }

    public abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
