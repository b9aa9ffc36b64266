// Stands in for the loyalty API server: version, logins (device, username, Facebook, Google, LINE),
// resume, logout, linking and unlinking Facebook/LINE, OTP request/confirm, change of mobile number,
// register, PDPA consent and marketing consents.
package server;

import com.google.gson.JsonObject;

import static server.Store.obj;
import static server.Store.str;

final class AuthApi {
    /** Form field -> profile key: the PDPA versions accepted and the marketing consents ("1" given, "-1" refused). */
    private static final String[][] CONSENT = {{"termandcondition", "TermAndCondition"}, {"dataprivacy", "DataPrivacy"},
            {"marketingoption", "MarketingOption"}, {"personal_info", "ConsentPersonalInfo"}, {"marketing", "ConsentMarketing"},
            {"third_party", "ConsentThirdParty"}};

    private final Store st;

    AuthApi(Store st) { this.st = st; }

    void routes(Server s) {
        s.on("GET", "auth/version", r -> st.seed.getAsJsonObject("version"));
        s.on("POST", "auth/device_login", r -> login(r, "device", r.param("uuid")));
        s.on("POST", "auth/bzbs_login", r -> login(r, "bzbs", r.param("username")));
        s.on("POST", "auth/login", r -> login(r, "facebook", r.param("access_token")));
        s.on("POST", "auth/google_login", r -> login(r, "google", r.param("id_token")));
        s.on("POST", "auth/line_login", r -> login(r, "line", r.param("line_access_token", r.param("id_token"))));
        s.on("POST", "auth/device_resume", r -> signedIn(r.user(), r));
        s.on("POST", "auth/(facebook|line)", this::connect);
        s.on("DELETE", "auth/(facebook|line)", r -> {
            Store.User u = r.user();
            u.ids.remove(r.group(1));
            return loginModel(u);
        });
        s.on("POST", "auth/logout", r -> {
            st.dropTokens(r.user());
            return obj("success", true);
        });
        // The push variant (noti=true) sends the code to the device (uuid) instead of a number.
        s.on("GET|POST", "auth/otp", r -> obj("refcode", st.issueOtp("true".equals(r.param("noti")) ? r.need("uuid") : r.need("contact_number")), "success", true));
        s.on("POST", "main/verify_register", r -> obj("refcode", st.issueOtp(r.need("contact_number"))));
        s.on("POST", "auth/bzbs_authen", this::confirmOtp);
        s.on("POST", "auth/change_authen", r -> {
            Store.User u = r.user();
            // The code was sent to the account's current number (as the app asks it) or to the new one.
            String number = r.need("contact_number"), sentTo = st.checkOtp(null, r.need("refcode"), r.need("otp"));
            if (!sentTo.equals(u.contact()) && !sentTo.equals(number))
                throw ApiError.conflict(ApiError.WRONG_OTP, "WrongOtp", "The OTP code is not correct");
            u.profile.addProperty("Contact_Number", number);
            return obj("success", true, "token", u.token, "ewallet_token", u.walletToken);
        });
        s.on("POST", "auth/verify_authen", r -> obj("success", true, "authenticated", r.user().contact() != null));
        s.on("POST", "auth/register", this::register);
        s.on("GET", "consent", r -> consent(r.user()));
        s.on("POST", "consent", r -> {
            Store.User u = r.user();
            for (String[] f : CONSENT)
                if (r.param(f[0]) != null) u.profile.addProperty(f[1], r.param(f[0]));
            JsonObject answer = consent(u);
            answer.addProperty("success", true);
            return answer;
        });
    }

    /**
     * Finds the user holding this identity, or creates one. A signed-in caller (token sent) links a
     * social identity to its own account instead; one held by another account is a 409 (id 1904).
     */
    private Object login(Req r, String kind, String key) {
        if (key == null || key.isEmpty()) throw ApiError.bad("Missing " + kind + " identity");
        if (r.param("otp") != null && r.param("refcode") != null) st.checkOtp(r.param("contact_number"), r.param("refcode"), r.param("otp"));
        Store.User u = st.find(x -> key.equals(x.ids.get(kind))), me = r.userOrNull();
        if (me != null && !kind.equals("device") && !kind.equals("bzbs")) {
            if (u != null && u != me) throw ApiError.conflict(ApiError.ACCOUNT_LINKED, "AccountLinked", "This " + kind + " account is already used by another account");
            u = me;
        }
        if (kind.equals("bzbs")) {
            String password = r.need("password");
            if (u != null && !password.equals(u.password)) throw ApiError.conflict(ApiError.WRONG_PASSWORD, "WrongPassword", "Wrong username or password");
            if (u == null) (u = st.create()).password = password;
        }
        if (u == null) u = st.create();
        // The token string itself is stored as the identity key, so any non-empty value signs in,
        // and a later token for the same Facebook, Google or LINE account finds no match and
        // creates a new user here. Those providers issue a new token for each session, so a server
        // must check the token with the provider to learn the account's stable id.
        u.ids.put(kind, key);
        return signedIn(u, r);
    }

    /**
     * Links a Facebook (access_token) or LINE (id_token) identity to the caller's account; one held
     * by another account is a 409 (id 1904).
     */
    private Object connect(Req r) {
        Store.User me = r.user();
        String kind = r.group(1), key = r.need(kind.equals("facebook") ? "access_token" : "id_token");
        Store.User holder = st.find(x -> key.equals(x.ids.get(kind)));
        if (holder != null && holder != me) throw ApiError.conflict(ApiError.ACCOUNT_LINKED, "AccountLinked", "This " + kind + " account is already used by another account");
        me.ids.put(kind, key);
        return loginModel(me);
    }

    /** The marketing consents the user gave. */
    private static JsonObject consent(Store.User u) {
        JsonObject p = u.profile;
        return obj("personal_info", str(p, "ConsentPersonalInfo"), "marketing", str(p, "ConsentMarketing"), "third_party", str(p, "ConsentThirdParty"));
    }

    private Object signedIn(Store.User u, Req r) {
        u.uuid = r.param("uuid", u.uuid);
        u.platform = r.param("platform", u.platform);
        u.appId = r.param("app_id", u.appId);
        if (r.param("contact_number") != null && u.contact() == null) u.profile.addProperty("Contact_Number", r.param("contact_number"));
        st.issueTokens(u);
        return loginModel(u);
    }

    private JsonObject loginModel(Store.User u) {
        JsonObject p = u.profile;
        return obj("token", u.token, "ewallet_token", u.walletToken, "userId", u.id, "usercode", u.id, "userLevel", 1,
                "locale", Store.num(p, "Locale"), "sponsorId", 0, "appId", u.appId, "platform", u.platform, "uuid", u.uuid,
                "isFbUser", u.ids.containsKey("facebook"), "joinDate", u.joined, "cart_count", u.cart.size(), "canRedeem", true,
                "authenticated", u.contact() != null,
                "detail", obj("ewallet_token", u.walletToken, "is_renew", false, "ImagePath", u.image,
                        "registerType", u.ids.keySet().stream().findFirst().orElse("bzbs")),
                "buzzebees", st.points(u), "updated_points", obj("points", u.points, "time", u.pointsTime),
                "version", st.seed.getAsJsonObject("version"),
                "account", obj("bzbsId", u.ids.get("bzbs"), "facebookId", u.ids.get("facebook"), "googleId", u.ids.get("google"),
                        "lineUserId", u.ids.get("line"), "deviceId", u.ids.get("device"), "serverId", u.id),
                "MarketingOption", str(p, "MarketingOption"), "TermAndCondition", str(p, "TermAndCondition"), "DataPrivacy", str(p, "DataPrivacy"),
                "config", st.seed.getAsJsonObject("configs").get("app"));
    }

    /** Confirms an OTP: the caller's account (token sent), else the one with that number, else a new one. */
    private Object confirmOtp(Req r) {
        String number = st.checkOtp(r.param("contact_number"), r.need("refcode"), r.need("otp"));
        Store.User u = r.userOrNull();
        if (u == null) u = st.find(x -> number.equals(x.contact()));
        if (u == null) u = st.create();
        u.profile.addProperty("Contact_Number", number);
        st.issueTokens(u);
        return obj("success", true, "token", u.token, "ewallet_token", u.walletToken, "user_level", 1);
    }

    private Object register(Req r) {
        String email = r.need("email"), number = r.need("contact_number"), username = r.param("username", email), password = r.param("password");
        if (st.find(x -> username.equals(x.ids.get("bzbs"))) != null)
            throw ApiError.conflict(ApiError.USERNAME_TAKEN, "UsernameTaken", "This username is already registered");
        if (password != null && !password.equals(r.param("confirmpassword"))) throw ApiError.bad("Passwords do not match");
        if (r.param("otp") != null || r.param("refcode") != null) st.checkOtp(number, r.param("refcode"), r.param("otp"));
        Store.User u = st.create();
        u.ids.put("bzbs", username);
        u.password = password;
        u.appId = r.param("app_id");
        u.profile.addProperty("Email", email);
        u.profile.addProperty("Contact_Number", number);
        for (String[] f : new String[][]{{"termandcondition", "TermAndCondition"}, {"dataprivacy", "DataPrivacy"}})
            if (r.param(f[0]) != null) u.profile.addProperty(f[1], r.param(f[0]));
        st.issueTokens(u);
        return obj("userId", u.id, "username", username, "email", email, "userLevel", 1, "status", "success",
                "token", u.token, "ewallet_token", u.walletToken, "uuid", r.param("uuid"), "app_id", u.appId, "locale", 1033,
                "authenticated", true, "canRedeem", true, "joinDate", u.joined, "detail", obj("ewallet_token", u.walletToken));
    }
}
