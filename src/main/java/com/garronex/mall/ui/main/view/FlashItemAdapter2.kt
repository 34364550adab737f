/*
 * Binds HomeFindProduct items for a flash-sale list. Each row shows the promotion price, the
 * regular price struck through, and the product picture loaded through ImageUtil.
 */
package com.garronex.mall.ui.main.view

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hj.lyy.R
import com.garronex.mall.ui.main.model.HomeFindProduct
import com.garronex.mall.utils.ImageUtil
import java.util.ArrayList

class FlashItemAdapter2(itemLayoutId: Int, list: ArrayList<HomeFindProduct>) :
    BaseQuickAdapter<HomeFindProduct,
            BaseViewHolder>(itemLayoutId, list) {
    /**
     * Both parameters are nullable. A null item leaves the row untouched, and a null helper turns
     * every call into a no-op.
     */
    override fun convert(helper: BaseViewHolder?, item: HomeFindProduct?) {
        if (item != null) {
            helper?.setText(R.id.tv_price, "¥" + item.flashPromotionPrice)
            helper?.setText(com.garronex.mall.R.id.tv_old_price, "¥" + item.price)
            // Assigning flags, rather than OR-ing them in, leaves strike-through as the only paint
            // flag set.
            helper?.getView<TextView>(com.garronex.mall.R.id.tv_old_price)?.paint?.flags =
                Paint.STRIKE_THRU_TEXT_FLAG
            ImageUtil.displayImage(helper?.getView<ImageView>(com.garronex.mall.R.id.iv_product), item.pic)
        }
    }
}
