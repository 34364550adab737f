package com.garronex.mall.ui.main.cabinet

import android.view.View
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.garronex.mall.R
import com.garronex.mall.view.AdvertiseImageHolderView

/**
 * The pages of the cabinet list's banner: one ad picture each.
 */
class CabinetBannerViewHolderCreator : CBViewHolderCreator {
    override fun createHolder(itemView: View?): Holder<*> = AdvertiseImageHolderView(itemView)

    override fun getLayoutId(): Int = R.layout.home_bannerview
}
