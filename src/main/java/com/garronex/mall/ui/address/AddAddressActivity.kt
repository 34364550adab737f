/*
 * Screen for creating or editing an address. An AddressModel passed as the "key_address" extra
 * puts it in edit mode (type 1) and prefills the form; without one, a blank model carrying the
 * current user's id is created and the screen adds. The region comes from the AddressSelectView
 * panel through onSelect, the place comes from the map screen through onActivityResult, and the
 * typed fields are copied in on submit. A successful request posts "event_address_success" and
 * closes the screen.
 */
package com.garronex.mall.ui.address

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.mapapi.search.core.PoiInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.address.model.AddressModel
import com.garronex.mall.ui.address.view.AddressSelectView
import com.garronex.mall.ui.base.BaseLxmcActivity
import com.garronex.mall.utils.showToast
import com.garronex.mall.view.LxmcToolbar
import io.reactivex.functions.Consumer

@Route(path = "/app/address_add")
class AddAddressActivity : BaseLxmcActivity(), AddressSelectView.AddressSelectCallback {
    override fun getLayoutId() = R.layout.activity_add_address

    /**
     * Returns true in both branches. A missing extra, or one that is not an AddressModel, leaves
     * addressModel null, which initView treats as add mode.
     */
    override fun initIntent(): Boolean {
        intent?.let {
            addressModel = it.getSerializableExtra("key_address") as? AddressModel
            return true
        }
        return true
    }

    /**
     * 0 means add and 1 means update. It is set to 1 only when initView finds a model from the
     * intent, and the submit handler reads it to choose addAddress or updateAddress.
     */
    var type = 0
    override fun initView() {
        val toolbar = findViewById<LxmcToolbar>(R.id.titleBar)
        initTitleBar(toolbar, "")
        addressModel?.let {
            findViewById<TextView>(R.id.tv_provice).text = "${it.province}${it.city}${it.region}${it.town}"
            findViewById<EditText>(R.id.et_detail).setText(it.detailAddress)
            findViewById<EditText>(R.id.et_receiver).setText(it.name)
            findViewById<EditText>(R.id.et_phone).setText(it.phoneNumber.toString())
            findViewById<TextView>(R.id.tv_latlng).text = it.addressName ?: ""
            findViewById<TextView>(R.id.tv_submit).text = "确认修改"
            type = 1
        } ?: run {
            addressModel = AddressModel(
                null, null, null, null, null, null,
                App.appConfig.user?.id.toString(),
                null, null, null, null, null, null
            )
        }
        findViewById<AddressSelectView>(R.id.view_address).setCallback(this)
        findViewById<TextView>(R.id.tv_provice).setOnClickListener {
            findViewById<TextView>(R.id.tv_provice).requestFocus()
            hideInput()
            findViewById<View>(R.id.ll_select_address).visibility = View.VISIBLE
        }
        // The region panel starts hidden. It is shown only by tapping the region field, and it is
        // hidden again by cancel, by tapping the place field, by focusing any of the three inputs,
        // or by a selection in onSelect.
        findViewById<View>(R.id.ll_select_address).visibility = View.GONE
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            findViewById<View>(R.id.ll_select_address).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_latlng).setOnClickListener {
            findViewById<View>(R.id.ll_select_address).visibility = View.GONE
            // Request code 10086 is matched in onActivityResult, which reads the chosen PoiInfo
            // from the result.
            ARouter.getInstance().build("/app/address_map")
                .withInt("from", 1)
                .navigation(this, 10086)
        }
        findViewById<EditText>(R.id.et_detail).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) findViewById<View>(R.id.ll_select_address).visibility = View.GONE
        }
        findViewById<EditText>(R.id.et_receiver).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) findViewById<View>(R.id.ll_select_address).visibility = View.GONE
        }
        findViewById<EditText>(R.id.et_phone).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) findViewById<View>(R.id.ll_select_address).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // Checks run in order and only the first empty field is reported. The place label
            // comes last because only the map screen result can fill it.
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_provice).text.toString())) {
                showToast("请选择所在地")
            } else if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_detail).text.toString())) {
                showToast("请填写详细信息")
            } else if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_receiver).text.toString())) {
                showToast("请填写收货人名称")
            } else if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_phone).text.toString())) {
                showToast("请填写收货人联系电话l")
            } else if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_latlng).text.toString())) {
                showToast("请选择小区/大厦/学校")
            } else {
                // Only the typed fields are copied here. The region and map fields were already
                // written into addressModel by onSelect and onActivityResult.
                addressModel?.phoneNumber = findViewById<EditText>(R.id.et_phone).text.toString()
                addressModel?.detailAddress = findViewById<EditText>(R.id.et_detail).text.toString()
                addressModel?.name = findViewById<EditText>(R.id.et_receiver).text.toString()
                if (type == 0) {
                    addAddress()
                } else {
                    updateAddress()
                }
            }
        }
    }

    private fun updateAddress() {
        // Edit mode sends the model's id as a string together with the full model. Success and
        // error handling match addAddress.
        addRequest(RetrofitManager.service.updateAddress(addressModel?.id.toString(), addressModel!!))
            .subscribe(Consumer {
                showToast("成功")
                LiveEventBus.get().with("event_address_success").post("event_address_success")
                finish()
            }, Consumer {
                showToast(it.message ?: "失败")
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled map screen, or any other request code, leaves the place label and the model
        // unchanged.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            val addressObj = data?.getParcelableExtra<PoiInfo>("key_address")
            findViewById<TextView>(R.id.tv_latlng).text = addressObj?.name ?: ""
            addressModel?.addressName = addressObj?.name ?: ""
            addressModel?.address = addressObj?.address ?: ""
            // Coordinates are stored as strings built from the PoiInfo location's latitude and
            // longitude.
            addressModel?.lat = "${addressObj?.location?.latitude}"
            addressModel?.lng = "${addressObj?.location?.longitude}"
        }
    }

    /**
     * Shared by all handlers. It is loaded in initIntent or created in initView, changed by
     * onSelect, onActivityResult and submit, and sent as it stands to the service.
     */
    var addressModel: AddressModel? = null

    override fun initData() {
    }

    override fun initEvent() {
        LiveEventBus.get().with("event_address_map_select", String::class.java).observe(this) {
        }
    }

    private fun addAddress() {
        addRequest(RetrofitManager.service.addAddress(addressModel!!))
            .subscribe(Consumer {
                showToast("成功")
                // Posted before finish() so that observers of that key are told of the success.
                LiveEventBus.get().with("event_address_success").post("event_address_success")
                finish()
            }, Consumer {
                showToast(it.message ?: "失败")
            })
    }

    /**
     * Called by AddressSelectView when a region is picked. It hides the panel, shows the four
     * names joined without separators, and copies the names and jd ids into addressModel, leaving
     * its other fields as they were.
     */
    override fun onSelect(request: AddressModel) {
        findViewById<View>(R.id.ll_select_address).visibility = View.GONE
        findViewById<TextView>(R.id.tv_provice).text = "${request.province}${request.city}${request.region}${request.town}"
        addressModel?.apply {
            city = request.city
            jdCountyId = request.jdCountyId
            jdProvinceId = request.jdProvinceId
            province = request.province
            jdCityId = request.jdCityId
            region = request.region
            town = request.town
            jdTownId = request.jdTownId
        }
    }
}
