/*
 * Binds a product detail screen as a RecyclerView list. Each row's item type selects one of five
 * layouts: image banner, product price block, HTML description, group-buy countdown or flash-sale
 * countdown. convert dispatches each row to one bind method, which casts the row to its entity
 * subclass. The two countdown binders store their running RxJava timer in the row's itemView tag,
 * so a recycled row can stop the old timer before starting a new one. Each timer is also tied to
 * the hosting BaseActivity and ends at ON_DESTROY, so the adapter must be used from a BaseActivity
 * context.
 */
package com.garronex.mall.ui.lifecycle.adapter

import android.graphics.Paint
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.ui.base.BaseActivity
import com.garronex.mall.ui.product.ProductDetailBannerHolder
import com.garronex.mall.ui.product.model.FlashActiviteEntity
import com.garronex.mall.ui.product.model.GroupActiveEntity
import com.garronex.mall.ui.product.model.ProductDetailBannerEntity
import com.garronex.mall.ui.product.model.ProductDetailEntity
import com.garronex.mall.ui.product.model.ProductDetailPicEntity
import com.garronex.mall.ui.product.model.ProductUnitEntity
import com.garronex.mall.utils.DateUtils
import com.garronex.mall.utils.LxmcUtils
import com.garronex.mall.utils.MyImageGetter
import com.garronex.mall.utils.MyTagHandler
import com.garronex.mall.view.MyProgressBar
import com.garronex.mall.view.floatingview.utils.SystemUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

class ShopProductDetailAdapter(data: ArrayList<ProductDetailEntity>) :
        BaseMultiItemQuickAdapter<ProductDetailEntity, BaseViewHolder>(data) {

    /**
     * Holds the same list reference that was passed to the base adapter, so changes made through
     * it are seen by the base adapter too.
     */
    var data: ArrayList<ProductDetailEntity> = data

    /**
     * Maps each item type number to its layout. An entity whose itemType is not one of 1 to 5 has
     * no layout registered here, and convert binds nothing for it.
     */
    init {
        addItemType(1, R.layout.item_prodetail_banner)
        addItemType(2, R.layout.item_shop_prodetail_unit)
        addItemType(3, R.layout.item_prodetail_richtext)
        addItemType(4, R.layout.item_prodetail_active_group)
        addItemType(5, R.layout.item_prodetail_active_falsh)
    }

    /**
     * Dispatches by itemType. A null item gives a null type, which matches no branch, so the row
     * is left as the base adapter inflated it.
     */
    override fun convert(helper: BaseViewHolder?, item: ProductDetailEntity?) {
        when (item?.itemType) {
            1 -> bindBanner(helper, item)
            2 -> bindUnit(helper, item)
            3 -> bindRichText(helper, item)
            4 -> bindActiveGroup(helper, item)
            5 -> bindFlash(helper,item)
        }
    }

    /**
     * Shows a flash-sale countdown with a tenth-of-a-second display. Nothing is started when the
     * row carries no product.
     */
    private fun bindFlash(helper: BaseViewHolder?, item: ProductDetailEntity?) {
        val activiteEntity = item as? FlashActiviteEntity
        var distanceTimeMillis = 0L
        val model = activiteEntity?.detailModel
        val productEntity = model?.product
        // A row bound again stops the countdown it had, so only one timer writes into it.
        (helper?.itemView?.tag as? Disposable)?.dispose()

        if (productEntity != null){
            // The current time is formatted to the same pattern as the stored dates before
            // comparing. A result of 1 is handled as a start time still ahead, and 0 or -1 as a
            // sale already begun.
            when(LxmcUtils.dataStrCompare(
                    productEntity.flashStartDate,
                    LxmcUtils.dataToStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                    "yyyy-MM-dd HH:mm:ss"
            )) {
                1 -> {
                    //未开始
                    helper?.setText(R.id.tv_desc,"距离活动开始还有")
                    distanceTimeMillis = DateUtils.string2Millis(productEntity.flashStartDate, SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) - System.currentTimeMillis()
                }
                0, -1 ->{//进行中
                    // Once the sale has begun, the end date decides between counting down to the
                    // end and showing the ended text with a zero remainder.
                    if (LxmcUtils.dataStrCompare(
                                    productEntity.flashEndDate,
                                    LxmcUtils.dataToStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                                    "yyyy-MM-dd HH:mm:ss") == 1) {
                        helper?.setText(R.id.tv_desc,"距离活动结束还有")
                        distanceTimeMillis = DateUtils.string2Millis(productEntity.flashEndDate, SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) - System.currentTimeMillis()
                    }else{
                        helper?.setText(R.id.tv_desc,"活动已结束")
                        distanceTimeMillis = 0
                    }

                }
            }

            // Ticks every 100 ms starting immediately, and each tick emits the remaining
            // milliseconds. For example, 12,345 ms remaining gives take(123): it emits 12345,
            // 12245 and so on down to 145, then completes.
            helper?.itemView?.tag = Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {
                        distanceTimeMillis - it * 100
                    }
                    .take(distanceTimeMillis / 100)
                    .compose((mContext as BaseActivity).provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                    .subscribe({
                        helper?.setText(R.id.tv_day, DateUtils.getDayByMillis(it))
                        helper?.setText(R.id.tv_hour, DateUtils.getHoursByMillis(it))
                        helper?.setText(R.id.tv_minute, DateUtils.getMinuteByMillis(it))
                        // Seconds are joined to the sub-second part with a dot, matching the
                        // "00.0" reset written on completion.
                        helper?.setText(R.id.tv_second, DateUtils.getSecondByMillis(it) + "." + DateUtils.getMillisSecondByMillis(it))
                    }, {
                    }, {
                        // The completion handler resets every field to zero and shows the ended
                        // text. With a zero remainder, take(0) completes at once, so an
                        // already-ended sale lands here directly.
                        helper?.setText(R.id.tv_desc,"活动已结束")
                        helper?.setText(R.id.tv_day,"0")
                        helper?.setText(R.id.tv_hour,"00")
                        helper?.setText(R.id.tv_minute,"00")
                        helper?.setText(R.id.tv_second,"00.0")

                    })
        }
    }

    /**
     * Fills the image banner. It also shows a stock or off-shelf badge and the distance to the
     * business.
     */
    private fun bindBanner(helper: BaseViewHolder?, item: ProductDetailEntity?) {
        var lastTime = 0L
        val bannerView = helper?.getView<ConvenientBanner<String>>(R.id.banner)
        val data = item as ProductDetailBannerEntity?
        if (data != null && data.publishStatus == 0){
            helper?.setGone(R.id.tv_no_stock, true)
            helper?.setText(R.id.tv_no_stock,"已下架")
        }else{
            if (data != null && data.isGroup == 0) {
                helper?.setGone(R.id.tv_no_stock, data.realStock <= 0)
                helper?.setText(R.id.tv_no_stock,"已售罄")
            } else {
                helper?.setGone(R.id.tv_no_stock, false)
            }
        }

        // setGone(id, true) makes the view visible, so the address row appears only when bizInfo
        // is present.
        if (data?.bizInfo != null) {
            helper?.setGone(R.id.rl_address, true)

            var lat = 0.0
            var lng = 0.0
            // A location that is missing or cannot be parsed leaves the coordinate at 0.0 rather
            // than failing the bind.
            try {
                LxmcUtils.getVideoLat()?.toDouble()?.let {
                    lat = it
                }
            } catch (e: Exception) {

            }
            try {
                LxmcUtils.getVideoLng()?.toDouble()?.let {
                    lng = it
                }
            } catch (e: Exception) {

            }
            // Missing business coordinates also fall back to "0.0". The straight-line distance
            // from the stored location is passed to getUnitDistance for display.
            helper?.setText(R.id.tv_address, "距离" + LxmcUtils.getUnitDistance(DistanceUtil.getDistance(LatLng(lat, lng), LatLng((data.bizInfo?.lat ?: "0.0").toDouble(), (data.bizInfo?.lng ?: "0.0").toDouble()))))
        } else {

            helper?.setGone(R.id.rl_address, false)
        }

        (bannerView as ConvenientBanner<String>).setPages(object : CBViewHolderCreator {
            override fun createHolder(itemView: View?): Holder<String> {
                return ProductDetailBannerHolder(itemView)
            }

            override fun getLayoutId(): Int {
                return R.layout.view_prodetail_banner
            }
        }, data?.banners).setPageIndicator(intArrayOf(R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused))
                .setOnItemClickListener {
                    val time = System.currentTimeMillis()
                    // Ignores a tap that comes within 1000 ms of the previous tap. lastTime is
                    // updated on every tap, so a steady run of quick taps keeps being ignored.
                    if (time - lastTime > 1000) {
                        val urlList = ArrayList<String>()
                        data?.banners?.forEach {
                            urlList.add(it)
                        }
                        // Opens the zoom screen with a copy of every banner URL and the tapped
                        // page index.
                        ARouter.getInstance().build("/app/zoom_img")
                                .withStringArrayList("key_imgs", urlList)
                                .withInt("key_position", it)
                                .navigation()
                    }
                    lastTime = time
                }
        // Starts automatic page turning each time the row is bound.
        bannerView.startTurning()
    }

    /**
     * Fills the product block: name, unit, sales, description, promotion, share earnings and the
     * price line. The tv_jia click is routed to the adapter's child click listener.
     */
    private fun bindUnit(helper: BaseViewHolder?, item: ProductDetailEntity?) {
        val entity = item as? ProductUnitEntity
        // setVisible keeps the cart area's space when hidden, while the setGone calls remove their
        // views from the layout.
        helper?.setVisible(R.id.ll_cart, entity?.showAdd ?: false)
        helper?.setGone(R.id.ll_bizinfo, entity?.bizInfo != null)
        helper?.setText(R.id.tv_bizinfo, entity?.bizInfo?.name)
        helper?.addOnClickListener(R.id.tv_jia)
        entity?.productInfo?.let {
            helper?.setText(R.id.tv_name, it.name)
            helper?.setText(R.id.tv_unit, it.unit)
            helper?.setText(R.id.tv_sale, it.sale.toString())
            helper?.setText(R.id.tv_desc, it.detailDesc)
            helper?.setGone(R.id.ll_promotion, !TextUtils.isEmpty(it.promotionMessage))
            helper?.setText(R.id.tv_promotion, it.promotionMessage)

            // The larger of bonus and parentBonus is treated as a percentage of realPrice. For
            // example, bonus 10, parentBonus 5 and realPrice 200 gives 10 * 200 / 100 = 20.0,
            // shown with two decimals.
            var shareGet = if (it.bonus > it.parentBonus) it.bonus * it.realPrice / 100 else it.parentBonus * it.realPrice / 100
            helper?.setText(R.id.tv_share_get, "分享最高可赚" + LxmcUtils.double2str(shareGet, 2) + "元")
            var vipProduct = false
            // Only a user with memberLevelId 1 can get the member price. It counts only when
            // vipPrice differs from the price currently in effect: groupPrice during group buying,
            // otherwise price.
            App.appConfig.user?.let { user ->
                if (user.memberLevelId == 1) {
                    if (it.groupBuyingStart) {
                        if (it.vipPrice != it.groupPrice) {
                            vipProduct = true
                        }
                    } else {
                        if (it.vipPrice != it.price) {
                            vipProduct = true
                        }
                    }
                }
            }
            // Price priority runs as follows: a flash price above zero, then group buying, then a
            // differing member price, then the plain price.
            if (it.flashPromotionPrice != null && it.flashPromotionPrice!!.compareTo(0.0) > 0) {
                helper?.setGone(R.id.tv_price_label, true)
                helper?.getView<TextView>(R.id.tv_price_label)?.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_price_label))
                // Assigning flags replaces the whole set, which clears any strike-through left on
                // this label from an earlier binding.
                helper?.getView<TextView>(R.id.tv_price_label)?.paint?.flags = Paint.ANTI_ALIAS_FLAG
                helper?.setText(R.id.tv_price_label, "秒杀价")
                helper?.setTextColor(R.id.tv_price_label, ContextCompat.getColor(mContext, R.color.color_e23a47))
                helper?.setText(R.id.tv_price,"¥"+it.flashPromotionPrice)
            } else if (it.groupBuyingStart) {
                helper?.setGone(R.id.tv_price_label, true)
                helper?.getView<TextView>(R.id.tv_price_label)?.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_price_label))
                helper?.getView<TextView>(R.id.tv_price_label)?.paint?.flags = Paint.ANTI_ALIAS_FLAG
                helper?.setText(R.id.tv_price_label, "拼团价")
                helper?.setTextColor(R.id.tv_price_label, ContextCompat.getColor(mContext, R.color.color_e23a47))
                helper?.setText(R.id.tv_price, "¥" + it.groupPrice)
            } else if (vipProduct) {
                helper?.setText(R.id.tv_price, "会员价¥" + it.vipPrice)
                helper?.setGone(R.id.tv_origin_price, true)
                helper?.setGone(R.id.tv_price_label, false)
                helper?.getView<TextView>(R.id.tv_origin_price)?.setBackground(null)
                // Strike-through marks this figure as the price being replaced.
                helper?.getView<TextView>(R.id.tv_origin_price)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                helper?.setText(R.id.tv_origin_price, "¥" + it.price)
            } else {
                helper?.setGone(R.id.tv_price_label, false)
                helper?.setText(R.id.tv_price, "¥" + it.price)
            }

            // Runs after the price branches and overrides them for tv_origin_price. A positive
            // originalPrice is shown struck through in grey, and otherwise the view is hidden,
            // even in the member-price case.
            if (it.originalPrice > 0) {
                helper?.setGone(R.id.tv_origin_price, true)
                helper?.getView<TextView>(R.id.tv_origin_price)?.setBackground(null)
                helper?.getView<TextView>(R.id.tv_origin_price)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                helper?.setText(R.id.tv_origin_price, "¥" + it.originalPrice)
                helper?.setTextColor(R.id.tv_origin_price, ContextCompat.getColor(mContext, R.color.color_c1c1c1))
            } else {
                helper?.setGone(R.id.tv_origin_price, false)
            }
        }
    }


    /**
     * Renders the product's HTML description. Images are loaded by MyImageGetter sized to the
     * screen width, and custom tags go to MyTagHandler.
     */
    private fun bindRichText(helper: BaseViewHolder?, item: ProductDetailEntity?) {
        val richTextEntity = item as? ProductDetailPicEntity
        val textView = helper?.getView<TextView>(R.id.tv_html)
        textView?.let {

            textView.setText(Html.fromHtml(richTextEntity?.productInfo?.detailHtml, MyImageGetter(mContext, helper?.getView(R.id.tv_html), SystemUtils.getScreenWidth(mContext)), MyTagHandler(mContext)))
        }
        // LinkMovementMethod makes links inside the rendered HTML respond to taps.
        textView?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Shows the group-buy price, a sales-versus-target progress bar and a per-second countdown. A
     * row without productInfo is left unchanged.
     */
    private fun bindActiveGroup(helper: BaseViewHolder?, item: ProductDetailEntity?) {
        val entity = item as? GroupActiveEntity
        if (entity == null || entity.productInfo == null) return
        helper?.setText(R.id.tv_limit_price, "限时团购：¥${entity.productInfo!!.groupPrice}")
        helper?.getView<MyProgressBar>(R.id.stock_progress)?.setTotalAndCurrentCount(entity.productInfo!!.groupTargetSkuCount, entity.productInfo!!.sale)

        var distanceTimeMillis = 0L
        var des = "活动已结束"
        val currentMills = System.currentTimeMillis()

        // Before the start time the countdown runs to the start, and between start and end it runs
        // to the end. After the end the remainder is zero or negative.
        if (currentMills < DateUtils.strDateToMills(entity.productInfo!!.groupStartDate, "yyyy-MM-dd HH:mm:ss")) {
            distanceTimeMillis = DateUtils.strDateToMills(entity.productInfo!!.groupStartDate, "yyyy-MM-dd HH:mm:ss") - currentMills
            des = "距离开始："
        } else if (currentMills >= DateUtils.strDateToMills(entity.productInfo!!.groupStartDate, "yyyy-MM-dd HH:mm:ss") && currentMills < DateUtils.strDateToMills(entity.productInfo!!.groupEndDate, "yyyy-MM-dd HH:mm:ss")) {
            des = "距离结束："
            distanceTimeMillis = DateUtils.strDateToMills(entity.productInfo!!.groupEndDate, "yyyy-MM-dd HH:mm:ss") - currentMills
        } else {
            distanceTimeMillis = DateUtils.string2Millis(entity.productInfo?.groupEndDate, SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) - System.currentTimeMillis()
        }

        val ds = des
        val dis = distanceTimeMillis
        // A row bound again stops the countdown it had, so only one timer writes into it.
        (helper?.itemView?.tag as? Disposable)?.dispose()
        // Ticks once per second from now. For example, 5,500 ms remaining gives take(5): it emits
        // 5500, 4500, 3500, 2500 and 1500, then completes.
        helper?.itemView?.tag = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    distanceTimeMillis - it * 1000
                }
                .take((distanceTimeMillis / 1000).coerceAtLeast(0L))
                .compose((mContext as BaseActivity).provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .doOnSubscribe {
                    // Writes the starting text as soon as the timer is subscribed.
                    helper?.setText(R.id.tv_deadline, ds + "${DateUtils.formatMillisToStringDate(dis)}")
                }
                .subscribe({
                    helper?.setText(R.id.tv_deadline, ds + "${DateUtils.formatMillisToStringDate(it)}")
                }, {

                }, {
                    helper?.setText(R.id.tv_deadline, "活动已结束")
                })
    }
}
