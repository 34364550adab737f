/*
 * Backs the category grid. setCategoryList replaces the held list and calls notifyDataSetChanged,
 * after which getCount, getItem and getView all read the new list. Until the first call the grid
 * is empty.
 */
package com.garronex.mall.ui.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.garronex.mall.R
import com.garronex.mall.data.Category
import com.garronex.mall.utils.ImageUtil

/**
 * The category grid: each category's icon and name.
 */
class HomeCategoryAdapter(private val context: Context?) : BaseAdapter() {
    private var categories: List<Category> = emptyList()

    fun setCategoryList(list: List<Category>?) {
        // A null list is stored as an empty one, so getCount returns 0 instead of failing.
        categories = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getCount() = categories.size

    override fun getItem(position: Int) = categories[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Recycled views are reused. Each call overwrites both the name and the icon, so no values
        // from an earlier category remain.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_home_category, parent, false)
        view.findViewById<TextView>(R.id.tv_name).text = categories[position].name
        ImageUtil.displayImage(view.findViewById<ImageView>(R.id.iv_icon), categories[position].icon)
        return view
    }
}
