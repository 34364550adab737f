/*
 * Holds the app-wide constants: bundle and extra keys, event names, loading modes, request codes,
 * and H5 page addresses. The addresses are built from the host set selected in baseHost. Property
 * initializers run top to bottom when the object is first touched. So the baseHost value at that
 * moment fixes HOST_H5, every URL_* string and URL_QUNZHU. HOST alone keeps reading baseHost on
 * each access.
 */
package com.garronex.mall.app

/**
 * A Kotlin object is a lazily created singleton. None of the non-const properties below is
 * computed until code first reads a member here.
 */
object Constant {

    /**
     * This property is mutable, but reassigning it only affects HOST. HOST_H5 and the URL_* values
     * were already concatenated from the earlier host set.
     */
    var baseHost = LXMCHost.RELEASE

    // 初始化时取一次 h5 地址
    val HOST_H5 = baseHost.h5Host
    /**
     * HOST is a custom getter with no backing field. Each read returns baseHost.baseHost as it is
     * at that moment, so it does follow host switches.
     */
    val HOST: String
        get() = baseHost.baseHost

    const val WX_MINI_ID: String = "YOUR_WX_MINI_ID"

    const val KEY_TAB = "key_main_tab"

    const val KEY_POSITION = "key_position"

    /**
     * KEY_PRODUCT_ID, KEY_FARM_ITEM_ID and KEY_FARM_EVENT_ID all equal "id". A bundle holding more
     * than one of them keeps only the last value put.
     */
    const val KEY_PRODUCT_ID = "id"

    const val KEY_FARM_ITEM_ID = "id"

    const val KEY_FARM_EVENT_ID = "id"

    const val KEY_FARM_SIGN_UP = "key_farm_sign_up"

    const val KEY_FARM_GAME_ID = "key_farm_game_id"

    const val KEY_SKU_ID = "skuId"

    const val KEY_PAY_ID = "key_pay_id"

    const val KEY_AMOUNT = "key_amount"
    const val KEY_PROFIT_BALANCE = "key_profit_balance"

    const val KEY_POI = "key_poi"

    const val KEY_TIME = "key_time"

    const val KEY_ORDER_ITEM = "key_order_item" //订单详情

    const val KEY_PAY_TYPE = "key_pay_type"

    const val KEY_USER_ID = "key_user_id"
    const val KEY_NUM = "key_num"

    const val KEY_TITLE = "key_title"
    const val KEY_PROFIT = "key_profit"
    const val KEY_PAY_PARAM = "key_pay_param"
    const val KEY_PAY_AMOUNT = "key_pay_amount"//支付订单总金额
    const val KEY_ORDER_AMOUNT = "key_order_amount"//当前订单需提现金额
    const val KEY_BUSINESS_TYP = "key_business_typ"
    const val KEY_PAY_BUSINESS = "key_pay_business"

    const val KEY_LOCAL = "key_local"

    const val KEY_VIDEO_LOCAL = "key_video_local"

    const val KEY_IMGS = "key_imgs"

    const val KEY_HISTORY_WORDS_LOCAL = "key_history_words_local"
    const val KEY_HISTORY_WORDS_GROUP = "key_history_words_group"
    const val KEY_HISTORY_WORDS_CABINET = "key_history_words_cabinet"
    const val KEY_CATEGORY_ID = "key_category_id"

    const val KEY_PRODUCT_TYPE = "key_product_type"

    const val KEY_ADDRESS = "key_address" //收货地址

    const val KEY_RECEIVE_INFO = "key_receive_info"

    const val KEY_ORDER_ID = "key_order_id"

    const val KEY_CABINET_INFO = "cabinet_info" // 进入取货/提货界面获取柜子信息

    const val KEY_IS_CABINET = "key_is_cabinet"

    const val KEY_BUY_NOW_TYPE = "key_buy_now_type"

    const val KEY_SELECT_COUPON = "key_select_coupon"
    const val KEY_SELECT_CART = "key_select_cart"

    const val KEY_LOCATION_GROUP_LEADER = "key_location_group_leader"

    const val KEY_LOCATION_CITY_INFO = "key_location_city_info"

    const val KEY_BOX_SIZE = "key_box_size"
    const val KEY_TAKE_NO = "key_take_no" //提货码/取货码

    const val KEY_GROUP_NAME = "key_group_name"

    const val KEY_OPEN_TYPE = "key_open_type"

    const val KEY_CABINET_CODE = "key_cabinet_code"
    const val KEY_CABINET_DEVICE = "key_cabinet_device"

    const val KEY_NEED_CARD_ID = "key_need_card_id"

    const val KEY_PUBLISH_GROUP_ID = "key_publish_group_id"
    const val KEY_ADDRESS_NEED_RESULT = "key_address_need_result"

    /**
     * The three loading modes are the distinct ints 0, 1 and 2, so a when over them can tell each
     * mode apart.
     */
    const val LOADING_TYPE_NULL = 0 // 用户点击时处理，这时不存在
    const val LOADING_TYPE_DIALOG = 1
    const val LOADING_TYPE_PAGE = 2

    const val KEY_PRODUCT_QUANTITY = "key_product_quantity"

    const val KEY_BUNDLE = "key_bundle"

    /**
     * REQUESTCODE_SELECT_CABINET, REQUESTCODE_SELECT_CITY and REQUESTCODE_SELECT_COUPON are 101,
     * 102 and 103 in decimal. Keeping them distinct lets one result handler tell which selection
     * returned.
     */
    const val REQUESTCODE_SELECT_CABINET = 0x65

    const val REQUESTCODE_SELECT_CITY = 0x66

    const val REQUESTCODE_SELECT_COUPON = 0x67

    const val PHONE_KEFU = "400-000-0000"

    const val EVENT_GENERATEORDER = "event_generateorder"

    const val EVENT_LEADER_CHANGED = "event_leader_changed"
    const val EVENT_COMMENT_SUCCESS = "event_comment_success"
    const val EVENT_CITY_CHANGED = "event_city_changed"
    const val EVENT_CABINET_CHANGED = "event_cabinet_changed" //柜子信息找不到时，修改柜子
    const val EVENT_SHOP_CART_CHANGED = "event_shop_cart_changed"

    const val EVENT_ORDER_CHANGED = "event_order_changed"
    const val EVENT_UPDATE_PHONE = "event_update_phone"
    const val EVENT_ORDER_COUNT = "event_order_count"
    const val EVENT_ERFRESH_ORDER = "event_erfresh_order"
    const val EVENT_CART_CHANGED = "event_cart_changed" //刷新购物车
    const val EVENT_CART_SELECT_CHANGED = "event_cart_select_changed" //购物车选择后刷新
    const val EVENT_LOCAL_CHANGED = "event_local_changed" //card 变化刷新

    const val EVENT_PAY_SUCCESS = "event_pay_success"

    const val EVENT_VIDEO_COMMENT = "event_video_comment"

    const val EVENT_VIDEO_STATE_CHANGED = "event_video_state_changed"

    const val EVENT_BORDER_REFRESH = "event_border_refresh"

    const val EVENT_REFUND_SUCCESS = "event_refund_success"

    const val EVENT_LOGIN = "event_login"
    const val EVENT_LOGOUT = "event_logout"

    const val EVENT_PICKUP_REFRESH = "event_pickup_refresh"

    const val EVENT_BOX_OPEN = "event_box_open"

    const val EVENT_GO_BACK = "event_go_back"

    const val EVENT_FANS_FORKS = "event_fans_forks"

    const val EVENT_FANS_FANS = "event_fans_fans"

    const val EVENT_GO_CABINET = "event_go_cabinet"

    const val EVENT_LOCATION_SUCCESS = "event_location_success"

    const val EVENT_BIND_IDCARD = "event_bind_idcard"

    const val EVENT_ADDRESS_SUCCESS = "event_address_success"

    const val EVENT_ADDRESS_MAP_SELECT = "event_address_map_select"

    const val EVENT_CHNAGE_LEADER_H5 = "event_chnage_leader_h5"

    /**
     * MSG_GOODS_SEARCH is an int id, separate from the string keys above. Its value 1 does not
     * clash with the request codes 101 to 103.
     */
    const val MSG_GOODS_SEARCH = 0x1
    /*--------------------------------------h5地址--------------------------------------------*/
    val URL_PARTNER = HOST_H5 + "/lyy/discover/partner.html"
    val URL_HELP = HOST_H5 + "/lyy/help/"
    val URL_VIP = HOST_H5 + "/lyy/vip.html"
    val URL_AGREE = HOST_H5 + "/lyy/agree.html"
    val URL_RECHARGE = HOST_H5 + "/lyy/recharge/"
    val URL_PRIVATE = HOST_H5 + "/lyy/privacy.html"
    /**
     * The %s slot is filled with String.format. For example, format(URL_APPLY, "42") yields a
     * string ending in "/lyy/apply/?memberId=42".
     */
    var URL_APPLY = HOST_H5 + "/lyy/apply/?memberId=%s"//申请
    /**
     * The two %s slots are filled in order: the first becomes userId and the second becomes token.
     * Swapping the arguments swaps the query values.
     */
    var URL_INVITE = HOST_H5 + "/lyy/share/invite.html?userId=%s&token=%s"
    var URL_CATEGORY = HOST_H5+"/lyy/share/productActivity.html?categoryId=%s"  //热门推荐列表
    var URL_CASHOUT_EXPAIN  = HOST_H5 + "/lyy/rule/tranferIntro.html"    //提现规则
    var URL_CASHOUT_DIALOG_EXPAIN  = HOST_H5 + "/lyy/rule/tranferTaxIntro.html"    //提现规则
    var URL_SAFE  = HOST_H5 + "/lyy/safe.html"    //安全中心
    /**
     * URL_QUNZHU uses qunHost instead of h5Host, read from baseHost once at initialization. The
     * "#/leaderApply" part is a URL fragment, so it stays in the browser and is not sent with the
     * request.
     */
    var URL_QUNZHU = baseHost.qunHost + "/lyy/#/leaderApply"
    /*--------------------------------------h5地址--------------------------------------------*/
}
