package com.garronex.mall.data

/**
 * One line of the points history (ApiService.integrationHistory): negative amounts are spent points.
 */
data class Integration(val detail: String?, val createDate: String?, val amount: Int)
