package com.garronex.mall.ui.lifecycle.model

import com.garronex.mall.data.Advertise
import com.garronex.mall.data.Category

/**
 * The shop home's banner ads and shop categories.
 */
data class ShopIndexModel(var adList: List<Advertise>? = null, var categoryList: List<Category>? = null)
