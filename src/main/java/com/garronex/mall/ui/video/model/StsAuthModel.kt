package com.garronex.mall.ui.video.model

/**
 * The answer of ApiService.stsAuth: the temporary keys the player and the downloader fetch videos with.
 */
class StsAuthModel {
    var accessKeyId: String? = null
    var accessKeySecret: String? = null
    var securityToken: String? = null
}
