// Part of the stand-in for the mall's HTTP API server: the group-leader endpoints, points history and check-in, farm
// tickets and the flash sale.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Group leader lists (the logged-in leader's group, earnings, orders, fans, bonus orders), the member's points
 * history (newest first) with the daily check-in, which adds the line "checkIn" to it once a day, farm tickets (use
 * and delete are kept), and the flash-sale sessions. Seed (leader.json): "leaders" (by member id: followers,
 * profits, orders, fans, bonusOrders), "points" (by member id), "checkIn" (its detail and amount), "tickets" (each
 * with its memberId) and "flash" (the sessions of a NewHomeFlashModel, each with its "products": a catalogue
 * productId and its flash terms, answered as that product with those terms).
 */
public final class LeaderApi extends Area {
    private JsonObject leaders;
    private JsonObject points;
    private JsonObject checkIn;
    private final List<JsonObject> tickets = new ArrayList<>();
    private JsonArray flash = new JsonArray();

    LeaderApi(Backend backend) {
        super(backend, "leader");
    }

    @Override
    protected void routes(Router router) {
        // A filter value of 0 asks for the whole group; others the followers seeded with that mark.
        router.get("group/leader/myGroupDetail", request -> {
            int mark = request.intParam("mark", 0);
            List<JsonObject> followers = new ArrayList<>();
            for (JsonObject follower : list(leader(request), "followers")) {
                if (mark == 0 || follower.get("mark").getAsInt() == mark) followers.add(follower);
            }
            return request.page(followers);
        });
        router.get("group/leader/leaderProfitDetail", request -> request.page(list(leader(request), "profits")));
        router.get("group/leader/orders", request -> request.page(list(leader(request), "orders")));
        router.get("group/leader/fansList", request -> request.page(list(leader(request), "fans")));
        router.get("group/leader/bonusOrderList", request -> request.page(list(leader(request), "bonusOrders")));
        router.get("integration/history", request -> request.page(list(points, id(request.requireUser()))));
        router.post("integration/check_in", request -> {
            String member = id(request.requireUser());
            JsonArray history = new JsonArray();
            JsonObject line = checkIn.deepCopy();
            line.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            history.add(line);
            for (JsonObject each : list(points, member)) {
                if (each.get("detail").equals(line.get("detail"))
                    && each.get("createDate").getAsString().startsWith(line.get("createDate").getAsString().substring(0, 10))) {
                    throw new ApiError(500, "今天已经签到过了");
                }
                history.add(each);
            }
            points.add(member, history);
            return "签到成功";
        });
        router.get("farm/ticket/list", request -> {
            long memberId = Members.id(request.requireUser());
            int status = request.intParam("status", 0);
            List<JsonObject> found = new ArrayList<>();
            synchronized (tickets) {
                for (JsonObject ticket : tickets) {
                    if (ticket.get("memberId").getAsLong() == memberId && ticket.get("status").getAsInt() == status) {
                        found.add(ticket);
                    }
                }
            }
            return found;
        });
        router.post("farm/ticket/use", request -> {
            JsonObject ticket = ticket(request);
            if (ticket.get("status").getAsInt() != 0) throw new ApiError(500, "票券已使用");
            ticket.addProperty("status", 1);
            return "使用成功";
        });
        router.post("farm/ticket/delete", request -> {
            JsonObject ticket = ticket(request);
            synchronized (tickets) {
                tickets.remove(ticket);
            }
            return "删除成功";
        });
        router.get("group/product/flash/new", request -> {
            JsonArray sessions = new JsonArray();
            for (JsonElement each : flash) {
                JsonObject session = each.getAsJsonObject().deepCopy();
                JsonArray products = new JsonArray();
                for (JsonElement terms : session.getAsJsonArray("products")) {
                    JsonObject product = backend.products().get(terms.getAsJsonObject().get("productId").getAsLong()).deepCopy();
                    for (String key : terms.getAsJsonObject().keySet()) {
                        if (!key.equals("productId")) product.add(key, terms.getAsJsonObject().get(key));
                    }
                    products.add(product);
                }
                session.remove("products");
                session.add("productResultList", products);
                sessions.add(session);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", sessions);
            return answer;
        });
    }

    /** The seeded lists of the logged-in member, who must be a leader. */
    private JsonObject leader(Request request) {
        JsonObject user = request.requireUser();
        if (user.get("isLeader").getAsInt() != 1 || !leaders.has(id(user))) throw new ApiError(500, "您还不是团长");
        return leaders.getAsJsonObject(id(user));
    }

    /** The logged-in member's ticket named by ticketId. */
    private JsonObject ticket(Request request) {
        long memberId = Members.id(request.requireUser());
        long ticketId = request.longParam("ticketId", -1);
        synchronized (tickets) {
            for (JsonObject ticket : tickets) {
                if (ticket.get("id").getAsLong() == ticketId && ticket.get("memberId").getAsLong() == memberId) {
                    return ticket;
                }
            }
        }
        throw new ApiError(500, "票券不存在");
    }

    private static String id(JsonObject member) {
        return String.valueOf(Members.id(member));
    }

    private static List<JsonObject> list(JsonObject owner, String name) {
        List<JsonObject> items = new ArrayList<>();
        if (owner.has(name)) {
            for (JsonElement item : owner.getAsJsonArray(name)) items.add(item.getAsJsonObject());
        }
        return items;
    }

    @Override
    protected void reset(JsonObject seed) {
        leaders = seed.has("leaders") ? seed.getAsJsonObject("leaders") : new JsonObject();
        points = seed.has("points") ? seed.getAsJsonObject("points") : new JsonObject();
        checkIn = seed.has("checkIn") ? seed.getAsJsonObject("checkIn") : new JsonObject();
        flash = seed.has("flash") ? seed.getAsJsonArray("flash") : new JsonArray();
        synchronized (tickets) {
            tickets.clear();
            if (seed.has("tickets")) {
                for (JsonElement ticket : seed.getAsJsonArray("tickets")) tickets.add(ticket.getAsJsonObject());
            }
        }
    }
}
