package com.garronex.mall.ui.lifecycle.model

/**
 * The answer of ApiService.shopBaseView.
 */
class ShopViewModel
