package com.garronex.mall.ui.vip

/**
 * The answer of ApiService.vipLuckDraw.
 */
class VipLuckModel
