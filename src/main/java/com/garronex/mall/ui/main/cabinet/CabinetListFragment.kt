/*
 * Builds the cabinet tab's list from two chained requests. The ad list comes first, then the
 * cabinets near the saved coordinates, and rows merges both into banner, title and cabinet
 * entries. The fragment is its adapter's ICabinet, so a chosen cabinet comes back through go.
 * There is no paging.
 */
package com.garronex.mall.ui.main.cabinet

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.garronex.mall.app.Constant
import com.garronex.mall.data.Advertise
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerFragment
import com.garronex.mall.ui.main.ICabinetChangeFragment
import com.garronex.mall.ui.main.cabinet.model.CabinetBannerEntity
import com.garronex.mall.ui.main.cabinet.model.CabinetEntity
import com.garronex.mall.ui.main.cabinet.model.CabinetModel
import com.garronex.mall.ui.main.cabinet.model.CabinetTitleEntity
import com.garronex.mall.utils.LxmcUtils
import com.garronex.mall.utils.showToast
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The cabinet list in the cabinet tab: the ad banner, then the cabinets near the user. Choosing one saves it,
 * tells the screens (event_cabinet_changed) and shows that cabinet.
 */
class CabinetListFragment(private val callback: ICabinetChangeFragment) : BaseRecyclerFragment<MultiItemEntity>(),
    CabinetListAdapter.ICabinet {

    override fun getAdapter(): BaseQuickAdapter<MultiItemEntity, BaseViewHolder> = CabinetListAdapter(ArrayList(), this)

    override fun initData() {
        // Missing or unparsable saved coordinates fall back to 0.0, and the cabinet request still
        // goes out with them.
        val lat = LxmcUtils.getVideoLat()?.toDoubleOrNull() ?: 0.0
        val lng = LxmcUtils.getVideoLng()?.toDoubleOrNull() ?: 0.0
        // A failed or empty ad request becomes an empty list, so only a cabinet failure reaches
        // the error branch.
        addRequest(RetrofitManager.service.adList(), Constant.LOADING_TYPE_NULL)
            .onErrorReturnItem(emptyList())
            .defaultIfEmpty(emptyList())
            .flatMap { ads -> addRequest(RetrofitManager.service.getCabinetNearBy(lat, lng)).map { rows(ads, it) } }
            .subscribe({ onRequestSuccess(it) }, {
                context?.showToast(it.message)
                onReqeustFail()
            })
    }

    private fun rows(ads: List<Advertise>, cabinets: List<CabinetModel>): List<MultiItemEntity> {
        val rows = ArrayList<MultiItemEntity>()
        // Without ads the banner row is left out, and the title becomes row 0.
        if (ads.isNotEmpty()) rows.add(CabinetBannerEntity(ads))
        rows.add(CabinetTitleEntity("附近的柜子"))
        cabinets.forEachIndexed { index, cabinet ->
            cabinet.first = index == 0
            rows.add(CabinetEntity(cabinet))
        }
        return rows
    }

    override fun loadMore() {}

    override fun go(cabinetModel: CabinetModel) {
        // The cabinet is saved before the event is posted, because the observer in
        // CabinetFragment2 reads LxmcUtils.getCabinet when the event arrives.
        LxmcUtils.saveCabinet(cabinetModel)
        LiveEventBus.get().with("event_cabinet_changed").post(cabinetModel.name)
        callback.changeFragment(true)
    }
}
