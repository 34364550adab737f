/*
 * Shows the current cabinet's products as a paged three-column grid, under a header that holds an
 * ad banner, a search entry, a hot-products grid and a full-width all-products image. initView
 * builds this header, sizes the images and wires the clicks. initData then starts three
 * independent requests, each keyed on LxmcUtils.getCabinet().id: ads, hot products and one page of
 * cabinet products. hotAdapter and the inherited mAdapter both hold CabinetProductModel items,
 * whose showCartNum is filled from CartHelper when the items load and again on every cart-changed
 * event.
 */
package com.garronex.mall.ui.main.cabinet

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.bigkoo.convenientbanner.utils.ScreenUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.exam.combustion.api.ErrorStatus
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.data.Advertise
import com.garronex.mall.net.GlideApp
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerFragment
import com.garronex.mall.ui.base.bindUntilDestroy
import com.garronex.mall.ui.cart.CartHelper
import com.garronex.mall.ui.main.cabinet.model.CabinetHotModel
import com.garronex.mall.ui.main.cabinet.model.CabinetProductModel
import com.garronex.mall.utils.BaseSubscriber
import com.garronex.mall.utils.DeviceUtil
import com.garronex.mall.utils.LxmcUtils
import com.garronex.mall.view.AdvertiseImageHolderView
import com.garronex.mall.view.itemdecoration.CabinetProduc3tItemDecoration
import com.garronex.mall.view.itemdecoration.CabinetProductHeaderItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CabinetFragment3: BaseRecyclerFragment<CabinetProductModel>() {

    /**
     * These header views stay null until initView finds them, so every later access goes through
     * safe calls.
     */
    private var nv_hot_product:RecyclerView?=null
    private var iv_hot_title:ImageView?=null
    private var iv_cabinet_product:ImageView?=null
    private var tv_search:TextView?=null
    /**
     * Feeds only the hot grid inside the header. The main product list uses mAdapter from the base
     * class.
     */
    val hotAdapter = CabinetProductAdapter()
    private var banner_view: ConvenientBanner<Advertise>? = null

    override fun initView() {
        super.initView()
        //加载全部商品条幅
        GlideApp.with(App.getInstance())
            .asBitmap()
            .load("https://static.example/mall/img/20200529/9a6c1fb21ec34cdb9a95e2e4deb80d1e/allproducts.png")
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.mipmap.icon_lxmc_default)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The load is application-scoped, so it may end after the fragment has left.
                    val context = context ?: return
                    // Fits the image to the screen width minus 20dp and keeps its aspect ratio.
                    // For example, with a 1080px screen and 20dp as 60px, the width is 1020; a
                    // 750x300 image then gets height 1020*300/750 = 408. Multiplying before the
                    // integer division keeps that precision.
                    val imageWidth = resource.width
                    val imageHeight = resource.height
                    val layoutParams = iv_cabinet_product?.layoutParams
                    layoutParams?.width = ScreenUtil.getScreenWidth(context) - DeviceUtil.dip2px(context,20f)
                    layoutParams?.height = (ScreenUtil.getScreenWidth(context)- DeviceUtil.dip2px(context,20f))*imageHeight/imageWidth
                    iv_cabinet_product?.setImageBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        // The non-null assertion requires initView to run after the fragment's view has been
        // created.
        view!!.findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(CabinetProduc3tItemDecoration())
        // The header is inflated without a parent, because addHeaderView attaches it further down.
        val cabinetHeader = LayoutInflater.from(context).inflate(R.layout.view_header_cabinet,null,false)
        // The banner and search ids are taken from com.hj.lyy.R, while the other ids use this
        // app's R.
        banner_view = cabinetHeader.findViewById(com.hj.lyy.R.id.banner)
        tv_search = cabinetHeader.findViewById(com.hj.lyy.R.id.tv_search)
        iv_hot_title = cabinetHeader.findViewById(R.id.iv_hot_title)
        tv_search?.setOnClickListener {
            ARouter.getInstance().build("/app/cabinet_search").navigation()
        }
        nv_hot_product = cabinetHeader.findViewById(R.id.nv_hot_product)
        // Both scroll directions are disabled, so drags over the hot grid scroll the outer list
        // and not the nested grid.
        nv_hot_product?.layoutManager = object : GridLayoutManager(context,3){
            override fun canScrollHorizontally(): Boolean {
                return false
            }
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        nv_hot_product?.addItemDecoration(CabinetProductHeaderItemDecoration())
        nv_hot_product?.setHasFixedSize(true)
        nv_hot_product?.adapter = hotAdapter
        // Opens the product detail route with the item's id and skuId, marked as a cabinet
        // product. The main list's click below uses the same route.
        hotAdapter.setOnItemClickListener{ adapter, view, position ->
            val model = adapter.getItem(position) as CabinetProductModel
            ARouter.getInstance().build("/app/product_detail")
                .withLong("id",model.id)
                .withLong("skuId",model.skuId)
                .withBoolean("key_is_cabinet",true)
                .navigation()
        }
        iv_cabinet_product = cabinetHeader.findViewById(R.id.iv_cabinet_product)
        // As a header of mAdapter, the whole block scrolls together with the product grid.
        mAdapter.addHeaderView(cabinetHeader)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val model = adapter.getItem(position) as CabinetProductModel
            ARouter.getInstance().build("/app/product_detail")
                .withLong("id",model.id)
                .withLong("skuId",model.skuId)
                .withBoolean("key_is_cabinet",true)
                .navigation()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_cabinet3

    override fun getLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(context,3)

    /**
     * No request waits for another, so their results can arrive and update the header and list in
     * any order.
     */
    override fun initData() {
        getAdList()
        getHotProduct()
        getCabinetProduct()
    }

    override fun initEvent() {
        // Bound to this fragment's lifecycle. A cabinet change reloads all three sources, because
        // each one depends on the current cabinet id.
        LiveEventBus.get().with("event_cabinet_changed",String::class.java).observe(this, Observer {
            initData()
        })
        // Only recomputes the cart counts in memory for both lists and redraws them in full. No
        // request is made.
        LiveEventBus.get().with("event_cart_changed",String::class.java).observe(this, Observer {
            hotAdapter.data.forEach {
                it.showCartNum = CartHelper.getProductQuantityInCart(it.id,it.cabinetId)
            }
            hotAdapter.notifyDataSetChanged()
            mAdapter.data.forEach {
                it.showCartNum = CartHelper.getProductQuantityInCart(it.id,it.cabinetId)
            }
            mAdapter.notifyDataSetChanged()
        })
    }

    private fun getCabinetProduct(){
        // Fetches the page given by mCurrentPageNum from the base class, with null as the second
        // argument.
        RetrofitManager.service.getProductByCabinetCategory(LxmcUtils.getCabinet().id,null,mCurrentPageNum)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .bindUntilDestroy(viewLifecycleOwner)
            .subscribe({
                // A result counts as a success only with a SUCCESS code and non-null data. Any
                // other response, and any thrown error, goes to onReqeustFail.
                if(it?.code == ErrorStatus.SUCCESS && it?.data!=null){
                    it.data?.forEach {
                        // Each item gets its cart quantity before the page is handed on, so the
                        // badges are correct on first display.
                        it.showCartNum = CartHelper.getProductQuantityInCart(it.id,it.cabinetId)
                    }
                    onRequestSuccess(it.data as List<CabinetProductModel>)
                }else{
                    onReqeustFail()
                }
            },{ onReqeustFail()})
    }

    private fun getHotProduct(){
        // Goes through addRequest and BaseSubscriber, so onNext receives the list itself and not a
        // response wrapper.
        addRequest(RetrofitManager.service.getCabinetHotProduct(LxmcUtils.getCabinet().id)).bindUntilDestroy(viewLifecycleOwner)
            .subscribe(object : BaseSubscriber<List<CabinetHotModel>>(){
            override fun onNext(t: List<CabinetHotModel>) {
                // An empty list hides both the title image and the grid. Otherwise only the first
                // hot model is shown, and any later entries are ignored.
                if(t.isEmpty()){
                    iv_hot_title?.visibility = View.GONE
                    nv_hot_product?.visibility = View.GONE
                }else{
                    iv_hot_title?.visibility = View.VISIBLE
                    nv_hot_product?.visibility = View.VISIBLE
                    bindHotInfo(t[0])
                }
            }
            // On failure the hot block is hidden rather than left with old content.
            override fun onError(e: Throwable) {
                iv_hot_title?.visibility = View.GONE
                nv_hot_product?.visibility = View.GONE
            }
        })
    }

    /**
     * Loads the hot banner with the same width-fitting rule as the all-products image. It then
     * fills in cart counts and replaces all of hotAdapter's data with the model's product list.
     */
    private fun bindHotInfo(cabinetHotModel: CabinetHotModel){
        GlideApp.with(App.getInstance())
            .asBitmap()
            .load(cabinetHotModel.banner)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.mipmap.icon_lxmc_default)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // This load is application-scoped too, so the fragment may already have been
                    // detached when it finishes.
                    val context = context ?: return
                    val imageWidth = resource.width
                    val imageHeight = resource.height
                    val layoutParams = iv_hot_title?.layoutParams
                    layoutParams?.width = ScreenUtil.getScreenWidth(context) - DeviceUtil.dip2px(context,20f)
                    layoutParams?.height = (ScreenUtil.getScreenWidth(context)- DeviceUtil.dip2px(context,20f))*imageHeight/imageWidth
                    iv_hot_title?.setImageBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        cabinetHotModel.productList.forEach {
            it.showCartNum = CartHelper.getProductQuantityInCart(it.id,it.cabinetId)
        }
        // Replaces the previous hot products entirely; it does not append to them.
        hotAdapter.setNewData(cabinetHotModel.productList)
    }

    override fun getAdapter(): BaseQuickAdapter<CabinetProductModel, BaseViewHolder> = CabinetProductAdapter()

    /**
     * Paging reuses the same request; which page it fetches depends only on mCurrentPageNum.
     */
    override fun loadMore() {
        getCabinetProduct()
    }

    override fun isEnableRefresh(): Boolean = true

    override fun isEnableLoadMore(): Boolean = true

    @SuppressLint("CheckResult")
    private fun getAdList() {
        // On success with a non-empty list, shows and fills the banner. An empty list, a
        // non-success code or an error hides it.
        RetrofitManager.service.adList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilDestroy(viewLifecycleOwner)
            .subscribe({
                if (it != null) {
                    // The forced unwrap is reached only after the null check before it has passed.
                    if (it.code == ErrorStatus.SUCCESS && it.data!=null && it.data?.isNotEmpty()!!) {
                        banner_view?.visibility = View.VISIBLE
                        (banner_view as ConvenientBanner<Advertise>).setPages(object : CBViewHolderCreator {
                            // Each page is bound through AdvertiseImageHolderView with the
                            // home_bannerview layout.
                            override fun createHolder(itemView: View?): Holder<*> = AdvertiseImageHolderView(itemView)
                            override fun getLayoutId(): Int = R.layout.home_bannerview
                        },
                            it.data
                        )
                            .setPageIndicator(intArrayOf(R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused))
                            .setOnItemClickListener{ position->
                                if(!TextUtils.isEmpty(it.data!![position].appJumpUrl)){
                                    // Tapping a page whose appJumpUrl is empty does nothing. Any
                                    // other URL is parsed as a Uri and handed to ARouter.
                                    ARouter.getInstance().build(Uri.parse(it.data!![position].appJumpUrl)).navigation()
                                }
                            }
                        // Auto-paging starts only after the pages and indicator have been set.
                        banner_view?.startTurning()
                    }else{
                        banner_view?.visibility = View.GONE
                    }
                }
            }, {banner_view?.visibility = View.GONE } )
    }

}
