package com.garronex.mall.data

/**
 * The answer of ApiService.integrationCheckinStatus.
 */
class IntegrationCheckinStatus
