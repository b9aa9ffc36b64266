// Stands in for the loyalty API server that the app's SDK (com.pelleren.sdk) calls, since the real
// one cannot be reached here: JDK HttpServer + Gson, state in memory, seeded from seed.json (class
// path resource /server/seed.json, else the file named by -Dstandin.seed).
//
// Layout: one root, url() = http://127.0.0.1:<port>/api/, serves all three roots the app uses:
//   the API root (basePath), the wallet root (eWalUrl: card, wallet/*, stamp, card/<id>/history)
//   and the blob root (config/maintenance/<appId>.json); uploaded images come back from upload/<id>.
// "//" in paths is collapsed, a trailing "/" is ignored, and so is the locale parameter (only a menu's names follow it).
// Errors: {"error":{"id","code","message","type"}} with status = code: 400 missing field, 401 missing
// or unknown token, 404 unknown path or object, 409 a rule broken (the ids are listed in ApiError).
// In-process: Server s = Server.start(0); s.url(); s.lastOtp("0812345678"); s.notify(token, "link", "{...}"); s.stop().
// Command line: java -cp <classes>:<gson> server.Server [port]   (prints the base URL)
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Server {
    interface Handler { Object handle(Req r) throws IOException; }

    private record Route(String methods, Pattern pattern, Handler handler) {}

    private static final String ROOT = "/api/";
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final Store store;

    private Server(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        new AuthApi(store).routes(this);
        new ProfileApi(store).routes(this);
        new CampaignApi(store).routes(this);
        new BuzzApi(store).routes(this);
        new InfoApi(store).routes(this);
        new WalletApi(store).routes(this);
        new TransferApi(store).routes(this);
    }

    /** Starts on 127.0.0.1 at the given port (0 = any free one). */
    public static Server start(int port) throws IOException {
        JsonObject seed = Store.loadSeed();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Server s = new Server(http, new Store(seed, "http://127.0.0.1:" + http.getAddress().getPort() + ROOT));
        http.createContext("/", s::serve);
        http.start();
        return s;
    }

    /** The root URL, ending in "/". */
    public String url() { return store.base; }

    public void stop() { http.stop(0); }

    /** The last OTP code sent to a number (or, for forget_password, the reset refcode sent to an e-mail). */
    public String lastOtp(String numberOrEmail) {
        synchronized (store) { return store.lastOtp.get(numberOrEmail); }
    }

    /**
     * Sends a notification to the user signed in with this token, as the back office does (a message, a link,
     * a category page): type is its ObjectType, objectJson its Object.
     */
    public void notify(String token, String type, String objectJson) {
        synchronized (store) {
            Store.User u = store.user(token);
            if (u == null) throw ApiError.unauthorized();
            store.notify(u, type, com.google.gson.JsonParser.parseString(objectJson).getAsJsonObject());
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    /** Adds a route: methods such as "GET" or "POST|DELETE", and a regex over the path below the root. */
    void on(String methods, String regex, Handler handler) {
        routes.add(new Route(methods, Pattern.compile(regex), handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (!path.startsWith(ROOT)) throw ApiError.notFound(path);
            Object result;
            synchronized (store) {
                result = dispatch(new Req(ex, path.substring(ROOT.length()).replaceAll("/$", ""), store));
            }
            if (result instanceof byte[] bytes) {
                out = bytes;
                type = "application/octet-stream";
            } else out = Store.GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
        } catch (ApiError e) {
            status = e.status;
            out = e.body().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = new ApiError(500, 500, "ServerError", String.valueOf(e)).body().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object dispatch(Req r) throws IOException {
        boolean known = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            known = true;
            if (!route.methods.contains(r.method)) continue;
            r.match = m;
            return route.handler.handle(r);
        }
        throw known ? new ApiError(405, 405, "MethodNotAllowed", r.method + " " + r.path) : ApiError.notFound(r.path);
    }
}
