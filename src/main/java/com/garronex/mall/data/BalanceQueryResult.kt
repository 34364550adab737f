package com.garronex.mall.data

/**
 * The answer of ApiService.balanceQuery.
 */
class BalanceQueryResult
