package com.garronex.mall.ui.video.adapter

/**
 * The taps on a row of the full-screen video list. type of onLikeClick is the row's like state before the tap
 * (0: like now, 1: unlike now); id and videoId name the video, memberId its author.
 */
interface VideoListClickListener {
    fun onShareClick(videoId: String, id: Long, title: String, pic: String)
    fun onLikeClick(position: Int, type: Int, id: Long)
    fun onCommentClick(commentCount: Int, position: Int, videoId: Long, memberId: Long)
    fun onNewClick()
    fun onForkClick(memberId: Long, position: Int)
}
