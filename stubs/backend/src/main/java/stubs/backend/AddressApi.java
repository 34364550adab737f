// Part of the stand-in for the mall's HTTP API server: the address endpoints.
package stubs.backend;

import com.google.gson.JsonObject;

/** Receiving addresses and JD regions. Seed: seed/address.json. */
public final class AddressApi extends Area {
    AddressApi(Backend backend) {
        super(backend, "address");
    }

    @Override
    protected void routes(Router router) {
    }

    @Override
    protected void reset(JsonObject seed) {
    }
}
