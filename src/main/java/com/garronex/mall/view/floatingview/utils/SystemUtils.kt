package com.garronex.mall.view.floatingview.utils

import android.content.Context

/**
 * The screen size in pixels (0 without a context).
 */
object SystemUtils {
    @JvmStatic
    fun getScreenWidth(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = context?.resources?.displayMetrics?.heightPixels ?: 0
}
