package com.garronex.mall.ui.border.model

/**
 * The answer of ApiService.pickUpView.
 */
class BOrderDetailModel
