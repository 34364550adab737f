package com.garronex.mall.ui.order.model

/**
 * The body of ApiService.orderConfirm.
 */
class OrderConfirmRequest
