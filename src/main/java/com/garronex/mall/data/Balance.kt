package com.garronex.mall.data

/**
 * The answer of ApiService.balanceHistory.
 */
class Balance
