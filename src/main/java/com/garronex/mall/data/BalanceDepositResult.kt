package com.garronex.mall.data

/**
 * The answer of ApiService.balanceDeposit, vipPay, farmItemBuy, farmEventSignup.
 */
class BalanceDepositResult
