// Part of the stand-in for the mall's HTTP API server: the member pages' endpoints.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Member pages, follows and fans, notices (AccountApi keeps the profile text, OrderApi the order counts). Follows are
 * kept on the members themselves: "follows" (the ids a member follows), with fansNum and likeNum (follows count)
 * kept in step. A follow adds a fans notice to the member followed (VideoApi adds the like and comment notices).
 * A member's videos are VideoApi's; its products are the catalogue's with its memberId (Products).
 * Seed (member.json): "follows" (member id to the ids it follows), "notices" (type 1 fans, 2 like, 3 comment, 4 new
 * product, 5 system; from memberId to toMemberId, none for all; readBy: the member ids that have read it).
 */
public final class MemberApi extends Area {
    private final List<JsonObject> notices = new ArrayList<>();

    MemberApi(Backend backend) {
        super(backend, "member");
    }

    /** Whether member follows the member otherId. */
    public boolean follows(JsonObject member, long otherId) {
        return member != null && member.has("follows") && member.getAsJsonArray("follows").contains(new JsonPrimitive(otherId));
    }

    /** The products member memberId offers. */
    public List<JsonObject> productsOf(long memberId) {
        return backend.products().where(product -> product.has("memberId") && product.get("memberId").getAsLong() == memberId);
    }

    /** Makes member follow (or stop following) other, and updates both members' counts. */
    public void setFollow(JsonObject member, JsonObject other, boolean follow) {
        if (!member.has("follows")) member.add("follows", new JsonArray());
        JsonArray follows = member.getAsJsonArray("follows");
        follows.remove(new JsonPrimitive(Members.id(other)));
        if (follow) follows.add(Members.id(other));
        count(member);
        count(other);
    }

    private void count(JsonObject member) {
        long id = Members.id(member);
        int fans = 0;
        for (JsonObject each : backend.members().all()) if (follows(each, id)) fans++;
        member.addProperty("fansNum", fans);
        member.addProperty("likeNum", member.has("follows") ? member.getAsJsonArray("follows").size() : 0);
    }

    @Override
    protected void routes(Router router) {
        router.get("vod/noLogin/member/info", request -> {
            JsonObject member = member(request.longParam("memberId", -1));
            int sale = 0;
            for (JsonObject product : productsOf(Members.id(member))) sale += product.get("sale").getAsInt();
            JsonObject page = new JsonObject();
            for (String field : new String[]{"id", "username", "icon", "fansNum", "likeNum"}) page.add(field, member.get(field));
            page.addProperty("sale", sale);
            page.addProperty("isLike", follows(request.user(), Members.id(member)) ? 1 : 0);
            return page;
        });
        router.get("vod/noLogin/member/productList", request -> request.page(productsOf(request.longParam("memberId", -1))));
        router.get("vod/noLogin/member/videoList", request -> {
            JsonObject answer = new JsonObject();
            answer.add("list", backend.gson().toJsonTree(request.page(backend.video().videosOf(request.longParam("memberId", -1), request.user()))));
            return answer;
        });
        router.get("vod/noLogin/member/focusList", request -> {
            JsonObject member = member(request.longParam("memberId", -1));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject other : backend.members().all()) {
                boolean inList = request.intParam("type", 0) == 0 ? follows(member, Members.id(other)) : follows(other, Members.id(member));
                if (inList) list.add(memberRow(request.user(), other));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("total", list.size());
            answer.add("list", backend.gson().toJsonTree(request.page(list)));
            return answer;
        });
        router.post("vod/member/focus", request -> {
            JsonObject user = request.requireUser();
            JsonObject other = member(request.longParam("memberId", -1));
            boolean follow = request.intParam("type", 0) == 0;
            if (follow && !follows(user, Members.id(other))) addNotice(1, Members.id(user), Members.id(other), new JsonObject());
            setFollow(user, other, follow);
            return 1;
        });
        router.get("vod/notice/count", request -> {
            JsonObject user = request.requireUser();
            String[] counts = {"fansNum", "likeNum", "commentNum", "productNum", "noticeNum"};
            JsonObject answer = new JsonObject();
            for (String count : counts) answer.addProperty(count, 0);
            for (JsonObject notice : noticesOf(user)) {
                int type = notice.get("type").getAsInt();
                if (!read(notice, user)) answer.addProperty(counts[type - 1], answer.get(counts[type - 1]).getAsInt() + 1);
                if (type == 4) {
                    answer.add("noticeUserName", member(notice.get("memberId").getAsLong()).get("username"));
                    answer.add("productName", notice.get("productName"));
                }
                if (type == 5) answer.add("title", notice.get("title"));
            }
            return answer;
        });
        router.get("vod/notice/list", request -> {
            JsonObject user = request.requireUser();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject notice : noticesOf(user)) {
                if (notice.get("type").getAsInt() != request.intParam("type", 0)) continue;
                notice.getAsJsonArray("readBy").add(Members.id(user));
                JsonObject item = notice.deepCopy();
                item.remove("readBy");
                if (notice.has("memberId")) {
                    JsonObject from = memberRow(user, member(notice.get("memberId").getAsLong()));
                    for (Map.Entry<String, JsonElement> field : from.entrySet()) item.add(field.getKey(), field.getValue());
                    item.add("member", from);
                }
                list.add(0, item);
            }
            return request.page(list);
        });
        router.get("group/leader/summary", request -> {
            request.requireUser();
            return new JsonObject();
        });
    }

    /** Adds an unread notice of this type from one member to another (none to oneself), with the fields of details. */
    public void addNotice(int type, long from, long to, JsonObject details) {
        if (from == to) return;
        JsonObject notice = details.deepCopy();
        notice.addProperty("type", type);
        notice.addProperty("memberId", from);
        notice.addProperty("toMemberId", to);
        notice.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        notice.add("readBy", new JsonArray());
        notices.add(notice);
    }

    private JsonObject member(long id) {
        JsonObject member = backend.members().get(id);
        if (member == null) throw new ApiError(500, "用户不存在");
        return member;
    }

    /** A member as a row of a follows or fans list, seen by viewer (null when not logged in). */
    private JsonObject memberRow(JsonObject viewer, JsonObject member) {
        JsonObject row = new JsonObject();
        row.add("id", member.get("id"));
        row.add("username", member.get("username"));
        row.add("icon", member.get("icon"));
        row.addProperty("isFocusHei", follows(viewer, Members.id(member)) ? 1 : 0);
        row.addProperty("isFocusMe", viewer != null && follows(member, Members.id(viewer)) ? 1 : 0);
        return row;
    }

    /** The notices to user (and those to all), oldest first. */
    private List<JsonObject> noticesOf(JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject notice : notices) {
            if (!notice.has("toMemberId") || notice.get("toMemberId").getAsLong() == Members.id(user)) mine.add(notice);
        }
        return mine;
    }

    private static boolean read(JsonObject notice, JsonObject user) {
        return notice.getAsJsonArray("readBy").contains(user.get("id"));
    }

    @Override
    protected void reset(JsonObject seed) {
        notices.clear();
        if (seed.has("notices")) {
            for (JsonElement notice : seed.getAsJsonArray("notices")) notices.add(notice.getAsJsonObject().deepCopy());
        }
        for (JsonObject notice : notices) if (!notice.has("readBy")) notice.add("readBy", new JsonArray());
        JsonObject follows = seed.has("follows") ? seed.getAsJsonObject("follows") : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : follows.entrySet()) {
            JsonObject member = backend.members().get(Long.parseLong(entry.getKey()));
            if (member != null) member.add("follows", entry.getValue().getAsJsonArray().deepCopy());
        }
        for (JsonObject member : backend.members().all()) count(member);
    }
}
