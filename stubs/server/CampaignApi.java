// Stands in for the loyalty API server: dashboard, category menu, campaign list/search/detail,
// redeem (also by install and by campaignId query), redeem use and verify, redeem history,
// favourites, likes, share and cart.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

import static server.Store.num;
import static server.Store.obj;
import static server.Store.str;

final class CampaignApi {
    private final Store st;

    CampaignApi(Store st) { this.st = st; }

    void routes(Server s) {
        s.on("GET", "main/dashboard", r -> dashboard(r.param("app_name")));
        s.on("GET", "dashboard/([^/]+)", r -> dashboard(r.group(1)));
        s.on("GET", "campaigncat/menu(?:_campaigns)?", this::menu);
        s.on("GET", "campaign", this::list);
        s.on("GET", "campaign/([^/]+)", this::detail);
        s.on("POST", "campaign/([^/]+)/redeem", r -> redeem(r, r.group(1)));
        s.on("POST", "campaign/redeem", r -> redeem(r, r.need("campaignId")));
        s.on("POST", "redeem/([^/]+)/use", this::use);
        s.on("POST", "campaign/([^/]+)/verify", r -> {
            JsonObject p = purchase(r.user(), x -> str(x, "ID").equals(r.group(1)), "redeem of campaign " + r.group(1));
            p.addProperty("IsInstalledApp", true);
            p.addProperty("InstalledAppDate", String.valueOf(st.now()));
            return obj("success", true);
        });
        s.on("GET", "(?:.+/)?redeem", this::history);
        s.on("POST|DELETE", "campaign/([^/]+)/favourite", r -> {
            Store.User u = r.user();
            String id = str(st.campaign(r.group(1)), "ID");
            if (r.method.equals("POST")) u.favourites.add(id); else u.favourites.remove(id);
            return obj("Favourite", u.favourites.contains(id) ? 1 : 0, "PeopleFavourite", st.users.stream().filter(x -> x.favourites.contains(id)).count());
        });
        s.on("GET", "profile/me/favourite_campaign", r -> {
            Store.User u = r.user();
            return u.favourites.stream().map(id -> view(st.campaign(id), u)).toList();
        });
        s.on("POST|DELETE", "campaign/([^/]+)/likes", r -> {
            Store.User u = r.user();
            String id = str(st.campaign(r.group(1)), "ID");
            if (r.method.equals("POST")) u.likes.add(id); else u.likes.remove(id);
            return obj("Like", u.likes.contains(id) ? 1 : 0, "PeopleLike", st.users.stream().filter(x -> x.likes.contains(id)).count(), "buzzebees", st.points(u));
        });
        s.on("POST", "facebook/share", r -> obj("id", r.param("post_id", st.next()), "condition", "", "buzzebees", st.points(r.user())));
        s.on("POST", "cart/([^/]+)/add", r -> {
            Store.User u = r.user();
            JsonObject c = st.campaign(r.group(1));
            u.cart.add(obj("campaignId", str(c, "ID"), "sideCampaignJson", r.param("sideCampaignJson"), "remark", r.param("remark")));
            return obj("cart_count", u.cart.size(), "campaign", view(c, u));
        });
        s.on("GET", "cart/count", r -> obj("cart_count", r.user().cart.size()));
    }

    /** A named dashboard from the seed; names the seed does not have get its "default" one. */
    private Object dashboard(String name) {
        JsonObject all = st.seed.getAsJsonObject("dashboards");
        return (name != null && all.has(name) ? all.get(name) : all.get("default")).deepCopy();
    }

    /**
     * The menu that config names (seed "menus": the wallet's menu_wallet, the Get coins menu_main), else the categories
     * with their campaign counts. Each entry's name is given in the signed-in user's language (the Locale their profile
     * chose), else in the locale asked for: 1054 gives name_th, others name_en.
     */
    private Object menu(Req r) {
        JsonObject menus = st.seed.getAsJsonObject("menus");
        JsonArray out = new JsonArray();
        if (menus != null && menus.has(r.param("config", ""))) {
            out = menus.getAsJsonArray(r.param("config")).deepCopy();
        } else {
            JsonArray cats = st.seedList("categories");
            for (int i = 0; i < cats.size() && i < r.num("top", Integer.MAX_VALUE); i++) {
                JsonObject cat = cats.get(i).getAsJsonObject();
                cat.addProperty("count", String.valueOf(st.campaigns.values().stream().filter(c -> str(cat, "id").equals(str(c, "CategoryId"))).count()));
                out.add(cat);
            }
        }
        Store.User u = r.userOrNull();
        String nameKey = "1054".equals(u != null ? str(u.profile, "Locale") : r.param("locale")) ? "name_th" : "name_en";
        for (int i = 0; i < out.size(); i++) {
            JsonObject entry = out.get(i).getAsJsonObject();
            String name = str(entry, nameKey);
            if (name != null && !name.isEmpty()) entry.addProperty("name", name);
        }
        return out;
    }

    /** The campaign as this caller sees it: dates, its redeem count, whether it may redeem, likes and favourites. */
    JsonObject view(JsonObject c, Store.User u) {
        JsonObject v = c.deepCopy();
        String id = str(c, "ID"), block = st.blocker(c, u);
        long likes = st.users.stream().filter(x -> x.likes.contains(id)).count();
        v.addProperty("CurrentDate", st.now());
        v.addProperty("RedeemCount", st.redeemCount(u, c));
        if (!v.has("RedeemMostPerCard")) v.addProperty("RedeemMostPerCard", num(c, "RedeemMostPerPerson"));
        v.addProperty("IsConditionPass", block == null);
        if (block != null) v.addProperty("ConditionAlertId", block);
        v.addProperty("Like", likes);
        v.addProperty("PeopleLike", likes);
        v.addProperty("IsLike", u != null && u.likes.contains(id));
        v.addProperty("IsFavourite", u != null && u.favourites.contains(id));
        v.addProperty("PeopleFavourite", st.users.stream().filter(x -> x.favourites.contains(id)).count());
        v.addProperty("Buzz", st.buzz.values().stream().filter(b -> ("campaign-" + id).equals(str(b, "PartitionKey"))).count());
        if (u != null) v.add("updated_points", obj("points", u.points, "time", u.pointsTime));
        return v;
    }

    /**
     * Filters: config (the campaigns the seed "lists" files under it, as each menu entry's list_config asks; a config with
     * no list there filters nothing), cat, q (name or detail), minpoints, maxpoints; paging: top and $skip.
     */
    private Object list(Req r) {
        Store.User u = r.userOrNull();
        String cat = r.param("cat", null), q = r.param("q", "").toLowerCase();
        int min = r.num("minpoints", 0), max = r.num("maxpoints", Integer.MAX_VALUE);
        JsonObject lists = st.seed.getAsJsonObject("lists");
        JsonArray listed = lists != null && lists.has(r.param("config", "")) ? lists.getAsJsonArray(r.param("config")) : null;
        return st.campaigns.values().stream()
                .filter(c -> listed == null || listed.asList().stream().anyMatch(id -> id.getAsString().equals(str(c, "ID"))))
                .filter(c -> cat == null || cat.equals(str(c, "CategoryId")))
                .filter(c -> (str(c, "Name") + " " + str(c, "Detail")).toLowerCase().contains(q))
                .filter(c -> num(c, "PointPerUnit") >= min && num(c, "PointPerUnit") <= max)
                .skip(r.num("$skip", 0)).limit(r.num("top", 25))
                .map(c -> view(c, u)).toList();
    }

    private Object detail(Req r) {
        Store.User u = r.userOrNull();
        JsonObject c = st.campaign(r.group(1)), v = view(c, u);
        if ("true".equals(r.param("with_relate"))) {
            v.add("Related", Store.GSON.toJsonTree(st.campaigns.values().stream()
                    .filter(o -> o != c && str(o, "CategoryId").equals(str(c, "CategoryId")))
                    .limit(r.num("top_relate", 5)).map(o -> view(o, u)).toList()));
        }
        return v;
    }

    /**
     * A campaign whose Otp is "1" (code by push) or "2" (code by SMS) is redeemed only with the code
     * sent: otp/refcode, or notiotp/notirefcode as type 8 sends them.
     */
    private Object redeem(Req r, String id) {
        Store.User u = r.user();
        JsonObject c = st.campaign(id);
        if ("1".equals(str(c, "Otp")) || "2".equals(str(c, "Otp"))) {
            boolean noti = r.param("notiotp") != null;
            st.checkOtp(r.param("contact_number"), r.param(noti ? "notirefcode" : "refcode"), r.param(noti ? "notiotp" : "otp"));
        }
        return redeemModel(u, st.redeem(u, c, r.param("walletcard")));
    }

    private Object use(Req r) {
        Store.User u = r.user();
        JsonObject p = purchase(u, x -> r.group(1).equals(str(x, "RedeemKey")), "redeem " + r.group(1));
        if (p.get("IsUsed").getAsBoolean()) throw ApiError.conflict(ApiError.ALREADY_USED, "AlreadyUsed", "This code has already been used");
        p.addProperty("IsUsed", true);
        p.addProperty("UsedDate", st.now());
        return redeemModel(u, p);
    }

    private JsonObject purchase(Store.User u, Predicate<JsonObject> which, String what) {
        return u.redeems.stream().filter(which).findFirst().orElseThrow(() -> ApiError.notFound(what));
    }

    /** RedeemModel of one purchase. */
    private JsonObject redeemModel(Store.User u, JsonObject p) {
        JsonObject c = st.campaigns.get(str(p, "ID"));
        return obj("CampaignId", p.get("ID"), "RedeemKey", str(p, "RedeemKey"), "Serial", str(p, "Serial"), "Name", str(p, "Name"),
                "Url", str(p, "Website"), "InterfaceDisplay", str(p, "InterfaceDisplay"), "PrivilegeMessage", str(p, "PrivilegeMessage"),
                "privilegeMessageEN", str(p, "PrivilegeMessage"), "PrivilegeMessageFormat", str(p, "PrivilegeMessageFormat"),
                "UsedDate", p.get("UsedDate"), "ExpireIn", num(p, "VoucherExpireDate") - st.now(), "CurrentDate", st.now(),
                "PointType", str(p, "PointType"), "WalletCard", str(p, "WalletCard"), "IsNotAutoUse", p.get("IsNotAutoUse"),
                "AgencyId", p.get("AgencyID"), "CatId", p.get("CategoryID"), "Qty", 1, "ItemNumber", 1, "PricePerUnit", p.get("PricePerUnit"),
                "RedeemCount", st.redeemCount(u, c), "IsConditionPass", st.blocker(c, u) == null, "buzzebees", st.points(u));
    }

    /** The caller's purchases, newest first, paged by skip/top. */
    private Object history(Req r) {
        long now = st.now();
        return r.user().redeems.stream().skip(r.num("skip", 0)).limit(r.num("top", 25)).map(p -> {
            JsonObject v = p.deepCopy();
            v.addProperty("CurrentDate", now);
            v.addProperty("ExpireIn", num(p, "VoucherExpireDate") - now);
            return v;
        }).toList();
    }
}
