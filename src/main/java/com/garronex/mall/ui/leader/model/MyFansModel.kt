package com.garronex.mall.ui.leader.model

/**
 * The answer of ApiService.fansList.
 */
class MyFansModel
