package com.garronex.mall.ui.main.cabinet.model

/**
 * The business that sells a product.
 */
class BizInfo
