package com.garronex.mall.ui.mine

import com.garronex.mall.data.User

/**
 * One notice of ApiService.noticeList. id, icon, username and the follow flags are those of the member it is from
 * (fans notices); member is that member (comment, like and product notices); video is the commented or liked
 * video; title and coverUrl belong to system notices.
 */
class NoticeListModel(
    val id: Long = 0,
    var isFocusHei: Int = 0,
    val isFocusMe: Int = 0,
    val icon: String? = null,
    val username: String? = null,
    val member: User = User(),
    val createTime: String? = null,
    val content: String? = null,
    val video: Video? = null,
    val productName: String? = null,
    val productIcon: String? = null,
    val title: String? = null,
    val coverUrl: String? = null
) {
    class Video(val coverURL: String? = null)
}
