/*
 * Loads one product by id, optionally preselecting the SKU given as skuId. The load's callback
 * builds the value lists, marks the preset SKU and stores the model, then calls showDetail and
 * showSku. Each value tap goes through select, which updates the model and rebuilds the rows.
 * addCart reads the stored model, so it does nothing until the detail has loaded.
 */
package com.garronex.mall.ui.product

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.app.Constant
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseLxmcActivity
import com.garronex.mall.ui.cart.CartHelper
import com.garronex.mall.ui.lifecycle.adapter.ShopProductDetailAdapter
import com.garronex.mall.ui.main.cabinet.model.CartProduct
import com.garronex.mall.ui.product.model.FlashActiviteEntity
import com.garronex.mall.ui.product.model.GroupActiveEntity
import com.garronex.mall.ui.product.model.ProductDetailBannerEntity
import com.garronex.mall.ui.product.model.ProductDetailEntity
import com.garronex.mall.ui.product.model.ProductDetailModel
import com.garronex.mall.ui.product.model.ProductDetailPicEntity
import com.garronex.mall.ui.product.model.ProductUnitEntity
import com.garronex.mall.ui.product.model.SpModel
import com.garronex.mall.utils.BaseSubscriber
import com.garronex.mall.utils.showToast

/**
 * The screen of /app/product_detail (extras id and skuId): a product's pictures, prices and detail in the shop
 * product detail's rows, its SKU choice, and adding the chosen SKU to the cart.
 */
@Route(path = "/app/product_detail")
class NewProductDetailActivity : BaseLxmcActivity() {
    /**
     * -1 marks an absent extra: the screen opens only with a productId, and a skuId of -1 means no
     * SKU is preselected.
     */
    private var productId = -1L
    private var skuId = -1L
    private var productDetailModel: ProductDetailModel? = null
    /**
     * The same list instance backs the ShopProductDetailAdapter, so showDetail adds rows here and
     * then notifies the adapter.
     */
    private val detailList = arrayListOf<ProductDetailEntity>()

    override fun initIntent(): Boolean {
        productId = intent.getLongExtra(Constant.KEY_PRODUCT_ID, -1)
        skuId = intent.getLongExtra(Constant.KEY_SKU_ID, -1)
        if (productId == -1L) showToast("参数错误")
        return productId != -1L
    }

    override fun getLayoutId(): Int = R.layout.activity_product_detail

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "商品详情")
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@NewProductDetailActivity)
            adapter = ShopProductDetailAdapter(detailList)
        }
        findViewById<TextView>(R.id.tv_add_cart).setOnClickListener { addCart() }
    }

    override fun initData() {
        // A skuId of -1 is sent as null, so the product is asked for without a SKU.
        addRequest(RetrofitManager.service.productDetail(productId, if (skuId != -1L) skuId else null, null))
            .subscribe(object : BaseSubscriber<ProductDetailModel>() {
                override fun onNext(t: ProductDetailModel) {
                    // The three value lists are built before anything is marked, since the marking
                    // below and showSku both read them.
                    t.sp1DataList = t.getSp1List()
                    t.sp2DataList = t.getSp2List()
                    t.sp3DataList = t.getSp3List()
                    // When a SKU's id matches skuId, each list marks only the value equal to that
                    // SKU's and clears the rest, and then the chosen values are passed to
                    // updateSkuEnable. With no match, the lists stay as built.
                    t.sku?.firstOrNull { it.id == skuId }?.let { sku ->
                        t.sp1DataList.forEach { it.select = it.sp == sku.sp1 }
                        t.sp2DataList.forEach { it.select = it.sp == sku.sp2 }
                        t.sp3DataList.forEach { it.select = it.sp == sku.sp3 }
                        t.updateSkuEnable(t.getSelectSp1(), t.getSelectSp2(), t.getSelectSp3())
                    }
                    productDetailModel = t
                    showDetail(t)
                    showSku()
                }
            })
    }

    private fun showDetail(model: ProductDetailModel) {
        val product = model.product
        val albums = arrayListOf<String>()
        // albumPics is split on commas, so "a.jpg,b.jpg" gives two banner pages; when it is null
        // or empty, the main pic alone is shown.
        if (product.albumPics.isNullOrEmpty()) albums.add(product.pic) else albums.addAll(product.albumPics.split(","))
        detailList.add(ProductDetailBannerEntity(albums, product.realStock, product.isGroup, product.publishStatus, model.bizInfo))
        // A positive flash price is checked first, so a product that also has group buying started
        // shows only the flash row.
        if (product.flashPromotionPrice != null && product.flashPromotionPrice > 0) {
            detailList.add(FlashActiviteEntity(model))
        } else if (product.groupBuyingStart) {
            detailList.add(GroupActiveEntity(product))
        }
        // The unit row's add button is hidden; this screen adds to the cart through tv_add_cart.
        detailList.add(ProductUnitEntity(product, model.bizInfo).apply { showAdd = false })
        if (!product.detailHtml.isNullOrEmpty()) detailList.add(ProductDetailPicEntity(product))
        findViewById<RecyclerView>(R.id.recycler_view).adapter?.notifyDataSetChanged()
    }

    /** One row per SKU attribute; a tap selects a value, and values that form no SKU with the choice are disabled. */
    private fun showSku() {
        val model = productDetailModel ?: return
        val container = findViewById<LinearLayout>(R.id.ll_sku)
        // Every call rebuilds the rows from the model, so after a selection the views match the
        // model's select and enable flags.
        container.removeAllViews()
        val lists = listOf(model.sp1DataList, model.sp2DataList, model.sp3DataList)
        // Only the first three attributes get rows, one per sp list; attribute 0 shows
        // sp1DataList, attribute 1 sp2DataList, attribute 2 sp3DataList.
        model.attributes?.forEachIndexed { index, attribute ->
            if (index > 2) return@forEachIndexed
            container.addView(TextView(this).apply { text = attribute.name })
            val row = LinearLayout(this)
            // Each value's click carries its attribute index and position, so the third value of
            // the second attribute calls select(1, 2).
            lists[index].forEachIndexed { position, sp -> row.addView(spView(sp) { select(index, position) }) }
            container.addView(row)
        }
    }

    private fun spView(sp: SpModel, onClick: () -> Unit) = TextView(this).apply {
        text = sp.sp
        isSelected = sp.select
        isEnabled = sp.enable
        setPadding(20, 10, 20, 10)
        // The states are checked in order: selected is red, otherwise enabled is dark, otherwise
        // grey.
        setTextColor(ContextCompat.getColor(this@NewProductDetailActivity, if (sp.select) R.color.color_e23a47 else if (sp.enable) R.color.color_2b2b2b else R.color.color_c1c1c1))
        setOnClickListener { onClick() }
    }

    private fun select(attribute: Int, position: Int) {
        when (attribute) {
            0 -> productDetailModel?.selectSp1(position)
            1 -> productDetailModel?.selectSp2(position)
            else -> productDetailModel?.selectSp3(position)
        }
        showSku()
    }

    private fun addCart() {
        val model = productDetailModel ?: return
        if (!App.appConfig.isLogin) {
            ARouter.getInstance().build("/app/login_by_wx").navigation()
            return
        }
        var chosenSkuId: Long? = null
        if (model.hasSku()) {
            val result = model.isAllSelect()
            // isAllSelect answers "TRUE" when the choice is complete; any other answer is shown as
            // the toast, and nothing is added.
            if (result != "TRUE") {
                showToast(result)
                return
            }
            // A product without SKUs is added with a null skuId, and so is one whose choice
            // getSelectSku cannot match.
            chosenSkuId = model.getSelectSku()?.id
        }
        // One unit is added, under the user's leaderId.
        addRequest(RetrofitManager.service.addCart(model.product.id, chosenSkuId, 1, App.appConfig.user?.leaderId))
            .subscribe(object : BaseSubscriber<CartProduct>() {
                override fun onNext(t: CartProduct) {
                    showToast("已加入购物车")
                    CartHelper.changed()
                }

                override fun onError(e: Throwable) {
                    showToast(e.message)
                }
            })
    }
}
