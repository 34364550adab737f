package com.garronex.mall.view.floatingview

import android.app.Activity
import android.widget.FrameLayout
import java.lang.ref.WeakReference

/**
 * The floating layer of the screen in front: attach takes the activity's content frame, detach lets it go.
 * This app puts no floating content on it.
 */
class FloatingView private constructor() {
    private var container: WeakReference<FrameLayout>? = null

    fun attach(activity: Activity) {
        container = WeakReference(activity.findViewById(android.R.id.content))
    }

    fun detach(activity: Activity) {
        if (container?.get() === activity.findViewById<FrameLayout>(android.R.id.content)) container = null
    }

    companion object {
        private val instance = FloatingView()

        @JvmStatic
        fun get() = instance
    }
}
