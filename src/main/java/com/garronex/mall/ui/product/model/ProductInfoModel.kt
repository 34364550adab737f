package com.garronex.mall.ui.product.model

/**
 * The product part of ProductDetailModel.
 */
class ProductInfoModel
