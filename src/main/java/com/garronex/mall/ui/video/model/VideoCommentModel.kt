package com.garronex.mall.ui.video.model

import com.garronex.mall.data.User
import java.io.Serializable

/**
 * The answer of ApiService.videoCommentList: a comment on a video (commentId null) or a reply under the comment
 * commentId, with its author, like state, the number of replies (count) and the replies loaded so far (subList).
 * pageNum is the next reply page to load, kept by the comment dialog.
 */
class VideoCommentModel : Serializable {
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
    var member: User? = null
    var isLike: Int = 0
    var count: Long = 0
    var subList: MutableList<VideoCommentModel> = ArrayList()
    var pageNum: Int? = null
}
