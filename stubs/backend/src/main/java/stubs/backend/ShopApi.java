// Part of the stand-in for the mall's HTTP API server: the local shops' and product details' endpoints.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Local shops, shop products, cart by shop, home feed, group products, product details (of any catalogue
 * product) and the mini-program code that shares one (a PNG QR code of "page?scene" as asked for); the shop lists
 * hold only the shops whose delivery coverage (km) reaches the request's lat/lng. Seed (shop.json):
 * "shopCategories", "ads", "shops" (with lat/lng and their product "categoryList"), "groupCategories", "home" (the
 * cloud home's content). The products are the catalogue's (Products): a shop's have its shopId, the cloud home's a
 * groupCategoryId.
 */
public final class ShopApi extends Area {
    private JsonObject seed = new JsonObject();
    private final Map<Long, JsonObject> shops = new HashMap<>();

    ShopApi(Backend backend) {
        super(backend, "shop");
    }

    @Override
    protected void routes(Router router) {
        router.get("shop/base/index", request -> {
            JsonObject index = new JsonObject();
            index.add("adList", seed.get("ads"));
            index.add("categoryList", seed.get("shopCategories"));
            return index;
        });
        router.get("shop/base/find", request -> {
            String name = request.param("searchName", "");
            long category = request.longParam("shopCategoryId", -1);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : seed.getAsJsonArray("shops")) {
                JsonObject shop = element.getAsJsonObject();
                if (!shop.get("name").getAsString().contains(name)) continue;
                if (category != -1 && shop.get("shopCategoryId").getAsLong() != category) continue;
                if (distance(shop, request) > shop.get("deliveryCoverage").getAsDouble() * 1000) continue;
                found.add(shopModel(shop, request));
            }
            int sort = request.intParam("sort", 0);
            if (sort == 1) found.sort(Comparator.comparingInt((JsonObject s) -> -s.get("saledCount").getAsInt()));
            if (sort == 2) found.sort(Comparator.comparingDouble((JsonObject s) -> s.get("distance").getAsDouble()));
            return request.page(found);
        });
        router.get("shop/base/view", request -> {
            JsonObject shop = shops.get(request.longParam("shopId", -1));
            if (shop == null) throw new ApiError(500, "店铺不存在");
            JsonObject view = shop.deepCopy();
            view.addProperty("distance", distance(shop, request));
            return view;
        });
        router.get("shop/base/products", request -> {
            long shopId = request.longParam("shopId", -1);
            long category = request.longParam("productCategoryId", -1);
            return request.page(products(p -> has(p, "shopId", shopId) && has(p, "productCategoryId", category)));
        });
        router.get("cart/shop/list", request -> {
            long member = Members.id(request.requireUser());
            long shopId = request.longParam("shopId", -1);
            List<JsonObject> lines = new ArrayList<>();
            for (JsonObject line : backend.order().cartLines()) {
                JsonObject product = backend.products().get(line.get("productId").getAsLong());
                if (line.get("memberId").getAsLong() != member || product == null || !has(product, "shopId", shopId)) continue;
                JsonObject shopLine = line.deepCopy();
                shopLine.add("price", product.get("realPrice"));
                shopLine.add("productPic", product.get("pic"));
                shopLine.add("productName", product.get("name"));
                lines.add(shopLine);
            }
            return lines;
        });
        router.get("product/stocks", request -> {
            JsonObject product = backend.products().get(request.longParam("id", -1));
            if (product == null) throw new ApiError(500, "商品不存在");
            JsonObject detail = new JsonObject();
            detail.add("product", product);
            detail.add("attributes", product.get("attributes"));
            detail.add("sku", product.get("sku"));
            detail.add("bizInfo", product.get("bizInfo"));
            detail.add("leaders", new JsonArray());
            if (product.has("shopId")) detail.add("shop", shopModel(shops.get(product.get("shopId").getAsLong()), request));
            return detail;
        });
        router.get("mini/lyy/qrcode", request -> {
            int width = request.intParam("width", 280);
            String text = request.param("page", "") + "?" + request.param("scene", "");
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, width);
            BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < code.getWidth(); x++) {
                for (int y = 0; y < code.getHeight(); y++) image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        });
        router.get("group/categories", request -> seed.get("groupCategories"));
        router.get("group/home", request -> seed.get("home"));
        router.get("group/product/find", request -> {
            long category = request.longParam("groupCategoryId", -1);
            return request.page(products(p -> p.has("groupCategoryId") && (category == -1 || has(p, "groupCategoryId", category))));
        });
        router.get("group/product/groupList", request -> request.page(products(p -> p.has("groupCategoryId") && p.get("groupBuyingStart").getAsBoolean())));
        router.get("group/product/unGroupList", request ->
                request.page(products(p -> p.has("groupCategoryId") && !p.get("groupBuyingStart").getAsBoolean())));
    }

    /** A shop as the lists show it: its distance from the request's lat/lng and its first three products. */
    private JsonObject shopModel(JsonObject shop, Request request) {
        JsonObject model = new JsonObject();
        for (String key : new String[]{"id", "name", "rate", "saledCount", "deliveryCoverage", "breakDeliveryPrice"}) {
            model.add(key, shop.get(key));
        }
        model.addProperty("distance", distance(shop, request));
        JsonArray goods = new JsonArray();
        for (JsonObject product : products(p -> has(p, "shopId", shop.get("id").getAsLong()))) {
            if (goods.size() < 3) goods.add(product);
        }
        model.add("products", goods);
        return model;
    }

    /** Metres from the request's lat/lng to the place's (great circle); 0 when the request has no location. */
    static double distance(JsonObject place, Request request) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(request.param("lat", "")));
            double lng1 = Math.toRadians(Double.parseDouble(request.param("lng", "")));
            double lat2 = Math.toRadians(place.get("lat").getAsDouble());
            double lng2 = Math.toRadians(place.get("lng").getAsDouble());
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private List<JsonObject> products(Predicate<JsonObject> filter) {
        return backend.products().where(filter);
    }

    private static boolean has(JsonObject object, String key, long value) {
        return object.has(key) && object.get(key).getAsLong() == value;
    }

    @Override
    protected void reset(JsonObject seed) {
        this.seed = seed;
        shops.clear();
        if (!seed.has("shops")) return;
        for (JsonElement shop : seed.getAsJsonArray("shops")) shops.put(shop.getAsJsonObject().get("id").getAsLong(), shop.getAsJsonObject());
    }
}
