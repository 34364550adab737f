// Part of the stand-in for the mall's HTTP API server: the cart, order and coupon endpoints.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Cart lines, orders and their state changes, the member's order counts, coupons, pay, express and pick-up (the
 * number of orders waiting for it). The products are the catalogue's (Products; one with a cabinetId is taken from
 * that cabinet of CabinetApi, others are sent by express), and a line costs the price of its SKU when the SKU has
 * one, else the product's. A coupon named by couponId takes its amount off what is to be paid; placing the order
 * uses it up (it keeps that orderId), and the member's couponCount counts the coupons left. Seed (order.json):
 * "orders" (the app's NewOrderModel with memberId, receiverAddress and express) and "coupons" (the app's
 * CouponAvailableModel with memberId).
 * No pay type settles through the mall here: WeChat and Alipay are outside payments, so paying answers not paid.
 */
public final class OrderApi extends Area {
    private final List<JsonObject> cartLines = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> coupons = new ArrayList<>();
    private long nextId;

    OrderApi(Backend backend) {
        super(backend, "order");
    }

    /** The kept orders (JsonObjects of the app's NewOrderModel with memberId), newest last. */
    public List<JsonObject> orders() {
        return orders;
    }

    /** The kept cart lines ({id, memberId, productId, productSkuId, quantity}). */
    public List<JsonObject> cartLines() {
        return cartLines;
    }

    @Override
    protected void routes(Router router) {
        router.get("cart/list", request -> cartList(Members.id(request.requireUser())));
        router.post("cart/add", request -> {
            long member = Members.id(request.requireUser());
            JsonObject product = product(request.longParam("productId", -1));
            Long sku = request.has("productSkuId") ? request.longParam("productSkuId", 0) : null;
            long quantity = request.longParam("quantity", 1);
            for (JsonObject line : cartLines) {
                if (line.get("memberId").getAsLong() == member && longOrZero(line, "productId") == longOrZero(product, "id")
                    && Objects.equals(longOrNull(line, "productSkuId"), sku)) {
                    line.addProperty("quantity", line.get("quantity").getAsLong() + quantity);
                    return cartProduct(line);
                }
            }
            JsonObject line = new JsonObject();
            line.addProperty("id", nextId++);
            line.addProperty("memberId", member);
            line.addProperty("productId", longOrZero(product, "id"));
            line.addProperty("productSkuId", sku);
            line.addProperty("quantity", quantity);
            cartLines.add(line);
            return cartProduct(line);
        });
        router.get("cart/update/quantity", request -> {
            JsonObject line = cartLine(request, request.longParam("id", -1));
            long quantity = request.longParam("quantity", 0);
            if (quantity < 1) throw new ApiError(500, "数量不能小于1");
            line.addProperty("quantity", quantity);
            if (request.has("newSkuId")) line.addProperty("productSkuId", request.longParam("newSkuId", 0));
            return "修改成功";
        });
        router.post("cart/delete", request -> {
            long member = Members.id(request.requireUser());
            for (JsonElement id : JsonParser.parseString(request.param("ids", "[]")).getAsJsonArray()) {
                cartLines.removeIf(line -> line.get("memberId").getAsLong() == member && names(id.getAsJsonObject(), line));
            }
            return "删除成功";
        });
        router.get("member/coupon/available", request -> available(Members.id(request.requireUser())));
        router.post("order/confirm", request -> confirm(Members.id(request.requireUser()), request.json().getAsJsonObject()));
        router.post("order/place", request -> placeOrder(Members.id(request.requireUser()), request.json().getAsJsonObject()));
        router.get("order/member", request -> {
            long member = Members.id(request.requireUser());
            List<JsonObject> found = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i);
                if (order.get("memberId").getAsLong() == member && matches(request, "status", order)
                    && matches(request, "returnStatus", order)
                    && (!"1".equals(request.param("orderType")) || isCabinetOrder(order))) {
                    found.add(order);
                }
            }
            return request.page(found);
        });
        // Counts the member's orders as the tabs of the app's order list (OrderListActivity) list them.
        router.get("order/count", request -> {
            long member = Members.id(request.requireUser());
            JsonObject counts = new JsonObject();
            counts.addProperty("unPay", count(member, "status", "0"));
            counts.addProperty("delivered", count(member, "status", "1", "2"));
            counts.addProperty("invalid", count(member, "status", "4", "8"));
            counts.addProperty("refund", count(member, "returnStatus", "1", "2", "3", "4", "5", "6"));
            return counts;
        });
        // The member's cabinet orders to take (status 1), as the app's pick-up list (PickUpFragment) lists them.
        router.get("pickUp/count", request -> {
            long member = Members.id(request.requireUser());
            int count = 0;
            for (JsonObject order : orders) {
                if (order.get("memberId").getAsLong() == member && order.get("status").getAsInt() == 1 && isCabinetOrder(order)) count++;
            }
            return count;
        });
        router.get("order/view", request -> order(request, request.longParam("orderId", -1)));
        router.post("order/pay", request -> {
            JsonObject order = null;
            long member = Members.id(request.requireUser());
            for (JsonObject each : orders) {
                if (each.get("memberId").getAsLong() == member && each.get("orderSn").getAsString().equals(request.param("orderSn"))) order = each;
            }
            if (order == null) throw new ApiError(500, "订单不存在");
            if (order.get("status").getAsInt() != 0) throw new ApiError(500, "订单已支付或已关闭");
            throw new ApiError(500, "未支付：外部支付未完成，订单仍待支付");
        });
        router.post("order/take", request -> {
            JsonObject order = order(request, request.longParam("orderId", -1));
            if (order.get("status").getAsInt() != 2) throw new ApiError(500, "订单未发货");
            order.addProperty("status", 3);
            return "确认收货成功";
        });
        router.post("order/delete", request -> {
            orders.remove(order(request, request.longParam("orderId", -1)));
            return "删除成功";
        });
        router.post("order/return/cancel", request -> {
            order(request, request.longParam("orderId", -1)).addProperty("returnStatus", 0);
            return "取消成功";
        });
        router.post("order/return/refund", request -> {
            JsonObject order = order(request, request.longParam("orderId", -1));
            if (order.get("returnStatus").getAsInt() != 3) throw new ApiError(500, "商家未同意退款");
            order.addProperty("returnStatus", 4);
            order.addProperty("returnDeliveryCompany", request.param("deliveryCompany", ""));
            order.addProperty("returnDeliverySn", request.param("deliverySn", ""));
            return "提交成功";
        });
        router.get("express/order_query", request -> {
            JsonObject order = order(request, request.longParam("orderId", -1));
            if (!order.has("express")) throw new ApiError(500, "暂无物流信息");
            return order.get("express");
        });
    }

    private JsonArray cartList(long member) {
        Map<Long, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject line : cartLines) {
            if (line.get("memberId").getAsLong() != member) continue;
            Long cabinetId = longOrNull(product(longOrZero(line, "productId")), "cabinetId");
            JsonObject group = groups.get(cabinetId);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("cabinetId", cabinetId);
                group.addProperty("name", cabinetId == null ? "快递配送" : backend.cabinet().cabinet(cabinetId).get("name").getAsString());
                group.add("products", new JsonArray());
                groups.put(cabinetId, group);
            }
            group.getAsJsonArray("products").add(cartProduct(line));
        }
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        return list;
    }

    /** The lines named by ids (cart lines), or the one product bought now; refused when there are none. */
    private List<JsonObject> items(long member, JsonObject body) {
        List<JsonObject> items = new ArrayList<>();
        JsonElement ids = body.get("ids");
        if (ids != null && ids.isJsonArray() && ids.getAsJsonArray().size() > 0) {
            for (JsonObject line : cartLines) {
                if (line.get("memberId").getAsLong() != member) continue;
                for (JsonElement id : ids.getAsJsonArray()) {
                    if (names(id.getAsJsonObject(), line)) {
                        items.add(item(line));
                        break;
                    }
                }
            }
        } else if (longOrNull(body, "productId") != null) {
            JsonObject line = new JsonObject();
            line.addProperty("productId", longOrNull(body, "productId"));
            line.addProperty("productSkuId", longOrNull(body, "productSkuId"));
            line.addProperty("quantity", body.has("quantity") && !body.get("quantity").isJsonNull() ? body.get("quantity").getAsLong() : 1);
            items.add(item(line));
        }
        if (items.isEmpty()) throw new ApiError(500, "没有可结算的商品");
        return items;
    }

    private JsonObject confirm(long member, JsonObject body) {
        List<JsonObject> items = items(member, body);
        double total = 0;
        JsonArray list = new JsonArray();
        Long cabinetId = longOrNull(product(longOrZero(items.get(0), "productId")), "cabinetId");
        for (JsonObject item : items) {
            total += item.get("productPrice").getAsDouble() * item.get("productQuantity").getAsLong();
            list.add(item);
            if (!Objects.equals(cabinetId, longOrNull(product(longOrZero(item, "productId")), "cabinetId"))) cabinetId = null;
        }
        total = Math.round(total * 100) / 100.0;
        JsonObject coupon = coupon(member, longOrNull(body, "couponId"));
        JsonObject answer = new JsonObject();
        answer.add("items", list);
        answer.addProperty("totalAmount", total);
        answer.addProperty("payAmount", coupon == null ? total : Math.max(0, Math.round((total - coupon.get("amount").getAsDouble()) * 100) / 100.0));
        if (cabinetId != null) answer.add("cabinet", backend.cabinet().cabinet(cabinetId));
        return answer;
    }

    private JsonObject placeOrder(long member, JsonObject body) {
        JsonObject confirmed = confirm(member, body);
        String addressId = body.has("receiveAddressId") && !body.get("receiveAddressId").isJsonNull() ? body.get("receiveAddressId").getAsString() : "";
        if (!confirmed.has("cabinet") && addressId.isEmpty()) throw new ApiError(500, "请选择收货地址");
        long id = nextId++;
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("orderSn", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format("%06d", id));
        order.addProperty("memberId", member);
        order.add("items", confirmed.get("items"));
        order.add("payAmount", confirmed.get("payAmount"));
        if (confirmed.has("cabinet")) order.add("cabinet", confirmed.get("cabinet"));
        order.add("receiverAddress", body.get("receiverAddress"));
        order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        order.addProperty("status", 0);
        order.addProperty("returnStatus", 0);
        orders.add(order);
        JsonObject coupon = coupon(member, longOrNull(body, "couponId"));
        if (coupon != null) {
            coupon.addProperty("orderId", id);
            backend.members().get(member).addProperty("couponCount", available(member).size());
        }
        JsonElement ids = body.get("ids");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement each : ids.getAsJsonArray()) {
                cartLines.removeIf(line -> line.get("memberId").getAsLong() == member && names(each.getAsJsonObject(), line));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("orderId", id);
        answer.add("orderSn", order.get("orderSn"));
        answer.add("payAmount", order.get("payAmount"));
        return answer;
    }

    /** A line as the app's CartProduct. */
    private JsonObject cartProduct(JsonObject line) {
        JsonObject product = product(longOrZero(line, "productId"));
        JsonObject sku = sku(product, longOrNull(line, "productSkuId"));
        JsonObject out = new JsonObject();
        out.add("id", line.get("id"));
        out.add("productId", line.get("productId"));
        out.add("productSkuId", line.get("productSkuId"));
        out.add("productPic", product.get("pic"));
        out.add("productName", product.get("name"));
        out.add("price", price(product, sku));
        out.add("quantity", line.get("quantity"));
        out.add("takeInCabinet", product.get("takeInCabinet"));
        for (String sp : Arrays.asList("sp1", "sp2", "sp3")) {
            if (sku != null) out.add(sp, sku.get(sp));
        }
        return out;
    }

    /** A line as the app's OrderItemModel. */
    private JsonObject item(JsonObject line) {
        JsonObject product = product(longOrZero(line, "productId"));
        JsonObject item = new JsonObject();
        item.add("productId", line.get("productId"));
        item.add("productSkuId", line.get("productSkuId"));
        item.add("productPic", product.get("pic"));
        item.add("productName", product.get("name"));
        item.add("productPrice", price(product, sku(product, longOrNull(line, "productSkuId"))));
        item.add("productQuantity", line.get("quantity"));
        item.add("takeInCabinet", product.get("takeInCabinet"));
        return item;
    }

    /** The member's coupons not used yet. */
    private List<JsonObject> available(long member) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject coupon : coupons) {
            if (coupon.get("memberId").getAsLong() == member && !coupon.has("orderId")) found.add(coupon);
        }
        return found;
    }

    /** The member's unused coupon with this id (null for none); any other is refused. */
    private JsonObject coupon(long member, Long id) {
        if (id == null) return null;
        for (JsonObject coupon : available(member)) if (longOrZero(coupon, "id") == id) return coupon;
        throw new ApiError(500, "优惠券不可用");
    }

    /** Whether a {productId, productSkuId} names the line (no productSkuId: any SKU of the product). */
    private static boolean names(JsonObject id, JsonObject line) {
        Long sku = longOrNull(id, "productSkuId");
        return longOrZero(id, "productId") == longOrZero(line, "productId") && (sku == null || sku.equals(longOrNull(line, "productSkuId")));
    }

    /** Whether the order's field is one of the comma-separated values of the parameter (or it was not sent). */
    private static boolean matches(Request request, String name, JsonObject order) {
        String values = request.param(name);
        if (values == null || values.isEmpty()) return true;
        return Arrays.asList(values.split(",")).contains(order.get(name).getAsString());
    }

    /** How many of the member's orders have one of these values in the field. */
    private int count(long member, String field, String... values) {
        int count = 0;
        for (JsonObject order : orders) {
            if (order.get("memberId").getAsLong() == member && Arrays.asList(values).contains(order.get(field).getAsString())) count++;
        }
        return count;
    }

    private static boolean isCabinetOrder(JsonObject order) {
        return order.has("cabinet") && !order.get("cabinet").isJsonNull();
    }

    /** The catalogue's product. */
    private JsonObject product(long id) {
        JsonObject product = backend.products().get(id);
        if (product == null) throw new ApiError(500, "商品不存在");
        return product;
    }

    /** The price of the SKU when it has one, else the product's. */
    private static JsonElement price(JsonObject product, JsonObject sku) {
        return sku != null && sku.has("price") ? sku.get("price") : product.get("price");
    }

    private static JsonObject sku(JsonObject product, Long skuId) {
        if (skuId == null || !product.has("sku")) return null;
        for (JsonElement sku : product.getAsJsonArray("sku")) {
            if (sku.getAsJsonObject().get("id").getAsLong() == skuId) return sku.getAsJsonObject();
        }
        return null;
    }

    private JsonObject cartLine(Request request, long id) {
        long member = Members.id(request.requireUser());
        for (JsonObject line : cartLines) {
            if (longOrZero(line, "id") == id && line.get("memberId").getAsLong() == member) return line;
        }
        // The shops' screens name a line by its product (and no SKU).
        for (JsonObject line : cartLines) {
            if (longOrZero(line, "productId") == id && line.get("memberId").getAsLong() == member) return line;
        }
        throw new ApiError(500, "购物车中没有该商品");
    }

    private JsonObject order(Request request, long id) {
        long member = Members.id(request.requireUser());
        for (JsonObject order : orders) {
            if (longOrZero(order, "id") == id && order.get("memberId").getAsLong() == member) return order;
        }
        throw new ApiError(500, "订单不存在");
    }

    private static long longOrZero(JsonObject object, String name) {
        Long value = longOrNull(object, name);
        return value == null ? 0 : value;
    }

    private static Long longOrNull(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? null : value.getAsLong();
    }

    @Override
    protected void reset(JsonObject seed) {
        cartLines.clear();
        orders.clear();
        coupons.clear();
        nextId = 1000;
        for (String name : Arrays.asList("orders", "coupons")) {
            if (!seed.has(name)) continue;
            for (JsonElement each : seed.getAsJsonArray(name)) (name.equals("orders") ? orders : coupons).add(each.getAsJsonObject().deepCopy());
        }
        for (JsonObject member : backend.members().all()) member.addProperty("couponCount", available(Members.id(member)).size());
    }
}
