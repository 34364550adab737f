package com.garronex.mall.ui.video.model

/**
 * The answer of ApiService.homePageOverview: a member's header. isLike 1: the user follows this member.
 */
class HomePageModel(
    val id: Long = 0,
    val isLike: Int = 0,
    val username: String? = null,
    val icon: String? = null,
    val sale: Int = 0,
    val fansNum: Int = 0,
    val likeNum: Int = 0
)
