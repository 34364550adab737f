package com.garronex.mall.ui.leader.model

/**
 * The answer of ApiService.groupLeaderMyGroupHome.
 */
class GroupHomeData
