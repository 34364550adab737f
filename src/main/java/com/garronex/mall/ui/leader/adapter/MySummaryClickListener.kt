package com.garronex.mall.ui.leader.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.ui.leader.model.MySummaryModel

/**
 * A tap on a buyer's phone number opens the dialler with it.
 */
class MySummaryClickListener(
    private val item: MySummaryModel,
    private val adapter: MySummaryAdapter,
    private val helper: BaseViewHolder?
) : View.OnClickListener {
    override fun onClick(v: View) = dialPhone(v, item.member?.phone)
}
