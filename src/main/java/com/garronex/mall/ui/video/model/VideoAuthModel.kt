package com.garronex.mall.ui.video.model

/**
 * The answer of ApiService.uploadVideoAuth.
 */
class VideoAuthModel
