/*
 * Gives each item a 5dp top gap by its position in runs of three: the first and third items also
 * get 5dp left and right gaps, the middle one only the top gap, and none gets a bottom gap.
 */
package com.garronex.mall.view.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.garronex.mall.app.App
import com.garronex.mall.utils.DeviceUtil

class HomePageVideo3tItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 7 gives 1, the middle case; a position of -1 stays -1, matches no branch and
        // leaves outRect unset.
        val index = parent.getChildAdapterPosition(view) % 3

        when (index) {
                0 -> {
                outRect.set(DeviceUtil.dip2px(App.context, 5f), DeviceUtil.dip2px(App.context, 5f), DeviceUtil.dip2px(App.context, 5f), 0)
            }

            1 -> {
                outRect.set(0, DeviceUtil.dip2px(App.context, 5f), 0, 0)
            }

            2 -> {
                outRect.set(DeviceUtil.dip2px(App.context, 5f), DeviceUtil.dip2px(App.context, 5f), DeviceUtil.dip2px(App.context, 5f), 0)
            }
        }
    }
}
