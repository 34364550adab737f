/*
 * Each banner page holds one ImageView: initView finds it in the page's view, and updateUI loads
 * the page's picture URL into it. initView must run first, or image is unset.
 */
package com.garronex.mall.ui.product

import android.view.View
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.Holder
import com.garronex.mall.R
import com.garronex.mall.utils.ImageUtil

/**
 * A page of the product picture banner (layout view_prodetail_banner).
 */
class ProductDetailBannerHolder(itemView: View?) : Holder<String>(itemView) {
    private lateinit var image: ImageView

    override fun initView(itemView: View) {
        image = itemView.findViewById(R.id.iv_banner)
    }

    override fun updateUI(data: String?) {
        ImageUtil.displayImage(image, data)
    }
}
