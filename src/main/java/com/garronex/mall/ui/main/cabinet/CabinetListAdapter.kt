/*
 * Shows one scrolling list that mixes promo banners, section titles and cabinet entries, each
 * drawn with its own layout. The base adapter picks the layout from each item's type, and convert
 * then calls the matching bind method for that row. Banner taps open a product page or a web page
 * through ARouter. Cabinet-row taps go to the ICabinet callback passed in, which is the only state
 * the adapter keeps beyond its data list.
 */
package com.garronex.mall.ui.main.cabinet

import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.convenientbanner.ConvenientBanner
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.garronex.mall.R
import com.garronex.mall.data.Advertise
import com.garronex.mall.ui.main.cabinet.model.CabinetBannerEntity
import com.garronex.mall.ui.main.cabinet.model.CabinetEntity
import com.garronex.mall.ui.main.cabinet.model.CabinetModel
import com.garronex.mall.ui.main.cabinet.model.CabinetTitleEntity
import com.garronex.mall.utils.ImageUtil
import com.garronex.mall.utils.LxmcUtils

class CabinetListAdapter(data: List<MultiItemEntity>, val callback: ICabinet): BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    init {
        // 1 = banner, 2 = title, 3 = cabinet item
        addItemType(1,R.layout.item_store_banner)
        addItemType(2,R.layout.item_store_title)
        addItemType(3,R.layout.item_store_bld)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        // A null holder, or a type other than 1 to 3, binds nothing.
        when(helper?.itemViewType){
            1 ->{
                bindBanner(helper,item)
            }
            2 ->{
                bindTitle(helper,item)
            }
            3 ->{
                bindBLD(helper,item)
            }
        }
    }

    private fun bindBanner(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val entity = item as CabinetBannerEntity?
        val banner = helper?.getView(R.id.store_banner) as ConvenientBanner<Advertise>
        // The pages come from this item's banner list each time the row is bound, and
        // CabinetBannerViewHolderCreator builds each page's view.
        banner.setPages(CabinetBannerViewHolderCreator(), entity?.banners)
            .setPageIndicator(intArrayOf(R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused))
            .setOnItemClickListener(object : com.bigkoo.convenientbanner.listener.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // Jump type 1 opens a product, 2 opens a web page, and any other value ignores
                    // the tap.
                    when(entity?.banners!![position].appJumpType){
                        1-> {
                            if (TextUtils.isEmpty(entity?.banners!![position].appJumpUrl)){
                                return
                            }
                            // the jump url holds a bare query string
                            val uri = Uri.parse("?" + entity?.banners!![position].appJumpUrl)
                            // For a jump url of "productId=12&skuId=34", this gives 12 and 34. A
                            // missing or non-numeric parameter becomes -1 rather than throwing.
                            val productId = try {
                                uri.getQueryParameter("productId")?.toLong() ?: -1L
                            } catch (e: Exception) {
                                -1L
                            }
                            val skuId = try {
                                uri.getQueryParameter("skuId")?.toLong() ?: -1L
                            } catch (e: Exception) {
                                -1L
                            }

                            // Both ids are sent even when they are -1.
                            ARouter.getInstance().build("/app/product_detail")
                                .withLong("id",productId)
                                .withLong("skuId",skuId)
                                .navigation()
                        }

                        2-> {
                            ARouter.getInstance().build("/app/h5")
                                .withString("url", entity?.banners!![position].appJumpUrl)
                                .navigation()
                        }
                    }
                }

            })
        // Auto-scrolling is started again on every bind of this row.
        banner.startTurning()
    }

    private fun bindTitle(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val entity = item as CabinetTitleEntity
        helper?.setText(R.id.tv_store_title,entity.title)
    }

    private fun bindBLD(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val entity = item as? CabinetEntity
        // This throws if the item is not a CabinetEntity or has no model.
        val cabinetModel = entity?.cabinetModel!!
        // The divider is hidden only on the cabinet marked first.
        helper?.setVisible(R.id.divider,!cabinetModel.first)
        val ivLogo = helper?.getView<ImageView>(com.hj.lyy.R.id.iv_logo)
        // Type 1 gets one default icon; every other type gets the supermarket icon.
        val placeHolder = if (cabinetModel.cabinetType == 1) R.mipmap.icon_cabinet_bld_default else R.mipmap.icon_cabinet_supermaket_default
        ImageUtil.displayCircleImage(ivLogo,cabinetModel.pic,placeHolder)
        helper?.setText(com.hj.lyy.R.id.tv_title,cabinetModel.name)
        // The prefix reads "distance from you". A null distance is shown as 0.0.
        helper?.setText(R.id.tv_sub_title,"距离您" + LxmcUtils.getUnitDistance(cabinetModel.distance ?: 0.0))
        // The listener is replaced on each bind, so it always holds this row's current model.
        helper?.itemView?.setOnClickListener {
            callback.go(cabinetModel)
        }
    }

    /**
     * The owner of the list supplies this to handle a tap on a cabinet row; it receives that row's
     * model.
     */
    interface ICabinet{
        fun go(cabinetModel: CabinetModel)
    }
}
