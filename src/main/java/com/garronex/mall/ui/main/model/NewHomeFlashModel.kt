package com.garronex.mall.ui.main.model

/**
 * The answer of ApiService.newFlash: the flash-sale sessions, each with its times and products.
 */
class NewHomeFlashModel(val data: List<Session>) {
    class Session(var select: Boolean, val startTime: String, val endTime: String, val productResultList: List<HomeFindProduct>)
}
