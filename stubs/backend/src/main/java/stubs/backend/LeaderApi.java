// Part of the stand-in for the mall's HTTP API server: the group-leader endpoints.
package stubs.backend;

import com.google.gson.JsonObject;

/** Group leader, points, tickets. Seed: seed/leader.json. */
public final class LeaderApi extends Area {
    LeaderApi(Backend backend) {
        super(backend, "leader");
    }

    @Override
    protected void routes(Router router) {
    }

    @Override
    protected void reset(JsonObject seed) {
    }
}
