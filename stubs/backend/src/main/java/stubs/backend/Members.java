// Part of the stand-in for the mall's HTTP API server: its members and login sessions.
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The members, as JSON objects with the fields of the app's data/User (id, username, icon, phone, description,
 * expirationTime, fansNum, likeNum, couponCount, memberLevelId, isLeader, balance, realLeaderId, leaderId), and
 * the login tokens that name them. Areas change a member by changing its object.
 */
public final class Members {
    private final Map<Long, JsonObject> byId = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();

    public synchronized JsonObject get(long id) {
        return byId.get(id);
    }

    public synchronized JsonObject byPhone(String phone) {
        for (JsonObject member : byId.values()) {
            if (member.has("phone") && member.get("phone").getAsString().equals(phone)) return member;
        }
        return null;
    }

    public synchronized List<JsonObject> all() {
        return new ArrayList<>(byId.values());
    }

    /** Keeps the member; one without an id gets the next free one. */
    public synchronized JsonObject add(JsonObject member) {
        if (!member.has("id")) {
            long next = 1;
            for (long id : byId.keySet()) next = Math.max(next, id + 1);
            member.addProperty("id", next);
        }
        byId.put(id(member), member);
        return member;
    }

    /** Opens a session for the member; the app sends the token back in the header "token". */
    public synchronized String signIn(JsonObject member) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, id(member));
        return token;
    }

    /** The member the token was issued to, or null. */
    public synchronized JsonObject forToken(String token) {
        Long id = token == null ? null : sessions.get(token);
        return id == null ? null : byId.get(id);
    }

    synchronized void clear() {
        byId.clear();
        sessions.clear();
    }

    public static long id(JsonObject member) {
        return member.get("id").getAsLong();
    }
}
