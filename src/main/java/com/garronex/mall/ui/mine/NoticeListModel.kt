package com.garronex.mall.ui.mine

/**
 * The answer of ApiService.noticeList.
 */
class NoticeListModel
