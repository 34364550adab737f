// Part of the stand-in for the mall's HTTP API server: login, the current user and the start-up calls.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Login by phone and code (the code is printed, not sent), the current user and its profile text, the version and
 * the city by IP. Seed (account.json): "members" (User objects) and "city" (a LocationCityModel).
 */
public final class AccountApi extends Area {
    private final Map<String, String> authCodes = new ConcurrentHashMap<>();
    private JsonElement city;

    AccountApi(Backend backend) {
        super(backend, "account");
    }

    /** The last login code made for this phone and not yet used, or null. */
    public String authCode(String phone) {
        return authCodes.get(phone);
    }

    @Override
    protected void routes(Router router) {
        router.get("sso/getAuthCode", request -> {
            String phone = request.param("telephone", "");
            if (phone.isEmpty()) throw new ApiError(500, "请输入手机号");
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
            authCodes.put(phone, code);
            System.out.println("Login code for " + phone + ": " + code);
            return "验证码已发送";
        });
        router.post("sso/sign_by_phone", request -> {
            String phone = request.param("phone", "");
            String code = authCodes.get(phone);
            if (code == null || !code.equals(request.param("authCode"))) throw new ApiError(500, "验证码错误");
            authCodes.remove(phone);
            JsonObject user = backend.members().byPhone(phone);
            if (user == null) user = backend.members().add(newMember(phone));
            JsonObject result = new JsonObject();
            result.addProperty("token", backend.members().signIn(user));
            result.add("user", user);
            return result;
        });
        router.post("sso/sign_by_wx", request -> {
            throw new ApiError(500, "微信登录不可用，请使用手机号登录");
        });
        router.get("sso/user", Request::requireUser);
        router.post("sso/updateDesc", request -> {
            request.requireUser().addProperty("description", request.param("description", ""));
            return 1;
        });
        router.get("home/version", request -> {
            JsonObject version = new JsonObject();
            version.addProperty("version", request.param("version", ""));
            return version;
        });
        router.get("home/ip/location", request -> city);
    }

    private static JsonObject newMember(String phone) {
        JsonObject member = new JsonObject();
        member.addProperty("username", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        member.addProperty("phone", phone);
        member.addProperty("description", "");
        member.addProperty("fansNum", 0);
        member.addProperty("likeNum", 0);
        member.addProperty("couponCount", 0);
        member.addProperty("memberLevelId", 0);
        member.addProperty("isLeader", 0);
        member.addProperty("balance", 0.0);
        return member;
    }

    @Override
    protected void reset(JsonObject seed) {
        authCodes.clear();
        if (seed.has("members")) {
            for (JsonElement member : seed.getAsJsonArray("members")) backend.members().add(member.getAsJsonObject());
        }
        city = seed.get("city");
    }
}
