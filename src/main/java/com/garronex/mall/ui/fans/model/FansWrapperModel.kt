package com.garronex.mall.ui.fans.model

/**
 * The answer of ApiService.fansOrForksList: one page of members and the total count of the list.
 */
class FansWrapperModel(val total: Int = 0, val list: List<FansModel>? = null)
