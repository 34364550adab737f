package com.garronex.mall.ui.recharge

/**
 * The answer of ApiService.vipCard.
 */
class VipLevel
