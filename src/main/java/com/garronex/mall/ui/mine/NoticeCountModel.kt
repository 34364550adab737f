package com.garronex.mall.ui.mine

/**
 * The answer of ApiService.noticeCount.
 */
class NoticeCountModel
