package com.garronex.mall.ui.farm.model

/**
 * The local place state that LxmcUtils.saveLocal/getLocal keep under "key_local"; nothing reads a field of it.
 */
class LocalLocationModel
