package com.garronex.mall.ui.farm.model

/**
 * The answer of ApiService.farmItemList, farmItemView.
 */
class FarmGame
