// Part of the stand-in for the mall's HTTP API server: the main tabs' and cabinets' endpoints.
package stubs.backend;

import com.google.gson.JsonObject;

/** Main tabs, cabinets, cabinet products and search. Seed: seed/cabinet.json. */
public final class CabinetApi extends Area {
    CabinetApi(Backend backend) {
        super(backend, "cabinet");
    }

    @Override
    protected void routes(Router router) {
    }

    @Override
    protected void reset(JsonObject seed) {
    }
}
