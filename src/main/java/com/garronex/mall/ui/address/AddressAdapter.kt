/*
 * Binds each AddressModel to a list row, with name and phone run together and province, city,
 * region and detail address joined without separators.
 */
package com.garronex.mall.ui.address

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.address.model.AddressModel

class AddressAdapter : BaseQuickAdapter<AddressModel, BaseViewHolder>(R.layout.item_address) {
    override fun convert(helper: BaseViewHolder?, item: AddressModel?) {
        item?.let {
            helper?.setText(com.hj.lyy.R.id.tv_name, "${it.name}${it.phoneNumber}")
            helper?.setText(com.hj.lyy.R.id.tv_address, "${it.province}${it.city}${it.region}${it.detailAddress}")
            // Registers tv_edit as a child click target, so taps reach the adapter's item-child
            // click listener; no action is bound here.
            helper?.addOnClickListener(R.id.tv_edit)
        }
    }
}
