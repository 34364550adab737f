package com.garronex.mall.ui.leader.model

/**
 * The answer of ApiService.leaderOrders.
 */
class LeaderOrderModel
