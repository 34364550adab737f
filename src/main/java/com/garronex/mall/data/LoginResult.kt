package com.garronex.mall.data

/**
 * The answer of ApiService.signByPhone, signByWx.
 */
class LoginResult
