package com.garronex.mall.ui.farm.model

/**
 * The answer of ApiService.farmList.
 */
class FarmModel
