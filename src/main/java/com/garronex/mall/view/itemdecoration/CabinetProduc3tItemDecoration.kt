package com.garronex.mall.view.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garronex.mall.utils.DeviceUtil

/**
 * The gaps of the cabinet home's three-column product grid: 5dp around each product; the list's header gets none.
 */
class CabinetProduc3tItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val headers = (parent.adapter as? BaseQuickAdapter<*, *>)?.headerLayoutCount ?: 0
        if (position < headers) return
        val gap = DeviceUtil.dip2px(parent.context, 5f)
        outRect.set(gap, gap, gap, 0)
    }
}
