/*
 * Binds each CabinetModel into an item_cabinet_map row: its name, a distance-plus-address line,
 * and a selection marker shown only for a selected entry.
 */
package com.garronex.mall.ui.main.cabinet

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.main.cabinet.model.CabinetModel
import com.garronex.mall.utils.LxmcUtils

class CabientMapAdapter(list: List<CabinetModel>) :
    BaseQuickAdapter<CabinetModel, BaseViewHolder>(R.layout.item_cabinet_map, list){
    override fun convert(helper: BaseViewHolder?, item: CabinetModel?) {
        if (item != null) {
            helper?.setText(com.hj.lyy.R.id.tv_name, item.name)
            // A missing distance is formatted as 0.0, and city and address are joined with no
            // separator between them.
            helper?.setText(com.hj.lyy.R.id.tv_desc, LxmcUtils.getUnitDistance(item.distance ?: 0.0) + " | " + item.cityName + item.address)
            helper?.setGone(R.id.iv_select, item.isSelect)
        }
    }
}
