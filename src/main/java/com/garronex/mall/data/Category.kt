package com.garronex.mall.data

/**
 * The answer of ApiService.getCategories.
 */
class Category
