package com.garronex.mall.data

/**
 * The wrapper of every API answer: code 200 is success, 403 means the call needs a login; message tells
 * why a call failed.
 */
class DataResponse<out T>(val code: Int, val message: String?, val data: T?)
