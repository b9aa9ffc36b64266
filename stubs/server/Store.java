// Stands in for the loyalty API server: its in-memory state and the rules that change it
// (users and tokens, points, redeems, OTP codes, notifications, wallet cards), seeded from seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Store {
    static final Gson GSON = new Gson();

    final JsonObject seed;
    final String base;                                                  // the server's root URL
    final Map<String, JsonObject> campaigns = new LinkedHashMap<>();   // ID -> campaign (ItemCountSold changes)
    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();                  // API and wallet tokens
    final Map<String, String[]> otps = new HashMap<>();                // refcode -> {number or email, code}
    final Map<String, String> lastOtp = new HashMap<>();               // number or email -> last code sent
    final Map<String, JsonObject> buzz = new LinkedHashMap<>();        // BuzzKey -> review or help ticket
    final Map<String, List<JsonObject>> comments = new HashMap<>();    // BuzzKey -> replies, oldest first
    final Map<String, Set<String>> buzzLikes = new HashMap<>();        // BuzzKey -> user ids
    final Map<String, JsonObject> paycodes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long seq = 1000;

    static final class User {
        final String id;
        final long joined;
        final JsonObject profile = new JsonObject();                  // ProfileModel keys
        final Map<String, String> ids = new HashMap<>();              // device, bzbs, facebook, google, line
        final Set<String> favourites = new LinkedHashSet<>(), likes = new HashSet<>();
        final List<JsonObject> redeems = new ArrayList<>(), pointLog = new ArrayList<>(),
                notifications = new ArrayList<>(), cart = new ArrayList<>(), cardHistory = new ArrayList<>();
        String password, token, walletToken, uuid, platform, appId, image;
        long points, pointsTime;
        JsonObject card;

        User(String id, long joined) { this.id = id; this.joined = joined; }

        String contact() { return Store.str(profile, "Contact_Number"); }
    }

    Store(JsonObject seed, String base) {
        this.seed = seed;
        this.base = base;
        for (JsonElement c : seed.getAsJsonArray("campaigns")) campaigns.put(str(c.getAsJsonObject(), "ID"), c.getAsJsonObject().deepCopy());
    }

    /** The seed from the class path resource /server/seed.json, else from the file named by -Dstandin.seed. */
    static JsonObject loadSeed() throws IOException {
        InputStream in = Store.class.getResourceAsStream("/server/seed.json");
        if (in == null) {
            String file = System.getProperty("standin.seed");
            if (file == null) throw new IOException("no seed: put server/seed.json on the class path or set -Dstandin.seed");
            in = Files.newInputStream(Path.of(file));
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    // ---- JSON helpers ----

    /** An object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        String s = str(o, key);
        return s == null || s.isEmpty() ? 0 : (long) Double.parseDouble(s);
    }

    JsonArray seedList(String key) { return seed.has(key) ? seed.getAsJsonArray(key).deepCopy() : new JsonArray(); }

    long now() { return System.currentTimeMillis() / 1000; }

    String next() { return String.valueOf(++seq); }

    /** Row keys grow with time, so string order is age order. */
    String rowKey() { return String.format("%012d", ++seq); }

    /** Keeps an uploaded image and returns the URL it is served from. */
    String upload(byte[] image) {
        String id = next();
        uploads.put(id, image);
        return base + "upload/" + id;
    }

    /** One page of a newest-first list: the items older than the cursor row key (all when none). */
    static List<JsonObject> page(List<JsonObject> newestFirst, String lastRowKey, int size) {
        return newestFirst.stream().filter(o -> lastRowKey == null || lastRowKey.isEmpty() || str(o, "RowKey").compareTo(lastRowKey) < 0)
                .limit(size).toList();
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    // ---- users and tokens ----

    User user(String token) { return token == null ? null : tokens.get(token); }

    User find(Predicate<User> p) { return users.stream().filter(p).findFirst().orElse(null); }

    User create() {
        User u = new User(next(), now());
        u.profile.addProperty("UserId", u.id);
        u.profile.addProperty("Locale", "1033");
        u.profile.addProperty("NotificationEnable", true);
        users.add(u);
        long welcome = seed.get("welcomePoints").getAsLong();
        if (welcome > 0) addPoints(u, welcome, "Welcome points", null);
        notify(u, "welcome", obj("message", "Welcome! You got " + welcome + " points", "points", welcome));
        return u;
    }

    /** The API token is a plain signed token ("header.body"), which the app keeps as it comes (it decrypts only ones without a "."). */
    void issueTokens(User u) {
        if (u.token == null) u.token = "t" + digits(12) + "." + digits(12);
        if (u.walletToken == null) u.walletToken = "w" + digits(24);
        tokens.put(u.token, u);
        tokens.put(u.walletToken, u);
    }

    /** Removes the account and its tokens; its identities, number and points go with it. */
    void delete(User u) {
        dropTokens(u);
        users.remove(u);
    }

    void dropTokens(User u) {
        tokens.remove(u.token);
        tokens.remove(u.walletToken);
        u.token = u.walletToken = null;
    }

    // ---- OTP ----

    /** Sends a fresh code to a number or e-mail (recorded, and printed as the stand-in SMS) and returns its refcode. */
    String issueOtp(String to) {
        String ref = Long.toString(Long.parseLong(digits(9)), 36).toUpperCase();
        String code = digits(6);
        otps.put(ref, new String[]{to, code});
        lastOtp.put(to, code);
        System.out.println("[stand-in SMS] to " + to + ": code " + code + " (ref " + ref + ")");
        return ref;
    }

    /** Checks and spends a code; `to` may be null when the caller does not resend the number. Returns the number. */
    String checkOtp(String to, String ref, String code) {
        String[] sent = ref == null ? null : otps.get(ref);
        if (sent == null || !sent[1].equals(code) || (to != null && !to.isEmpty() && !to.equals(sent[0])))
            throw ApiError.conflict(ApiError.WRONG_OTP, "WrongOtp", "The OTP code is not correct");
        otps.remove(ref);
        return sent[0];
    }

    // ---- points, notifications ----

    void addPoints(User u, long delta, String message, JsonObject campaign) {
        u.points += delta;
        u.pointsTime = now();
        u.pointLog.add(0, obj("RowKey", rowKey(), "Timestamp", u.pointsTime, "Points", delta, "Current", u.points,
                "Message", message, "Detail", message, "Type", delta < 0 ? "use" : "get", "UserId", u.id,
                "CampaignId", campaign == null ? null : str(campaign, "ID"),
                "CampaignName", campaign == null ? null : str(campaign, "Name")));
    }

    /** PointModel: balance, update time and the latest changes as traces. */
    JsonObject points(User u) {
        JsonArray traces = new JsonArray();
        u.pointLog.stream().limit(5).forEach(l -> traces.add(obj("Id", str(l, "RowKey"), "Points", l.get("Points"),
                "Change", l.get("Points"), "Current", l.get("Current"), "UserDescription", str(l, "Message"))));
        return obj("points", u.points, "time", u.pointsTime,
                "updated_points", obj("points", u.points, "time", u.pointsTime), "traces", traces);
    }

    void notify(User u, String type, JsonObject object) {
        long t = now();
        object.addProperty("type", type);
        u.notifications.add(0, obj("RowKey", rowKey(), "PartitionKey", u.id, "Timestamp", t, "CreateTime", t,
                "IsRead", false, "ObjectType", type, "ObjectCategoryId", 0, "Object", object));
    }

    // ---- campaigns and redeems ----

    JsonObject campaign(String id) {
        JsonObject c = id == null ? null : campaigns.get(id);
        if (c == null) throw ApiError.notFound("campaign " + id);
        return c;
    }

    long redeemCount(User u, JsonObject c) {
        return u == null ? 0 : u.redeems.stream().filter(r -> str(r, "ID").equals(str(c, "ID"))).count();
    }

    /** The ConditionAlertId that blocks a redeem ("1" sold out, "2" limit, "1301" points), or null. */
    String blocker(JsonObject c, User u) {
        if (num(c, "ItemCountSold") >= num(c, "Quantity")) return "1";
        if (u == null) return null;
        long most = num(c, "RedeemMostPerPerson");
        if (most > 0 && redeemCount(u, c) >= most) return "2";
        if ("use".equals(str(c, "PointType")) && u.points < num(c, "PointPerUnit")) return "1301";
        return null;
    }

    /** Redeems one unit: checks, takes the points, records the purchase (history) and notifies. */
    JsonObject redeem(User u, JsonObject c, String walletCard) {
        if (num(c, "ExpireDate") < now()) throw ApiError.conflict(ApiError.ENDED, "CampaignEnded", "This campaign has ended");
        String block = blocker(c, u);
        if (block != null) throw switch (block) {
            case "1" -> ApiError.conflict(ApiError.SOLD_OUT, "SoldOut", "This campaign is sold out");
            case "2" -> ApiError.conflict(ApiError.LIMIT, "RedeemLimit", "You have reached the redeem limit");
            default -> ApiError.conflict(ApiError.NOT_ENOUGH_POINTS, "NotEnoughPoints", "Not enough points");
        };
        long price = num(c, "PointPerUnit");
        if (price > 0) addPoints(u, "get".equals(str(c, "PointType")) ? price : -price, "Redeem " + str(c, "Name"), c);
        c.addProperty("ItemCountSold", num(c, "ItemCountSold") + 1);
        long t = now();
        String serial = digits(10);
        JsonObject p = obj("ID", num(c, "ID"), "Name", str(c, "Name"), "Type", num(c, "Type"), "Detail", str(c, "Detail"),
                "Website", str(c, "Website"), "RedeemKey", "RK" + next(), "Serial", serial, "Barcode", serial,
                "RedeemDate", t, "CurrentDate", t, "VoucherExpireDate", num(c, "ExpireDate"), "ExpireIn", num(c, "ExpireDate") - t,
                "IsUsed", false, "UsedDate", 0, "Delivered", c.get("Delivered"), "IsShipped", false,
                "AgencyID", num(c, "AgencyId"), "AgencyName", str(c, "AgencyName"), "CategoryID", num(c, "CategoryId"),
                "FullImageUrl", str(c, "FullImageUrl"), "Condition", str(c, "Condition"), "PointPerUnit", price,
                "PricePerUnit", num(c, "PricePerUnit"), "OriginalPrice", num(c, "OriginalPrice"), "PointType", str(c, "PointType"),
                "InterfaceDisplay", str(c, "InterfaceDisplay"), "PrivilegeMessage", str(c, "PrivilegeMessage") == null ? serial : str(c, "PrivilegeMessage"),
                "PrivilegeMessageFormat", str(c, "PrivilegeMessageFormat") == null ? "text" : str(c, "PrivilegeMessageFormat"),
                "IsNotAutoUse", c.has("IsNotAutoUse") && c.get("IsNotAutoUse").getAsBoolean(), "IsWinner", false, "HasWinner", false,
                "InstallPackageName", str(c, "InstallPackageName"), "IsInstalledApp", false, "VerifyTypeAndroid", str(c, "VerifyTypeAndroid"),
                "IsCampaignTopup", c.has("WalletAmount"), "WalletAmount", c.get("WalletAmount"), "WalletCard", walletCard, "ItemNumber", 1);
        u.redeems.add(0, p);
        notify(u, "campaign", obj("id", str(c, "ID"), "ID", str(c, "ID"), "CampaignId", num(c, "ID"), "name", str(c, "Name"), "RedeemKey", str(p, "RedeemKey"),
                "FullImageUrl", str(c, "FullImageUrl"), "message", "You redeemed " + str(c, "Name")));
        return p;
    }

    // ---- wallet ----

    /** The user's wallet card, created on first use. */
    JsonObject card(User u) {
        if (u.card == null) {
            u.card = seed.getAsJsonObject("walletCard").deepCopy();
            u.card.addProperty("cardId", "C" + next());
            u.card.addProperty("owner", u.id);
            u.card.addProperty("amount", 0);
            u.card.addProperty("active", true);
            u.card.addProperty("timestamp", now());
            u.card.addProperty("authen_contact_number", u.contact());
        }
        return u.card;
    }

    /**
     * Records a wallet transaction: "topup" adds to the balance, "mobile" and "transfer" (paid from the
     * card) take from it, "bank" (a transfer out to a bank account) leaves it.
     */
    JsonObject cardEntry(User u, String type, long amount, String ref) {
        JsonObject card = card(u);
        long balance = num(card, "amount") + ("topup".equals(type) ? amount : "mobile".equals(type) || "transfer".equals(type) ? -amount : 0);
        card.addProperty("amount", balance);
        JsonObject e = obj("transactionId", "TX" + next(), "type", type, "amount", amount, "balance", balance,
                "cardId", str(card, "cardId"), "reference", ref, "timestamp", now());
        u.cardHistory.add(0, e);
        return e;
    }
}
