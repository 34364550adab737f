// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves in its 2.x API:
// an item of a BaseMultiItemQuickAdapter names its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
