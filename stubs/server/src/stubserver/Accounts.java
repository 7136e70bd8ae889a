/*
 * Imitates the app's account, message, feedback and system calls over the shared Store rather than
 * a live backend. Verification codes are generated here and only passed to StubServer.log, where a
 * live service would text or phone them to the user. The weather reported for a city is its seeded
 * days repeated by day of the year, not a forecast.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.StubServer.Api;
import stubserver.StubServer.Refuse;
import stubserver.StubServer.Req;

import static stubserver.Store.d;
import static stubserver.Store.find;
import static stubserver.Store.s;

/** SMS codes, login, members and tokens, messages, feedback, and the system calls (config, update, weather). */
final class Accounts {
    private Accounts() {
    }

    /** The member a call is made for: the token must be valid and, when the call names a member, be that member's. */
    static JsonObject member(Store s, Req r, String idKey) {
        String owner = s.tokens.get(r.p("token"));
        if (owner == null) throw new Refuse("登录已失效，请重新登录");
        String id = r.p(idKey);
        if (!id.isEmpty() && !id.equals(owner)) throw new Refuse("无权访问该账户");
        return find(s.members, "member_id", owner);
    }

    /** The logged-in member when the call carries a valid token, otherwise null (the call is answered as for a guest). */
    static JsonObject guest(Store s, Req r) {
        return find(s.members, "member_id", s.tokens.get(r.p("token")));
    }

    /** A member as the app's User bean reads it, with the caller's token. */
    static JsonObject user(JsonObject member, String token) {
        JsonObject u = Store.view(member, "password", "client_id", "app_version");
        u.addProperty("token", token);
        return u;
    }

    private static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** Checks a code sent to phone for verify_type; a used code is removed. */
    private static void checkCode(Store s, String phone, String verifyType, String code, boolean use) {
        long[] sent = s.smsCodes.get(phone + "/" + verifyType);
        if (sent == null) throw new Refuse("请先获取验证码");
        if (System.currentTimeMillis() - sent[1] > 1000L * (long) d(s.config, "sms_valid_seconds")) {
            throw new Refuse("验证码已失效，请重新获取");
        }
        if (!String.valueOf(sent[0]).equals(code)) throw new Refuse("验证码错误");
        if (use) sent[1] = 0; // used: stale from now on
    }

    static void register(Map<String, Api> m, Store s) {
        m.put("/code/service/get", r -> {
            String phone = r.need("phone"), type = r.p("verify_type").isEmpty() ? "1" : r.p("verify_type");
            if (!isPhone(phone)) throw new Refuse("手机号码格式不正确");
            if ("2".equals(type) && find(s.members, "member_phone", phone) == null) throw new Refuse("该手机号尚未注册");
            long code = 1000 + s.random.nextInt(9000);
            s.smsCodes.put(phone + "/" + type, new long[]{code, System.currentTimeMillis()});
            s.lastCodes.put(phone, String.valueOf(code));
            // code_type 2 asks for a voice call, but here it only changes the log label. The same
            // four-digit code, from 1000 to 9999, is stored either way.
            StubServer.log(("2".equals(r.p("code_type")) ? "VOICE" : "SMS") + " to " + phone + ": 验证码 " + code);
            r.msg = "验证码已发送";
            return "";
        });
        m.put("/code/service/check", r -> {
            String phone = r.need("phone"), type = r.p("verify_type").isEmpty() ? "1" : r.p("verify_type");
            checkCode(s, phone, type, r.need("verify_code"), false);
            s.verifiedPhones.put(phone + "/" + type, System.currentTimeMillis());
            r.msg = "验证成功";
            return "";
        });
        m.put("/member/service/regist", r -> { // after /code/service/check (verify_type 1) of the phone
            String phone = r.need("phone"), password = r.need("password");
            Long checked = s.verifiedPhones.remove(phone + "/1");
            if (checked == null || System.currentTimeMillis() - checked > 1000L * (long) d(s.config, "sms_valid_seconds")) {
                throw new Refuse("请先验证手机号");
            }
            if (find(s.members, "member_phone", phone) != null) throw new Refuse("该手机号已注册");
            JsonObject member = newMember(s, phone, password);
            r.msg = "注册成功";
            return user(member, newToken(s, member));
        });
        m.put("/member/service/login", r -> {
            String phone = r.need("login_name"), code = r.p("verify_code"), token = r.p("token");
            JsonObject member = find(s.members, "member_phone", phone);
            if (!code.isEmpty()) {
                checkCode(s, phone, "1", code, true);
                if (member == null) member = newMember(s, phone, "");
                token = newToken(s, member);
            } else if (token.isEmpty() || member == null || !s(member, "member_id").equals(s.tokens.get(token))) {
                throw new Refuse("登录已失效，请重新登录");
            }
            member.addProperty("client_id", r.p("client_id"));
            member.addProperty("app_version", r.p("app_version"));
            r.msg = "登录成功";
            return user(member, token);
        });
        m.put("/member/service/logout", r -> { // the app sends no token here: the member's sessions end
            JsonObject member = find(s.members, "member_id", r.need("member_id"));
            if (member == null) throw new Refuse("用户不存在");
            s.tokens.values().removeIf(id -> id.equals(s(member, "member_id")));
            r.msg = "已退出登录";
            return user(member, "");
        });
        m.put("/member/service/get", r -> user(member(s, r, "member_id"), r.p("token")));
        m.put("/member/service/setCity", r -> {
            JsonObject member = member(s, r, "member_id");
            if (s.city(r.need("city_id")) == null) throw new Refuse("该城市暂未开通");
            member.addProperty("city_id", r.p("city_id"));
            return user(member, r.p("token"));
        });
        m.put("/member/service/change", r -> {
            String password = r.need("new_password");
            JsonObject member;
            if ("change".equals(r.p("op_type"))) {
                member = member(s, r, "member_id");
                if (!s(member, "password").equals(r.p("old_password"))) throw new Refuse("原密码错误");
            } else if ("find_back".equals(r.p("op_type"))) {
                String phone = r.need("phone");
                Long checked = s.verifiedPhones.remove(phone + "/2");
                if (checked == null || System.currentTimeMillis() - checked > 1000L * (long) d(s.config, "sms_valid_seconds")) {
                    throw new Refuse("请先验证手机号");
                }
                member = find(s.members, "member_phone", phone);
                if (member == null) throw new Refuse("该手机号尚未注册");
            } else {
                throw new Refuse("操作类型错误");
            }
            member.addProperty("password", password);
            r.msg = "密码修改成功";
            return "";
        });
        m.put("/feedback/service/create", r -> {
            JsonObject member = member(s, r, "user_id");
            JsonObject f = new JsonObject();
            f.addProperty("member_id", s(member, "member_id"));
            f.addProperty("feedback_content", r.need("feedback_content"));
            f.addProperty("create_time", Store.now());
            s.feedbacks.add(f);
            r.msg = "感谢您的反馈";
            return "";
        });
        m.put("/complaint/service/order/new", r -> {
            JsonObject member = member(s, r, "member_id");
            JsonObject order = find(s.orders, "order_id", r.need("order_id"));
            if (order == null || !s(order, "member_id").equals(s(member, "member_id"))) throw new Refuse("订单不存在");
            JsonObject c = new JsonObject();
            c.addProperty("complaint_id", s.nextId("CMP"));
            c.addProperty("order_id", s(order, "order_id"));
            c.addProperty("car_wash_id", s(order, "car_wash_id"));
            c.addProperty("member_id", s(member, "member_id"));
            c.addProperty("content", r.need("content"));
            c.addProperty("create_time", Store.now());
            s.complaints.add(c);
            r.msg = "投诉已提交，我们会尽快处理";
            JsonObject reply = new JsonObject();
            reply.addProperty("msg", r.msg);
            return reply;
        });
        m.put("/system/service/shareUrl", r -> {
            String key = r.p("member_id") + "/" + r.need("app_type");
            s.shareCounts.merge(key, 1, Integer::sum);
            r.msg = "分享次数 " + s.shareCounts.get(key);
            return "";
        });
        m.put("/msg/service/list", r -> {
            JsonObject member = member(s, r, "user_id");
            JsonArray out = new JsonArray();
            for (JsonObject msg : Store.where(s.messages, "user_id", s(member, "member_id"))) {
                if (!r.p("is_read").isEmpty() && !r.p("is_read").equals(s(msg, "is_read"))) continue;
                out.add(msg.deepCopy());
                msg.addProperty("is_read", 1); // delivered: the app keeps its own read state from here on
            }
            return out;
        });

        m.put("/system/service/appconfig", r -> s.config.getAsJsonObject("appconfig"));
        m.put("/system/service/startinfo", r -> {
            JsonObject c = s.config.getAsJsonObject("appconfig").deepCopy();
            String pixels = r.p("pixels").replaceAll("[^0-9*]", "").replace('*', 'x');
            c.addProperty("app_splash_img", "{base}/img/splash-" + (pixels.isEmpty() ? "default" : pixels) + ".png");
            return c;
        });
        m.put("/system/service/config", r -> {
            JsonObject desc = new JsonObject();
            desc.addProperty("agreement_desc", s(s.config, "agreement_desc"));
            return desc;
        });
        m.put("/system/service/check", r -> {
            JsonObject u = s.config.getAsJsonObject("update").deepCopy();
            u.addProperty("brand_ver_no", maxVersion(s.brands));
            u.addProperty("series_ver_no", maxVersion(s.series));
            u.addProperty("kind_ver_no", maxVersion(s.kinds));
            return u;
        });
        m.put("/system/service/update/brand", r -> newer(s.brands, r));
        m.put("/system/service/update/series", r -> newer(s.series, r));
        m.put("/system/service/update/kind", r -> newer(s.kinds, r));
        m.put("/weather/service/today", r -> {
            JsonObject city = s.city(r.need("city_id"));
            if (city == null) throw new Refuse("暂无该城市的天气");
            JsonArray out = new JsonArray();
            for (int i = 0; i < 3; i++) out.add(weatherDay(city, i, "yyyy-MM-dd"));
            return out;
        });
    }

    /** A new member without balance, city or car. */
    private static JsonObject newMember(Store s, String phone, String password) {
        JsonObject member = new JsonObject();
        member.addProperty("member_id", s.nextId("M"));
        member.addProperty("member_phone", phone);
        member.addProperty("password", password);
        member.addProperty("account_remainder", "0.00");
        member.addProperty("city_id", "");
        member.addProperty("if_first_presented", "0");
        member.addProperty("present", "1");
        member.addProperty("present_money", "0");
        member.addProperty("if_salesman", "0");
        member.addProperty("crm_user", "");
        s.members.add(member);
        return member;
    }

    /** A new session token of the member. */
    private static String newToken(Store s, JsonObject member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, s(member, "member_id"));
        return token;
    }

    private static double maxVersion(List<JsonObject> rows) {
        double max = 0;
        for (JsonObject o : rows) max = Math.max(max, d(o, "ver_no"));
        return max;
    }

    /** Rows whose ver_no is above the one the app already has. */
    private static JsonArray newer(List<JsonObject> rows, Req r) {
        double have = Store.num(r.p("ver_no"), 0);
        JsonArray out = new JsonArray();
        for (JsonObject o : rows) if (d(o, "ver_no") > have) out.add(o);
        return out;
    }

    /** The city's weather for today + offset: the seed's days repeat, starting from the day of the year. */
    static JsonObject weatherDay(JsonObject city, int offset, String datePattern) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, offset);
        JsonArray days = city.getAsJsonArray("weather");
        JsonObject w = days.get((day.get(Calendar.DAY_OF_YEAR)) % days.size()).getAsJsonObject().deepCopy();
        Date date = day.getTime();
        w.addProperty("week", "星期" + "日一二三四五六".charAt(day.get(Calendar.DAY_OF_WEEK) - 1));
        w.addProperty("date", Store.format(datePattern, date));
        return w;
    }
}
