// Part of the stand-in for the mall's HTTP API server: the cart and order endpoints.
package stubs.backend;

import com.google.gson.JsonObject;

/** Cart, orders, pay, express, pick-up. Seed: seed/order.json. */
public final class OrderApi extends Area {
    OrderApi(Backend backend) {
        super(backend, "order");
    }

    @Override
    protected void routes(Router router) {
    }

    @Override
    protected void reset(JsonObject seed) {
    }
}
