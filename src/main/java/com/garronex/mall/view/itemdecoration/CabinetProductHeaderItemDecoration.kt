package com.garronex.mall.view.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garronex.mall.utils.DeviceUtil

/**
 * The gaps of the hot-products grid in the cabinet home's header: 5dp around each product.
 */
class CabinetProductHeaderItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = DeviceUtil.dip2px(parent.context, 5f)
        outRect.set(gap, gap, gap, 0)
    }
}
