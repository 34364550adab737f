package com.garronex.mall.ui.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Lays the list out on a phone-sized area, so its rows exist as views. */
fun RecyclerView.laidOut(): RecyclerView {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 5000)
    return this
}

/** Taps the row at the adapter position. */
fun RecyclerView.clickRow(position: Int) = laidOut().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
