package com.garronex.mall.ui.main.cabinet.model

/**
 * The answer of ApiService.getCabinetHotProduct.
 */
class CabinetHotModel
