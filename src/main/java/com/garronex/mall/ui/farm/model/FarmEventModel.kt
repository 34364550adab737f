package com.garronex.mall.ui.farm.model

/**
 * The answer of ApiService.farmEvnetList.
 */
class FarmEventModel
