package com.garronex.mall.ui.address.model

/**
 * The answer of ApiService.jdAddress.
 */
class JDAddressModel
