package com.garronex.mall.ui.account.model.mine

/**
 * The answer of ApiService.getOrderCount.
 */
class OrderCountModel
