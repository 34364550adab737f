package com.garronex.mall.data

/**
 * The answer of ApiService.integrationHistory.
 */
class Integration
