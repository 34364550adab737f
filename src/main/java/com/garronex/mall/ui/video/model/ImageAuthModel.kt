package com.garronex.mall.ui.video.model

/**
 * The answer of ApiService.imageAuth.
 */
class ImageAuthModel
