package com.garronex.mall.ui.video.model

/**
 * The answer of ApiService.videoCommentList.
 */
class VideoCommentModel
