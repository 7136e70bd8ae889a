/*
 * Registers the stub server's handlers for cities, shop lists and details, shop services,
 * evaluations, shop submissions and photo uploads, each a lambda keyed by request path that reads
 * and changes the shared Store. The listing and detail handlers build each answer with shopView,
 * which stamps a stored shop with one service type, the caller's distance, an open-now flag, score
 * figures, a served-order count, that type's prices and the member's best coupon. Bad input ends a
 * handler with a Refuse carrying the message to show. Evaluations are appended to the store and
 * mark the member's matching order, so later score figures and order states change with them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Api;
import stubserver.StubServer.Refuse;
import stubserver.StubServer.Req;

import static stubserver.Store.d;
import static stubserver.Store.find;
import static stubserver.Store.num;
import static stubserver.Store.s;
import static stubserver.Store.where;

/** Cities and their open services and adverts, shops, their services, evaluations, shop submissions and uploads. */
final class Shops {
    private Shops() {
    }

    /** CityService flag names by service type 0..7. */
    static final String[] FLAGS = {"wash", "baoyang", "huahen", "meirong", "jiuyuan", "guanjia", "suyuan", "fast_repair"};

    /**
     * True when the shop's service_types array holds exactly this type text; the shop is expected
     * to have that array.
     */
    static boolean offers(JsonObject shop, String type) {
        for (JsonElement t : shop.getAsJsonArray("service_types")) if (t.getAsString().equals(type)) return true;
        return false;
    }

    static boolean isOpen(Store s, JsonObject shop, String type) {
        JsonObject city = s.city(s(shop, "city_id"));
        // The type text goes through num with -1 as the fallback, and the range check below
        // rejects that value like any index outside FLAGS; type "2", for example, looks up the
        // city's "huahen" flag, which must be the text "1".
        int t = (int) num(type, -1);
        return city != null && t >= 0 && t < FLAGS.length && "1".equals(s(city.getAsJsonObject("services"), FLAGS[t]));
    }

    /** The shop as the app's CarShop bean reads it, for one service type, seen from (lon, lat) by member (may be null). */
    static JsonObject shopView(Store s, JsonObject shop, String type, double lon, double lat, JsonObject member) {
        String id = s(shop, "car_wash_id");
        JsonObject v = Store.view(shop, "service_types");
        v.addProperty("service_type", type);
        // A caller position of (0, 0) counts as unknown and gives distance 0; otherwise the km
        // figure is rounded to two digits.
        v.addProperty("distance", lon == 0 && lat == 0 ? 0 : round(Store.km(lat, lon, d(shop, "latitude"), d(shop, "longitude")), 2));
        String time = Store.format("HH:mm", new Date());
        // Zero-padded "HH:mm" texts order as text the same way as times, so plain string
        // comparison works; both ends of the business-hours window count as open.
        boolean working = time.compareTo(s(shop, "business_hours_from")) >= 0 && time.compareTo(s(shop, "business_hours_to")) <= 0;
        v.addProperty("off_work", working ? "0" : "1");
        addScore(s, v, id);
        int served = 0;
        // Orders with a negative order_state are left out of the served count.
        for (JsonObject o : where(s.orders, "car_wash_id", id)) if (d(o, "order_state") >= 0) served++;
        v.addProperty("service_count", String.valueOf(served));
        // Type "0" takes its name and prices from the shop's own car_* fields; any other type
        // takes them from the first of the shop's service rows with that type, and adds none of
        // these keys when no row matches.
        if ("0".equals(type)) {
            v.addProperty("service_name", "洗车");
            v.addProperty("original_price", s(shop, "car_original_price"));
            v.addProperty("member_price", s(shop, "car_member_price"));
        } else {
            for (JsonObject sv : where(s.services, "car_wash_id", id)) {
                if (!type.equals(s(sv, "service_type"))) continue;
                v.addProperty("service_name", s(sv, "service_name"));
                v.addProperty("original_price", s(sv, "original_price"));
                v.addProperty("member_price", s(sv, "member_price"));
                break;
            }
        }
        // With no member the empty id is passed, so coupons are asked for with no member.
        addCoupon(v, s.usableCoupons(member == null ? "" : s(member, "member_id"), type));
        return v;
    }

    /** The shop's review count, average and total score, from its evaluations. */
    static void addScore(Store s, JsonObject v, String carWashId) {
        List<JsonObject> evaluations = where(s.evaluations, "car_wash_id", carWashId);
        double total = 0;
        for (JsonObject e : evaluations) total += d(e, "score");
        v.addProperty("evaluation_counts", evaluations.size());
        // No evaluations gives 0 rather than dividing by zero; scores 5, 4 and 4 give total 13 and
        // average 13 / 3 = 4.33, rounded to 4.3.
        v.addProperty("average_score", evaluations.isEmpty() ? 0 : round(total / evaluations.size(), 1));
        v.addProperty("total_score", Store.money(total));
    }

    /** The member's coupons for a shop or service: how many, and the most valuable one (which the app pre-selects). */
    static void addCoupon(JsonObject v, List<JsonObject> coupons) {
        // code_count is set even for an empty list; the coupon fields below are added only when
        // there is at least one coupon.
        v.addProperty("code_count", coupons.size());
        JsonObject best = null;
        // Only a strictly higher price replaces the best, so among equal prices the first in list
        // order wins.
        for (JsonObject c : coupons) if (best == null || d(c, "price") > d(best, "price")) best = c;
        if (best != null) {
            v.addProperty("code_id", s(best, "code_id"));
            v.addProperty("code_name", s(best, "code_name"));
            v.addProperty("price", d(best, "price"));
            v.addProperty("pay_flag", (int) d(best, "pay_flag"));
            v.addProperty("comp_name", s(best, "comp_name"));
        }
    }

    static double round(double value, int digits) {
        double f = Math.pow(10, digits);
        // Math.round rounds half up; round(1.2366, 2) scales to 123.66, rounds to 124 and gives
        // 1.24.
        return Math.round(value * f) / f;
    }

    static JsonObject shop(Store s, String id) {
        JsonObject shop = find(s.shops, "car_wash_id", id);
        // Callers use the result without a null check, since an unknown id never gets past this
        // Refuse.
        if (shop == null) throw new Refuse("车场不存在");
        return shop;
    }

    static void register(Map<String, Api> m, Store s) {
        m.put("/city/service/getOpen", r -> {
            JsonArray out = new JsonArray();
            // Only cities whose open_flag is "1" are listed.
            for (JsonObject c : s.cities) if ("1".equals(s(c, "open_flag"))) out.add(Store.view(c, "services", "adverts", "weather"));
            return out;
        });
        m.put("/carWash/service/checkService", r -> {
            JsonObject city = s.city(r.need("city_id"));
            if (city == null) throw new Refuse("该城市暂未开通服务");
            return city.getAsJsonObject("services");
        });
        m.put("/system/service/getAdv", r -> {
            JsonObject city = s.city(r.need("city_id"));
            return city == null ? new JsonArray() : city.getAsJsonArray("adverts");
        });
        m.put("/carWash/service/list", r -> {
            // An explicit service_type wins; otherwise service=1 asks for washing ("0"); otherwise
            // the type stays empty and each shop is shown for the first type it lists.
            String type = !r.p("service_type").isEmpty() ? r.p("service_type") : "1".equals(r.p("service")) ? "0" : "";
            JsonObject city = s.city(r.p("city_id"));
            if (city == null) city = s.cityByName(r.p("city_name"));
            // The city name is the fallback lookup; an unknown city_id is refused, while a request
            // with neither id nor a known name leaves city null and searches the shops of every
            // city.
            if (city == null && !r.p("city_id").isEmpty()) throw new Refuse("该城市暂未开通服务");
            double lon = num(r.p("longitude"), 0), lat = num(r.p("latitude"), 0);
            // The target defaults to the caller's position; the radius filter, target_distance and
            // the sort use the target, while shopView's distance uses the caller.
            double targetLon = num(r.p("target_longitude"), lon), targetLat = num(r.p("target_latitude"), lat);
            double round = num(r.p("round"), 0);
            String name = r.p("name");
            JsonObject member = Accounts.guest(s, r);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject shop : s.shops) {
                if (city != null && !s(city, "city_id").equals(s(shop, "city_id"))) continue;
                String shopType = type.isEmpty() ? shop.getAsJsonArray("service_types").get(0).getAsString() : type;
                if (!offers(shop, shopType) || !isOpen(s, shop, shopType)) continue;
                if (!name.isEmpty() && !(s(shop, "name") + s(shop, "short_name") + s(shop, "address")).contains(name)) continue;
                double fromTarget = Store.km(targetLat, targetLon, d(shop, "latitude"), d(shop, "longitude"));
                // A round strictly between 0 and 9999 is a radius in km; 0, negative or 9999 and
                // above means no limit.
                if (round > 0 && round < 9999 && fromTarget > round) continue;
                JsonObject v = shopView(s, shop, shopType, lon, lat, member);
                v.addProperty("target_distance", String.valueOf(round(fromTarget, 2)));
                found.add(v);
            }
            // target_distance was stored as text, so it is parsed back for the nearest-first sort.
            found.sort(Comparator.comparingDouble(v -> num(s(v, "target_distance"), 0)));
            return Store.page(found, r.p("page_index"), r.p("page_size"));
        });
        m.put("/carWash/service/recommend", r -> {
            JsonObject city = s.city(r.need("city_id"));
            if (city == null) throw new Refuse("该城市暂未开通服务");
            double lon = num(r.p("longitude"), 0), lat = num(r.p("latitude"), 0);
            JsonObject member = Accounts.guest(s, r);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject shop : where(s.shops, "city_id", s(city, "city_id"))) {
                // Washing is preferred when the shop offers it; otherwise the shop's first listed
                // type is used.
                String type = offers(shop, "0") ? "0" : shop.getAsJsonArray("service_types").get(0).getAsString();
                if (isOpen(s, shop, type)) found.add(shopView(s, shop, type, lon, lat, member));
            }
            // best rated first, then the nearest
            found.sort(Comparator.comparingDouble((JsonObject v) -> -d(v, "average_score")).thenComparingDouble(v -> d(v, "distance")));
            // The page size is fixed at five, whatever the request asks for.
            return Store.page(found, r.p("page_index"), "5");
        });
        m.put("/carWash/service/detail", r -> {
            JsonObject shop = shop(s, r.need("car_wash_id"));
            String type = "1".equals(r.p("service")) && offers(shop, "0") ? "0" : shop.getAsJsonArray("service_types").get(0).getAsString();
            // The member is looked up only when member_id is given; otherwise no coupons are
            // attached.
            JsonObject member = r.p("member_id").isEmpty() ? null : Accounts.guest(s, r);
            return shopView(s, shop, type, num(r.p("longitude"), 0), num(r.p("latitude"), 0), member);
        });
        m.put("/carWash/service/getService", r -> {
            JsonObject shop = shop(s, r.need("car_wash_id"));
            JsonObject member = r.p("member_id").isEmpty() ? null : Accounts.guest(s, r);
            JsonArray out = new JsonArray();
            for (JsonObject sv : where(s.services, "car_wash_id", s(shop, "car_wash_id"))) {
                // An empty service_type returns every service row of the shop.
                if (!r.p("service_type").isEmpty() && !r.p("service_type").equals(s(sv, "service_type"))) continue;
                // Gson's deepCopy keeps the fields added below out of the stored service row.
                JsonObject v = sv.deepCopy();
                v.addProperty("comp_name", s(shop, "comp_name"));
                v.addProperty("pay_flag", 0);
                addCoupon(v, s.usableCoupons(member == null ? "" : s(member, "member_id"), s(sv, "service_type")));
                out.add(v);
            }
            return out;
        });
        m.put("/carWash/service/manage", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            // Only "insert" is accepted; the member, operation, city and required fields are
            // checked in that order before anything is stored.
            if (!"insert".equals(r.p("op_type"))) throw new Refuse("操作类型错误");
            if (s.city(r.need("city_id")) == null) throw new Refuse("该城市暂未开通服务");
            JsonObject shop = new JsonObject();
            for (String key : new String[]{"name", "address", "phone", "longitude", "latitude"}) r.need(key);
            // Every parameter but token is copied as text, and the three properties added next
            // replace any request values of the same names.
            for (Map.Entry<String, String> e : r.params.entrySet()) if (!"token".equals(e.getKey())) shop.addProperty(e.getKey(), e.getValue());
            shop.addProperty("car_wash_id", s.nextId("CWN"));
            shop.addProperty("if_verified", "0");
            shop.addProperty("submitted_by", s(member, "member_id"));
            // Submissions go to shopSubmissions, not shops, so a new shop appears in no listing.
            s.shopSubmissions.add(shop);
            r.msg = "提交成功，请等待审核";
            return "";
        });
        m.put("/evaluation/service/create", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            JsonObject shop = shop(s, r.need("car_wash_id"));
            // An unparsable score falls back to 0 and is refused like any score outside 1..5.
            int score = (int) num(r.p("score"), 0);
            if (score < 1 || score > 5) throw new Refuse("请给车场打分");
            JsonObject order = null;
            // There is no break, so the last matching order in list order is kept: the member's
            // served, not yet evaluated order at this shop.
            for (JsonObject o : s.orders) {
                if (s(o, "member_id").equals(s(member, "member_id")) && s(o, "car_wash_id").equals(s(shop, "car_wash_id"))
                        && d(o, "order_state") >= 0 && !"1".equals(s(o, "if_evaluationed"))) order = o;
            }
            JsonObject e = new JsonObject();
            e.addProperty("evaluation_id", s.nextId("EV"));
            e.addProperty("car_wash_id", s(shop, "car_wash_id"));
            e.addProperty("score", String.valueOf(score));
            e.addProperty("content", r.p("content"));
            e.addProperty("phone", r.p("phone").isEmpty() ? s(member, "member_phone") : r.p("phone"));
            e.addProperty("car_no", order == null ? "" : s(order, "car_no"));
            e.addProperty("car_type", order == null ? "" : s(order, "car_type"));
            e.addProperty("evaluation_time", Store.now());
            e.addProperty("service_type", r.p("service_id"));
            s.evaluations.add(e);
            // The order is marked evaluated and finished, so it cannot be picked by a later
            // evaluation.
            if (order != null) {
                order.addProperty("evaluation_id", s(e, "evaluation_id"));
                order.addProperty("if_evaluationed", "1");
                order.addProperty("order_state", 1);
                order.addProperty("if_finished", "1");
            }
            r.msg = "评价成功";
            // service_id serves as the service type here, with "0" when empty, and position (0, 0)
            // gives distance 0.
            return shopView(s, shop, r.p("service_id").isEmpty() ? "0" : r.p("service_id"), 0, 0, member);
        });
        m.put("/evaluation/service/list", r -> {
            // shop() refuses an unknown car_wash_id before any evaluations are filtered.
            List<JsonObject> rows = new ArrayList<>(where(s.evaluations, "car_wash_id", shop(s, r.need("car_wash_id")).get("car_wash_id").getAsString()));
            // Newest first, with evaluation_time compared as text.
            rows.sort(Comparator.comparing((JsonObject e) -> s(e, "evaluation_time")).reversed());
            return Store.page(rows, r.p("page_index"), r.p("page_size"));
        });
        // One handler serves both upload paths below; it needs a signed-in member and a non-empty
        // "file" part.
        Api upload = r -> {
            Accounts.member(s, r, "member_id");
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) throw new Refuse("请选择图片");
            // Every character outside letters, digits, dot, underscore and hyphen is removed, so
            // "my photo!.jpg" becomes "myphoto.jpg"; a name with none left is stored as photo.jpg.
            String name = r.fileNames.get("file").replaceAll("[^A-Za-z0-9._-]", "");
            // The path starts with an id from s.nextId, and it is the key the uploaded bytes are
            // stored under.
            String path = "/upload/" + s.nextId("P") + "-" + (name.isEmpty() ? "photo.jpg" : name);
            s.uploads.put(path, file);
            JsonObject photos = new JsonObject();
            photos.addProperty("photoAddrs", "{base}" + path);
            r.msg = "上传成功";
            return photos;
        };
        m.put("/upload/service/photo", upload);
        m.put("/upload/service/insurphoto", upload);
    }
}
