/*
 * Shows a location label, routes taps on the scan icon and the label, then looks up shops near the
 * stored coordinates and puts either ShopFragment or HomeCloudFragment into fl_content of its
 * child fragment manager. onViewCreated runs initView, initData and initEvent in that order, so
 * the label and listeners exist before any result arrives. Each location event sets the label
 * again and reruns initData, so the child page can be swapped many times while the view lives.
 */
package com.garronex.mall.ui.lifecycle

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.data.DataResponse
import com.garronex.mall.location.MyLocationManger
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseFragment
import com.garronex.mall.ui.base.bindUntilDestroy
import com.garronex.mall.ui.lifecycle.model.ShopModel
import com.garronex.mall.ui.main.event.LocationSuccessEvent
import com.garronex.mall.utils.LxmcUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LifeCircleFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_life_circle;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initEvent()
    }

    private fun initView() {
        // The label uses the saved receive address name first, then the stored poi name if it is
        // non-empty, then the location manager's address name, and shows the failure text when all
        // of these are empty.
        if (LxmcUtils.getReceiveAddress() != null) {
            requireView().findViewById<TextView>(R.id.tv_location).text = LxmcUtils.getReceiveAddress().addressName
        } else {
            if (LxmcUtils.getVideoLocal() != null && LxmcUtils.getVideoLocal().poi != null) {
                requireView().findViewById<TextView>(R.id.tv_location).text = if (LxmcUtils.getVideoLocal().poi.name.length > 0) LxmcUtils.getVideoLocal().poi.name else if (MyLocationManger.getLocalInfo().addressName.length > 0) MyLocationManger.getLocalInfo().addressName else "获取位置失败";
            } else {
                requireView().findViewById<TextView>(R.id.tv_location).text = if (MyLocationManger.getLocalInfo().addressName.length > 0) MyLocationManger.getLocalInfo().addressName else "获取位置失败";
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_scan).setOnClickListener {
            // A user who is not logged in is sent to the /app/login_by_wx route instead, and the
            // scan screen is not opened.
            if (!App.getAppConfig().isLogin) {
                ARouter.getInstance().build("/app/login_by_wx").navigation()
                return@setOnClickListener;
            }
            ARouter.getInstance().build("/app/scan_open_box").withInt("key_open_type", 3)
                    .navigation();
        }
        requireView().findViewById<TextView>(R.id.tv_location).setOnClickListener {
            // The address page is asked to return a result and to show location.
            ARouter.getInstance().build("/app/address").withBoolean("key_address_need_result", true)
                    .withBoolean("show_location",true)
                    .navigation();
        }
    }

    private fun initData() {
        val lat = LxmcUtils.getVideoLat();
        val lng = LxmcUtils.getVideoLng();
        // Results come back on the main thread because chooseHome runs fragment transactions. A
        // 200 response with one shop picks the shop page, while a non-200 code, null or empty
        // data, or an error picks the cloud home page.
        RetrofitManager.getService().shopBaseFind(lat, lng, 0, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).bindUntilDestroy(viewLifecycleOwner).subscribe({ response: DataResponse<List<ShopModel?>?>? ->
            if (response == null || response.code != 200 || response.data == null || response.data.isEmpty()) {
                chooseHome(1)
            } else {
                chooseHome(0)
            }
        }) { throwable: Throwable? -> chooseHome(1) }
    }


    // type 0 shows the shop page, type 1 the cloud home page
    private fun chooseHome(type: Int) {
        // On the first load the page is added. Later reloads use replace so that pages do not
        // stack in fl_content. commitAllowingStateLoss lets a late response still commit after
        // state is saved, but that change may then be missing when the fragment is restored.
        val hasChildFragment = !childFragmentManager.fragments.isEmpty();
        when (type) {
            0 -> {
                if (hasChildFragment) {
                    childFragmentManager.beginTransaction().replace(com.hj.lyy.R.id.fl_content,ShopFragment()).
                    commitAllowingStateLoss()
                } else {
                    childFragmentManager.beginTransaction().add(com.hj.lyy.R.id.fl_content, ShopFragment()).
                    commitAllowingStateLoss()
                }
            }
            1 -> {
                if (hasChildFragment) {
                    childFragmentManager.beginTransaction().replace(com.hj.lyy.R.id.fl_content,HomeCloudFragment()).
                    commitAllowingStateLoss()
                } else {
                    childFragmentManager.beginTransaction().add(com.hj.lyy.R.id.fl_content, HomeCloudFragment()).
                    commitAllowingStateLoss()
                }
            }
        }
    }


    private fun initEvent() {
        // Observers follow this fragment's view lifecycle, and every event updates the label and
        // reloads, which may switch the child page.
        LiveEventBus.get().with("event_location_success", LocationSuccessEvent::class.java).observe(viewLifecycleOwner, { event: LocationSuccessEvent? ->
            if (event == null || event.locationInfo == null) {
                return@observe;
            }
            // A null or blank address name shows the failure text instead.
            requireView().findViewById<TextView>(R.id.tv_location).text = if (event.locationInfo.addressName.isNullOrBlank()) "获取位置失败" else event.locationInfo.addressName
            initData();
        })
        // The string payload is ignored. The label is read again from the stored poi name, and a
        // blank name shows the failure text.
        LiveEventBus.get().with("event_local_changed", String::class.java).observe(viewLifecycleOwner, { e: String? ->
            requireView().findViewById<TextView>(R.id.tv_location).text = if (LxmcUtils.getVideoLocal().poi.name.isNullOrBlank()) "获取位置失败" else LxmcUtils.getVideoLocal().poi.name
            initData()
        })
    }
}
