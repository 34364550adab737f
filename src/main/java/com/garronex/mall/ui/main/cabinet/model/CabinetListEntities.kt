package com.garronex.mall.ui.main.cabinet.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.garronex.mall.data.Advertise

/** The banner row (type 1) of the cabinet list. */
class CabinetBannerEntity(val banners: List<Advertise>) : MultiItemEntity {
    override fun getItemType() = 1
}

/** A title row (type 2) of the cabinet list. */
class CabinetTitleEntity(val title: String) : MultiItemEntity {
    override fun getItemType() = 2
}

/** A cabinet row (type 3) of the cabinet list. */
class CabinetEntity(val cabinetModel: CabinetModel) : MultiItemEntity {
    override fun getItemType() = 3
}
