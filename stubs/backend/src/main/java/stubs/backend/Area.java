// Part of the stand-in for the mall's HTTP API server: the base of one area of its endpoints.
package stubs.backend;

import com.google.gson.JsonObject;

/**
 * One area of the API: registers its routes once, and reloads its in-memory state from its seed on start and
 * reset. It reaches the shared members and the other areas through backend.
 */
public abstract class Area {
    protected final Backend backend;
    final String seedName;

    protected Area(Backend backend, String seedName) {
        this.backend = backend;
        this.seedName = seedName;
    }

    protected abstract void routes(Router router);

    /** Drops the kept state and loads seed/&lt;seedName&gt;.json (an empty object when the file is missing). */
    protected abstract void reset(JsonObject seed);
}
