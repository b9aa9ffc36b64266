// Stands in for the loyalty API server: "buzz" posts, i.e. campaign reviews (also through the
// modules/<m>/campaign/* paths), help tickets (partition f-<userId>), their replies and likes.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static server.Store.num;
import static server.Store.obj;
import static server.Store.str;

final class BuzzApi {
    private final Store st;

    BuzzApi(Store st) { this.st = st; }

    void routes(Server s) {
        s.on("GET|POST", "campaign/([^/]+)/buzz", r -> reviews(r, r.group(1)));
        s.on("GET", "modules/[^/]+/campaign/buzz_list", r -> reviews(r, r.need("campaignId")));
        s.on("GET|POST", "modules/[^/]+/campaign/buzz", r -> r.method.equals("POST") ? reviews(r, r.need("campaignId")) : view(r.userOrNull(), post(r.need("rowkey"))));
        s.on("GET|POST", "modules/[^/]+/campaign/comments", r -> comments(r, r.need("rowkey")));
        s.on("GET", "buzz/(f-[^/]+)/list", r -> list(r, r.group(1)));
        s.on("POST", "buzz/(f-[^/]+)/buzz", r -> create(r, r.group(1), "help", null));
        s.on("GET|POST", "buzz/([^/]+)/comments", r -> comments(r, r.group(1)));
        s.on("POST|DELETE", "buzz/([^/]+)/likes", r -> {
            Store.User u = r.user();
            Set<String> who = st.buzzLikes.computeIfAbsent(str(post(r.group(1)), "BuzzKey"), k -> new HashSet<>());
            if (r.method.equals("POST")) who.add(u.id); else who.remove(u.id);
            return obj("result", true, "buzzebees", st.points(u));
        });
        s.on("GET", "buzz/([^/]+)", r -> view(r.userOrNull(), post(r.group(1))));
    }

    /** A review or ticket by its BuzzKey, or by its RowKey (the app opens threads by the row key). */
    private JsonObject post(String key) {
        JsonObject b = st.buzz.get(key);
        if (b == null) b = st.buzz.values().stream().filter(x -> key.equals(str(x, "RowKey"))).findFirst().orElse(null);
        if (b == null) throw ApiError.notFound("buzz " + key);
        return b;
    }

    private Object reviews(Req r, String campaignId) {
        JsonObject c = st.campaign(campaignId);
        return r.method.equals("POST") ? create(r, "campaign-" + str(c, "ID"), "review", c) : list(r, "campaign-" + str(c, "ID"));
    }

    private Object create(Req r, String partition, String type, JsonObject campaign) {
        Store.User u = r.user();
        String key = "b" + st.next();
        long now = st.now();
        JsonObject b = obj("PartitionKey", partition, "RowKey", st.rowKey(), "BuzzKey", key, "PostId", key, "UserId", u.id, "Name", name(u),
                "Message", r.need("message"), "Rating", r.num("rating", 0), "ImageUrl", image(r), "CreatedTime", now, "Timestamp", now,
                "CampaignId", campaign == null ? 0 : num(campaign, "ID"), "AgencyName", campaign == null ? null : str(campaign, "AgencyName"),
                "IsReply", false, "IsApproved", true, "IsRead", false, "AppId", r.appId, "type", type);
        st.buzz.put(key, b);
        return view(u, b);
    }

    /** Posts of one partition, newest first, paged by lastRowKey. */
    private Object list(Req r, String partition) {
        Store.User u = r.userOrNull();
        List<JsonObject> newestFirst = new ArrayList<>(st.buzz.values().stream().filter(b -> partition.equals(str(b, "PartitionKey"))).toList());
        Collections.reverse(newestFirst);
        return Store.page(newestFirst, r.param("lastRowKey"), 25).stream().map(b -> view(u, b)).toList();
    }

    private JsonObject view(Store.User u, JsonObject b) {
        JsonObject v = b.deepCopy();
        Set<String> who = st.buzzLikes.getOrDefault(str(b, "BuzzKey"), Set.of());
        v.addProperty("Likes", who.size());
        v.addProperty("IsLiked", u != null && who.contains(u.id));
        v.addProperty("CommentCount", st.comments.getOrDefault(str(b, "BuzzKey"), List.of()).size());
        return v;
    }

    /**
     * GET: the newest 25 replies older than lastRowKey, oldest first (so the first row key is the next cursor).
     * POST: adds a reply and notifies the post's author when someone else replies: a "comment" notification whose
     * BuzzKey is "<partition>_<campaign id>_<row key>" (the app opens the part after "<partition>_" as a reply thread).
     */
    private Object comments(Req r, String key) {
        JsonObject parent = post(key);
        key = str(parent, "BuzzKey");
        List<JsonObject> all = st.comments.computeIfAbsent(key, k -> new ArrayList<>());
        if (r.method.equals("GET")) {
            List<JsonObject> newestFirst = new ArrayList<>(all);
            Collections.reverse(newestFirst);
            // The help thread asks for its first page with the ticket's own row key as the cursor.
            String cursor = str(parent, "RowKey").equals(r.param("lastRowKey")) ? null : r.param("lastRowKey");
            List<JsonObject> page = new ArrayList<>(Store.page(newestFirst, cursor, 25));
            Collections.reverse(page);
            return page;
        }
        Store.User u = r.user();
        long now = st.now();
        JsonObject c = obj("PartitionKey", key, "RowKey", st.rowKey(), "BuzzKey", key, "UserId", u.id, "Name", name(u),
                "Message", r.need("message"), "ImageUrl", image(r), "CreatedTime", now, "Timestamp", now, "IsReply", true,
                "IsApproved", true, "CampaignId", parent.get("CampaignId"), "AppId", r.appId, "type", str(parent, "type"));
        all.add(c);
        Store.User author = st.find(x -> x.id.equals(str(parent, "UserId")));
        if (author != null && author != u)
            st.notify(author, "comment", obj("BuzzKey", str(parent, "PartitionKey") + "_" + num(parent, "CampaignId") + "_" + str(parent, "RowKey"),
                    "PartitionKey", str(parent, "PartitionKey"), "name", name(u), "message", r.need("message")));
        return c;
    }

    private String image(Req r) { return r.files.containsKey("source") ? st.upload(r.files.get("source")) : null; }

    private static String name(Store.User u) {
        String first = str(u.profile, "FirstName"), last = str(u.profile, "LastName");
        return first == null && last == null ? "User " + u.id : ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
    }
}
