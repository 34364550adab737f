package com.garronex.mall.ui.video.model

/**
 * The answer of ApiService.stsAuth.
 */
class StsAuthModel
