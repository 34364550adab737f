package com.garronex.mall.ui.lifecycle.model

/**
 * The answer of ApiService.shopBaseIndex.
 */
class ShopIndexModel
