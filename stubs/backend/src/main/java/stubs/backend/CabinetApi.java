// Part of the stand-in for the mall's HTTP API server: the main tabs' and cabinets' endpoints.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The home ads, the cabinets near the user (nearest first, each with its distance in metres from the request's
 * lat/lng), each cabinet's products from the catalogue (by category, by name, a page at a time) and its hot
 * products; a cabinet it doesn't know is refused. Seed (cabinet.json): "ads" (Advertise objects), "cabinets"
 * (CabinetModel objects with their lat/lng) and "hotBanner" (the hot list's picture).
 */
public final class CabinetApi extends Area {
    private JsonArray ads = new JsonArray();
    private JsonArray cabinets = new JsonArray();
    private String hotBanner = "";

    CabinetApi(Backend backend) {
        super(backend, "cabinet");
    }

    /** The cabinet with this id, or null. */
    public JsonObject cabinet(long id) {
        for (JsonElement cabinet : cabinets) {
            if (cabinet.getAsJsonObject().get("id").getAsLong() == id) return cabinet.getAsJsonObject();
        }
        return null;
    }

    @Override
    protected void routes(Router router) {
        router.get("home/adList", request -> ads);
        router.get("cabinet/nearby", request -> {
            List<JsonObject> nearby = new ArrayList<>();
            for (JsonElement cabinet : cabinets) {
                JsonObject row = cabinet.getAsJsonObject().deepCopy();
                row.addProperty("distance", ShopApi.distance(row, request));
                nearby.add(row);
            }
            nearby.sort(Comparator.comparingDouble((JsonObject c) -> c.get("distance").getAsDouble()));
            return nearby;
        });
        router.get("product/list", request -> {
            long cabinetId = cabinetId(request);
            String categoryId = request.param("categoryId");
            String searchName = request.param("searchName");
            return request.page(backend.products().where(product -> has(product, cabinetId)
                && (categoryId == null || categoryId.equals(product.get("categoryId").getAsString()))
                && (searchName == null || product.get("name").getAsString().contains(searchName))));
        });
        router.get("product/subject", request -> {
            long cabinetId = cabinetId(request);
            JsonArray hot = new JsonArray();
            for (JsonObject product : backend.products().where(product -> has(product, cabinetId) && product.has("hot"))) {
                hot.add(product);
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

    private static boolean has(JsonObject product, long cabinetId) {
        return product.has("cabinetId") && product.get("cabinetId").getAsLong() == cabinetId;
    }

    /** The cabinetId asked for; a cabinet the seed doesn't hold is refused. */
    private long cabinetId(Request request) {
        long id = request.longParam("cabinetId", 0);
        if (cabinet(id) == null) throw new ApiError(500, "柜子不存在");
        return id;
    }

    @Override
    protected void reset(JsonObject seed) {
        ads = seed.has("ads") ? seed.getAsJsonArray("ads") : new JsonArray();
        cabinets = seed.has("cabinets") ? seed.getAsJsonArray("cabinets") : new JsonArray();
        hotBanner = seed.has("hotBanner") ? seed.get("hotBanner").getAsString() : "";
    }
}
