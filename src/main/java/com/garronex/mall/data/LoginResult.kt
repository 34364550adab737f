package com.garronex.mall.data

/**
 * The answer of ApiService.signByPhone, signByWx: the token that later calls send, and the member.
 */
class LoginResult(val token: String?, val user: User?)
