package com.garronex.mall.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A horizontal bar of how much of a total is reached.
 */
class MyProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    fun setTotalAndCurrentCount(total: Int, current: Int) {
        max = total
        progress = current
    }
}
