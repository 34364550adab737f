package com.garronex.mall.ui.main

import android.util.Log

/** The app's log lines, under one tag. */
object GarroNexLog {
    private const val TAG = "GarroNex"

    fun i(message: String) {
        Log.i(TAG, message)
    }
}
