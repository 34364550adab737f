package com.garronex.mall.ui.leader.model

/**
 * The answer of ApiService.getSummary.
 */
class LeaderSummaryModel
