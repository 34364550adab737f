// Part of the stand-in for the mall's HTTP API server: the main tabs' and cabinets' endpoints.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home ads, the cabinets near the user, each cabinet's products (by category, by name, a page at a time) and
 * its hot products; a cabinet it doesn't know is refused. Seed (cabinet.json): "ads" (Advertise objects), "cabinets" (CabinetModel objects, with their
 * distance), "products" (CabinetProductModel objects; "hot": true puts one in its cabinet's hot list) and
 * "hotBanner" (the hot list's picture).
 */
public final class CabinetApi extends Area {
    private JsonArray ads = new JsonArray();
    private JsonArray cabinets = new JsonArray();
    private final List<JsonObject> products = new ArrayList<>();
    private String hotBanner = "";

    CabinetApi(Backend backend) {
        super(backend, "cabinet");
    }

    /** The cabinet product with this product id, or null. */
    public JsonObject product(long productId) {
        for (JsonObject product : products) if (product.get("productId").getAsLong() == productId) return product;
        return null;
    }

    @Override
    protected void routes(Router router) {
        router.get("home/adList", request -> ads);
        router.get("cabinet/nearby", request -> cabinets);
        router.get("product/list", request -> {
            long cabinetId = cabinetId(request);
            String categoryId = request.param("categoryId");
            String searchName = request.param("searchName");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject product : products) {
                if (product.get("cabinetId").getAsLong() != cabinetId) continue;
                if (categoryId != null && !categoryId.equals(product.get("categoryId").getAsString())) continue;
                if (searchName != null && !product.get("name").getAsString().contains(searchName)) continue;
                found.add(product);
            }
            return request.page(found);
        });
        router.get("product/subject", request -> {
            long cabinetId = cabinetId(request);
            JsonArray hot = new JsonArray();
            for (JsonObject product : products) {
                if (product.get("cabinetId").getAsLong() == cabinetId && product.has("hot")) hot.add(product);
            }
            JsonArray subjects = new JsonArray();
            if (hot.size() > 0) {
                JsonObject subject = new JsonObject();
                subject.addProperty("banner", hotBanner);
                subject.add("productList", hot);
                subjects.add(subject);
            }
            return subjects;
        });
    }

    /** The cabinetId asked for; a cabinet the seed doesn't hold is refused. */
    private long cabinetId(Request request) {
        long id = request.longParam("cabinetId", 0);
        for (JsonElement cabinet : cabinets) {
            if (cabinet.getAsJsonObject().get("id").getAsLong() == id) return id;
        }
        throw new ApiError(500, "柜子不存在");
    }

    @Override
    protected void reset(JsonObject seed) {
        ads = seed.has("ads") ? seed.getAsJsonArray("ads") : new JsonArray();
        cabinets = seed.has("cabinets") ? seed.getAsJsonArray("cabinets") : new JsonArray();
        products.clear();
        if (seed.has("products")) {
            for (JsonElement product : seed.getAsJsonArray("products")) products.add(product.getAsJsonObject());
        }
        hotBanner = seed.has("hotBanner") ? seed.get("hotBanner").getAsString() : "";
    }
}
