/*
 * Backs an AdapterView with a fixed list of picture URLs. getCount and getItem read pics directly.
 * getView inflates layoutId only when no recycled view is passed, then loads that position's URL
 * into the view's iv_pic through ImageUtil.
 */
package com.garronex.mall.ui.farm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.garronex.mall.R
import com.garronex.mall.utils.ImageUtil

/**
 * A grid of pictures by URL, each in layoutId's iv_pic.
 */
class FarmPicAdapter(private val context: Context?, private val pics: List<String>, private val layoutId: Int) : BaseAdapter() {
    override fun getCount() = pics.size

    override fun getItem(position: Int) = pics[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled convertView is reused, and its picture is replaced each time, so the layout
        // passed in must hold an ImageView with id iv_pic.
        val view = convertView ?: LayoutInflater.from(context).inflate(layoutId, parent, false)
        ImageUtil.displayImage(view.findViewById<ImageView>(R.id.iv_pic), pics[position])
        return view
    }
}
