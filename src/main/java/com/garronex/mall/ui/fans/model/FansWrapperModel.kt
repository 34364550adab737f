package com.garronex.mall.ui.fans.model

/**
 * The answer of ApiService.fansOrForksList.
 */
class FansWrapperModel
