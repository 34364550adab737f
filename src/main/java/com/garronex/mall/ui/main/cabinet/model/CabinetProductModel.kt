package com.garronex.mall.ui.main.cabinet.model

/**
 * The answer of ApiService.getProductByCabinetCategory, cabinetSearchProduct.
 */
class CabinetProductModel
