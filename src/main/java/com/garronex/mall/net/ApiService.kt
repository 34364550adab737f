/*
 * Declares the Retrofit contract for a shopping backend: each abstract method maps to one HTTP
 * endpoint, and Retrofit builds the request from its annotations and arguments. Every method
 * except getImg and miniCode returns an RxJava Observable of DataResponse wrapping a model, so the
 * Retrofit instance needs a converter for those models and an RxJava call adapter; each
 * subscription sends the request again, and nothing is sent before one. Paths starting with a
 * slash resolve against the host root and drop any path of the base URL, while paths without one
 * are appended to it. No state is kept here; every value comes from the caller's arguments.
 */
package com.garronex.mall.net

import com.garronex.mall.data.Advertise
import com.garronex.mall.data.Balance
import com.garronex.mall.data.BalanceDepositResult
import com.garronex.mall.data.BalanceQueryResult
import com.garronex.mall.data.CaptchaStartResult
import com.garronex.mall.data.Category
import com.garronex.mall.data.DataResponse
import com.garronex.mall.data.Integration
import com.garronex.mall.data.IntegrationCheckinStatus
import com.garronex.mall.data.LoginResult
import com.garronex.mall.data.User
import com.garronex.mall.ui.account.PointStyleModel
import com.garronex.mall.ui.account.model.PickupPendingCountModel
import com.garronex.mall.ui.account.model.mine.OrderCountModel
import com.garronex.mall.ui.address.model.AddressModel
import com.garronex.mall.ui.address.model.JDAddressModel
import com.garronex.mall.ui.border.model.BOrderDetailModel
import com.garronex.mall.ui.border.model.BOrderListModel
import com.garronex.mall.ui.coupon.CouponModel
import com.garronex.mall.ui.coupon.model.CouponAvailableModel
import com.garronex.mall.ui.fans.model.FansModel
import com.garronex.mall.ui.fans.model.FansWrapperModel
import com.garronex.mall.ui.farm.model.FarmEventModel
import com.garronex.mall.ui.farm.model.FarmEventViewModel
import com.garronex.mall.ui.farm.model.FarmGame
import com.garronex.mall.ui.farm.model.FarmModel
import com.garronex.mall.ui.farm.model.FarmViewModel
import com.garronex.mall.ui.leader.model.FollowerModel
import com.garronex.mall.ui.leader.model.GroupCountModel
import com.garronex.mall.ui.leader.model.GroupHomeData
import com.garronex.mall.ui.leader.model.GroupProfitDetailModel
import com.garronex.mall.ui.leader.model.LeaderOrderModel
import com.garronex.mall.ui.leader.model.LeaderProductModel
import com.garronex.mall.ui.leader.model.LeaderSummaryModel
import com.garronex.mall.ui.leader.model.MyFansModel
import com.garronex.mall.ui.leader.model.MySummaryModel
import com.garronex.mall.ui.lifecycle.model.ShopCartProductModel
import com.garronex.mall.ui.lifecycle.model.ShopIndexModel
import com.garronex.mall.ui.lifecycle.model.ShopModel
import com.garronex.mall.ui.lifecycle.model.ShopViewModel
import com.garronex.mall.ui.main.cabinet.model.CabinetCategoryModel
import com.garronex.mall.ui.main.cabinet.model.CabinetHotModel
import com.garronex.mall.ui.main.cabinet.model.CabinetModel
import com.garronex.mall.ui.main.cabinet.model.CabinetProductModel
import com.garronex.mall.ui.main.cabinet.model.CartModel
import com.garronex.mall.ui.main.cabinet.model.CartProduct
import com.garronex.mall.ui.main.cabinet.model.LocationCityModel
import com.garronex.mall.ui.main.model.HomeFindProduct
import com.garronex.mall.ui.main.model.HomeFlashModel
import com.garronex.mall.ui.main.model.NewHomeFlashModel
import com.garronex.mall.ui.main.model.NewHomeModel
import com.garronex.mall.ui.main.model.VersionModel
import com.garronex.mall.ui.mine.NoticeCountModel
import com.garronex.mall.ui.mine.NoticeListModel
import com.garronex.mall.ui.order.model.CreateOrderModel
import com.garronex.mall.ui.order.model.ExpressResult
import com.garronex.mall.ui.order.model.NewOrderModel
import com.garronex.mall.ui.order.model.OrderConfirmModel
import com.garronex.mall.ui.order.model.OrderConfirmRequest
import com.garronex.mall.ui.order.model.OrderCreateRequest
import com.garronex.mall.ui.order.model.OrderDetailModel
import com.garronex.mall.ui.order.model.OrderExtraModel
import com.garronex.mall.ui.pickup.model.PickupListModel
import com.garronex.mall.ui.product.model.GroupLeaderModel
import com.garronex.mall.ui.product.model.ProductDetailModel
import com.garronex.mall.ui.recharge.RechargeModel
import com.garronex.mall.ui.recharge.VipLevel
import com.garronex.mall.ui.ticket.TicketModel
import com.garronex.mall.ui.video.model.HomePageModel
import com.garronex.mall.ui.video.model.ImageAuthModel
import com.garronex.mall.ui.video.model.StsAuthModel
import com.garronex.mall.ui.video.model.VideoAuthModel
import com.garronex.mall.ui.video.model.VideoCommentAdd
import com.garronex.mall.ui.video.model.VideoCommentModel
import com.garronex.mall.ui.video.model.VideoListResponse
import com.garronex.mall.ui.vip.VipLuckModel

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit.create turns this interface into a proxy. Default argument values on its methods are
 * applied by Kotlin's generated helpers, so Java callers and the proxy itself see no defaults and
 * every argument must be passed explicitly.
 */
interface ApiService {

    /**
     * Takes no arguments and returns the CaptchaStartResult model; captchaVerify below posts the
     * three geetest_ values for the same phone flow.
     */
    @GET("/captcha/start?")
    fun captchaStart(): Observable<DataResponse<CaptchaStartResult>>

    @FormUrlEncoded
    @POST("/captcha/verify?")
    fun captchaVerify(
        @Query("phone") phone: String,
        @Field("geetest_challenge") geetest_challenge: String,
        @Field("geetest_seccode") geetest_seccode: String,
        @Field("geetest_validate") geetest_validate: String
    ): Observable<DataResponse<Boolean>>

    /**
     * 发送验证码
     */
    @GET("/sso/getAuthCode?")
    fun getAuthCode(@Query("telephone") telephone: String): Observable<DataResponse<String>>

    /**
     * Has no leading slash, unlike the /sso calls around it. With a base URL whose path is /api/,
     * this resolves to /api/home/check_code, while /sso/getAuthCode resolves to /sso/getAuthCode
     * at the host root.
     */
    @GET("home/check_code")
    fun checkCode(
        @Query("phone") telephone: String,
        @Query("authCode") authCode: String
    ): Observable<DataResponse<String>>

    /**
     * 验证码登录
     */
    @POST("/sso/sign_by_phone?")
    fun signByPhone(
        @Query("phone") phone: String,
        @Query("authCode") authCode: String
    ): Observable<DataResponse<LoginResult>>


    /**
     * 用户查询
     */
    @GET("/sso/user")
    fun currentUser(): Observable<DataResponse<User>>

    /**
     * 修改手机号
     */
    @POST("/sso/change_phone?")
    fun changePhone(
        @Query("phone") phone: String,
        @Query("authCode") authCode: String
    ): Observable<DataResponse<String>>

    /**
     * 微信绑定手机号
     */
    @POST("/sso/bind_phone?")
    fun bindPhone(
        @Query("phone") phone: String,
        @Query("authCode") authCode: String
    ): Observable<DataResponse<User>>

    /**
     * A Kotlin caller that omits pageSize sends pageSize=10, so integrationHistory(2) produces
     * pageNum=2&pageSize=10.
     */
    @GET("/integration/history")
    fun integrationHistory(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<Integration>>>

    /**
     * 签到
     */
    @POST("/integration/check_in")
    fun integrationCheckin(): Observable<DataResponse<String>>

    /**
     * Shares its path with integrationCheckin, and only the HTTP method tells them apart. GET
     * returns the IntegrationCheckinStatus model and POST performs the check-in, so changing the
     * annotation changes which action the server runs.
     */
    @GET("/integration/check_in")
    fun integrationCheckinStatus(): Observable<DataResponse<IntegrationCheckinStatus>>

    /**
     * 优惠券列表
     */
    @GET("/member/coupon/list")
    fun couponList(@Query("status") status: Int): Observable<DataResponse<List<CouponModel>>>

    /**
     * 优惠券添加
     */
    @POST("/member/coupon/add/{couponId}")
    fun couponAdd(@Path(value = "couponId")couponId:Long): Observable<DataResponse<String>>

    /**
     * 下单列表优惠券
     */
    @GET("/member/coupon/available")
    fun couponAvailable(): Observable<DataResponse<List<CouponAvailableModel>>>

    /**
     * 确认订单
     */
    @POST("/order/confirm")
    fun orderConfirm(@Body body: OrderConfirmRequest): Observable<DataResponse<OrderConfirmModel>>

    // 1.地址列表
    @GET("/member/address/list")
    fun addressList(): Observable<DataResponse<List<AddressModel>>>

    // 2.添加地址
    @POST("member/address/add")
    fun addAddress(@Body addressDetail: AddressModel): Observable<DataResponse<AddressModel>>

    // 3.更新地址
    @POST("member/address/update/{path}")
    fun updateAddress(
        @Path("path") path: String,
        @Body addressDetail: AddressModel
    ): Observable<DataResponse<AddressModel>>

    // 5.购物车列表
    @GET("cart/list")
    fun cartList(): Observable<DataResponse<List<CartModel>>>

    /**
     * 查询会员信息
     */
    @GET("/sso/query")
    fun queryMember(@Query("memberId") memberId: String): Observable<DataResponse<User>>

    // 7.购物车添加
    @POST("cart/add")
    fun addCart(
        @Query("productId") productId: Long,
        @Query("productSkuId") productSkuId: Long?,
        @Query("quantity") quantity: Long,
        @Query("leaderId")leaderId:Long?
    ): Observable<DataResponse<CartProduct>>

    // 8.修改购物车商品
    @GET("cart/update/quantity?")
    fun cartUpdateQuantity(
        @Query("id") id: Long,
        @Query("quantity") quantity: Long,
        @Query("skuId") skuId:Long?,
        @Query("newSkuId")newSkuId:Long?
    ): Observable<DataResponse<String>>

    // 9.删除购物车商品
    @FormUrlEncoded
    @POST("/cart/delete")
    fun cartDelete(@Field("ids") ids: String): Observable<DataResponse<String>>

    // 10.获取广告
    @GET("home/adList")
    fun adList(): Observable<DataResponse<List<Advertise>>>

    // 12.花样玩法
    @GET("group/product/flash")
    fun flash(): Observable<DataResponse<List<HomeFlashModel>>>

    /**
     * Same prefix as flash, but it returns a single NewHomeFlashModel instead of a list.
     */
    @GET("group/product/flash/new")
    fun newFlash(): Observable<DataResponse<NewHomeFlashModel>>

    // 13.获取全部分类
    @GET("group/categories")
    fun getCategories(): Observable<DataResponse<List<Category>>>

    // 15.商品详情
    @GET("product/stocks")
    fun productDetail(@Query("id") id: Long, @Query("skuId")skuId:Long?,@Query("publishGroupId")publishGroupId:Long?): Observable<DataResponse<ProductDetailModel>>

    // 16.搜索商品
    @GET("group/product/find")
    fun searchProduct(
        @Query("searchName") searchName: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<HomeFindProduct>>>

    /**
     * Paged the same way as searchProduct, with no search term; pageSize defaults to 10.
     */
    @GET("group/product/usepoint")
    fun usepoint(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<HomeFindProduct>>>

    /**
     * Takes no arguments and returns one PointStyleModel.
     */
    @GET("group/product/pointStyle")
    fun pointStyle(): Observable<DataResponse<PointStyleModel>>

    /**
     * Calls the same group/product/find endpoint as searchProduct and findProduct; the three
     * differ only in the query parameters they send. This overload has no default pageSize, so
     * callers must pass it.
     */
    @GET("group/product/find")
    fun homeFindProduct(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<DataResponse<List<HomeFindProduct>>>

    /**
     * Retrofit drops a null query value, so findProduct(1, null) sends only pageNum=1&pageSize=10,
     * exactly like homeFindProduct(1, 10).
     */
    @GET("group/product/find")
    fun findProduct(
        @Query("pageNum") pageNum: Int,
        @Query("groupCategoryId") groupCategoryId: Int?,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<HomeFindProduct>>>

    /**
     * 首页获取最新版本
     */
    @GET("home/version")
    fun getVersion(
        @Query("clientType") clientType: Int,
        @Query("version") version: String
    ): Observable<DataResponse<VersionModel>>

    /**
     * Coordinates are strings and are sent as given, after URL encoding. lng comes before lat in
     * the parameter list, while shopBaseFind and recommendList take lat first, so positional
     * arguments must follow each method's own order.
     */
    @GET("group/local/adList")
    fun localAdList(
        @Query("lng") lng: String,
        @Query("lat") lat: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<Advertise>>>

    /**
     * searchName is non-null and always sent, even when empty; a null groupCategoryId is left out
     * of the query.
     */
    @GET("group/local/productList")
    fun groupLocalProductList(
        @Query("lng") lng: String,
        @Query("lat") lat: String,
        @Query("searchName") searchName: String,
        @Query("groupCategoryId") groupCategoryId: Long?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<HomeFindProduct>>>

    /**
     * With a null groupCategoryId the request carries only the paging parameters.
     */
    @GET("group/product/groupList")
    fun groupProductList(
        @Query("groupCategoryId") groupCategoryId: Long?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<HomeFindProduct>>>

    /**
     * Has the same name as the two-argument homeFindProduct above but calls
     * group/product/unGroupList. Kotlin picks the overload from the argument types, so a call
     * whose first argument is a Long? category resolves here, mirroring groupProductList.
     */
    @GET("group/product/unGroupList")
    fun homeFindProduct(
        @Query("groupCategoryId") groupCategoryId: Long?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<HomeFindProduct>>>

    /**
     * Paged list with no filter; pageSize defaults to 10.
     */
    @GET("groupSubject/recommendProductList")
    fun groupSubjectRecommendProductList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<HomeFindProduct>>>

    /**
     * Both coordinates are required strings; the result is a list of GroupLeaderModel.
     */
    @GET("group/leader/list")
    fun groupLeaderList(
        @Query("lng") lng: String,
        @Query("lat") lat: String
    ): Observable<DataResponse<List<GroupLeaderModel>>>

    /**
     * The leading slash makes this resolve from the host root, unlike groupLeaderList, which is
     * appended to the base path.
     */
    @GET("/group/leader/info")
    fun groupLeaderInfo(@Query("leaderId") leaderId: String): Observable<DataResponse<GroupLeaderModel>>

    /**
     * Takes a cityId string and returns the NewHomeModel payload.
     */
    @GET("group/home")
    fun homeContent(@Query("cityId") cityId: String): Observable<DataResponse<NewHomeModel>>

    /**
     * The serial number is sent under the query key orderSn, whatever the path and method name
     * say.
     */
    @GET("order/InfoByParentSn")
    fun getInfoByParentSn(@Query("orderSn") orderSn: String): Observable<DataResponse<OrderExtraModel>>

    /**
     * POST with both values in the query string and an empty body. Returns BalanceDepositResult,
     * the same model that vipPay, farmItemBuy and farmEventSignup return.
     */
    @POST("/balance/deposit")
    fun balanceDeposit(
        @Query("payType") payType: Int,
        @Query("cardId") cardId: Long
    ): Observable<DataResponse<BalanceDepositResult>>

    /**
     * The default page size here is 15, not the 10 used by the other paged calls.
     */
    @GET("/balance/history")
    fun balanceHistory(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 15
    ): Observable<DataResponse<List<Balance>>>

    /**
     * Takes no parameters and returns the BalanceQueryResult model.
     */
    @GET("/balance/query")
    fun balanceQuery(): Observable<DataResponse<BalanceQueryResult>>

    /**
     * Returns a single RechargeModel rather than a list of cards.
     */
    @GET("/balance/cards")
    fun balanceCards(): Observable<DataResponse<RechargeModel>>

    /**
     * Returns a list of VipLevel entries.
     */
    @GET("vip/card")
    fun vipCard(): Observable<DataResponse<List<VipLevel>>>

    /**
     * Takes the same payType and cardId pair as balanceDeposit but posts to vip/renewal.
     */
    @POST("vip/renewal")
    fun vipPay(
        @Query("payType") payType: Int,
        @Query("cardId") cardId: Long
    ): Observable<DataResponse<BalanceDepositResult>>

    /**
     * cabinetId is an Int here, while the cabinet product calls take a Long, so a caller holding a
     * Long must convert it.
     */
    @POST("vip/luckdraw")
    fun vipLuckDraw(@Query("cabinetId") cabinetId: Int): Observable<DataResponse<VipLuckModel>>

    /**
     * Returns only a Boolean inside the DataResponse wrapper.
     */
    @GET("vip/luckdraw/status")
    fun vipLuckDrawStatus(): Observable<DataResponse<Boolean>>

    /**
     * The static Content-Type header sets the JSON media type, with UTF-8 charset, for the
     * converted OrderCreateRequest body.
     */
    @POST("order/place")
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun orderPlace(@Body orderParam: OrderCreateRequest): Observable<DataResponse<CreateOrderModel>>

    /**
     * status is marked encoded, so Retrofit inserts it without percent-encoding and the caller
     * must escape any reserved characters. A null status or pageNum is left out of the query, and
     * the two static headers apply to this request only.
     */
    @GET("order/member")
    @Headers("Accept-Language: zh-Hans-CN;q=1, en-CN;q=0.9", "Accept:*/*")
    fun orderMember(
        @Query("status", encoded = true) status: String?,
        @Query("pageNum") pageNum: Int?,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<NewOrderModel>>>

    /**
     * orderId is required.
     */
    @GET("order/view?")
    fun orderDetail(@Query("orderId") orderId: Long): Observable<DataResponse<OrderDetailModel>>

    /**
     * Takes no arguments and returns the OrderCountModel.
     */
    @GET("order/count")
    fun getOrderCount(): Observable<DataResponse<OrderCountModel>>

    /**
     * The payload is a bare Int inside DataResponse.
     */
    @GET("pickUp/count")
    fun getPickupCount(): Observable<DataResponse<Int>>

    /**
     * Takes no arguments and returns the PickupPendingCountModel.
     */
    @GET("pickUp/biz/pendingOrderCount")
    fun pickUpPendingOrderCount(): Observable<DataResponse<PickupPendingCountModel>>

    /**
     * type is sent as a string value; pageSize defaults to 10.
     */
    @GET("pickUp/biz/orderList")
    fun pickupOrderList(
        @Query("type") type: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<BOrderListModel>>>

    /**
     * orderId is a String here, while orderDetail and the other order calls take a Long.
     */
    @GET("pickUp/view")
    fun pickUpView(@Query("orderId") orderId: String): Observable<DataResponse<BOrderDetailModel>>

    /**
     * A null cabinetCode drops the parameter, so the request carries no query at all.
     */
    @GET("pickUp/list")
    fun getPickupList(@Query("cabinetCode") cabinetCode: String?): Observable<DataResponse<PickupListModel>>

    /**
     * The payload is typed Any, so callers can rely only on the DataResponse wrapper and not on
     * any data shape. A null orderId is omitted, while cabinetCode and takeNo are always sent.
     */
    @POST("pickUp/done")
    fun pickUpDone(
        @Query("cabinetCode") cabinetCode: String,
        @Query("orderId") orderId: Long?,
        @Query("takeNo") takeNo: String
    ): Observable<DataResponse<Any>>

    /**
     * All four values are required and go in the query string of a POST with an empty body.
     */
    @POST("pickUp/save")
    fun pickUpSave(
        @Query("cabinetCode") cabinetCode: String,
        @Query("size") size: Int,
        @Query("orderId") orderId: Long,
        @Query("takeNo") takeNo: String
    ): Observable<DataResponse<Any>>

    /**
     * remark travels in the URL query, so it is percent-encoded there and is not form-encoded into
     * the body.
     */
    @POST("pickUp/deliver")
    fun pickupDeliver(
        @Query("orderId") orderId: Long,
        @Query("remark") remark: String
    ): Observable<DataResponse<Any>>

    /**
     * Reuses order/member with status and orderType, both sent unescaped and omitted when null,
     * and with no paging parameters.
     */
    @GET("order/member")
    @Headers("Accept-Language: zh-Hans-CN;q=1, en-CN;q=0.9", "Accept:*/*")
    fun pickUpOrder(
        @Query("status", encoded = true) status: String?,
        @Query("orderType", encoded = true) orderType: String?
    ): Observable<DataResponse<List<NewOrderModel>>>

    /**
     * Both values are required query parameters; the payload is a String.
     */
    @POST("order/pay?")
    fun orderPay(
        @Query("payType") payType: Int,
        @Query("orderSn") orderSn: String
    ): Observable<DataResponse<String>>

    /**
     * orderId goes in the query string, with an empty POST body.
     */
    @POST("order/take")
    fun orderTake(@Query("orderId") orderId: Long): Observable<DataResponse<String>>

    /**
     * Same shape as orderTake, but it posts to order/delete.
     */
    @POST("order/delete")
    fun orderDelete(@Query("orderId") orderId: Long): Observable<DataResponse<String>>


    /**
     * Also calls order/member, but the Kotlin parameter refundStatus is sent under the key
     * returnStatus, unescaped, and omitted when null.
     */
    @GET("order/member")
    @Headers("Accept-Language: zh-Hans-CN;q=1, en-CN;q=0.9", "Accept:*/*")
    fun refundOrderMember(
        @Query("returnStatus", encoded = true) refundStatus: String?,
        @Query("pageNum") pageNum: Int?,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<NewOrderModel>>>

    /**
     * Each map entry becomes one form field in the body, in the HashMap's iteration order.
     */
    @FormUrlEncoded
    @POST("order/return/refund")
    fun returnRefund(@FieldMap hashMap: HashMap<String, String>): Observable<DataResponse<String>>

    /**
     * orderId goes in the query string of an empty-bodied POST.
     */
    @POST("order/return/cancel")
    fun orderReturnCancel(@Query("orderId") orderId: Long): Observable<DataResponse<String>>


    /**
     * The amount is passed as a String, so its formatting, such as decimal places, is whatever the
     * caller builds.
     */
    @POST("pickUp/refundConfirm")
    fun pickupRefundConfirm(
        @Query("returnOrderId") returnOrderId: Long,
        @Query("status") status: Int,
        @Query("returnAmount") returnAmount: String
    ): Observable<DataResponse<Any>>

    /**
     * type is a String here, whereas leaderOrders and leaderProfitDetail take an Int.
     */
    @GET("group/leader/bonusOrderList")
    fun bonusOrderList(
        @Query("type") type: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<MySummaryModel>>>

    /**
     * Takes no arguments and returns the LeaderSummaryModel.
     */
    @GET("group/leader/summary")
    fun getSummary(): Observable<DataResponse<LeaderSummaryModel>>

    /**
     * productId is an Int here, while the cart and product detail calls use Long.
     */
    @POST("group/leader/share")
    fun leaderShare(@Query("productId") productId: Int): Observable<DataResponse<String>>

    /**
     * A GET that carries leaderId in the query string.
     */
    @GET("sso/leaderUpdate")
    fun leaderUpdate(@Query("leaderId") leaderId: String): Observable<DataResponse<String>>

    /**
     * status is an Int; pageSize defaults to 10.
     */
    @GET("group/leader/leaderProfitDetail")
    fun leaderProfitDetail(
        @Query("status") status: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<GroupProfitDetailModel>>>

    /**
     * type is an Int here, unlike bonusOrderList's String.
     */
    @GET("group/leader/orders")
    fun leaderOrders(
        @Query("type") type: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<LeaderOrderModel>>>

    /**
     * Paged list of MyFansModel; pageSize defaults to 10.
     */
    @GET("group/leader/fansList")
    fun fansList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<MyFansModel>>>

    /**
     * Takes no arguments and returns GroupHomeData.
     */
    @GET("group/leader/myGroupHome")
    fun groupLeaderMyGroupHome(): Observable<DataResponse<GroupHomeData>>

    /**
     * mark is an Int sent unchanged; pageSize defaults to 10.
     */
    @GET("group/leader/myGroupDetail")
    fun groupLeaderMyGroupDetail(
        @Query("mark") mark: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<FollowerModel>>>

    /**
     * Takes no arguments and returns a GroupCountModel.
     */
    @GET("group/leader/withdrawalHome")
    fun groupLeaderWithdrawalHome(): Observable<DataResponse<GroupCountModel>>

    /**
     * A GET with no parameters whose payload is typed Any, so callers learn the outcome only from
     * the DataResponse wrapper.
     */
    @GET("group/leader/requestWithdrawal")
    fun groupLeaderRequestWithdrawal(): Observable<DataResponse<Any>>

    /**
     * Requires a leaderId string; pageSize defaults to 10.
     */
    @GET("group/leader/product/published")
    fun leaderProduct(
        @Query("leaderId") leaderId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<LeaderProductModel>>>

    /**
     * Shares product/list with cabinetSearchProduct. A null categoryId is omitted, so the request
     * carries cabinetId and paging only.
     */
    @GET("product/list")
    fun getProductByCabinetCategory(
        @Query("cabinetId") cabinetId: Long,
        @Query("categoryId") categoryId: Long?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<CabinetProductModel>>>

    /**
     * Takes a required Long cabinetId and returns a list of CabinetHotModel.
     */
    @GET("product/subject")
    fun getCabinetHotProduct(@Query("cabinetId") cabinetId: Long): Observable<DataResponse<List<CabinetHotModel>>>

    /**
     * The coordinates are Doubles and are turned into text with toString unless a string converter
     * is registered. For example, 31.2 is sent as lat=31.2, while cabinetFind takes strings the
     * caller has already formatted.
     */
    @GET("cabinet/nearby")
    fun getCabinetNearBy(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): Observable<DataResponse<List<CabinetModel>>>

    /**
     * cityId, lng and lat are all required strings.
     */
    @GET("cabinet/find?")
    fun cabinetFind(
        @Query("cityId") cityId: String,
        @Query("lng") lng: String,
        @Query("lat") lat: String
    ): Observable<DataResponse<List<CabinetModel>>>

    /**
     * categoryId is a required Int.
     */
    @GET("product/categories")
    fun getCabinetCategories(@Query("categoryId") categoryId: Int): Observable<DataResponse<List<CabinetCategoryModel>>>

    /**
     * Calls the same product/list endpoint as getProductByCabinetCategory, but sends searchName
     * instead of categoryId.
     */
    @GET("product/list")
    fun cabinetSearchProduct(
        @Query("searchName") searchName: String,
        @Query("cabinetId") cabinetId: Long,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<CabinetProductModel>>>

    /**
     * Declared to return an ArrayList rather than a List.
     */
    @GET("home/city?")
    fun homeCity(): Observable<DataResponse<ArrayList<LocationCityModel>>>

    /**
     * Takes no parameters and returns a single LocationCityModel.
     */
    @GET("home/ip/location")
    fun getCityByIp(): Observable<DataResponse<LocationCityModel>>

    /**
     * Takes a Long orderId and returns the ExpressResult model.
     */
    @GET("express/order_query")
    fun expressQuery(@Query("orderId") orderId: Long): Observable<DataResponse<ExpressResult>>

    /**
     * The payload is a plain list of strings, selected by the Int type.
     */
    @GET("home/hot/words")
    fun homeHotWords(@Query("type") type: Int): Observable<DataResponse<List<String>>>

    /**
     * Returns a VideoListResponse wrapper rather than a bare list; pageSize defaults to 10.
     */
    @GET("vod/noLogin/videoList")
    fun getVideoList(
        @Query("lng") lng: String,
        @Query("lat") lat: String,
        @Query("type") type: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<VideoListResponse>>

    /**
     * The only input is the title, sent in the query string.
     */
    @GET("vod/uploadVideo")
    fun uploadVideoAuth(@Query("title") title: String): Observable<DataResponse<VideoAuthModel>>

    /**
     * Takes no parameters and returns the StsAuthModel.
     */
    @GET("vod/noLogin/stsPlayAuth")
    fun stsAuth(): Observable<DataResponse<StsAuthModel>>

    /**
     * Takes no parameters and returns the ImageAuthModel.
     */
    @GET("vod/uploadImageAuth")
    fun imageAuth(): Observable<DataResponse<ImageAuthModel>>

    /**
     * searchName comes first and has a default, so a Kotlin caller that leaves it out must name
     * pageNum, as in vodMemberMyProductList(pageNum = 1). The default empty string is still sent,
     * unlike a null.
     */
    @GET("vod/member/myProductList")
    fun vodMemberMyProductList(
        @Query("searchName") searchName: String = "",
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<HomeFindProduct>>>

    /**
     * memberId is a required Long; pageSize defaults to 10.
     */
    @GET("vod/noLogin/member/productList")
    fun homePageProductList(
        @Query("memberId") memberId: Long,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<HomeFindProduct>>>

    /**
     * Same parameters as homePageProductList, but it returns a VideoListResponse.
     */
    @GET("vod/noLogin/member/videoList")
    fun homePageVideoList(
        @Query("memberId") memberId: Long,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<VideoListResponse>>

    /**
     * A null productId or shopId is omitted. description, lat and lng always go in the URL query,
     * so a long description makes the URL longer.
     */
    @POST("vod/uploadSuccessNotice")
    fun uploadSuccessNotice(
        @Query("videoId") videoId: String,
        @Query("productId") productId: Long?,
        @Query("shopId") shopId: Long?,
        @Query("description") description: String,
        @Query("lat") lat: String,
        @Query("lng") lng: String
    ): Observable<DataResponse<Int>>

    /**
     * description travels in the query string of an empty-bodied POST.
     */
    @POST("sso/updateDesc")
    fun updateDesc(@Query("description") description: String): Observable<DataResponse<Int>>

    /**
     * Posts to vod/member/focus, and type is passed through unchanged.
     */
    @POST("vod/member/focus")
    fun forkMember(
        @Query("memberId") memberId: Long,
        @Query("type") type: Int
    ): Observable<DataResponse<Int>>

    /**
     * The code value is the only parameter and goes in the query string.
     */
    @POST("/sso/bind_wx?")
    fun bindWx(@Query("code") code: String): Observable<DataResponse<String>>

    /**
     * Takes the same single code parameter as bindWx but returns a LoginResult.
     */
    @POST("/sso/sign_by_wx?")
    fun signByWx(@Query("code") code: String): Observable<DataResponse<LoginResult>>

    //附近商家
    @GET("shop/base/find")
    fun shopBaseFind(
        @Query("lat") lat: String,
        @Query("lng") lng: String,
        @Query("sort") sort: Int,
        @Query("pageNum") pageNum: Int,
        @Query("shopCategoryId") shopCategoryId: Long? = null,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<ShopModel>>>

    /**
     * Form-encoded like returnRefund: each entry of the map becomes one body field.
     */
    @FormUrlEncoded
    @POST("balance/transfer")
    fun transferAccount(@FieldMap map: HashMap<String, String>): Observable<DataResponse<String>>


    /**
     * Returns a FansWrapperModel rather than a list; type is sent as given.
     */
    @GET("vod/noLogin/member/focusList")
    fun fansOrForksList(
        @Query("memberId") memberId: Long,
        @Query("type") type: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<FansWrapperModel>>

    /**
     * Returns a list of JDAddressModel keyed by the required parentId.
     */
    @GET("jd/address")
    fun jdAddress(@Query("parentId") parentId: Long): Observable<DataResponse<List<JDAddressModel>>>

    /**
     * memberId is a required Long.
     */
    @GET("vod/noLogin/member/info")
    fun homePageOverview(@Query("memberId") memberId: Long): Observable<DataResponse<HomePageModel>>

    /**
     * A null commentId or toMemberId is omitted, while content is always sent and is
     * percent-encoded into the URL rather than placed in the body.
     */
    @POST("vod/comment/create")
    fun videoCommentAdd(
        @Query("commentId") commentId: Long?,
        @Query("content") content: String,
        @Query("toMemberId") toMemberId: Long?,
        @Query("videoId") videoId: Long
    ): Observable<DataResponse<VideoCommentAdd>>

    /**
     * Has the same parameter list as videoLike but posts to vod/comment/like; a null commentId is
     * left out.
     */
    @POST("vod/comment/like")
    fun likeComment(
        @Query("videoId") videoId: Long,
        @Query("commentId") commentId: Long?,
        @Query("type") type: Int
    ): Observable<DataResponse<Int>>

    /**
     * Same parameters as likeComment, sent to vod/like.
     */
    @POST("vod/like")
    fun videoLike(
        @Query("videoId") videoId: Long,
        @Query("commentId") commentId: Long?,
        @Query("type") type: Int
    ): Observable<DataResponse<Int>>

    /**
     * A null commentId drops that filter, so only videoId and the paging values are sent.
     */
    @GET("vod/noLogin/comment/list")
    fun videoCommentList(
        @Query("videoId") videoId: Long,
        @Query("commentId") commentId: Long?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<VideoCommentModel>>>

    fun version(): Observable<DataResponse<CouponAvailableModel>>

    @retrofit2.http.Streaming
    @GET
    fun getImg(@Url url: String): Observable<ResponseBody>

    /**
     * Also streams a raw ResponseBody with no DataResponse wrapper; page, width and scene all go
     * in the query string.
     */
    @retrofit2.http.Streaming
    @GET("mini/lyy/qrcode")
    fun miniCode(
        @Query("page") page: String,
        @Query("width") width: Long,
        @Query("scene") scene: String
    ): Observable<ResponseBody>

    /**
     * Form-encoded from a map like returnRefund, but posts to order/return/create.
     */
    @FormUrlEncoded
    @POST("order/return/create")
    fun applyRefund(@FieldMap hashMap: HashMap<String, String>): Observable<DataResponse<String>>

    /**
     * The MultipartBody.Part must carry its own form-data name, for example one built with
     * MultipartBody.Part.createFormData; Retrofit sets the multipart type on the request.
     */
    @Headers("Accept-Language: zh-Hans-CN;q=1, en-CN;q=0.9", "Accept:*/*")
    @Multipart
    @POST("file/updateImg")
    fun uploadImg(@Part file: MultipartBody.Part): Observable<DataResponse<String>>

    /**
     * Takes no parameters and returns the NoticeCountModel.
     */
    @GET("vod/notice/count")
    fun noticeCount(): Observable<DataResponse<NoticeCountModel>>

    /**
     * type is an Int sent as given; pageSize defaults to 10.
     */
    @GET("vod/notice/list")
    fun noticeList(
        @Query("type") type: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<NoticeListModel>>>

    /**
     * lat comes before lng here, the opposite of localAdList.
     */
    @GET("vod/member/recommendList")
    fun recommendList(
        @Query("lat") lat: String,
        @Query("lng") lng: String
    ): Observable<DataResponse<List<FansModel>>>

    /**
     * Both coordinates are required strings.
     */
    @GET("shop/base/index")
    fun shopBaseIndex(
        @Query("lat") lat: String,
        @Query("lng") lng: String
    ): Observable<DataResponse<ShopIndexModel>>

    /**
     * shopId is required, along with both coordinates.
     */
    @GET("shop/base/view")
    fun shopBaseView(
        @Query("shopId") shopId: Long,
        @Query("lat") lat: String,
        @Query("lng") lng: String
    ): Observable<DataResponse<ShopViewModel>>

    /**
     * productCategoryId is a non-null Long, so every request must name a category.
     */
    @GET("shop/base/products")
    fun shopBaseProducts(
        @Query("productCategoryId") productCategoryId: Long,
        @Query("shopId") shopId: Long,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<HomeFindProduct>>>


    /**
     * Calls the same shop/base/find endpoint as shopBaseFind, but the optional filter is
     * searchName instead of shopCategoryId. Because nulls are dropped, shopBaseSearch(lat, lng,
     * sort, 1) sends the same query as shopBaseFind(lat, lng, sort, 1).
     */
    @GET("shop/base/find")
    fun shopBaseSearch(
        @Query("lat") lat: String,
        @Query("lng") lng: String,
        @Query("sort") sort: Int,
        @Query("pageNum") pageNum: Int,
        @Query("searchName") searchName: String? = null,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<ShopModel>>>

    /**
     * Takes a required Long shopId and returns a list of ShopCartProductModel.
     */
    @GET("cart/shop/list")
    fun cartShopList(@Query("shopId") shopId: Long): Observable<DataResponse<List<ShopCartProductModel>>>

    /**
     * POST with no parameters; the leading slash resolves it from the host root.
     */
    @POST("/cart/clear")
    fun cartClear(): Observable<DataResponse<String>>

    /**
     * A GET with idCard as its single query parameter.
     */
    @GET("sso/member/bindIdCard")
    fun bindIdCard(@Query("idCard") idCard: String): Observable<DataResponse<String>>

    // MARK: - 农场相关接口
    // 农场广告列表
    @GET("farm/adList")
    fun farmAdlist(@Query("type") type: Int = 5): Observable<DataResponse<List<Advertise>>>

    // 农场列表
    @GET("farm/list")
    fun farmList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10,
        @Query("lng") lng: String?,
        @Query("lat") lat: String?
    ): Observable<DataResponse<List<FarmModel>>>

    // 农场详情
    @GET("farm/view")
    fun farmView(
        @Query("farmId") farmId: Long,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<FarmViewModel>>

    // 农场游戏列表
    @GET("farm/item/list")
    fun farmItemList(
        @Query("farmId") farmId: Long,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<FarmGame>>>

    // 游戏详情
    @GET("farm/item/view")
    fun farmItemView(
        @Query("itemId") itemId: Long
    ): Observable<DataResponse<FarmGame>>

    // 农场游戏购票
    @POST("farm/item/buy")
    fun farmItemBuy(
        @Query("itemId") itemId: Long,
        @Query("number") number: Int,
        @Query("payType") payType: Int
    ): Observable<DataResponse<BalanceDepositResult>>

    // 农场商品列表
    @GET("farm/product/list")
    fun farmProductList(
        @Query("farmId") farmId: Long?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<HomeFindProduct>>>

    // 农场评论
    @FormUrlEncoded
    @POST("farm/comment")
    fun farmComment(@FieldMap params: HashMap<String, String>): Observable<DataResponse<String>>

    // 活动列表
    @GET("farm/event/list")
    fun farmEventList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<DataResponse<List<FarmEventModel>>>

    // 活动详情
    @GET("farm/event/view")
    fun farmEventView(
        @Query("eventId") eventId: Long
    ): Observable<DataResponse<FarmEventViewModel>>

    /**
     * Form-encoded from a map like farmComment, but returns BalanceDepositResult instead of a
     * String.
     */
    @FormUrlEncoded
    @POST("farm/event/signup")
    fun farmEventSignup(@FieldMap params: HashMap<String, String>): Observable<DataResponse<BalanceDepositResult>>

    /**
     * status is a required Int sent as given.
     */
    @GET("farm/ticket/list")
    fun farmTicketList(@Query("status") status: Int): Observable<DataResponse<List<TicketModel>>>

    /**
     * ticketId goes in the query string of an empty-bodied POST.
     */
    @POST("farm/ticket/use")
    fun farmTicketUse(@Query("ticketId") ticketId: Long): Observable<DataResponse<String>>

    /**
     * Same shape as farmTicketUse, but it posts to farm/ticket/delete.
     */
    @POST("farm/ticket/delete")
    fun farmTicketDelete(@Query("ticketId") ticketId: Long): Observable<DataResponse<String>>
}
