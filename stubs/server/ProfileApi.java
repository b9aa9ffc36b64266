// Stands in for the loyalty API server: profile read/update (form or multipart), account deletion, shipping address,
// points, password change/forget/reset, help code, point log and badges.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;

import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.Instant;
import java.util.List;

import static server.Store.obj;
import static server.Store.str;

final class ProfileApi {
    /** Form field -> ProfileModel key. */
    private static final String[][] FIELDS = {{"contact_number", "Contact_Number"}, {"address", "Address"}, {"Zipcode", "Zipcode"},
            {"subdistrict_code", "SubDistrictCode"}, {"subdistrict_name", "SubDistrictName"}, {"district_code", "DistrictCode"},
            {"district_name", "DistrictName"}, {"province_code", "ProvinceCode"}, {"province_name", "ProvinceName"},
            {"idCard", "NationalIdCard"}, {"passport", "Passport"}, {"gender", "Gender"}, {"birthdate", "BirthDate"},
            {"email", "Email"}, {"firstname", "FirstName"}, {"lastname", "LastName"}, {"maritalstatus", "MaritalStatus"}};
    private static final String[][] SHIPPING = {{"shippingfirstname", "ShippingFirstName"}, {"shippinglastname", "ShippingLastName"},
            {"shipping_address", "ShippingAddress"}, {"shipping_zipcode", "ShippingZipcode"},
            {"shipping_province_code", "ShippingProvinceCode"}, {"shipping_province_name", "ShippingProvinceName"},
            {"shipping_district_code", "ShippingDistrictCode"}, {"shipping_district_name", "ShippingDistrictName"},
            {"shipping_subdistrict_code", "ShippingSubDistrictCode"}, {"shipping_subdistrict_name", "ShippingSubDistrictName"},
            {"shipping_contact_number", "ShippingContactNumber"}};
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyyMMdd").withZone(ZoneOffset.ofHours(7));

    private final Store st;

    ProfileApi(Store st) { this.st = st; }

    void routes(Server s) {
        s.on("GET", "profile/me", r -> profile(r.user()));
        s.on("POST", "profile/me", this::update);
        s.on("DELETE", "profile/me", r -> {
            st.delete(r.user());
            return obj("success", true);
        });
        s.on("POST", "profile/me/shipping", r -> {
            Store.User u = r.user();
            copy(r, u.profile, SHIPPING);
            return profile(u);
        });
        s.on("GET", "profile/me/updated_points", r -> st.points(r.user()));
        s.on("POST", "profile/me/change_password|modules/[^/]+/profile/change_password", r -> {
            Store.User u = r.user();
            if (u.password != null && !u.password.equals(r.need("current")))
                throw ApiError.conflict(ApiError.WRONG_PASSWORD, "WrongPassword", "The current password is wrong");
            u.password = r.need("change");
            return obj("status", "success");
        });
        s.on("GET|POST", "(?:modules/[^/]+/)?profile/([^/]+)/forget_password", this::forgetPassword);
        s.on("POST", "profile/me/help", r -> obj("code", r.user().id + "-" + st.digits(4)));
        s.on("GET", "log/points", this::pointLog);
        // The badges (missions) of the group asked for (their PartitionKey); all of them without a group.
        s.on("GET", "badge|profile/[^/]+/badges", r -> {
            JsonArray out = new JsonArray();
            String group = r.param("group", null);
            st.seedList("badges").forEach(b -> { if (group == null || group.equals(str(b.getAsJsonObject(), "PartitionKey"))) out.add(b); });
            return out;
        });
    }

    private static void copy(Req r, JsonObject into, String[][] fields) {
        for (String[] f : fields) if (r.param(f[0]) != null) into.addProperty(f[1], r.param(f[0]));
    }

    private Object update(Req r) {
        Store.User u = r.user();
        copy(r, u.profile, FIELDS);
        if (r.param("notification") != null) u.profile.addProperty("NotificationEnable", Boolean.parseBoolean(r.param("notification")));
        if (r.param("locale", "").matches("\\d+")) u.profile.addProperty("Locale", r.param("locale"));
        if (r.param("extendjsonstring") != null) {
            try {
                u.profile.add("ExtensionJsonProperty", JsonParser.parseString(r.param("extendjsonstring")).getAsJsonObject());
            } catch (JsonParseException | IllegalStateException e) {
                throw ApiError.bad("extendjsonstring is not a JSON object");
            }
        }
        if (r.files.containsKey("data")) u.image = st.upload(r.files.get("data"));
        return profile(u);
    }

    private JsonObject profile(Store.User u) {
        JsonObject p = u.profile.deepCopy();
        String name = (p.has("FirstName") ? str(p, "FirstName") + " " : "") + (p.has("LastName") ? str(p, "LastName") : "");
        p.addProperty("Name", name.trim());
        p.addProperty("DisplayName", name.trim());
        p.addProperty("Token", u.token);
        p.addProperty("LoginType", u.ids.keySet().stream().findFirst().orElse("bzbs"));
        p.add("buzzebees", st.points(u));
        p.add("updated_points", obj("points", u.points, "time", u.pointsTime));
        p.add("detail", obj("fbId", u.ids.get("facebook"), "isAllianzMember", false));
        return p;
    }

    /** GET mails a reset refcode to the account's e-mail (readable through Server.lastOtp); POST spends it. */
    private Object forgetPassword(Req r) {
        String email = r.group(1);
        Store.User u = st.find(x -> email.equals(str(x.profile, "Email")) || email.equals(x.ids.get("bzbs")));
        if (u == null) throw ApiError.notFound("user " + email);
        if (r.method.equals("GET")) {
            st.lastOtp.put(email, st.issueOtp(email));
            return obj("success", true);
        }
        String[] sent = st.otps.remove(r.need("refcode"));
        if (sent == null || !sent[0].equals(email)) throw ApiError.conflict(ApiError.WRONG_OTP, "WrongOtp", "The reset code is not correct");
        u.password = r.need("change");
        return obj("success", true);
    }

    /** The user's point changes, newest first; month (yyyyMM or yyyyMMdd) narrows them to that period. */
    private Object pointLog(Req r) {
        Store.User u = r.user();
        String month = r.param("month", "");
        List<JsonObject> log = month.matches("\\d{6,8}")
                ? u.pointLog.stream().filter(l -> MONTH.format(Instant.ofEpochSecond(l.get("Timestamp").getAsLong())).startsWith(month)).toList()
                : u.pointLog;
        return Store.page(log, r.param("lastRowKey"), 25);
    }
}
