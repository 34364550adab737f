/*
 * Lists the cabinets near the stored position and lets the user switch the saved one. initData
 * sends the stored coordinates to getCabinetNearBy, ticks the row whose id matches
 * LxmcUtils.getCabinet() and hands the whole list to the base class. A tap in initEvent saves that
 * cabinet, posts its name on the bus and closes the screen, so other screens learn of the choice
 * only through event_cabinet_changed.
 */
package com.garronex.mall.ui.main.cabinet

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerActivity
import com.garronex.mall.ui.main.cabinet.model.CabinetModel
import com.garronex.mall.utils.LxmcUtils
import com.garronex.mall.utils.showToast
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * /app/cabinet_map: the cabinets near the user's place, the saved one ticked. Picking one saves it, tells the
 * screens (event_cabinet_changed) and closes.
 */
@Route(path = "/app/cabinet_map")
class CabinetMapActivity : BaseRecyclerActivity<CabinetModel>() {

    override fun initTitle() {
        initTitleBar(findViewById(com.garronex.mall.R.id.titleBar), "选择柜子")
    }

    override fun getAdapter(): BaseQuickAdapter<CabinetModel, BaseViewHolder> = CabientMapAdapter(ArrayList())

    override fun initData() {
        // A missing or unparsable stored coordinate becomes 0.0, so the request is still sent.
        val lat = LxmcUtils.getVideoLat()?.toDoubleOrNull() ?: 0.0
        val lng = LxmcUtils.getVideoLng()?.toDoubleOrNull() ?: 0.0
        addRequest(RetrofitManager.service.getCabinetNearBy(lat, lng)).subscribe({ list ->
            list.forEach { it.isSelect = it.id == LxmcUtils.getCabinet()?.id }
            onRequestSuccess(list)
        }, {
            showToast(it.message)
            onReqeustFail()
        })
    }

    /**
     * The nearby list comes in one answer, so nothing more is fetched when the list is scrolled to
     * its end.
     */
    override fun loadMore() {}

    override fun initEvent() {
        mAdapter.setOnItemClickListener { _, _, position ->
            val cabinet = mAdapter.getItem(position) ?: return@setOnItemClickListener
            // Rows are compared by identity, so only the tapped object is ticked even if two rows
            // carry equal fields.
            mAdapter.data.forEach { it.isSelect = it === cabinet }
            LxmcUtils.saveCabinet(cabinet)
            // Only the name travels on the bus; listeners that need the id read it back from
            // LxmcUtils.
            LiveEventBus.get().with("event_cabinet_changed").post(cabinet.name)
            finish()
        }
    }
}
