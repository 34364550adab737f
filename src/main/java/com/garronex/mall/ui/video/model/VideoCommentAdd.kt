package com.garronex.mall.ui.video.model

/**
 * The answer of ApiService.videoCommentAdd: the comment or reply as it was kept.
 */
class VideoCommentAdd {
    var id: Long = 0
    var commentId: Long? = null
    var videoId: Long = 0
    var memberId: Long? = null
    var content: String? = null
    var likeCount: Int = 0
    var createTime: String? = null
    var status: Int? = null
    var toMemberId: Long? = null
    var toMemberName: String? = null
}
