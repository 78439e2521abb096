// Stand-in for the shop's backend server (stubs/server): the story and store actions.
package com.melratix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/** The find tab: stories (list, details, previous/next) and stores ordered by distance from the asked place. */
public class FindActions {
    private static final double EARTH_RADIUS_M = 6371000;
    private static final String[] STORY = {"id", "title", "content", "story_img", "audio"};
    private static final String[] STORE = {"id", "st_name", "st_img", "st_phone", "provice_name", "city_name", "county_name", "address", "lat", "lng"};

    static void register(ShopServer s) {
        s.on("listenstory/get_story_list", r -> {
            List<JsonObject> page = r.page(r.store.all("stories", o -> true));
            // An empty page is answered with no data: the app reads null as "no more".
            return page.isEmpty() ? null : stories(page);
        });
        s.on("listenstory/get_story_details", r -> {
            List<JsonObject> all = r.store.all("stories", o -> true);
            JsonObject story = r.store.get("stories", r.p("st_id"));
            if (story == null) {
                return null;
            }
            // type 1 is the previous story, 2 the next; none is this one. Past either end: no data.
            int at = all.indexOf(story) + (r.i("type") == 1 ? -1 : r.i("type") == 2 ? 1 : 0);
            return at < 0 || at >= all.size() ? null : Store.pick(all.get(at), STORY);
        });
        s.on("basis/get_stores_list", r -> {
            double lat = r.d("lat");
            double lng = r.d("lng");
            List<JsonObject> stores = r.store.all("stores", o -> true);
            stores.sort(Comparator.comparingDouble(o -> distance(lat, lng, Store.n(o, "lat"), Store.n(o, "lng"))));
            JsonArray out = new JsonArray();
            for (JsonObject o : r.page(stores)) {
                JsonObject shop = Store.pick(o, STORE);
                shop.addProperty("distance", (int) Math.round(distance(lat, lng, Store.n(o, "lat"), Store.n(o, "lng"))));
                out.add(shop);
            }
            return out;
        });
        s.on("user/getshop_story_details", r -> {
            JsonObject store = r.store.get("stores", r.p("shop_id"));
            if (store == null) {
                throw new ApiError("门店不存在");
            }
            return Store.pick(store, STORE);
        });
    }

    private static JsonArray stories(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(Store.pick(o, STORY));
        }
        return out;
    }

    /** Great-circle distance in metres (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(a));
    }
}
