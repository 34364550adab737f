package com.garronex.mall.ui.leader

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garronex.mall.R
import com.garronex.mall.waitUntil

/** Waits until the list of this activity (or view) shows count rows, lays it out, and returns it. */
fun Activity.rows(count: Int): RecyclerView = window.decorView.rows(count)

fun View.rows(count: Int): RecyclerView {
    val list = findViewById<RecyclerView>(R.id.recycler_view)
    waitUntil { list.adapter?.itemCount == count }
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 20000)
    return list
}

/** The view id of row position. */
fun <T : View> RecyclerView.row(position: Int, id: Int): T =
    findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)

/** The texts of view id in every row. */
fun RecyclerView.texts(id: Int): List<String> =
    (0 until adapter!!.itemCount).map { row<TextView>(it, id).text.toString() }
