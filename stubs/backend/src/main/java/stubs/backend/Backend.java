// Stand-in for the mall's HTTP API server (the app's net/ApiService): a small server on this machine that answers
// the app's calls from a seed and keeps in memory what the app posts.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The server: binds 127.0.0.1, wires the areas' routes, and holds the state they share (members and sessions, and
 * the product catalogue).
 * Calls are answered one at a time, and reset() waits for the running one.
 */
public final class Backend {
    private final Gson gson = new Gson();
    private final Members members = new Members();
    private final Products products = new Products();
    private final Router router = new Router(this);
    private final AccountApi account = new AccountApi(this);
    private final CabinetApi cabinet = new CabinetApi(this);
    private final ShopApi shop = new ShopApi(this);
    private final VideoApi video = new VideoApi(this);
    private final MemberApi member = new MemberApi(this);
    private final AddressApi address = new AddressApi(this);
    private final OrderApi order = new OrderApi(this);
    private final LeaderApi leader = new LeaderApi(this);
    private final List<Area> areas = List.of(account, cabinet, shop, video, member, address, order, leader);
    private HttpServer server;

    private Backend() {
        for (Area area : areas) area.routes(router);
        reset();
    }

    /** Starts a backend on 127.0.0.1:port (0 picks a free port) with the seed loaded. */
    public static Backend start(int port) {
        Backend backend = new Backend();
        try {
            backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        backend.server.createContext("/", backend.router);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Drops all kept state (members, sessions, what was posted) and reloads the seed. */
    public synchronized void reset() {
        members.clear();
        products.reset(seed("product"));
        for (Area area : areas) area.reset(seed(area.seedName));
    }

    /** The seed of one area, src/main/resources/seed/name.json, or an empty object if there is none. */
    private JsonObject seed(String name) {
        try (InputStream in = Backend.class.getResourceAsStream("/seed/" + name + ".json")) {
            if (in == null) return new JsonObject();
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Gson gson() { return gson; }
    public Members members() { return members; }
    public Products products() { return products; }
    public AccountApi account() { return account; }
    public CabinetApi cabinet() { return cabinet; }
    public ShopApi shop() { return shop; }
    public VideoApi video() { return video; }
    public MemberApi member() { return member; }
    public AddressApi address() { return address; }
    public OrderApi order() { return order; }
    public LeaderApi leader() { return leader; }

    /** Port from args[0], else the system property mall.port, else 18080; runs until killed. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("mall.port", 18080);
        Backend backend = start(port);
        System.out.println("Backend stand-in on http://127.0.0.1:" + backend.port() + "/");
    }
}
