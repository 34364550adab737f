package com.garronex.mall.ui.leader.adapter

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.ui.leader.model.LeaderOrderModel

/**
 * A tap on a buyer's phone number opens the dialler with it.
 */
class LeaderOrderClickListener(
    private val item: LeaderOrderModel,
    private val adapter: LeaderOrderAdapter,
    private val helper: BaseViewHolder?
) : View.OnClickListener {
    override fun onClick(v: View) = dialPhone(v, item.phone)
}

/** Opens the dialler with phone; an empty phone does nothing. */
internal fun dialPhone(v: View, phone: String?) {
    if (TextUtils.isEmpty(phone)) return
    v.context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
}
