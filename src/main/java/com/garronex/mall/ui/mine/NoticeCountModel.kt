package com.garronex.mall.ui.mine

/**
 * The answer of ApiService.noticeCount: the unread notices of each kind, the latest product notice (who published
 * what) and the latest system notice's title.
 */
class NoticeCountModel(
    val commentNum: Long = 0,
    val likeNum: Long = 0,
    val fansNum: Long = 0,
    val productNum: Long = 0,
    val noticeNum: Long = 0,
    val noticeUserName: String? = null,
    val productName: String? = null,
    val title: String? = null
)
