/*
 * Imitates the car butler, car insurance and data SDK calls over the shared Store rather than live
 * services. Insurance quotes are computed by formula for every configured insurer the moment a
 * request is submitted, instead of arriving from insurers later. On the data SDK side, only the
 * weather call gets a real answer.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Api;
import stubserver.StubServer.Refuse;
import stubserver.StubServer.Req;

import static stubserver.Store.d;
import static stubserver.Store.find;
import static stubserver.Store.money;
import static stubserver.Store.num;
import static stubserver.Store.s;
import static stubserver.Store.where;

/** Car butler questions, car insurance (requests, quotes, payment), and the data SDK's session and weather calls. */
final class Extras {
    private Extras() {
    }

    static void register(Map<String, Api> m, Store s) {
        m.put("/nanny/service/getType", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : s.nannyTypes) out.add(t);
            return out;
        });
        m.put("/nanny/service/list", r -> {
            String type = r.p("nanny_type"), mine = r.p("member_id");
            if (!mine.isEmpty()) Accounts.member(s, r, "member_id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : s.nannies) {
                if (!type.isEmpty() && !"0".equals(type) && !type.equals(s(n, "nanny_type"))) continue;
                if (!mine.isEmpty() && !mine.equals(s(n, "member_id"))) continue;
                rows.add(n);
            }
            rows.sort(Comparator.comparing((JsonObject n) -> s(n, "question_time")).reversed());
            JsonArray page = Store.page(rows, r.p("page_index"), r.p("page_size"));
            for (int i = 0; i < page.size(); i++) {
                JsonObject n = page.get(i).getAsJsonObject();
                n.remove("reply_read");
                // the member reads the replies to their own questions here
                if (!mine.isEmpty() && !s(n, "reply_id").isEmpty()) find(s.nannies, "nanny_id", s(n, "nanny_id")).addProperty("reply_read", 1);
            }
            return page;
        });
        m.put("/nanny/service/ask", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            JsonObject n = new JsonObject();
            n.addProperty("nanny_id", s.nextId("N"));
            n.addProperty("member_id", s(member, "member_id"));
            n.addProperty("phone", s(member, "member_phone"));
            String type = r.p("nanny_type").isEmpty() ? "0" : r.p("nanny_type");
            JsonObject nannyType = find(s.nannyTypes, "type_id", type);
            n.addProperty("nanny_type", (int) num(type, 0));
            n.addProperty("nanny_name", nannyType == null ? "" : s(nannyType, "type_name"));
            n.addProperty("question_content", r.need("content"));
            n.addProperty("question_time", Store.now());
            n.addProperty("photo_addrs", r.p("photo_addrs"));
            n.addProperty("photo_status", r.p("photo_status").isEmpty() ? "1" : r.p("photo_status"));
            n.addProperty("longitude", r.p("longitude"));
            n.addProperty("latitude", r.p("latitude"));
            n.addProperty("reply_id", "");
            n.addProperty("reply_content", "");
            s.nannies.add(n);
            r.msg = "提问成功，车管家会尽快回复";
            return n;
        });
        m.put("/nanny/service/count/unread", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            int count = 0;
            for (JsonObject n : where(s.nannies, "member_id", s(member, "member_id"))) {
                if (!s(n, "reply_id").isEmpty() && d(n, "reply_read") == 0) count++;
            }
            JsonObject n = new JsonObject();
            n.addProperty("member_id", s(member, "member_id"));
            n.addProperty("count", count);
            return n;
        });
        m.put("/nanny/service/del", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            JsonObject n = find(s.nannies, "nanny_id", r.need("nanny_id"));
            if (n == null || !s(n, "member_id").equals(s(member, "member_id"))) throw new Refuse("问题不存在");
            s.nannies.remove(n);
            r.msg = "删除成功";
            return "";
        });

        m.put("/insurance/service/intro", r -> {
            JsonObject intro = s.insurance.getAsJsonObject("intro").deepCopy();
            JsonObject member = r.p("member_id").isEmpty() ? null : Accounts.guest(s, r);
            boolean asked = member != null && !where(s.insurances, "member_id", s(member, "member_id")).isEmpty();
            intro.addProperty("is_used", asked ? "1" : "0");
            if (asked) intro.addProperty("btn_text", "查看报价");
            return intro;
        });
        m.put("/insurance/service/manage", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            String phone = r.need("phone"), cid = r.p("cid").toUpperCase(), photo = r.need("photo_addr");
            if (!phone.matches("1\\d{10}")) throw new Refuse("手机号码格式不正确");
            // the ID card number is optional (the app asks to confirm a request without one); 15 or 18 characters
            if (!cid.isEmpty() && !cid.matches("\\d{15}|\\d{17}[\\dX]")) throw new Refuse("身份证号码格式不正确");
            JsonObject request = r.p("insurance_id").isEmpty() ? null : find(s.insurances, "insurance_id", r.p("insurance_id"));
            if (request == null) {
                request = new JsonObject();
                request.addProperty("insurance_id", s.nextId("INS"));
                request.addProperty("insurance_no", "BX" + s.tradeNo());
                request.addProperty("member_id", s(member, "member_id"));
                request.addProperty("create_time", Store.now());
                request.add("insuranceOderDetails", quotes(s, s(request, "insurance_id")));
                s.insurances.add(request);
            } else if (!s(request, "member_id").equals(s(member, "member_id"))) {
                throw new Refuse("询价单不存在");
            }
            request.addProperty("user_phone", phone);
            request.addProperty("cid", cid);
            request.addProperty("photo_addr", photo);
            request.addProperty("source_name", r.p("source_name"));
            request.addProperty("suggest_num", request.getAsJsonArray("insuranceOderDetails").size());
            request.addProperty("waiting_suggests", "");
            request.addProperty("buy_suggest_id", "");
            r.msg = "提交成功，报价已生成";
            return "";
        });
        m.put("/insurance/service/list", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            List<JsonObject> requests = new ArrayList<>(where(s.insurances, "member_id", s(member, "member_id")));
            requests.sort(Comparator.comparing((JsonObject o) -> s(o, "create_time")).reversed());
            // one row per quote, the request's fields beside the quote's (the app groups the rows of one request)
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject request : requests) {
                List<JsonObject> quotes = Store.objects(request.getAsJsonArray("insuranceOderDetails"));
                for (int i = 0; i < Math.max(1, quotes.size()); i++) {
                    JsonObject row = request.deepCopy();
                    row.remove("insuranceOderDetails");
                    if (i < quotes.size()) for (String key : quotes.get(i).keySet()) row.add(key, quotes.get(i).get(key));
                    rows.add(row);
                }
            }
            return Store.page(rows, r.p("page_index"), r.p("page_size"));
        });
        m.put("/insurance/service/suggestDetail", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            JsonObject request = request(s, member, r.need("suggest_id"));
            JsonObject quote = quote(request, r.p("suggest_id"));
            JsonObject insurer = find(Store.objects(s.insurance.getAsJsonArray("insurers")), "insurance_id", s(quote, "insurer_id"));
            JsonObject detail = new JsonObject();
            detail.addProperty("suggest_id", s(quote, "suggest_id"));
            detail.addProperty("insurance_id", s(request, "insurance_id"));
            detail.addProperty("comp_id", s(quote, "insurer_id"));
            detail.addProperty("suggest_url", "{base}/page/insurance/quote/" + s(quote, "suggest_id"));
            detail.addProperty("pay_price", s(quote, "suggest_price"));
            boolean bought = s(quote, "suggest_id").equals(s(request, "buy_suggest_id"));
            detail.addProperty("insur_status", bought ? "2" : "1");
            detail.addProperty("paid_status", bought ? "1" : "0");
            detail.addProperty("contact_phone", s(insurer, "contact_phone"));
            detail.addProperty("gifts", s(quote, "gifts"));
            return detail;
        });
        m.put("/insurance/service/payinfo", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            JsonObject request = request(s, member, r.need("suggest_id"));
            JsonObject quote = quote(request, r.p("suggest_id"));
            JsonObject base = s.insurance.getAsJsonObject("base_premium");
            JsonObject p = new JsonObject();
            p.addProperty("pay_flag", s(quote, "suggest_id").equals(s(request, "buy_suggest_id")) ? 0 : 1);
            p.addProperty("bx_name", s(quote, "insurance_name"));
            p.addProperty("bx_user_name", s(member, "member_phone"));
            p.addProperty("contanct_phone", s(request, "user_phone"));
            p.addProperty("comp_name", s(quote, "insurance_name"));
            p.addProperty("jq_price", money(d(base, "jq_price")));
            p.addProperty("jq_ratios", "1.00");
            p.addProperty("cc_price", money(d(base, "cc_price")));
            p.addProperty("cc_ratios", "1.00");
            p.addProperty("sy_price", money(d(base, "sy_price")));
            // "saving#amount" and "name#price|...", as the pay screen splits them
            double ratio = num(s(quote, "sy_price_ratio"), 1);
            p.addProperty("sy_ratios", Math.round((1 - ratio) * 100) + "%#" + money(d(base, "sy_price") * (1 - ratio)));
            p.addProperty("sy_pay_price", money(d(base, "sy_price") * ratio));
            p.addProperty("fee_price", s(quote, "service_pack_price"));
            p.addProperty("other_prices", num(s(quote, "service_pack_price"), 0) > 0 ? "服务包#" + s(quote, "service_pack_price") : "");
            p.addProperty("total_price", d(quote, "suggest_price"));
            p.addProperty("price", 0);
            p.addProperty("code_count", 0);
            p.addProperty("insurance_no", s(request, "insurance_no"));
            p.addProperty("gifts", s(quote, "gifts"));
            return p;
        });
        m.put("/insurance/service/payOrder", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            JsonObject request = request(s, member, r.need("suggest_id"));
            JsonObject quote = quote(request, r.p("suggest_id"));
            if (!s(request, "buy_suggest_id").isEmpty()) throw new Refuse("该询价单已购买");
            Orders.payFromBalance(member, d(quote, "suggest_price"), r.p("pay_money"));
            request.addProperty("buy_suggest_id", s(quote, "suggest_id"));
            request.addProperty("buy_suggest_money", s(quote, "suggest_price"));
            s.message(s(member, "member_id"), "车险 " + s(quote, "insurance_name") + " 已支付 ¥" + s(quote, "suggest_price") + "。");
            r.msg = "支付成功";
            return Accounts.user(member, r.p("token"));
        });
        m.put("/third/pay/alipay/insurance/prepay", r -> {
            JsonObject t = insuranceTrade(s, r);
            JsonObject pay = s.config.getAsJsonObject("pay");
            JsonObject c = new JsonObject();
            c.addProperty("partner", s(pay, "partner"));
            c.addProperty("seller", s(pay, "seller"));
            c.addProperty("alipay_url", s(pay, "alipay_notify"));
            c.addProperty("rsa_private", s.rsaPrivateKey);
            c.addProperty("out_trade_no", s(t, "out_trade_no"));
            return c;
        });
        m.put("/third/pay/tenPay/insurance/request", r -> Orders.wePay(s, s(insuranceTrade(s, r), "out_trade_no")));
    }

    /** The insurers' quotes for a new request: the base premium with each insurer's commercial-insurance ratio. */
    private static JsonArray quotes(Store s, String insuranceId) {
        JsonObject base = s.insurance.getAsJsonObject("base_premium");
        JsonArray out = new JsonArray();
        for (JsonObject insurer : Store.objects(s.insurance.getAsJsonArray("insurers"))) {
            double ratio = d(insurer, "ratio");
            double total = d(base, "jq_price") + d(base, "cc_price") + d(base, "sy_price") * ratio + d(insurer, "service_pack_price");
            JsonObject q = new JsonObject();
            q.addProperty("suggest_id", s.nextId("SG"));
            q.addProperty("insurance_id", insuranceId);
            q.addProperty("insurer_id", s(insurer, "insurance_id"));
            q.addProperty("insurance_name", s(insurer, "insurance_name"));
            q.addProperty("logo", s(insurer, "logo"));
            q.addProperty("suggest_price", money(total));
            q.addProperty("sy_price_ratio", String.format("%.2f", ratio));
            q.addProperty("gifts", s(insurer, "gifts"));
            q.addProperty("service_pack_price", s(insurer, "service_pack_price"));
            q.addProperty("service_pack_content", s(insurer, "service_pack_content"));
            q.addProperty("suggest_intro", "交强险 + 车船税 + 商业险（" + String.format("%.0f", ratio * 100) + "%）");
            out.add(q);
        }
        return out;
    }

    /** The member's request that holds the quote suggest_id. */
    private static JsonObject request(Store s, JsonObject member, String suggestId) {
        for (JsonObject request : where(s.insurances, "member_id", s(member, "member_id"))) {
            for (JsonObject q : Store.objects(request.getAsJsonArray("insuranceOderDetails"))) {
                if (suggestId.equals(s(q, "suggest_id"))) return request;
            }
        }
        throw new Refuse("报价不存在");
    }

    private static JsonObject quote(JsonObject request, String suggestId) {
        JsonObject q = find(Store.objects(request.getAsJsonArray("insuranceOderDetails")), "suggest_id", suggestId);
        if (q == null) throw new Refuse("报价不存在");
        return q;
    }

    private static JsonObject insuranceTrade(Store s, Req r) {
        JsonObject member = Accounts.member(s, r, "member_id");
        JsonObject request = request(s, member, r.need("suggest_id"));
        if (!s(request, "buy_suggest_id").isEmpty()) throw new Refuse("该询价单已购买");
        double due = d(quote(request, r.p("suggest_id")), "suggest_price") - num(r.p("remainder"), 0);
        return Orders.trade(s, r, member, "insurance", s.tradeNo(), due);
    }

    // ---- the data SDK: /initapi (device registration), /api2 (calls relayed by uri), /weather/index ----

    static boolean isDataSdk(String path) {
        return "/initapi".equals(path) || "/api2".equals(path) || "/weather/index".equals(path);
    }

    /** The SDK's native Encrypt is an identity pass-through, so the fields arrive as plain form text. */
    static String dataSdk(Store s, Req r) throws UnsupportedEncodingException {
        if ("/initapi".equals(r.path)) {
            if (r.p("imei").isEmpty() || r.p("openid").isEmpty()) return "0";
            if (!s.devices.contains(r.p("imei"))) s.devices.add(r.p("imei"));
            return "1";
        }
        if ("/api2".equals(r.path)) {
            String uri = r.p("uri");
            if (!uri.endsWith("/weather/index")) return juhe("404", "接口不存在", null, 10001).toString();
            Req call = new Req("/weather/index", r.base);
            StubServer.parseForm(call, r.p("params"));
            r = call;
        }
        return weather(s, r.p("cityname"), r.p("format")).toString();
    }

    private static JsonObject juhe(String code, String reason, JsonObject result, int error) {
        JsonObject o = new JsonObject();
        o.addProperty("resultcode", code);
        o.addProperty("reason", reason);
        o.add("result", result);
        o.addProperty("error_code", error);
        return o;
    }

    /** The weather call's reply: today, the coming week (format 2: an array with yyyyMMdd dates) and the current conditions. */
    private static JsonObject weather(Store s, String cityName, String format) {
        JsonObject city = s.cityByName(cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName);
        if (city == null) return juhe("202", "查询不到该城市的信息", null, 203902);
        JsonObject today = Accounts.weatherDay(city, 0, "yyyy年MM月dd日");
        today.add("date_y", today.remove("date"));
        today.addProperty("city", s(city, "city_name"));
        JsonObject result = new JsonObject();
        JsonObject sk = new JsonObject();
        sk.addProperty("temp", s(today, "temperature").replaceAll("℃.*", ""));
        sk.addProperty("wind_direction", s(today, "wind"));
        // The current-conditions block is built from today's seeded forecast. Its temperature is
        // cut at the first ℃ sign, and its time is this server's clock at the moment of the call
        // rather than the time of an observation.
        sk.addProperty("time", Store.format("HH:mm", new java.util.Date()));
        result.add("sk", sk);
        result.add("today", today);
        JsonArray days = new JsonArray();
        JsonObject byDay = new JsonObject();
        for (int i = 0; i < 7; i++) {
            JsonObject day = Accounts.weatherDay(city, i, "yyyyMMdd");
            days.add(day);
            byDay.add("day_" + s(day, "date"), day);
        }
        result.add("future", "2".equals(format) ? days : byDay);
        return juhe("200", "successed!", result, 0);
    }
}
