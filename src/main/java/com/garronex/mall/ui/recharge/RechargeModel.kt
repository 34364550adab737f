package com.garronex.mall.ui.recharge

/**
 * The answer of ApiService.balanceCards.
 */
class RechargeModel
