/*
 * Shows one shop as a card: name, numeric rate, star bar, distance, monthly sales and a horizontal
 * row of product images. init inflates the layout and wires the list. setData then stores the
 * ShopModel and fills every field, and both taps read that model to open the shop screen through
 * ARouter with its id. ShopGoodsAdapter draws each product as a price, a name and a square image
 * sized to a third of the screen width.
 */
package com.garronex.mall.ui.lifecycle.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.svideo.common.baseAdapter.BaseQuickAdapter
import com.aliyun.svideo.common.baseAdapter.BaseViewHolder
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.garronex.mall.data.Product
import com.garronex.mall.net.GlideApp
import com.garronex.mall.ui.lifecycle.model.ShopModel
import com.garronex.mall.utils.DeviceUtil
import com.garronex.mall.utils.LxmcUtils
import com.garronex.mall.view.floatingview.utils.SystemUtils

import kotlin.jvm.JvmOverloads

class ShopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val tvName: TextView
    val ratingBar: RatingBar
    val tvRank: TextView
    val tvDistance: TextView
    val tvSales: TextView
    val rvGoods: RecyclerView
    val mAdapter: ShopGoodsAdapter
    /**
     * Null until setData. A tap before then sends shopId -1.
     */
    var shopModel: ShopModel?=null
    init {
        val view: View =
            LayoutInflater.from(context).inflate(com.garronex.mall.R.layout.view_shop, this, true)
        tvName=view.findViewById(com.hj.lyy.R.id.tv_name)
        ratingBar= view.findViewById(com.hj.lyy.R.id.ratingbar)
        tvRank=view.findViewById(com.hj.lyy.R.id.tv_rank)
        tvDistance=view.findViewById(com.hj.lyy.R.id.tv_distance)
        tvSales=view.findViewById(com.hj.lyy.R.id.tv_sales)
        rvGoods=view.findViewById(com.garronex.mall.R.id.rv_goods)

        // This listens on the RecyclerView itself and goes to the same route as an item tap.
        rvGoods.setOnClickListener {
            ARouter.getInstance().build("/app/activity_shop").withLong("shopId",shopModel?.id?:-1).navigation()
        }
        mAdapter=ShopGoodsAdapter()
        // The position is ignored: any product tap opens the shop page, not that product.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/app/activity_shop").withLong("shopId",shopModel?.id?:-1).navigation()
        }
        rvGoods.apply {
            layoutManager=LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            adapter=mAdapter
        }
    }
    fun setData(data:ShopModel){
        shopModel=data
        tvName.text=data.name
        tvRank.text=data.rate.toString()
        tvSales.text= "| 月售"+data.saledCount
        // The distance text is whatever getUnitDistance returns, turned into a string.
        tvDistance.text= LxmcUtils.getUnitDistance(data.distance).toString()
        // 获取ratingbar中的star图片
        val mBitmap = BitmapFactory.decodeResource(context.resources, com.garronex.mall.R.mipmap.ic_reatingbar_small_select)
        // 修改容器的高度，自适应
        val height: Int = mBitmap.height
        // Gives the star bar the height of one star bitmap so it is not taller than its stars. The
        // cast needs the bar's parent to be a ConstraintLayout, and the bitmap is decoded again on
        // each setData.
        val params = ratingBar.layoutParams as ConstraintLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = height
        ratingBar.layoutParams = params
        ratingBar.rating=data.rate.toFloat()
        // Replaces the whole row with this shop's products.
        mAdapter.setNewData(data.products)
    }

    class ShopGoodsAdapter :
        BaseQuickAdapter<Product, BaseViewHolder>(com.garronex.mall.R.layout.item_shop_goods) {
        /**
         * A null helper draws nothing. After the two text fields, a missing image view ends the
         * bind before the image load.
         */
        override fun convert(helper: BaseViewHolder?, item: Product?) {
            helper?.setText(com.hj.lyy.R.id.tv_price,"￥"+item?.price)
            helper?.setText(com.hj.lyy.R.id.tv_name,item?.name)
            val view = helper?.getView<ImageView>(com.garronex.mall.R.id.iv_goods) ?: return
            // The target belongs to the view: a new load on a reused row cancels the earlier one,
            // and the placeholder shows while loading and replaces the bitmap when the load is
            // cleared, so a bitmap handed back to the pool is no longer drawn.
            GlideApp.with(mContext).asBitmap().placeholder(com.garronex.mall.R.mipmap.icon_lxmc_default)
                .load(item?.pic).into(object : BitmapImageViewTarget(view) {
                    // super is not called, so the bitmap is set directly. The side is (screen
                    // width − 60dp in px) / 3: at 1080 px and density 3 that gives (1080 − 180) /
                    // 3 = 300, so each image is 300×300.
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val params:ConstraintLayout.LayoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                        params.width = (SystemUtils.getScreenWidth(mContext) - DeviceUtil.dip2px(mContext,60f))/3
                        params.height=params.width
                        view.setImageBitmap(resource)
                    }
                })
        }

    }
}
