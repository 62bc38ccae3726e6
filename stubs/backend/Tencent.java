// Backend replacement written for this project: Tencent's location web service (geocoder, place suggestion) over the seed's places.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The key parameter is never read here, unlike Tencent's location service, which refuses calls
 * without a valid key; pois come only from the seed's places, with _distance in whole metres from
 * the queried point.
 */
class Tencent {
    private final Store st;

    Tencent(Backend b) {
        st = b.store;
        b.open("ws/geocoder/v1", this::geocoder);
        b.open("ws/place/v1/suggestion", this::suggestion);
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 310);
        o.addProperty("message", message);
        return o;
    }

    /** The seed's places, nearest to lat,lng first. */
    private List<JsonObject> byDistance(String location) {
        String[] ll = location.split(",");
        double lat = Double.parseDouble(ll[0]), lng = Double.parseDouble(ll[1]);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.seedList("places")) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("_distance", Math.round(km(lat, lng, Store.num(p, "lat"), Store.num(p, "lng")) * 1000));
            out.add(p);
        }
        out.sort(Comparator.comparingDouble(p -> Store.num(p, "_distance")));
        return out;
    }

    /** A place as the service lists it: id, title, address, location{lat,lng} and its area. */
    private static JsonObject place(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "address", "category", "province", "city", "district", "_distance"}) o.add(k, p.get(k));
        JsonObject loc = new JsonObject();
        loc.add("lat", p.get("lat"));
        loc.add("lng", p.get("lng"));
        o.add("location", loc);
        return o;
    }

    private static JsonArray slice(List<JsonObject> all, int pageIndex, int pageSize) {
        JsonArray a = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < all.size() && i < pageIndex * pageSize; i++) a.add(place(all.get(i)));
        return a;
    }

    private Object geocoder(Req r) {
        if (!r.query.getOrDefault("location", "").matches("-?[\\d.]+,-?[\\d.]+")) return error("location 参数错误");
        List<JsonObject> places = byDistance(r.query.get("location"));
        // The address parts come from the nearest seed place however far it lies, where Tencent's
        // geocoder describes the point itself from its own map data.
        JsonObject near = places.get(0);
        int size = 10, index = 1;
        // Only page_size and page_index are read from poi_options; options the real service
        // accepts, such as radius or policy, are ignored.
        for (String kv : r.query.getOrDefault("poi_options", "").split(";")) {
            if (kv.startsWith("page_size=")) size = Integer.parseInt(kv.substring(10));
            if (kv.startsWith("page_index=")) index = Integer.parseInt(kv.substring(11));
        }
        String[] ll = r.query.get("location").split(",");
        JsonObject result = new JsonObject();
        JsonObject loc = new JsonObject();
        loc.addProperty("lat", Double.parseDouble(ll[0]));
        loc.addProperty("lng", Double.parseDouble(ll[1]));
        result.add("location", loc);
        String city = Store.str(near, "city").equals(Store.str(near, "province")) ? "" : Store.str(near, "city");
        result.addProperty("address", Store.str(near, "province") + city + Store.str(near, "district") + Store.str(near, "street"));
        JsonObject formatted = new JsonObject();
        formatted.add("recommend", near.get("title"));
        formatted.addProperty("rough", Store.str(near, "district") + Store.str(near, "title"));
        result.add("formatted_addresses", formatted);
        JsonObject parts = new JsonObject();
        // The nation is fixed to 中国 for every point, unlike the real service, which names the
        // country the point lies in.
        parts.addProperty("nation", "中国");
        for (String k : new String[]{"province", "city", "district", "street"}) parts.add(k, near.get(k));
        result.add("address_component", parts);
        if ("1".equals(r.query.get("get_poi"))) {
            result.addProperty("poi_count", places.size());
            result.add("pois", slice(places, index, size));
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", "query ok");
        o.add("result", result);
        return o;
    }

    /** Places whose title holds the keyword, in the region (a city) when one is given. */
    private Object suggestion(Req r) {
        String keyword = r.query.getOrDefault("keyword", "");
        if (keyword.isEmpty()) return error("keyword 参数错误");
        String region = r.query.getOrDefault("region", "").replace("市", "");
        String location = r.query.getOrDefault("location", "");
        List<JsonObject> all = new ArrayList<>();
        if (location.matches("-?[\\d.]+,-?[\\d.]+")) {
            all = byDistance(location);
        } else {
            for (JsonElement e : st.seedList("places")) all.add(e.getAsJsonObject());
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : all) {
            if (!Store.str(p, "title").contains(keyword)) continue;
            if (!region.isEmpty() && !Store.str(p, "city").contains(region)) continue;
            hits.add(p);
        }
        int index = Integer.parseInt(r.query.getOrDefault("page_index", "1"));
        int size = Integer.parseInt(r.query.getOrDefault("page_size", "10"));
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", "query ok");
        o.addProperty("count", hits.size());
        o.add("data", slice(hits, index, size));
        return o;
    }
}
