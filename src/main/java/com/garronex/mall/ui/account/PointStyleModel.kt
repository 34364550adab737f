package com.garronex.mall.ui.account

/**
 * The answer of ApiService.pointStyle.
 */
class PointStyleModel
