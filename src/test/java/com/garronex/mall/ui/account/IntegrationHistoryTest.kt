package com.garronex.mall.ui.account

import com.garronex.mall.MallTest
import com.garronex.mall.R
import com.garronex.mall.login
import com.garronex.mall.ui.leader.rows
import com.garronex.mall.ui.leader.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class IntegrationHistoryTest : MallTest() {

    @Test
    fun historyShowsEachLineWithOneSign() {
        login(backend)
        val list = Robolectric.buildActivity(IntegrationHistoryActivity::class.java).setup().get().rows(3)
        assertEquals(listOf("每日签到", "积分抵扣订单", "购物赠送"), list.texts(R.id.tv_detail))
        assertEquals(listOf("+5", "-5", "+1,200"), list.texts(R.id.tv_amount))
    }
}
