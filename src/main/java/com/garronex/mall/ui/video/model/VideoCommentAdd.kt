package com.garronex.mall.ui.video.model

/**
 * The answer of ApiService.videoCommentAdd.
 */
class VideoCommentAdd
