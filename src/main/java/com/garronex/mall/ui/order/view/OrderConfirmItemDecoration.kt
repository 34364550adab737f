package com.garronex.mall.ui.order.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garronex.mall.utils.DeviceUtil

/**
 * A 10dp gap under each row of a list.
 */
class OrderConfirmItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = DeviceUtil.dip2px(view.context, 10f)
    }
}
