/*
 * Registers every screen of the "app" route group with the ARouter library. Each entry maps a
 * string path to an Activity class, along with the metadata the router needs to start that class.
 * The router passes its own map to loadInto and afterwards resolves navigation requests by looking
 * up the requested path as a key in that map. The class holds no state, so all of its behaviour
 * lives in the literal arguments below. Every entry is of type ACTIVITY, and only five routes
 * declare parameter names for automatic injection.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.garronex.mall.ui.account.IntegrationCheckinActivity;
import com.garronex.mall.ui.account.IntegrationHistoryActivity;
import com.garronex.mall.ui.account.IntegrationMallActivity;
import com.garronex.mall.ui.account.LoginActivity;
import com.garronex.mall.ui.account.LoginDefaultActivity;
import com.garronex.mall.ui.account.SettingActivity;
import com.garronex.mall.ui.account.UpdatePhoneActivity;
import com.garronex.mall.ui.address.AddAddressActivity;
import com.garronex.mall.ui.address.ReceiveAddressActivity;
import com.garronex.mall.ui.border.BOrderActivity;
import com.garronex.mall.ui.border.OpenSuccessActivity;
import com.garronex.mall.ui.border.ScanOpenBoxActivity;
import com.garronex.mall.ui.category.CategoryActivity;
import com.garronex.mall.ui.coupon.CouponActivity;
import com.garronex.mall.ui.coupon.CouponAvailableActivity;
import com.garronex.mall.ui.coupon.UseCouponActivity;
import com.garronex.mall.ui.fans.FansActivity;
import com.garronex.mall.ui.farm.AddressMapActivity;
import com.garronex.mall.ui.farm.FarmDetailActivity;
import com.garronex.mall.ui.farm.FarmEventActivity;
import com.garronex.mall.ui.farm.FarmEventBuyActivity;
import com.garronex.mall.ui.farm.FarmGameListActivity;
import com.garronex.mall.ui.farm.FarmGameViewActivity;
import com.garronex.mall.ui.farm.LocalSearchActivity;
import com.garronex.mall.ui.farm.NearbyFarmListActivity;
import com.garronex.mall.ui.groupbuy.GroupProductActivity;
import com.garronex.mall.ui.groupbuy.LeaderListActivity;
import com.garronex.mall.ui.groupbuy.MapActivity;
import com.garronex.mall.ui.leader.BindIDCardActivity;
import com.garronex.mall.ui.leader.CashOutSuccessActivity;
import com.garronex.mall.ui.leader.GroupCountActivity;
import com.garronex.mall.ui.leader.GroupDealDetailActivity;
import com.garronex.mall.ui.leader.MyFansListActivity;
import com.garronex.mall.ui.leader.MyFollowerListActivity;
import com.garronex.mall.ui.leader.MyGroupActivity;
import com.garronex.mall.ui.leader.MyLeaderOrderActivity;
import com.garronex.mall.ui.leader.MySummaryActivity;
import com.garronex.mall.ui.lifecycle.HomeCloudActivity;
import com.garronex.mall.ui.lifecycle.LifeCyclerShopSearchActivity;
import com.garronex.mall.ui.lifecycle.ShopActivity;
import com.garronex.mall.ui.lifecycle.ShopListActivity;
import com.garronex.mall.ui.lifecycle.ShopProductDetailActivity;
import com.garronex.mall.ui.main.CityListActivity;
import com.garronex.mall.ui.main.FlashActivity;
import com.garronex.mall.ui.main.MainActivity;
import com.garronex.mall.ui.main.cabinet.CabinetActivity;
import com.garronex.mall.ui.main.cabinet.CabinetMapActivity;
import com.garronex.mall.ui.main.cabinet.CabinetSearchActivity;
import com.garronex.mall.ui.mine.CommentNoticeListActivity;
import com.garronex.mall.ui.mine.FansNoticeListActivity;
import com.garronex.mall.ui.mine.LikeNoticeListActivity;
import com.garronex.mall.ui.mine.MineProfileActivity;
import com.garronex.mall.ui.mine.NewNoticeListActivity;
import com.garronex.mall.ui.mine.NotifyActivity;
import com.garronex.mall.ui.mine.SystemNoticeListActivity;
import com.garronex.mall.ui.order.LogisticsActivity;
import com.garronex.mall.ui.order.OrderConfirmActivity;
import com.garronex.mall.ui.order.OrderDetailActivity;
import com.garronex.mall.ui.order.OrderListActivity;
import com.garronex.mall.ui.order.PaySuccessActivity;
import com.garronex.mall.ui.order.RefundApplyActivity;
import com.garronex.mall.ui.order.RefundReturnGoodsActivity;
import com.garronex.mall.ui.order.pickup.PickUpActivity;
import com.garronex.mall.ui.order.pickup.ScanPickUpActivity;
import com.garronex.mall.ui.pay.OrderPayActivity;
import com.garronex.mall.ui.pay.ScanPayActivity;
import com.garronex.mall.ui.pay.TransferAccountActivity;
import com.garronex.mall.ui.pickup.PickupNotifyActivity;
import com.garronex.mall.ui.pickup.PickupScanActivity;
import com.garronex.mall.ui.product.NewProductDetailActivity;
import com.garronex.mall.ui.product.ZoomImageActivity;
import com.garronex.mall.ui.recharge.BalanceDepositActivity;
import com.garronex.mall.ui.recharge.BalanceHistoryActivity;
import com.garronex.mall.ui.recharge.MyChequeQRActivity;
import com.garronex.mall.ui.shop.ShopSearchActivity;
import com.garronex.mall.ui.ticket.TicketListActivity;
import com.garronex.mall.ui.video.HomePageActivity;
import com.garronex.mall.ui.video.ShopProductGLActivity;
import com.garronex.mall.ui.video.VideoPlayActivity;
import com.garronex.mall.ui.vip.LotteryActivity;
import com.garronex.mall.ui.vip.VipActivity;
import com.garronex.mall.ui.web.WebviewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementing IRouteGroup lets the router treat this class as one route group and call loadInto
 * on it. There are no fields and no constructor logic, so any instance behaves the same as any
 * other.
 */
public class ARouter$$Group$$app implements IRouteGroup {
    /**
     * Fills the caller's map in place and clears nothing first, so entries already present under
     * other keys stay untouched. A put under a path that is already a key silently replaces the
     * earlier RouteMeta, so adding a second line with an existing path would shadow the first
     * without any error. Each call builds new RouteMeta objects and new parameter maps, so calling
     * it twice yields equal content held in fresh instances.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> map) {
        // The same argument pattern holds for every line below. The map key and the third argument
        // are the same path string, and the group "app" matches the path's first segment, since
        // the router picks a group by that segment. A null parameter map means the target declares
        // no names for injection. The last two ints are the priority and extra values, in
        // RouteMeta.build's parameter order, and they are identical on every line. Each class
        // literal ties the route to a compiled Activity, so deleting a screen class also requires
        // deleting its line here.
        map.put("/app/activity_shop", RouteMeta.build(RouteType.ACTIVITY, ShopActivity.class, "/app/activity_shop", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/activity_shop_list", RouteMeta.build(RouteType.ACTIVITY, ShopListActivity.class, "/app/activity_shop_list", "app", null, -1, Integer.MIN_VALUE));
        // Declares two names the router may inject into the target. The Integer on each name is a
        // type code the library uses to read that value from the launch extras, and here both
        // names carry the same code. Extras sent under any other name are not injected. The
        // double-brace initializer creates an anonymous HashMap subclass on each call, and because
        // it is written inside an instance method it keeps a reference to this group object.
        map.put("/app/activity_shop_product_detail", RouteMeta.build(RouteType.ACTIVITY, ShopProductDetailActivity.class, "/app/activity_shop_product_detail", "app", new HashMap<String, Integer>() {{put("id", 4); put("skuId", 4); }}, -1, Integer.MIN_VALUE));
        map.put("/app/activity_shop_product_gl", RouteMeta.build(RouteType.ACTIVITY, ShopProductGLActivity.class, "/app/activity_shop_product_gl", "app", null, -1, Integer.MIN_VALUE));
        // This key reads as a shop search, but the separate "/app/search" entry further down
        // targets a different search Activity. Callers therefore choose between the two screens
        // only by the path string they pass.
        map.put("/app/activity_shop_search", RouteMeta.build(RouteType.ACTIVITY, LifeCyclerShopSearchActivity.class, "/app/activity_shop_search", "app", null, -1, Integer.MIN_VALUE));
        // The address list and the address form are separate routes to separate classes. A caller
        // moving from one to the other has to pass the second path explicitly; nothing here links
        // the two screens.
        map.put("/app/address", RouteMeta.build(RouteType.ACTIVITY, ReceiveAddressActivity.class, "/app/address", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/address_add", RouteMeta.build(RouteType.ACTIVITY, AddAddressActivity.class, "/app/address_add", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/address_map", RouteMeta.build(RouteType.ACTIVITY, AddressMapActivity.class, "/app/address_map", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/bind_idcard", RouteMeta.build(RouteType.ACTIVITY, BindIDCardActivity.class, "/app/bind_idcard", "app", null, -1, Integer.MIN_VALUE));
        // Path names and class names need not match; callers only ever see the path. Renaming the
        // class means changing just the class argument here, while renaming the path means
        // updating every caller that uses the old string.
        map.put("/app/border", RouteMeta.build(RouteType.ACTIVITY, BOrderActivity.class, "/app/border", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/cabinet_activity", RouteMeta.build(RouteType.ACTIVITY, CabinetActivity.class, "/app/cabinet_activity", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/cabinet_map", RouteMeta.build(RouteType.ACTIVITY, CabinetMapActivity.class, "/app/cabinet_map", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/cabinet_search", RouteMeta.build(RouteType.ACTIVITY, CabinetSearchActivity.class, "/app/cabinet_search", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/cashout_success", RouteMeta.build(RouteType.ACTIVITY, CashOutSuccessActivity.class, "/app/cashout_success", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/category", RouteMeta.build(RouteType.ACTIVITY, CategoryActivity.class, "/app/category", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/cheque_qrcode", RouteMeta.build(RouteType.ACTIVITY, MyChequeQRActivity.class, "/app/cheque_qrcode", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/city_list", RouteMeta.build(RouteType.ACTIVITY, CityListActivity.class, "/app/city_list", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/coupon", RouteMeta.build(RouteType.ACTIVITY, CouponActivity.class, "/app/coupon", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/coupon_available", RouteMeta.build(RouteType.ACTIVITY, CouponAvailableActivity.class, "/app/coupon_available", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/coupon_use", RouteMeta.build(RouteType.ACTIVITY, UseCouponActivity.class, "/app/coupon_use", "app", null, -1, Integer.MIN_VALUE));
        // Declares only "id", with the same type code that "id" carries on both product detail
        // routes. A value placed in the extras under "id" must match the type this code denotes
        // for injection to fill the field.
        map.put("/app/farm_detail", RouteMeta.build(RouteType.ACTIVITY, FarmDetailActivity.class, "/app/farm_detail", "app", new HashMap<String, Integer>() {{put("id", 4); }}, -1, Integer.MIN_VALUE));
        map.put("/app/farm_event_pay", RouteMeta.build(RouteType.ACTIVITY, FarmEventBuyActivity.class, "/app/farm_event_pay", "app", null, -1, Integer.MIN_VALUE));
        // Declares three names with three different codes. "url" carries the same code it has on
        // the h5 route, and "id" matches the other id declarations. "isWeb" uses a code that
        // appears nowhere else in this table. A HashMap does not keep insertion order, so nothing
        // may rely on the order in which these names are put.
        map.put("/app/farm_event_view", RouteMeta.build(RouteType.ACTIVITY, FarmEventActivity.class, "/app/farm_event_view", "app", new HashMap<String, Integer>() {{put("isWeb", 3); put("id", 4); put("url", 8); }}, -1, Integer.MIN_VALUE));
        map.put("/app/farm_game", RouteMeta.build(RouteType.ACTIVITY, FarmGameListActivity.class, "/app/farm_game", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/farm_game_view", RouteMeta.build(RouteType.ACTIVITY, FarmGameViewActivity.class, "/app/farm_game_view", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/farm_list", RouteMeta.build(RouteType.ACTIVITY, NearbyFarmListActivity.class, "/app/farm_list", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/flash", RouteMeta.build(RouteType.ACTIVITY, FlashActivity.class, "/app/flash", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/group_count", RouteMeta.build(RouteType.ACTIVITY, GroupCountActivity.class, "/app/group_count", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/group_product", RouteMeta.build(RouteType.ACTIVITY, GroupProductActivity.class, "/app/group_product", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/group_profit_detail", RouteMeta.build(RouteType.ACTIVITY, GroupDealDetailActivity.class, "/app/group_profit_detail", "app", null, -1, Integer.MIN_VALUE));
        // "url" is the only injectable name for this target. Any other data a caller wants to hand
        // over has to be read by the Activity itself rather than injected.
        map.put("/app/h5", RouteMeta.build(RouteType.ACTIVITY, WebviewActivity.class, "/app/h5", "app", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
        map.put("/app/home_page", RouteMeta.build(RouteType.ACTIVITY, HomePageActivity.class, "/app/home_page", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/integration", RouteMeta.build(RouteType.ACTIVITY, IntegrationCheckinActivity.class, "/app/integration", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/integration_history", RouteMeta.build(RouteType.ACTIVITY, IntegrationHistoryActivity.class, "/app/integration_history", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/integration_mall", RouteMeta.build(RouteType.ACTIVITY, IntegrationMallActivity.class, "/app/integration_mall", "app", null, -1, Integer.MIN_VALUE));
        // The key "/app/leader" targets a class named for a group, while "/app/leader_list" and
        // "/app/leader_order" go to other classes. Only the exact key decides which screen opens.
        map.put("/app/leader", RouteMeta.build(RouteType.ACTIVITY, MyGroupActivity.class, "/app/leader", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/leader_list", RouteMeta.build(RouteType.ACTIVITY, LeaderListActivity.class, "/app/leader_list", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/leader_order", RouteMeta.build(RouteType.ACTIVITY, MyLeaderOrderActivity.class, "/app/leader_order", "app", null, -1, Integer.MIN_VALUE));
        // The two login routes point at two different Activities. A caller selects the login flow
        // purely by choosing between "/app/login_by_code" and "/app/login_by_wx".
        map.put("/app/login_by_code", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/login_by_code", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/login_by_wx", RouteMeta.build(RouteType.ACTIVITY, LoginDefaultActivity.class, "/app/login_by_wx", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/logistic", RouteMeta.build(RouteType.ACTIVITY, LogisticsActivity.class, "/app/logistic", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/luckdraw", RouteMeta.build(RouteType.ACTIVITY, LotteryActivity.class, "/app/luckdraw", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/map", RouteMeta.build(RouteType.ACTIVITY, MapActivity.class, "/app/map", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/mine_profile", RouteMeta.build(RouteType.ACTIVITY, MineProfileActivity.class, "/app/mine_profile", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/my_fans", RouteMeta.build(RouteType.ACTIVITY, MyFansListActivity.class, "/app/my_fans", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/my_follower", RouteMeta.build(RouteType.ACTIVITY, MyFollowerListActivity.class, "/app/my_follower", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/my_summary", RouteMeta.build(RouteType.ACTIVITY, MySummaryActivity.class, "/app/my_summary", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/notice_comment", RouteMeta.build(RouteType.ACTIVITY, CommentNoticeListActivity.class, "/app/notice_comment", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/notice_fans", RouteMeta.build(RouteType.ACTIVITY, FansNoticeListActivity.class, "/app/notice_fans", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/notice_like", RouteMeta.build(RouteType.ACTIVITY, LikeNoticeListActivity.class, "/app/notice_like", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/notice_new", RouteMeta.build(RouteType.ACTIVITY, NewNoticeListActivity.class, "/app/notice_new", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/notice_system", RouteMeta.build(RouteType.ACTIVITY, SystemNoticeListActivity.class, "/app/notice_system", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/notify", RouteMeta.build(RouteType.ACTIVITY, NotifyActivity.class, "/app/notify", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/open_success", RouteMeta.build(RouteType.ACTIVITY, OpenSuccessActivity.class, "/app/open_success", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/order", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/app/order", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/order_confirm", RouteMeta.build(RouteType.ACTIVITY, OrderConfirmActivity.class, "/app/order_confirm", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/order_detail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/app/order_detail", "app", null, -1, Integer.MIN_VALUE));
        // Lookup is an exact string match on the key, so callers must spell this path exactly as
        // written here. A corrected spelling in a caller would miss this entry and not reach
        // HomeCloudActivity.
        map.put("/app/orginal_main", RouteMeta.build(RouteType.ACTIVITY, HomeCloudActivity.class, "/app/orginal_main", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/pay", RouteMeta.build(RouteType.ACTIVITY, OrderPayActivity.class, "/app/pay", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/pay_success", RouteMeta.build(RouteType.ACTIVITY, PaySuccessActivity.class, "/app/pay_success", "app", null, -1, Integer.MIN_VALUE));
        // Four pickup-related paths target four different Activities: "/app/pick_up",
        // "/app/pickup_notify", "/app/pickup_scan" and "/app/scan_pick_up". The keys differ only
        // by underscores and word order, so a caller that mixes them up reaches a different screen
        // without any error.
        map.put("/app/pick_up", RouteMeta.build(RouteType.ACTIVITY, PickUpActivity.class, "/app/pick_up", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/pickup_notify", RouteMeta.build(RouteType.ACTIVITY, PickupNotifyActivity.class, "/app/pickup_notify", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/pickup_scan", RouteMeta.build(RouteType.ACTIVITY, PickupScanActivity.class, "/app/pickup_scan", "app", null, -1, Integer.MIN_VALUE));
        // Declares the same two names with the same codes as the shop product detail route, but
        // targets a different class. Both detail screens can therefore be launched with identical
        // extras and differ only in path.
        map.put("/app/product_detail", RouteMeta.build(RouteType.ACTIVITY, NewProductDetailActivity.class, "/app/product_detail", "app", new HashMap<String, Integer>() {{put("id", 4); put("skuId", 4); }}, -1, Integer.MIN_VALUE));
        map.put("/app/recharge", RouteMeta.build(RouteType.ACTIVITY, BalanceDepositActivity.class, "/app/recharge", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/recharge_history", RouteMeta.build(RouteType.ACTIVITY, BalanceHistoryActivity.class, "/app/recharge_history", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/refund_apply", RouteMeta.build(RouteType.ACTIVITY, RefundApplyActivity.class, "/app/refund_apply", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/refund_return", RouteMeta.build(RouteType.ACTIVITY, RefundReturnGoodsActivity.class, "/app/refund_return", "app", null, -1, Integer.MIN_VALUE));
        // Several scan flows each have their own path and class: opening a box, paying, and
        // picking up. None of these routes declares injectable names, so any data they need must
        // arrive another way.
        map.put("/app/scan_open_box", RouteMeta.build(RouteType.ACTIVITY, ScanOpenBoxActivity.class, "/app/scan_open_box", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/scan_pay", RouteMeta.build(RouteType.ACTIVITY, ScanPayActivity.class, "/app/scan_pay", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/scan_pick_up", RouteMeta.build(RouteType.ACTIVITY, ScanPickUpActivity.class, "/app/scan_pick_up", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/search", RouteMeta.build(RouteType.ACTIVITY, ShopSearchActivity.class, "/app/search", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/search_local", RouteMeta.build(RouteType.ACTIVITY, LocalSearchActivity.class, "/app/search_local", "app", null, -1, Integer.MIN_VALUE));
        // An entry without parameters still needs the full argument list. RouteMeta.build takes no
        // shorter form here, so a new route copied from this line keeps the same null, -1 and
        // Integer.MIN_VALUE arguments unless the target needs otherwise.
        map.put("/app/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/app/setting", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/ticket_list", RouteMeta.build(RouteType.ACTIVITY, TicketListActivity.class, "/app/ticket_list", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/transfer_account", RouteMeta.build(RouteType.ACTIVITY, TransferAccountActivity.class, "/app/transfer_account", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/update_phone", RouteMeta.build(RouteType.ACTIVITY, UpdatePhoneActivity.class, "/app/update_phone", "app", null, -1, Integer.MIN_VALUE));
        // "/app/video_activity" and "/app/video_fans" share a prefix but point to unrelated
        // classes. Prefixes carry no meaning to the router beyond the first segment that names the
        // group.
        map.put("/app/video_activity", RouteMeta.build(RouteType.ACTIVITY, VideoPlayActivity.class, "/app/video_activity", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/video_fans", RouteMeta.build(RouteType.ACTIVITY, FansActivity.class, "/app/video_fans", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/vip", RouteMeta.build(RouteType.ACTIVITY, VipActivity.class, "/app/vip", "app", null, -1, Integer.MIN_VALUE));
        // Last entry. The lines are sorted by path, which makes a route easy to find but has no
        // effect on lookup, because the map is keyed by path. A new route can go anywhere in the
        // method, though placing it in sorted order keeps duplicates easy to spot.
        map.put("/app/zoom_img", RouteMeta.build(RouteType.ACTIVITY, ZoomImageActivity.class, "/app/zoom_img", "app", null, -1, Integer.MIN_VALUE));
    }
}
