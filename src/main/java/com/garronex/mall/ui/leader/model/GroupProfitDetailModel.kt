package com.garronex.mall.ui.leader.model

/**
 * One line of the leader's earnings (ApiService.leaderProfitDetail); status 0 and 1 are credits, 2 and -1 debits.
 */
data class GroupProfitDetailModel(val remark: String?, val createTime: String?, val status: Int, val profitAmount: Double?)
