/*
 * Shows one shop product: it reads the product id and sku from the intent, loads the product
 * detail, turns it into section entities for the recycler adapter, and keeps a cart bar and a cart
 * bottom sheet in step with the server cart. Every cart change from the list, the sheet or its
 * callbacks goes through add, delete or modify. Each of these, on success, calls getShopCart.
 * getShopCart refills mCartList in place and then redraws the bar and any open sheet. getShopCart
 * does nothing until initData has stored productDetailModel, which is why initData calls it itself
 * once the detail arrives. Sharing fetches a mini-program code image and opens a share dialog
 * priced by the activity type.
 */
package com.garronex.mall.ui.lifecycle

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseLxmcActivity
import com.garronex.mall.ui.cart.CartDeleteModel
import com.garronex.mall.ui.dialog.ShareDialog
import com.garronex.mall.ui.lifecycle.adapter.ShopProductDetailAdapter
import com.garronex.mall.ui.lifecycle.dialog.ShopCartDialog
import com.garronex.mall.ui.lifecycle.model.ShopCartProductModel
import com.garronex.mall.ui.main.cabinet.model.CartProduct
import com.garronex.mall.ui.order.model.OrderConfirmRequest
import com.garronex.mall.ui.product.model.FlashActiviteEntity
import com.garronex.mall.ui.product.model.GroupActiveEntity
import com.garronex.mall.ui.product.model.ProductDetailBannerEntity
import com.garronex.mall.ui.product.model.ProductDetailEntity
import com.garronex.mall.ui.product.model.ProductDetailModel
import com.garronex.mall.ui.product.model.ProductDetailPicEntity
import com.garronex.mall.ui.product.model.ProductUnitEntity
import com.garronex.mall.utils.BaseSubscriber
import com.garronex.mall.utils.DeviceUtil
import com.garronex.mall.utils.LxmcUtils
import com.garronex.mall.utils.showToast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_shop_product_detail.*

@Route(path = "/app/activity_shop_product_detail")
class ShopProductDetailActivity : BaseLxmcActivity() {


    // ARouter injection fills this first, then initIntent reads the intent again with the same
    // default. The value -1 means the extra was missing, and the screen then closes.
    @JvmField
    @Autowired(name = "id")
    var productId: Long = -1
    // -1 means no sku, and initData then sends null in its place.
    @JvmField
    @Autowired(name = "skuId")
    var skuId: Long = -1

    // While it stays -1, productDetail gets null for the group argument.
    var publishGroupId: Long = -1
    var layoutManager: LinearLayoutManager? = null
    var productDetailModel: ProductDetailModel? = null
    var detailList: ArrayList<ProductDetailEntity> = arrayListOf()
    var mAdapter: ShopProductDetailAdapter? = null
    var mDistanceY: Float = 0f
    // Set in initData from the product's promotion fields, and read by share to choose the price
    // label.
    var type = 3 //shareactive:1秒杀 2是团 3不是活动
    // The login and logout observers touch this, so initView must create it before either event
    // reaches the screen.
    lateinit var ivRight: ImageView
    // Copied from the shop in initData, and read by updateCartView to block payment and show the
    // out-of-range text.
    private var isOverDelivery: Boolean = false
    // This same list object is handed to ShopCartDialog, so it is changed in place and never
    // reassigned.
    private var mCartList = arrayListOf<ShopCartProductModel>()
    // The shop's breakDeliveryPrice; a cart total below it keeps pay inactive.
    private var minMoney: Double = 0.0
    private var mCartDialog: ShopCartDialog? = null
    // True when the product's isGroup is 0.
    var isCabinet: Boolean = false
    // Returns false and finishes the screen when no product id came in, so the caller can stop
    // setting up.
    override fun initIntent(): Boolean {
        ARouter.getInstance().inject(this)
        productId = intent.getLongExtra("id", -1)
        skuId = intent.getLongExtra("skuId", -1)
        if (productId == -1L) {
            Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show()
            finish()
            return false
        }
        return true
    }

    // Both observers are bound to this activity's lifecycle, so they stop when it is destroyed; on
    // login or logout they reset the share icon.
    override fun initEvent() {
        LiveEventBus
            .get()
            .with("event_login", String::class.java)
            .observe(this, Observer {
                if (App.appConfig.user?.isLeader == 1) {
                    ivRight.setImageResource(R.mipmap.ic_share_leader)

                } else {
                    ivRight.setImageResource(R.mipmap.ic_share_leader)
                }
            })
        LiveEventBus
            .get()
            .with("event_logout", String::class.java)
            .observe(this, Observer {
                if (App.appConfig.user?.isLeader == 1) {
                    ivRight.setImageResource(R.mipmap.ic_share_leader)
                } else {
                    ivRight.setImageResource(R.mipmap.ic_share_leader)

                }
            })
    }

    // The adapter wraps detailList while it is still empty; initData fills the list later and
    // notifies the adapter.
    override fun initView() {
        titleBar.initTitleBar("")
        titleBar.setIvBackRes(R.mipmap.ic_detail_back)
        ivRight = ImageView(this)
        if (App.appConfig.user?.isLeader == 1) {
            ivRight.setImageResource(R.mipmap.ic_share_leader)
        } else {

            ivRight.setImageResource(R.mipmap.ic_share_leader)
        }
        ivRight.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            rightMargin = DeviceUtil.dip2px(this@ShopProductDetailActivity, 15f)
        }
        ivRight.setOnClickListener {
            share()
        }
        titleBar.addRightView(ivRight)
        titleBar.hideRightView(true)
        mAdapter = ShopProductDetailAdapter(detailList)
        // The add button puts one unit of the loaded product in the cart with no sku; before the
        // detail loads, the id sent is -1.
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                com.hj.lyy.R.id.tv_jia -> {
                    val leaderId = App.appConfig.user?.leaderId
                    add(productDetailModel?.product?.id ?: -1, skuId = null, num = 1, leaderId = leaderId)
                }
            }
        }
        layoutManager = LinearLayoutManager(this)
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = mAdapter

        initCartView()
    }

    private fun initCartView() {
        // The sheet's callbacks only forward to this activity's add, delete and modify, so all
        // cart traffic shares one refresh path.
        mCartDialog = ShopCartDialog(mCartList, object : ShopCartDialog.OnCartChanged {
            override fun add(productId: Long, skuId: Long?, num: Long, leaderId: Long?) {
                this@ShopProductDetailActivity.add(productId, skuId, num, leaderId)
            }

            override fun delete(ids: Array<CartDeleteModel>) {
                this@ShopProductDetailActivity.delete(ids)
            }

            override fun modify(shopProductId: Long, skuId: Long?, num: Long) {
                this@ShopProductDetailActivity.modify(shopProductId, skuId, num)
            }

            // Every cart line becomes a CartDeleteModel with a null sku, and the whole list goes
            // to order confirmation with buy type 5.
            override fun pay() {
                val leaderId: String = App.appConfig.user?.realLeaderId ?: ""
                var list = arrayListOf<CartDeleteModel>()
                mCartList.forEach {
                    list.add(CartDeleteModel(it.productId, null))
                }
                ARouter.getInstance().build("/app/order_confirm")
                        .withInt("key_buy_now_type", 5)
                        .withLong("shopId", productDetailModel?.shop?.id?:-1)
                        .withSerializable(
                                "key_select_cart",
                                OrderConfirmRequest(list, null, null, "", leaderId, null)
                        )
                        .navigation()
            }
        })
        // A sheet restored with the screen is the one kept, with this screen's cart and callbacks.
        supportFragmentManager.fragments.filterIsInstance<ShopCartDialog>().firstOrNull()?.let {
            it.mCartList = mCartList
            it.callback = mCartDialog!!.callback
            // From here on, minMoney updates and show calls reach the restored sheet instead of
            // the new instance.
            mCartDialog = it
        }
        updateCartView()
        cl_cart.setOnClickListener {
            // Tapping the bar does nothing while the cart is empty or no sheet exists.
            if (mCartDialog == null || mCartList.isEmpty()) return@setOnClickListener
            if (mCartDialog!!.isVisible.not()) {
                mCartDialog?.minMoney = productDetailModel?.shop?.breakDeliveryPrice ?: 0.0
                // Example: a distance of 3500 against a coverage of 3 compares 3500 > 3000, so the
                // sheet is told the shop is out of range.
                mCartDialog?.isOverDelivery = (
                        (productDetailModel?.shop?.distance
                                ?: 0.0) > (productDetailModel?.shop?.deliveryCoverage ?: 0) * 1000
                )
                mCartDialog?.show(supportFragmentManager, null)
            }
        }
        tv_pay.setOnClickListener {
            // isActivated is set only by updateCartView, so a tap here is ignored unless the
            // minimum is met and the shop is in range.
            if (tv_pay.isActivated.not() || mCartList.isEmpty()) return@setOnClickListener
            val leaderId: String = App.appConfig.user?.realLeaderId ?: ""
            var list = arrayListOf<CartDeleteModel>()
            mCartList.forEach {
                list.add(CartDeleteModel(it.productId, null))
            }
            ARouter.getInstance().build("/app/order_confirm")
                    .withInt("key_buy_now_type", 5)
                    .withLong("shopId", productDetailModel?.shop?.id?:-1)
                    .withSerializable(
                            "key_select_cart",
                            OrderConfirmRequest(list, null, null, "", leaderId, null)
                    )
                    .navigation()
        }
    }

    // Adds quantity × price over every line with LxmcUtils. For example, 2 × 3.5 plus 1 × 4.0
    // gives a sum of 11.0 and a count of 3. With minMoney 20, the text shows that 9.0 is still
    // missing and pay stays inactive. The out-of-range text takes priority over the minimum-price
    // text.
    private fun updateCartView() {
        var sum = 0.0
        var count = 0L
        mCartList.forEach {
            sum = LxmcUtils.addDouble(LxmcUtils.mul(it.quantity.toDouble(), it.price), sum)
            count += it.quantity
        }
        if (isOverDelivery) {
            tv_desc.text = "超出配送范围"
        } else if (sum < minMoney) {
            tv_desc.text = "满${minMoney}元起送，还差${LxmcUtils.subDouble(minMoney, sum)}"
        } else {
            tv_desc.text = ""
        }
        tv_pay.isActivated = sum >= minMoney && !isOverDelivery
        // The badge is hidden when the count is 0 but still given the text "0".
        tv_cart_num.visibility = if (count > 0) View.VISIBLE else View.GONE
        tv_cart_num.text = "$count"
        tv_price.text = "¥$sum"
    }


    // A user who is not logged in is sent to the login screen and nothing is sent. Otherwise the
    // cart is reloaded only after the server returns the added product.
    private fun add(productId: Long, skuId: Long?, num: Long, leaderId: Long?) {
        if (App.appConfig.isLogin().not()) {
            ARouter.getInstance().build("/app/login_by_wx")
                    .navigation()
            return
        }
        RetrofitManager.service.addCart(productId, skuId, num, leaderId).addRequest()
                .subscribe(object : BaseSubscriber<CartProduct>() {
                    override fun onNext(datas: CartProduct) {
                        getShopCart()
                    }
                })
    }


    // The ids travel as a single JSON string. Only a response code of 200 reloads the cart, and a
    // failure shows the error message as a toast.
    private fun delete(ids: Array<CartDeleteModel>) {
        if (App.appConfig.isLogin().not()) {
            ARouter.getInstance().build("/app/login_by_wx")
                    .navigation()
            return
        }
        RetrofitManager.service.cartDelete(Gson().toJson(ids))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showDialogLoading()
                }
                .doFinally {
                    hideDialogLoading()
                }
                .subscribe({
                    if (it.code == 200) {
                        getShopCart()
                    }
                }) {
                    showToast(it.message)
                }

    }

    // Sets the line's quantity to num rather than adding to it; the cart reloads only on code 200.
    private fun modify(shopProductId: Long, skuId: Long?, num: Long) {
        if (App.appConfig.isLogin().not()) {
            ARouter.getInstance().build("/app/login_by_wx")
                    .navigation()
            return
        }
        RetrofitManager.service.cartUpdateQuantity(shopProductId, num, skuId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showDialogLoading()
                }
                .doFinally {
                    hideDialogLoading()
                }
                .subscribe({
                    if (it.code == 200) {
                        getShopCart()
                    }
                }) {
                    showToast(it.message)
                }

    }

    // Reloads the cart each time the screen comes back, for example after order confirmation, so
    // the bar matches the server.
    override fun onResume() {
        super.onResume()
        getShopCart()
    }

    // Returns at once until initData has set productDetailModel, so a call made before the detail
    // loads sends no request.
    private fun getShopCart() {
        if (productDetailModel == null) return
        RetrofitManager.service.cartShopList(productDetailModel?.shop?.id ?: -1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showDialogLoading()
                }
                .doFinally {
                    hideDialogLoading()
                }
                .subscribe({
                    if (it?.code == 200 && it.data != null) {
                        // Clearing and refilling keeps the sheet's reference to mCartList valid.
                        mCartList.clear()
                        mCartList.addAll(it.data!!)
                        // The sheet is refreshed only while it is shown, and it closes itself once
                        // the cart becomes empty.
                        if (mCartDialog != null && mCartDialog!!.isAdded && mCartDialog!!.isVisible) {
                            mCartDialog?.minMoney = productDetailModel?.shop?.breakDeliveryPrice ?: 0.0
                            mCartDialog?.isOverDelivery = (
                                    (productDetailModel?.shop?.distance
                                            ?: 0.0) > (productDetailModel?.shop?.deliveryCoverage ?: 0) * 1000
                            )
                            mCartDialog?.updateCartView()
                            if (mCartList.isEmpty() && mCartDialog!!.isVisible) {
                                mCartDialog?.dismiss()
                            }
                        }
                        updateCartView()
                    }
                }) {
                    showToast(it.message)
                }

    }

    // Builds the sections in a fixed order: banner, then a flash or group section, then units,
    // then the detail pictures. Each call appends to detailList.
    @SuppressLint("CheckResult")
    override fun initData() {
        RetrofitManager.service.productDetail(productId, if (skuId != -1L) skuId else null, if (publishGroupId != -1L) publishGroupId else null)
                .addRequest()
                .subscribe(Consumer {
                    // Example: a distance of 5200 with a coverage of 5 gives 5200 > 5000, so the
                    // shop is marked out of range.
                    isOverDelivery = it.shop.distance > it.shop.deliveryCoverage * 1000
                    minMoney = it.shop.breakDeliveryPrice
                    productDetailModel = it
                    productDetailModel?.apply {
                        // Missing spec lists become empty lists, so later code gets non-null
                        // lists.
                        this.sp1DataList = getSp1List() ?: arrayListOf()
                        this.sp2DataList = getSp2List() ?: arrayListOf()
                        this.sp3DataList = getSp3List() ?: arrayListOf()
                    }
                    updateUI()
                    it.product.apply {
                        this@ShopProductDetailActivity.isCabinet = isGroup == 0

                        val albums = arrayListOf<String>()
                        // With no album string, the main picture is the only banner image;
                        // otherwise the comma-separated album entries are used.
                        if (albumPics.isNullOrEmpty()) {
                            albums.add(pic)
                        } else {
                            albums.addAll(albumPics.split(","))
                        }

                        detailList.add(ProductDetailBannerEntity(albums,it.product.realStock,it.product.isGroup,it.product.publishStatus,it.bizInfo))
                        // Flash sale wins over group buying. For example, a flashPromotionPrice of
                        // 9.9 sets type 1 even when groupBuyingStart is true.
                        if (flashPromotionPrice != null && flashPromotionPrice > 0) {      //秒杀
                            detailList.add(FlashActiviteEntity(it))
                            type = 1
                        } else if (groupBuyingStart) {                 //团购
                            detailList.add(GroupActiveEntity(this))
                            type = 2
                        } else {
                            type = 3
                        }
                        detailList.add(ProductUnitEntity(it.product,it.bizInfo))
                        if (!detailHtml.isNullOrEmpty()) {
                            detailList.add(ProductDetailPicEntity(this))
                        }
                    }

                    mAdapter?.notifyDataSetChanged()
                    // Now that productDetailModel is set, this call fetches the cart for this
                    // shop.
                    getShopCart()
                }, Consumer {
                    showToast(it.message)
                })
    }

    // Requires productDetailModel to be loaded. A publishStatus of 0 hides the whole cart bar.
    fun updateUI() {
        if (productDetailModel!!.product.publishStatus.toInt() == 0) {
            cl_cart.visibility = View.GONE
        } else {
            cl_cart.visibility = View.VISIBLE
        }
        updateCartView()
    }

    private fun share() {
        // The response bytes are decoded to a bitmap on the io thread, and the dialog is shown on
        // the main thread; any failure shows a retry toast.
        RetrofitManager.service
                .miniCode(getMiniPages(), 80, getMiniSence(""))
                .subscribeOn(Schedulers.io())
                .map {
                    val bytes = it.bytes()
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val name: String? = productDetailModel!!.product.name
                    val sharePic: String? = productDetailModel!!.product.sharePic
                    // A blank sharePic falls back to the main product picture.
                    val pic = if (sharePic.isNullOrBlank()) productDetailModel!!.product.pic else sharePic
                    val price = when (type) {
                        1 -> "秒杀价¥" + productDetailModel!!.product.flashPromotionPrice
                        2 -> "拼团价¥" + productDetailModel!!.product.groupPrice
                        else -> "¥" + productDetailModel!!.product.price
                    }
                    ShareDialog(name, pic, price, it, getMiniPages(), productId.toString(), "")
                            .show(supportFragmentManager, "share")

                }, { showToast("生成小程序码失败，请重试～") })
    }

    private fun getMiniPages(): String = "pages/product/product"

    // The scene string carries the current user id and the product id.
    private fun getMiniSence(sharepublishId: String): String = "iId=${App.appConfig.user?.id}&id=$productId"

    override fun getLayoutId(): Int = R.layout.activity_shop_product_detail
}
