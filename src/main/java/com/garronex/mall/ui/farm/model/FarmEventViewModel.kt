package com.garronex.mall.ui.farm.model

/**
 * The answer of ApiService.farmEventView.
 */
class FarmEventViewModel
