// Part of the stand-in for the mall's HTTP API server: its one product catalogue.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Every product, one record each with one id and one price, read by every area. Seed (product.json): "products",
 * each with what tells where it is sold: a cabinetId (a cabinet's product, with categoryId, productId, skuId,
 * takeInCabinet and "hot" for its cabinet's hot list), a shopId and productCategoryId (a shop's product; with a
 * memberId it is also on that member's page), a groupCategoryId (the cloud home's), or none (sent by express);
 * "attributes" and "sku" (each {id, sp1, sp2, sp3}, with its own price if it has one) when it has SKUs.
 */
public final class Products {
    private final Map<Long, JsonObject> byId = new LinkedHashMap<>();

    /** The product with this id, or null. */
    public synchronized JsonObject get(long id) {
        return byId.get(id);
    }

    /** The products that pass filter, in seed order. */
    public synchronized List<JsonObject> where(Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : byId.values()) if (filter.test(product)) found.add(product);
        return found;
    }

    synchronized void reset(JsonObject seed) {
        byId.clear();
        if (!seed.has("products")) return;
        for (JsonElement product : seed.getAsJsonArray("products")) {
            byId.put(product.getAsJsonObject().get("id").getAsLong(), product.getAsJsonObject());
        }
    }
}
