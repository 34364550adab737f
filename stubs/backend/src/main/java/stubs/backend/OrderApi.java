// Part of the stand-in for the mall's HTTP API server: the cart and order endpoints.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/** Cart, orders, pay, express, pick-up. Seed: seed/order.json. */
public final class OrderApi extends Area {
    private final List<JsonObject> cart = new ArrayList<>();
    private long nextCartId = 1;

    OrderApi(Backend backend) {
        super(backend, "order");
    }

    /** The member's cart lines: productId, productSkuId (null for none), quantity, and the product's price, pic and name. */
    public List<JsonObject> cartLines(JsonObject member) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : cart) {
            if (line.get("memberId").getAsLong() == Members.id(member)) lines.add(line);
        }
        return lines;
    }

    @Override
    protected void routes(Router router) {
        router.post("cart/add", request -> {
            JsonObject member = request.requireUser();
            JsonObject product = backend.shop().product(request.longParam("productId", -1));
            if (product == null) throw new ApiError(500, "商品不存在");
            Long skuId = request.has("productSkuId") ? request.longParam("productSkuId", -1) : null;
            for (JsonObject line : cartLines(member)) {
                if (sameLine(line, product.get("id").getAsLong(), skuId) && (skuId != null || line.get("productSkuId").isJsonNull())) {
                    line.addProperty("quantity", line.get("quantity").getAsLong() + request.longParam("quantity", 1));
                    return line;
                }
            }
            JsonObject line = new JsonObject();
            line.addProperty("id", nextCartId++);
            line.addProperty("memberId", Members.id(member));
            line.addProperty("productId", product.get("id").getAsLong());
            line.addProperty("productSkuId", skuId);
            line.addProperty("quantity", request.longParam("quantity", 1));
            line.add("price", product.get("realPrice"));
            line.add("productPic", product.get("pic"));
            line.add("productName", product.get("name"));
            if (product.has("sku")) {
                for (JsonElement sku : product.getAsJsonArray("sku")) {
                    JsonObject value = sku.getAsJsonObject();
                    if (skuId == null || value.get("id").getAsLong() != skuId) continue;
                    line.add("price", value.get("price"));
                    for (String key : new String[]{"sp1", "sp2", "sp3"}) line.add(key, value.get(key));
                }
            }
            cart.add(line);
            return line;
        });
        router.get("cart/update/quantity", request -> {
            long quantity = request.longParam("quantity", 1);
            Long skuId = request.has("skuId") ? request.longParam("skuId", -1) : null;
            for (JsonObject line : cartLines(request.requireUser())) {
                if (sameLine(line, request.longParam("id", -1), skuId)) line.addProperty("quantity", quantity);
            }
            return "修改成功";
        });
        router.post("cart/delete", request -> {
            List<JsonObject> lines = cartLines(request.requireUser());
            for (JsonElement id : JsonParser.parseString(request.param("ids", "[]")).getAsJsonArray()) {
                JsonObject model = id.getAsJsonObject();
                Long skuId = model.has("productSkuId") ? model.get("productSkuId").getAsLong() : null;
                for (JsonObject line : lines) {
                    if (sameLine(line, model.get("productId").getAsLong(), skuId)) cart.remove(line);
                }
            }
            return "删除成功";
        });
    }

    /** A line of this product and SKU; a null skuId names the product's lines whatever their SKU. */
    private static boolean sameLine(JsonObject line, long productId, Long skuId) {
        if (line.get("productId").getAsLong() != productId) return false;
        if (skuId == null) return true;
        return !line.get("productSkuId").isJsonNull() && line.get("productSkuId").getAsLong() == skuId;
    }

    @Override
    protected void reset(JsonObject seed) {
        cart.clear();
        nextCartId = 1;
    }
}
