// Part of the stand-in for the mall's HTTP API server: the member pages' endpoints.
package stubs.backend;

import com.google.gson.JsonObject;

/** Member pages, fans, notices, mine counts (AccountApi keeps the profile text). Seed: seed/member.json. */
public final class MemberApi extends Area {
    MemberApi(Backend backend) {
        super(backend, "member");
    }

    @Override
    protected void routes(Router router) {
    }

    @Override
    protected void reset(JsonObject seed) {
    }
}
