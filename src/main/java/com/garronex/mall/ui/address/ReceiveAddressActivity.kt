/*
 * Shows a list of receiving addresses loaded by one network request, and lets the user add, edit
 * or pick one. Two flags from the launching intent decide what tapping a row does: return the
 * address to the caller as an activity result, save it as the receive address and broadcast the
 * change, or nothing. Bus events posted by other screens either reload the list or close this
 * screen. The optional location header opens a map screen once fine-location permission is held.
 */
package com.garronex.mall.ui.address

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.svideo.common.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garronex.mall.R
import com.garronex.mall.app.Constant
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.address.model.AddressModel
import com.garronex.mall.ui.base.BaseRecyclerActivity
import com.garronex.mall.ui.order.view.OrderConfirmItemDecoration
import com.garronex.mall.utils.LxmcUtils
import com.garronex.mall.view.LxmcToolbar

import io.reactivex.functions.Consumer


@Route(path = "/app/address")
class ReceiveAddressActivity : BaseRecyclerActivity<AddressModel>() {
    /**
     * When false, tapping a row does nothing and only the edit button reacts.
     */
    var needResult = false
    /**
     * When true, the location entry is shown and a picked address is saved locally instead of
     * being returned to the caller.
     */
    var showViewHeader = false
    /**
     * The observers are tied to this activity's lifecycle. An address saved elsewhere reloads the
     * list, and a receive-address change closes this screen, including the change this screen
     * posts itself.
     */
    override fun initEvent() {
        LiveEventBus.get().with("event_address_success", String::class.java).observe(this,
                Observer<String?> {
                    this@ReceiveAddressActivity.refresh()
                })
        LiveEventBus.get().with("event_local_changed", String::class.java).observe(this,
                Observer<String?> {
                    this@ReceiveAddressActivity.finish()
                })
    }

    override fun initView() {
        // Both flags default to false when the caller does not pass them.
        needResult = intent.getBooleanExtra(Constant.KEY_ADDRESS_NEED_RESULT, false)
        showViewHeader = intent.getBooleanExtra("show_location", false)
        super.initView()
        initTitleBar(findViewById<LxmcToolbar>(R.id.titleBar), "收货地址")
        val headerView: View = LayoutInflater.from(this).inflate(R.layout.view_address_head, null,
                false)
        val tvLocation: TextView = headerView.findViewById(com.hj.lyy.R.id.tv_location)
        // The header is always added to the list; only its location entry is hidden.
        tvLocation.visibility = if (!showViewHeader) View.GONE else View.VISIBLE
        tvLocation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The permission check has three branches. If permission is granted, the map opens
                // at once. If it was refused before, only a toast pointing to settings is shown.
                // Otherwise the system dialog is raised with request code 1000, and
                // onRequestPermissionsResult handles the answer.
                if (ActivityCompat.checkSelfPermission(this@ReceiveAddressActivity,
                                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    ARouter.getInstance().build("/app/address_map").navigation()
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this@ReceiveAddressActivity,
                                Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ToastUtils.show(this@ReceiveAddressActivity, "没有位置权限，请在设置中打开")
                } else {
                    ActivityCompat.requestPermissions(this@ReceiveAddressActivity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1000)
                }
            }
        })
        this.getMAdapter().addHeaderView(headerView)
        this.getMAdapter()
                .setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View,
                            position: Int) {
                        if (needResult) {
                            // Addresses without a name or coordinates must be edited before they can be used
                            if ((TextUtils.isEmpty(getMAdapter().getItem(position)?.addressName)
                                            || TextUtils.isEmpty(getMAdapter().getItem(position)?.lat)
                                            || TextUtils.isEmpty(getMAdapter().getItem(position)?.lng))) {
                                ToastUtils.show(this@ReceiveAddressActivity, "由于系统维护，需要更新您的地址")
                                ARouter.getInstance().build("/app/address_add").withSerializable(
                                        "key_address",
                                        getMAdapter().getItem(position)).navigation()
                            } else if (showViewHeader) {
                                // This event is observed in initEvent, which finishes the
                                // activity, so no explicit finish is needed on this path.
                                LxmcUtils.saveReceiveAddress(getMAdapter().getItem(position))
                                LiveEventBus.get().with("event_local_changed", String::class.java).post("event_local_changed")
                            } else {
                                // The caller receives the chosen AddressModel under "key_address",
                                // together with RESULT_OK.
                                val intent = Intent()
                                val bundle = Bundle()
                                bundle.putSerializable("key_address",
                                        getMAdapter().getItem(position))
                                intent.putExtras(bundle)
                                this@ReceiveAddressActivity.setResult(RESULT_OK, intent)
                                this@ReceiveAddressActivity.finish()
                            }
                        }
                    }
                })
        this.getMAdapter()
                .setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View,
                                                          position: Int) {
                        // Taps on any other child view are ignored.
                        if (view.id == R.id.tv_edit) {
                            ARouter.getInstance().build("/app/address_add").withSerializable(
                                    "key_address",
                                    getMAdapter().getItem(position)).navigation()
                        }
                    }
                })
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(OrderConfirmItemDecoration())
        findViewById<TextView>(R.id.tv_add_address)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Opens the editor with no address extra. The list reloads when
                        // "event_address_success" arrives on the bus.
                        ARouter.getInstance().build("/app/address_add").navigation()
                    }
                })
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_address
    }

    /**
     * Pull-to-refresh and paging are both off, because the whole list arrives in one response.
     * Reloading relies on the bus-triggered refresh().
     */
    override fun isEnableRefresh(): Boolean {
        return false
    }

    override fun isEnableLoadMore(): Boolean {
        return false
    }

    override fun initData() {
        // The request observable is passed through addRequest before subscribing. On success the
        // full list goes to onRequestSuccess; any error goes to onReqeustFail.
        addRequest(RetrofitManager.service.addressList()).subscribe(Consumer<List<AddressModel>> { list -> onRequestSuccess(list)
        }, Consumer<Throwable> { this.onReqeustFail() })
    }

    /**
     * Each call builds a new adapter instance.
     */
    override fun getAdapter(): BaseQuickAdapter<AddressModel, BaseViewHolder> {
        return AddressAdapter()
    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                                   grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1000, issued by the header's click handler, is handled here. An empty
        // result array, as when the dialog is dismissed, counts as a denial.
        if (requestCode == 1000) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ARouter.getInstance().build("/app/address_map").navigation()
            } else {
                ToastUtils.show(this@ReceiveAddressActivity, "没有位置权限，请在设置中打开")
            }
        }
    }
}
