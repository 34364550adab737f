/*
 * Binds each Advertise to a row holding a rounded image and makes the whole row clickable through
 * an AdClickListener built for that item. The image is loaded through Glide at a fixed size, with
 * a placeholder and full disk caching. Rows whose item is null are left unbound.
 */
package com.garronex.mall.ui.account.adapter

import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.data.Advertise
import com.garronex.mall.net.GlideApp
import com.garronex.mall.utils.DeviceUtil
import com.garronex.mall.utils.glide.GlideRoundTransform
import com.garronex.mall.view.floatingview.utils.SystemUtils

class MineADAdapter : BaseQuickAdapter<Advertise, BaseViewHolder>(R.layout.item_ad) {
    override fun convert(helper: BaseViewHolder?, item: Advertise?) {
        if (item != null) {
            // The width is two-fifths of the screen width left after taking off 30 dp. For
            // example, if dip2px gives 90 px for 30 dp, a 1080 px screen yields (1080 - 90) * 2 /
            // 5 = 396 px. The height is fixed at 85 dp.
            val width = (SystemUtils.getScreenWidth(mContext) - DeviceUtil.dip2px(mContext, 30f)) * 2 / 5
            GlideApp.with(mContext).asBitmap()
                .placeholder(R.mipmap.icon_lxmc_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(GlideRoundTransform(mContext, 4))
                .load(item.pic)
                .override(width, DeviceUtil.dip2px(mContext, 85f))
                .into(helper?.getView<ImageView>(com.hj.lyy.R.id.iv_pic)!!)

            // Set on each bind so that a recycled row's click acts on the item it now shows.
            helper?.itemView!!.setOnClickListener(AdClickListener(item))
        }
    }
}
