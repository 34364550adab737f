package com.garronex.mall.ui.farm.model

/**
 * The answer of ApiService.farmEventList.
 */
class FarmEventModel
