package com.garronex.mall.ui.main.model

/**
 * The answer of ApiService.newFlash.
 */
class NewHomeFlashModel
