package com.garronex.mall.ui.main.model

/**
 * The answer of ApiService.flash.
 */
class HomeFlashModel
