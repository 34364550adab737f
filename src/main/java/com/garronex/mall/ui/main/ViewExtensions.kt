package com.garronex.mall.ui.main

import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.util.WeakHashMap

private val lastClicks = WeakHashMap<View, Long>()

/** False when this view took a click less than 500 ms ago, so a double tap counts once. */
fun View.canSelfClick(): Boolean {
    val now = SystemClock.elapsedRealtime()
    val last = lastClicks[this]
    if (last != null && now - last < 500) return false
    lastClicks[this] = now
    return true
}

/** Sets the background to the colour resource. */
fun TextView.bgColor(@ColorRes color: Int) = setBackgroundColor(ContextCompat.getColor(context, color))
