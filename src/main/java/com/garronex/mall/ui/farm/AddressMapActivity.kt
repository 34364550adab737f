/*
 * initData asks MyLocationManger for a fix, and showPlacesAround reverse-geocodes it with the
 * screen's GeoCoder. The listener turns each PoiInfo into a LocalLocationItemModel carrying a
 * distance text and hands the list to onRequestSuccess. initEvent reacts to taps by one of two
 * paths chosen by the "from" extra, and onDestroy frees the GeoCoder.
 */
package com.garronex.mall.ui.farm

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.location.BDLocation
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.utils.DistanceUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.location.MyLocationManger
import com.garronex.mall.ui.base.BaseRecyclerActivity
import com.garronex.mall.ui.farm.model.LocalLocationItemModel
import com.garronex.mall.utils.LxmcUtils
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The place picker of /app/address_map: the places around the device's fix, nearest first. Opened with
 * "from" = 1 (the address form), a tap returns the PoiInfo under "key_address" with RESULT_OK; otherwise the
 * place becomes the receive location of the local feeds and "event_local_changed" is posted.
 */
@Route(path = "/app/address_map")
class AddressMapActivity : BaseRecyclerActivity<LocalLocationItemModel>() {
    /**
     * One GeoCoder for the screen's life, freed in onDestroy.
     */
    private val geoCoder = GeoCoder.newInstance()

    override fun initTitle() {
        initTitleBar(findViewById(R.id.titleBar), "选择位置")
    }

    /**
     * The list comes from a single fix, so pull to refresh is off.
     */
    override fun isEnableRefresh() = false

    override fun initData() {
        MyLocationManger.startLocation(object : MyLocationManger.Callback {
            override fun onReceiveLocation(location: BDLocation) {
                // A fix that arrives after the activity is destroyed is dropped, so the already
                // freed GeoCoder is not used.
                if (!isDestroyed) showPlacesAround(LatLng(location.latitude, location.longitude))
            }
        })
    }

    private fun showPlacesAround(center: LatLng) {
        // The listener is set before the request so the answer finds it.
        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult) {
                // DistanceUtil gives metres between the fix and the place, which getUnitDistance
                // turns into text; every item starts unselected.
                onRequestSuccess(result.poiList.map {
                    LocalLocationItemModel(false, it, LxmcUtils.getUnitDistance(DistanceUtil.getDistance(center, it.location)))
                })
            }
        })
        geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(center))
    }

    override fun getAdapter(): BaseQuickAdapter<LocalLocationItemModel, BaseViewHolder> =
        object : BaseQuickAdapter<LocalLocationItemModel, BaseViewHolder>(R.layout.item_address_map) {
            override fun convert(helper: BaseViewHolder, item: LocalLocationItemModel) {
                helper.setText(R.id.tv_name, item.poi.name)
                // Row text is the distance, " | ", then the address.
                helper.setText(R.id.tv_address, "${item.distance} | ${item.poi.address}")
            }
        }

    override fun initEvent() {
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position) ?: return@setOnItemClickListener
            if (intent.getIntExtra("from", 0) == 1) {
                setResult(Activity.RESULT_OK, Intent().putExtra("key_address", item.poi))
                // The picked place goes back as the activity result; the event tells other
                // listeners that a pick was made.
                LiveEventBus.get().with("event_address_map_select", String::class.java).post("event_address_map_select")
            } else {
                item.isSelect = true
                // The place is saved before the event is posted, so listeners that read the saved
                // place get the new one.
                LxmcUtils.saveVideoLocal(item)
                LiveEventBus.get().with("event_local_changed", String::class.java).post("event_local_changed")
            }
            // Both paths close the picker.
            finish()
        }
    }

    override fun onDestroy() {
        // The GeoCoder is freed before super.onDestroy.
        geoCoder.destroy()
        super.onDestroy()
    }
}
