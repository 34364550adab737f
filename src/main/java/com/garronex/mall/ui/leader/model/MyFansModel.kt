package com.garronex.mall.ui.leader.model

/**
 * A member bound to the leader by recommendation (ApiService.fansList).
 */
data class MyFansModel(val username: String?, val parentBindTime: String?, val icon: String?)
