/*
 * Binds each product row of a personal home page: its image, its name, one price label, and a tap
 * that opens product detail by id through ARouter. The price is chosen once per bind. An active
 * flash sale shows realPrice. Otherwise group buying shows groupPrice. Otherwise a level-1 member
 * sees vipPrice if it differs from realPrice, and everyone else sees realPrice.
 */
package com.garronex.mall.ui.video.adapter

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.ui.main.model.HomeFindProduct
import com.garronex.mall.utils.DateUtils
import com.garronex.mall.utils.ImageUtil
import com.garronex.mall.utils.LxmcUtils
import java.text.SimpleDateFormat

/**
 * 类描述：个人主页商品列表适配器
 */
class HomePageProductAdapter : BaseQuickAdapter<HomeFindProduct, BaseViewHolder>(R.layout.item_home_page_product) {
    override fun convert(helper: BaseViewHolder?, item: HomeFindProduct?) {
        if(item != null){
            ImageUtil.displayImage(
                helper?.getView(R.id.iv_product),
                item.pic ?: "",
                4,
                R.mipmap.icon_lxmc_default
            )
            // The time is read once, so both ends of the flash window are compared against the
            // same instant.
            val currentTime = System.currentTimeMillis()
            // 价格优先级：限时抢购 > 拼团 > 会员价 > 普通价
            run {
                // The flash sale is active only when neither date is blank and start <= now < end,
                // both parsed as yyyy-MM-dd HH:mm:ss. For example, with a 10:00–12:00 window at
                // 11:00, realPrice is shown and return@run skips the rest. At 12:00 or later the
                // code falls through to the group check.
                if(!item.flashEndDate.isNullOrBlank()){
                    if(!item.flashStartDate.isNullOrBlank() && DateUtils.string2Millis(item.flashStartDate, SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) <= currentTime && DateUtils.string2Millis(item.flashEndDate, SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) > currentTime){
                        helper?.setText(com.hj.lyy.R.id.tv_price, "¥"+LxmcUtils.formatYuanThousands(item.realPrice.toString(), true))
                        return@run
                    }
                }
                if(item.groupBuyingStart==true){
                    helper?.setText(com.hj.lyy.R.id.tv_price, "¥"+LxmcUtils.formatYuanThousands(item.groupPrice.toString(), true))
                }else{
                    val user = App.appConfig.user
                    // Only a logged-in user with memberLevelId 1 gets the "会员价" label. When
                    // vipPrice equals realPrice the plain price is shown.
                    if(user != null && user.memberLevelId==1 && item.vipPrice != item.realPrice){
                        helper?.setText(com.hj.lyy.R.id.tv_price, "会员价¥"+LxmcUtils.formatYuanThousands(item.vipPrice.toString(), true))
                    }else{
                        helper?.setText(com.hj.lyy.R.id.tv_price, "¥"+LxmcUtils.formatYuanThousands(item.realPrice.toString(), true))
                    }
                }
            }
            helper?.setText(R.id.tv_product, item.name)
            helper?.itemView?.setOnClickListener {
                ARouter.getInstance().build("/app/activity_shop_product_detail").withLong("id", item.id).navigation()
            }
        }
    }

}
