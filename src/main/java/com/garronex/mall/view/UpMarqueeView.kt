package com.garronex.mall.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows one line of a list at a time and moves on to the next every 3 seconds; currentIndex is the line shown.
 */
class UpMarqueeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    var currentIndex = 0
        private set
    private var lines: List<String> = emptyList()
    private val next = Runnable { show(currentIndex + 1) }

    fun setMarqueeText(list: List<String>) {
        lines = list
        show(0)
    }

    private fun show(index: Int) {
        removeCallbacks(next)
        if (lines.isEmpty()) {
            text = ""
            return
        }
        currentIndex = index % lines.size
        text = lines[currentIndex]
        if (lines.size > 1) postDelayed(next, 3000)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }
}
