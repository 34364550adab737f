package com.garronex.mall.ui.main.model

/**
 * The flash-sale sessions of the cloud home.
 */
data class NewHomeFlashModel(var data: List<HomeFlashModel> = arrayListOf())
