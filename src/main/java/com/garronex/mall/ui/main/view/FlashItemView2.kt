package com.garronex.mall.ui.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.garronex.mall.ui.main.model.NewHomeFlashModel

/**
 * The cloud home's flash-sale block: the session's times and each product at its flash price.
 */
class FlashItemView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun setData(data: NewHomeFlashModel.Session) {
        removeAllViews()
        addView(TextView(context).apply { text = "限时秒杀 ${data.startTime} - ${data.endTime}" })
        data.productResultList.forEach {
            addView(TextView(context).apply { text = "${it.name} ¥${it.flashPromotionPrice}" })
        }
    }
}
