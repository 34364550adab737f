package com.garronex.mall.ui.category

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.data.Category

/**
 * A column of categories; the selected one is coloured. A tap on a row is the child click item_view.
 */
class CategoryAdapter : BaseQuickAdapter<Category, BaseViewHolder>(R.layout.item_category) {
    override fun convert(helper: BaseViewHolder, item: Category?) {
        helper.setText(R.id.tv_name, item?.name)
        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, if (item?.isSelect == true) R.color.color_f7b62e else R.color.color_2b2b2b))
        helper.addOnClickListener(R.id.item_view)
    }
}
