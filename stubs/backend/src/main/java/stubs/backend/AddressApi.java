// Part of the stand-in for the mall's HTTP API server: the address endpoints.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Receiving addresses (kept per member in memory) and the JD region tree. Seed (address.json): "regions", each
 * {id, parentId, name}; provinces have parentId 0.
 */
public final class AddressApi extends Area {
    private final List<JsonObject> addresses = new ArrayList<>();
    private JsonArray regions = new JsonArray();
    private long nextId;

    AddressApi(Backend backend) {
        super(backend, "address");
    }

    @Override
    protected void routes(Router router) {
        router.get("member/address/list", request -> {
            String member = memberId(request);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject address : addresses) {
                if (member.equals(address.get("memberId").getAsString())) mine.add(address);
            }
            return mine;
        });
        router.post("member/address/add", request -> {
            String member = memberId(request);
            JsonObject address = checked(request.json());
            address.addProperty("id", nextId++);
            address.addProperty("memberId", member);
            addresses.add(address);
            return address;
        });
        router.post("member/address/update/{path}", request -> {
            String member = memberId(request);
            long id = request.longParam("path", -1);
            JsonObject changes = checked(request.json());
            for (JsonObject address : addresses) {
                if (address.get("id").getAsLong() == id && member.equals(address.get("memberId").getAsString())) {
                    for (String key : changes.keySet()) address.add(key, changes.get(key));
                    address.addProperty("id", id);
                    address.addProperty("memberId", member);
                    return address;
                }
            }
            throw new ApiError(500, "地址不存在");
        });
        router.get("jd/address", request -> {
            long parentId = request.longParam("parentId", 0);
            List<JsonElement> children = new ArrayList<>();
            for (JsonElement region : regions) {
                if (region.getAsJsonObject().get("parentId").getAsLong() == parentId) children.add(region);
            }
            return children;
        });
    }

    private static String memberId(Request request) {
        return String.valueOf(Members.id(request.requireUser()));
    }

    private static JsonObject checked(JsonElement body) {
        if (!body.isJsonObject()) throw new ApiError(500, "参数错误");
        return body.getAsJsonObject();
    }

    @Override
    protected void reset(JsonObject seed) {
        addresses.clear();
        nextId = 1;
        regions = seed.has("regions") ? seed.getAsJsonArray("regions") : new JsonArray();
    }
}
