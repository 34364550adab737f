package com.garronex.mall.ui.farm.model

/**
 * The answer of ApiService.farmView.
 */
class FarmViewModel
