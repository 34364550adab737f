package com.garronex.mall.data

/**
 * The answer of ApiService.adList, localAdList, farmAdlist.
 */
class Advertise
