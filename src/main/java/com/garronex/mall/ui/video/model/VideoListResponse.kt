package com.garronex.mall.ui.video.model

/**
 * The answer of ApiService.getVideoList, homePageVideoList.
 */
class VideoListResponse
