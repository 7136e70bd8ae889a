package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's state: everything from the seed file, plus what the requests add (SMS codes,
 * tokens, members, cars, orders, trades, uploads...). Records are gson JsonObjects whose keys are the
 * app's bean fields. Every request runs under this object's lock.
 */
final class Store {
    final JsonObject config;
    final List<JsonObject> cities, shops, services, evaluations, members, cars, coupons, exchangeCodes,
            rechargeConfigs, recharges, messages, nannyTypes, nannies, brands, series, kinds,
            orders = new ArrayList<>(), trades = new ArrayList<>(), insurances = new ArrayList<>(),
            feedbacks = new ArrayList<>(), complaints = new ArrayList<>(), shopSubmissions = new ArrayList<>();
    final JsonObject insurance;
    final Map<String, String> tokens = new HashMap<>();          // token -> member_id
    final Map<String, long[]> smsCodes = new HashMap<>();        // phone/verify_type -> {code, sent at ms}
    final Map<String, String> lastCodes = new HashMap<>();       // phone -> last code sent
    final Map<String, Long> verifiedPhones = new HashMap<>();    // phone/verify_type -> checked at ms
    final Map<String, byte[]> uploads = new HashMap<>();         // upload path -> bytes
    final Map<String, Integer> shareCounts = new HashMap<>();    // member_id/app_type -> count
    final List<String> devices = new ArrayList<>();              // data SDK registrations (imei)
    final String rsaPrivateKey;                                  // PKCS#8, Base64, for the Alipay order signature
    final SecureRandom random = new SecureRandom();
    private int sequence = 1000;

    Store(String seedPath) throws IOException {
        JsonObject seed;
        try (Reader in = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        config = seed.getAsJsonObject("config");
        insurance = seed.getAsJsonObject("insurance");
        cities = list(seed, "cities");
        shops = list(seed, "shops");
        services = list(seed, "services");
        evaluations = list(seed, "evaluations");
        members = list(seed, "members");
        cars = list(seed, "cars");
        coupons = list(seed, "coupons");
        exchangeCodes = list(seed, "exchange_codes");
        rechargeConfigs = list(seed, "recharge_configs");
        recharges = list(seed, "recharges");
        messages = list(seed, "messages");
        nannyTypes = list(seed, "nanny_types");
        nannies = list(seed, "nannies");
        brands = list(seed, "brands");
        series = list(seed, "series");
        kinds = list(seed, "kinds");
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            rsaPrivateKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        return objects(seed.getAsJsonArray(key));
    }

    /** The objects of a JSON array, as a list that can be changed (the array's own elements, not copies). */
    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> rows = new ArrayList<>();
        if (array != null) for (JsonElement e : array) rows.add(e.getAsJsonObject());
        return rows;
    }

    // ---- ids, time, numbers ----

    String nextId(String prefix) {
        return prefix + (++sequence);
    }

    String tradeNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++sequence);
    }

    static String now() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    static double num(String s, double fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- record helpers ----

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String key) {
        return num(s(o, key), 0);
    }

    static JsonObject find(List<JsonObject> rows, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : rows) if (value.equals(s(o, key))) return o;
        return null;
    }

    static List<JsonObject> where(List<JsonObject> rows, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) if (value.equals(s(o, key))) out.add(o);
        return out;
    }

    /** A copy without the keys the app never reads (server-side bookkeeping). */
    static JsonObject view(JsonObject o, String... hidden) {
        JsonObject copy = o.deepCopy();
        for (String key : hidden) copy.remove(key);
        return copy;
    }

    /** One page (1-based page_index) of rows; each row gets total_counts, as the app's lists read it. */
    static JsonArray page(List<JsonObject> rows, String pageIndex, String pageSize) {
        int index = Math.max(1, (int) num(pageIndex, 1)), size = Math.max(1, (int) num(pageSize, 10));
        JsonArray out = new JsonArray();
        for (int i = (index - 1) * size; i < rows.size() && i < index * size; i++) {
            JsonObject row = rows.get(i).deepCopy();
            row.addProperty("total_counts", rows.size());
            out.add(row);
        }
        return out;
    }

    JsonObject city(String cityId) {
        return find(cities, "city_id", cityId);
    }

    JsonObject cityByName(String name) {
        if (name == null) return null;
        for (JsonObject c : cities) {
            if (name.equals(s(c, "city_name")) || name.equals(s(c, "c_city_name"))) return c;
        }
        return null;
    }

    /** Unused, unexpired coupons of a member for one service type (all types when type is empty). */
    List<JsonObject> usableCoupons(String memberId, String serviceType) {
        List<JsonObject> out = new ArrayList<>();
        String today = format("yyyy-MM-dd", new Date());
        for (JsonObject c : where(coupons, "member_id", memberId == null ? "" : memberId)) {
            if (d(c, "remain_times") <= 0 || s(c, "end_time").compareTo(today) < 0) continue;
            if (!serviceType.isEmpty() && !serviceType.equals(s(c, "service_type"))) continue;
            out.add(c);
        }
        return out;
    }

    void message(String memberId, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("msg_id", nextId("MSG"));
        m.addProperty("user_id", memberId);
        m.addProperty("user_type", 0);
        m.addProperty("msg_content", text);
        m.addProperty("create_time", now());
        m.addProperty("is_read", 0);
        messages.add(m);
    }
}
