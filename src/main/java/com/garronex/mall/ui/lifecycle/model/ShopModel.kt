package com.garronex.mall.ui.lifecycle.model

/**
 * The answer of ApiService.shopBaseFind, shopBaseSearch.
 */
class ShopModel
