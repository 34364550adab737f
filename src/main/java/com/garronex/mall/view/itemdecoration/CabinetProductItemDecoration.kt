package com.garronex.mall.view.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.garronex.mall.app.App
import com.garronex.mall.utils.DeviceUtil

/**
 * Gaps of a two-column product grid: 10dp around the outer edges and between the columns, 10dp above each row.
 */
class CabinetProductItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = DeviceUtil.dip2px(App.context, 10f)
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.set(gap, gap, gap / 2, 0)
        } else {
            outRect.set(gap / 2, gap, gap, 0)
        }
    }
}
