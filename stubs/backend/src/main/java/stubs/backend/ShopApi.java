// Part of the stand-in for the mall's HTTP API server: the local shops' endpoints.
package stubs.backend;

import com.google.gson.JsonObject;

/** Local shops, shop products, cart by shop, home feed, flash sales. Seed: seed/shop.json. */
public final class ShopApi extends Area {
    ShopApi(Backend backend) {
        super(backend, "shop");
    }

    @Override
    protected void routes(Router router) {
    }

    @Override
    protected void reset(JsonObject seed) {
    }
}
