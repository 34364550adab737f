/*
 * Route paths for screens, kept as compile-time string constants so each screen can be named by a
 * symbol instead of a repeated literal. Most paths share the "/app/" prefix, followed by a
 * snake_case segment. The constants hold no state and need no call order. Any path that is
 * registered elsewhere and looked up here must match character for character, so editing a value
 * changes which target the key resolves to.
 */
package com.garronex.mall.app

/**
 * The class has no instance members, so it is only a namespace. Callers reach the keys as
 * CmdKey.MAIN and never need an instance.
 */
class CmdKey {

    /**
     * Companion constants are inlined at each use as const val, so they can appear in annotation
     * arguments. Callers compiled against an old value keep that value until they are recompiled.
     */
    companion object {
        const val LOGIN_BY_CODE = "/app/login_by_code"
        /**
         * The key name and the path segment differ here: LOGIN_DEFAULT resolves to login_by_wx.
         * Searching the code for "login_default" will not find the path.
         */
        const val LOGIN_DEFAULT = "/app/login_by_wx"
        const val MAIN = "/app/main"
        const val MAP = "/app/map"
        const val SEARCH = "/app/search"
        const val HOME_PAGE = "/app/home_page"
        const val CATEGORY = "/app/category"
        const val FLASH = "/app/flash"
        const val ORDER = "/app/order"
        const val GROUP_PRODUCT = "/app/group_product"
        const val PRODUCT_DETAIL = "/app/product_detail"
        const val MY_SUMMARY = "/app/my_summary"
        const val MINE_PROFILE = "/app/mine_profile"
        const val SCAN_PAY = "/app/scan_pay"
        const val BORDER = "/app/border"
        const val BORDER_DETAIL = "/ap/border_detail"
        const val RECHARGE = "/app/recharge"
        const val RECHARGE_HISTORY = "/app/recharge_history"
        const val SCAN_OPEN_BOX = "/app/scan_open_box"
        const val CABINET_SEARCH = "/app/cabinet_search"
        const val CABINET_ACTIVITY = "/app/cabinet_activity"
        const val CABINET_MAP = "/app/cabinet_map"
        const val H5 = "/app/h5"
        const val PAY = "/app/pay"
        const val ADDRESS_ADD = "/app/address_add"
        const val INTEGRATION = "/app/integration"
        const val INTEGRATION_HISTORY = "/app/integration_history"
        const val INTEGRATION_MALL = "/app/integration_mall"
        const val LUCKDRAW = "/app/luckdraw"
        const val SEARCH_LOCAL = "/app/search_local"
        const val LEADER = "/app/leader"
        const val LEADER_LIST = "/app/leader_list"
        const val LEADER_ORDER = "/app/leader_order"
        const val CITY_LIST = "/app/city_list"
        const val ADDRESS_MAP = "/app/address_map"
        const val GROUP_PROFIT_DETAIL = "/app/group_profit_detail"
        const val ADDRESS = "/app/address"
        const val PICKUP_NOTIFY = "/app/pickup_notify"
        const val PICKUP_SCAN = "/app/pickup_scan"
        const val OPEN_SUCCESS = "/app/open_success"
        const val LOGISTIC = "/app/logistic"
        const val ORDER_BUY_NOW = "/app/order_buy_now"
        const val ORDER_CONFIRM = "/app/order_confirm"
        const val PAY_SUCCESS = "/app/pay_success"
        /**
         * The keys from here down keep their Chinese remarks. Each value still follows the same
         * "/app/" plus snake_case pattern as the keys above.
         */
        const val ORDER_DETAIL = "/app/order_detail"//订单详情
        const val MY_FANS = "/app/my_fans"//我的粉丝
        const val MY_FOLLOWER = "/app/my_follower"//我的关注
        const val SETTING = "/app/setting"//设置
        const val TRANSFER_ACCOUNT = "/app/transfer_account"//转账
        const val COUPON_AVAILABLE = "/app/coupon_available"//可使用优惠券
        const val COUPON = "/app/coupon"//优惠券
        const val COUPON_USE = "/app/coupon_use"//使用优惠券
        const val CASHOUT_SUCCESS = "/app/cashout_success"//转账成功
        const val SCAN_PICK_UP = "/app/scan_pick_up"//扫码取货
        const val PICK_UP = "/app/pick_up"//取货
        const val NOTIFY = "/app/notify" //社群公告
        const val VIP = "/app/vip" //vip
        const val ACTIVITY_SHOP_LIST = "/app/activity_shop_list"//优惠活动列表
        const val ACTIVITY_SHOP = "/app/activity_shop"//优惠活动
        const val ACTIVITY_SHOP_SEARCH = "/app/activity_shop_search"
        const val ACTIVITY_SHOP_PRODUCT_GL = "/app/activity_shop_product_gl"//跟团
        const val ACTIVITY_SHOP_PRODUCT_DETAIL = "/app/activity_shop_product_detail"//详情
        const val CHEQUE_QRCODE = "/app/cheque_qrcode"
        const val REFUND_APPLY = "/app/refund_apply"
        const val REFUND_RETURN = "/app/refund_return"
        const val TICKET_LIST = "/app/ticket_list"
        const val VIDEO_ACTIVITY = "/app/video_activity"//视频活动
        const val GROUP_COUNT = "/app/group_count"//团长名额配置
        const val VIDEO_FANS = "/app/video_fans"
        const val ZOOM_IMG = "/app/zoom_img"
        const val BIND_IDCARD = "/app/bind_idcard"
        const val UPDATE_PHONE = "/app/update_phone"
        const val NOTICE_LIKE = "/app/notice_like"
        const val NOTICE_COMMENT = "/app/notice_comment"
        const val NOTICE_NEW = "/app/notice_new"
        const val NOTICE_FANS = "/app/notice_fans"
        const val NOTICE_SYSTEM = "/app/notice_system"
        /**
         * The constant name carries an ACTIVITY_ prefix but the path does not, so the value is
         * "/app/farm_list". A lookup must use the constant, not a path built from the name.
         */
        const val ACTIVITY_FARM_LIST = "/app/farm_list"
        const val FARM_DETAIL = "/app/farm_detail"
        const val FARM_EVENT_PAY = "/app/farm_event_pay"
        const val FARM_EVENT_VIEW = "/app/farm_event_view"
        const val FARM_GAME = "/app/farm_game"
        const val FARM_GAME_VIEW = "/app/farm_game_view"
        /**
         * ACTIVITY_HOME_CLOUD maps to the path segment orginal_main, spelled exactly as it stands.
         * Correcting the spelling on one side only would make the lookup miss.
         */
        const val ACTIVITY_HOME_CLOUD = "/app/orginal_main"


    }
}
