// Stands in for the loyalty API server: notifications (list/read/track), places, address lookup
// (postcode, province, district, subdistrict, all from one postcode table), banks, configs, the
// maintenance JSON of the blob root, and uploaded images.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import static server.Store.obj;
import static server.Store.str;

final class InfoApi {
    private final Store st;

    InfoApi(Store st) { this.st = st; }

    void routes(Server s) {
        s.on("GET", "noti", r -> r.user().notifications);
        s.on("POST", "noti/read", r -> read(r.user(), Set.of(r.need("ids").split(","))));
        s.on("POST", "pushnoti/([^/]+)/([^/]+)", r -> read(r.user(), Set.of(r.group(1))));
        s.on("GET", "place", this::places);
        s.on("GET", "place/([^/]+)", r -> objects("places").stream().filter(p -> r.group(1).equals(str(p, "id")))
                .map(p -> withDistance(p, center(r))).findFirst().orElseThrow(() -> ApiError.notFound("place " + r.group(1))));
        s.on("GET", "main/postcode", r -> postcodes(p -> r.need("zip_code").equals(str(p, "ZipCode")), p -> p));
        s.on("GET", "main/province", r -> postcodes(p -> true, p -> obj("province_code", str(p, "ProvinceCode"),
                "province_name", str(p, "ProvinceName"), "province_name_eng", str(p, "ProvinceName_EN"))));
        s.on("GET", "main/district", r -> postcodes(p -> r.need("province_code").equals(str(p, "ProvinceCode")),
                p -> obj("district_code", str(p, "DistrictCode"), "district_name", str(p, "DistrictName"),
                        "district_name_EN", str(p, "DistrictName_EN"), "province_code", str(p, "ProvinceCode"))));
        s.on("GET", "main/subdistrict", r -> postcodes(p -> r.need("province_code").equals(str(p, "ProvinceCode"))
                        && r.need("district_code").equals(str(p, "DistrictCode")),
                p -> obj("subdistrict_code", str(p, "SubDistrictCode"), "subdistrict_name", str(p, "SubDistrictName"),
                        "city", str(p, "DistrictName"), "zip_code", str(p, "ZipCode"))));
        s.on("GET", "main/bank_topup", r -> st.seedList("banks"));
        s.on("GET", "config/maintenance/[^/]+\\.json", r -> st.seed.get("maintenance"));
        s.on("GET", "config/(.+)", r -> {
            JsonElement c = st.seed.getAsJsonObject("configs").get(r.group(1));
            if (c == null) throw ApiError.notFound("config " + r.group(1));
            return c;
        });
        s.on("GET", "upload/([^/]+)", r -> {
            byte[] image = st.uploads.get(r.group(1));
            if (image == null) throw ApiError.notFound("upload " + r.group(1));
            return image;
        });
    }

    private Object read(Store.User u, Set<String> rowKeys) {
        u.notifications.stream().filter(n -> rowKeys.contains(str(n, "RowKey"))).forEach(n -> n.addProperty("IsRead", true));
        return obj("success", true);
    }

    private List<JsonObject> objects(String key) {
        return st.seedList(key).asList().stream().map(JsonElement::getAsJsonObject).toList();
    }

    private List<JsonObject> postcodes(Predicate<JsonObject> which, Function<JsonObject, JsonObject> shape) {
        return objects("postcodes").stream().filter(which).map(shape).distinct().toList();
    }

    /** Filters province_code and category; with center=lat,lng, nearest first with distance in km. Paging: top. */
    private Object places(Req r) {
        double[] at = center(r);
        String province = r.param("province_code", null), category = r.param("category", null);
        return objects("places").stream()
                .filter(p -> province == null || province.equals(str(p, "province_code")))
                .filter(p -> category == null || category.equals(str(p, "Category")))
                .map(p -> withDistance(p, at))
                .sorted(Comparator.comparingDouble(p -> p.get("distance").getAsDouble()))
                .limit(r.num("top", 100)).toList();
    }

    private static double[] center(Req r) {
        String[] c = r.param("center", "").split(",");
        try {
            return new double[]{Double.parseDouble(c[0]), Double.parseDouble(c[1])};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance from the center in km (0 without a center). */
    private static JsonObject withDistance(JsonObject p, double[] at) {
        JsonObject loc = p.getAsJsonObject("location");
        double d = 0;
        if (at != null) {
            double lat1 = Math.toRadians(at[0]), lat2 = Math.toRadians(loc.get("latitude").getAsDouble()),
                    dLng = Math.toRadians(loc.get("longitude").getAsDouble() - at[1]);
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            d = 6371 * 2 * Math.asin(Math.sqrt(a));
        }
        p.addProperty("distance", Math.round(d * 100) / 100.0);
        return p;
    }
}
