package com.garronex.mall.data

/**
 * The answer of ApiService.captchaStart.
 */
class CaptchaStartResult
