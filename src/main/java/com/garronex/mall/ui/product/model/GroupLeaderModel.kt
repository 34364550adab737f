package com.garronex.mall.ui.product.model

/**
 * The answer of ApiService.groupLeaderList, groupLeaderInfo.
 */
class GroupLeaderModel
