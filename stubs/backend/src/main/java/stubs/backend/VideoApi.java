// Part of the stand-in for the mall's HTTP API server: the short-video (vod) endpoints.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Videos (vod), STS play auth, likes of videos and comments, comments and replies, recommended members, and the
 * products a member links (MemberApi keeps the follows and finds the member's products). A like of a video adds a
 * like notice to its member, a comment a comment notice to the member it answers (toMemberId), else the video's.
 * Seed (video.json): "videos" (id, videoId, title, memberId, video {coverURL}, likeCount), "comments" (id, commentId
 * of the parent or none, videoId, memberId, toMemberId, content, likeCount, createTime), "recommend" (memberId and
 * where the member is, lat/lng; listed nearest first with the distance from the request's lat/lng as text, "800m"
 * or "2.5km").
 */
public final class VideoApi extends Area {
    private final List<JsonObject> videos = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Set<String> videoLikes = new HashSet<>();
    private final Set<String> commentLikes = new HashSet<>();
    private final List<JsonObject> recommend = new ArrayList<>();

    VideoApi(Backend backend) {
        super(backend, "video");
    }

    @Override
    protected void routes(Router router) {
        router.get("vod/noLogin/stsPlayAuth", request -> {
            JsonObject sts = new JsonObject();
            sts.addProperty("accessKeyId", "STS.local");
            sts.addProperty("accessKeySecret", UUID.randomUUID().toString());
            sts.addProperty("securityToken", UUID.randomUUID().toString());
            return sts;
        });
        router.get("vod/noLogin/videoList", request -> {
            JsonObject viewer = request.intParam("type", 0) == 1 ? request.requireUser() : request.user();
            List<JsonObject> rows = new ArrayList<>();
            synchronized (this) {
                for (int i = videos.size() - 1; i >= 0; i--) {
                    JsonObject video = videos.get(i);
                    if (request.intParam("type", 0) == 1 && !backend.member().follows(viewer, video.get("memberId").getAsLong())) continue;
                    rows.add(row(video, viewer));
                }
            }
            return list(request.page(rows));
        });
        router.get("vod/member/recommendList", request -> {
            JsonObject viewer = request.requireUser();
            List<JsonObject> entries = new ArrayList<>(recommend);
            entries.sort(Comparator.comparingDouble(entry -> ShopApi.distance(entry, request)));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject entry : entries) {
                long id = entry.get("memberId").getAsLong();
                JsonObject member = backend.members().get(id);
                if (id == Members.id(viewer) || member == null) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", id);
                row.add("icon", member.get("icon"));
                row.add("username", member.get("username"));
                row.addProperty("isFocusHei", backend.member().follows(viewer, id) ? 1 : 0);
                row.addProperty("isFocusMe", backend.member().follows(member, Members.id(viewer)) ? 1 : 0);
                double metres = ShopApi.distance(entry, request);
                row.addProperty("distance", metres < 1000 ? Math.round(metres) + "m" : String.format(Locale.ROOT, "%.1fkm", metres / 1000));
                rows.add(row);
            }
            return rows;
        });
        router.post("vod/like", request -> like(request, request.has("commentId")));
        router.post("vod/comment/like", request -> like(request, true));
        router.get("vod/noLogin/comment/list", request -> {
            JsonObject viewer = request.user();
            long videoId = request.longParam("videoId", 0);
            Long parent = request.has("commentId") ? request.longParam("commentId", 0) : null;
            List<JsonObject> rows = new ArrayList<>();
            synchronized (this) {
                for (int i = comments.size() - 1; i >= 0; i--) {
                    JsonObject comment = comments.get(i);
                    if (comment.get("videoId").getAsLong() != videoId || !sameParent(comment, parent)) continue;
                    rows.add(commentRow(comment, viewer));
                }
            }
            return request.page(rows);
        });
        router.post("vod/comment/create", request -> {
            JsonObject viewer = request.requireUser();
            long videoId = request.longParam("videoId", 0);
            String content = request.param("content", "").trim();
            if (video(videoId) == null) throw new ApiError(500, "视频不存在");
            if (content.isEmpty()) throw new ApiError(500, "请输入评论内容");
            JsonObject comment = new JsonObject();
            synchronized (this) {
                long id = 1;
                for (JsonObject other : comments) id = Math.max(id, other.get("id").getAsLong() + 1);
                comment.addProperty("id", id);
                if (request.has("commentId")) comment.addProperty("commentId", request.longParam("commentId", 0));
                comment.addProperty("videoId", videoId);
                comment.addProperty("memberId", Members.id(viewer));
                comment.addProperty("content", content);
                comment.addProperty("likeCount", 0);
                comment.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                comment.addProperty("status", 1);
                if (request.has("toMemberId")) comment.addProperty("toMemberId", request.longParam("toMemberId", 0));
                comments.add(comment);
            }
            JsonObject notice = about(video(videoId));
            notice.addProperty("content", content);
            long concerned = comment.has("toMemberId") ? comment.get("toMemberId").getAsLong() : video(videoId).get("memberId").getAsLong();
            backend.member().addNotice(3, Members.id(viewer), concerned, notice);
            JsonObject added = comment.deepCopy();
            if (added.has("toMemberId")) {
                JsonObject to = backend.members().get(added.get("toMemberId").getAsLong());
                if (to != null) added.add("toMemberName", to.get("username"));
            }
            return added;
        });
        router.get("vod/member/myProductList", request -> {
            long viewer = Members.id(request.requireUser());
            String name = request.param("searchName", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject product : backend.member().productsOf(viewer)) {
                if (product.has("name") && product.get("name").getAsString().contains(name)) rows.add(product);
            }
            return request.page(rows);
        });
    }

    /** The videos of one member, newest first, as the video list shows them to viewer (null: not logged in). */
    public synchronized List<JsonObject> videosOf(long memberId, JsonObject viewer) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = videos.size() - 1; i >= 0; i--) {
            if (videos.get(i).get("memberId").getAsLong() == memberId) rows.add(row(videos.get(i), viewer));
        }
        return rows;
    }

    /** Likes (type 0) or unlikes (type 1) the video videoId, or its comment commentId when comment is true. */
    private synchronized Object like(Request request, boolean comment) {
        long viewer = Members.id(request.requireUser());
        long videoId = request.longParam("videoId", 0);
        JsonObject target = comment ? comment(request.longParam("commentId", 0), videoId) : video(videoId);
        if (target == null) throw new ApiError(500, comment ? "评论不存在" : "视频不存在");
        Set<String> likes = comment ? commentLikes : videoLikes;
        String key = viewer + ":" + target.get("id").getAsLong();
        boolean changed = request.intParam("type", 0) == 0 ? likes.add(key) : likes.remove(key);
        if (changed) {
            int change = request.intParam("type", 0) == 0 ? 1 : -1;
            target.addProperty("likeCount", Math.max(0, target.get("likeCount").getAsInt() + change));
            if (!comment && change == 1) backend.member().addNotice(2, viewer, target.get("memberId").getAsLong(), about(target));
        }
        return 1;
    }

    /** The video as a notice names it. */
    private static JsonObject about(JsonObject video) {
        JsonObject notice = new JsonObject();
        notice.add("video", video.get("video"));
        return notice;
    }

    private JsonObject video(long id) {
        for (JsonObject video : videos) {
            if (video.get("id").getAsLong() == id) return video;
        }
        return null;
    }

    private JsonObject comment(long id, long videoId) {
        for (JsonObject comment : comments) {
            if (comment.get("id").getAsLong() == id && comment.get("videoId").getAsLong() == videoId) return comment;
        }
        return null;
    }

    private static boolean sameParent(JsonObject comment, Long parent) {
        boolean reply = comment.has("commentId") && !comment.get("commentId").isJsonNull();
        return parent == null ? !reply : reply && comment.get("commentId").getAsLong() == parent;
    }

    /** A video as the lists show it: its comment count, and the viewer's like and follow. */
    private JsonObject row(JsonObject video, JsonObject viewer) {
        JsonObject row = video.deepCopy();
        long id = video.get("id").getAsLong();
        int count = 0;
        for (JsonObject comment : comments) {
            if (comment.get("videoId").getAsLong() == id) count++;
        }
        row.addProperty("commentCount", count);
        row.addProperty("isLike", viewer != null && videoLikes.contains(Members.id(viewer) + ":" + id) ? 1 : 0);
        row.addProperty("isFocus", backend.member().follows(viewer, video.get("memberId").getAsLong()) ? 1 : 0);
        return row;
    }

    /** A comment as the comment list shows it: author, the viewer's like, and the number of replies. */
    private JsonObject commentRow(JsonObject comment, JsonObject viewer) {
        JsonObject row = comment.deepCopy();
        long id = comment.get("id").getAsLong();
        JsonObject member = backend.members().get(comment.get("memberId").getAsLong());
        if (member != null) {
            JsonObject author = new JsonObject();
            author.add("id", member.get("id"));
            author.add("username", member.get("username"));
            author.add("icon", member.get("icon"));
            row.add("member", author);
        }
        if (comment.has("toMemberId")) {
            JsonObject to = backend.members().get(comment.get("toMemberId").getAsLong());
            if (to != null) row.add("toMemberName", to.get("username"));
        }
        row.addProperty("isLike", viewer != null && commentLikes.contains(Members.id(viewer) + ":" + id) ? 1 : 0);
        int replies = 0;
        for (JsonObject other : comments) {
            if (sameParent(other, id)) replies++;
        }
        row.addProperty("count", replies);
        row.add("subList", new JsonArray());
        return row;
    }

    private static JsonObject list(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) array.add(row);
        JsonObject page = new JsonObject();
        page.add("list", array);
        return page;
    }

    @Override
    protected synchronized void reset(JsonObject seed) {
        videos.clear();
        comments.clear();
        videoLikes.clear();
        commentLikes.clear();
        recommend.clear();
        for (String name : new String[] {"videos", "comments", "recommend"}) {
            if (!seed.has(name)) continue;
            List<JsonObject> into = name.equals("videos") ? videos : name.equals("comments") ? comments : recommend;
            for (JsonElement item : seed.getAsJsonArray(name)) into.add(item.getAsJsonObject().deepCopy());
        }
    }
}
