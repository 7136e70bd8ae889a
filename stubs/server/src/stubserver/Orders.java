/*
 * Serves the app's car, order, payment and coupon endpoints by registering handlers in the
 * path-to-Api map passed to register, all working on the one shared Store. A handler first
 * resolves the member from the request, then reads or changes that member's rows in the store
 * lists, and turns any rule it breaks into a Refuse with a Chinese message. A new order is paid
 * straight away: its price, less an optional coupon, comes off account_remainder. The alipay,
 * tenPay and union prepay calls only record a trade with paid false, and nothing in this file ever
 * sets it true, so checkPay and checkInsurancePay refuse such a trade as unpaid. Exchange codes
 * are redeemed by copying the code's coupon template into a new coupon for the member, with each
 * member allowed one redemption up to max_uses.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubserver.StubServer.Api;
import stubserver.StubServer.Refuse;
import stubserver.StubServer.Req;

import static stubserver.Store.d;
import static stubserver.Store.find;
import static stubserver.Store.money;
import static stubserver.Store.num;
import static stubserver.Store.s;
import static stubserver.Store.where;

/** Cars, orders paid from the balance, prepay trades that stay unpaid, recharge, coupons and exchange codes. */
final class Orders {
    private Orders() {
    }

    static JsonObject car(Store s, JsonObject member, String carId) {
        JsonObject car = find(s.cars, "car_id", carId);
        if (car == null || !s(car, "member_id").equals(s(member, "member_id"))) throw new Refuse("车辆不存在");
        return car;
    }

    static JsonObject order(Store s, JsonObject member, String orderId) {
        JsonObject order = find(s.orders, "order_id", orderId);
        if (order == null || !s(order, "member_id").equals(s(member, "member_id"))) throw new Refuse("订单不存在");
        return order;
    }

    /** A usable coupon of the member for the service type, or null when code_id is empty. */
    static JsonObject coupon(Store s, JsonObject member, String codeId, String serviceType) {
        if (codeId.isEmpty()) return null;
        for (JsonObject c : s.usableCoupons(s(member, "member_id"), serviceType)) if (codeId.equals(s(c, "code_id"))) return c;
        throw new Refuse("优惠券不可用");
    }

    /** Takes amount from the member's balance; the part the app says it pays from the balance must cover it. */
    static void payFromBalance(JsonObject member, double amount, String fromBalance) {
        double balance = d(member, "account_remainder"), paying = num(fromBalance, 0);
        if (paying > balance + 0.001 || amount > balance + 0.001) throw new Refuse("余额不足，请先充值");
        if (paying + 0.001 < amount) throw new Refuse("支付金额不足");
        member.addProperty("account_remainder", money(balance - amount));
    }

    /** What an order costs before coupons: the shop's sedan/SUV member price for a wash, else the service's member price. */
    static double price(Store s, JsonObject shop, JsonObject car, String serviceType, String serviceId) {
        if ("0".equals(serviceType)) {
            return d(shop, "1".equals(s(car, "car_type")) ? "car_member_price" : "suv_member_price");
        }
        JsonObject service = find(s.services, "service_id", serviceId);
        if (service == null || !s(service, "car_wash_id").equals(s(shop, "car_wash_id")) || !serviceType.equals(s(service, "service_type"))) {
            throw new Refuse("服务项目不存在");
        }
        return d(service, "member_price");
    }

    /** A prepay trade: kept unpaid, since the payment stand-ins never pay. */
    static JsonObject trade(Store s, Req r, JsonObject member, String kind, String outTradeNo, double amount) {
        if (amount <= 0) throw new Refuse("支付金额有误");
        if (num(r.p("remainder"), 0) > d(member, "account_remainder") + 0.001) throw new Refuse("余额不足，请先充值");
        if (find(s.trades, "out_trade_no", outTradeNo) != null) throw new Refuse("订单号重复");
        JsonObject t = new JsonObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) if (!"token".equals(e.getKey())) t.addProperty(e.getKey(), e.getValue());
        t.addProperty("out_trade_no", outTradeNo);
        t.addProperty("kind", kind);
        t.addProperty("member_id", s(member, "member_id"));
        t.addProperty("amount", money(amount));
        t.addProperty("paid", false);
        t.addProperty("create_time", Store.now());
        s.trades.add(t);
        StubServer.log("trade " + outTradeNo + " (" + kind + ", " + money(amount) + ") created, unpaid");
        return t;
    }

    /**
     * WeChat Pay's app-payment sign is the uppercase MD5 of the sorted fields joined as key=value&
     * followed by key= and the merchant's API key. Here the key is the fixed text "stub", and
     * prepayid is built locally rather than returned by WeChat's unified order call, so WeChat
     * would not accept this payment request.
     */
    static JsonObject wePay(Store s, String outTradeNo) {
        JsonObject pay = s.config.getAsJsonObject("pay");
        TreeMap<String, String> fields = new TreeMap<>();
        fields.put("appid", s(pay, "wx_appid"));
        fields.put("partnerid", s(pay, "wx_partnerid"));
        fields.put("prepayid", "wx" + s.tradeNo());
        fields.put("noncestr", Long.toHexString(s.random.nextLong()));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        fields.put("package", "Sign=WXPay");
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        JsonObject w = new JsonObject();
        for (Map.Entry<String, String> e : fields.entrySet()) w.addProperty(e.getKey(), e.getValue());
        w.addProperty("sign", md5(signed.append("key=stub").toString()));
        w.addProperty("out_trade_no", outTradeNo);
        return w;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** checkPay/checkInsurancePay: the trade must exist; an unpaid one is reported as not paid. */
    static Object checkPay(Store s, Req r, String kindPrefix) {
        JsonObject t = find(s.trades, "out_trade_no", r.need("out_trade_no"));
        if (t == null || !s(t, "kind").startsWith(kindPrefix)) throw new Refuse("订单不存在");
        if (!t.get("paid").getAsBoolean()) throw new Refuse("订单未支付");
        return Accounts.user(find(s.members, "member_id", s(t, "member_id")), r.p("token"));
    }

    /**
     * A butler order's state for the app: "1" booked, "2" done by the butler (the seed's nanny_service_minutes after
     * the booked time, or after ordering when no time was booked), waiting for the member to confirm it, "3" confirmed.
     */
    static String nannyState(Store s, JsonObject order) {
        if (d(order, "order_state") >= 1) return "3";
        Date start;
        try {
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s(order, "service_time"));
        } catch (ParseException e) {
            try {
                start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s(order, "create_time"));
            } catch (ParseException e2) {
                return "1";
            }
        }
        long done = start.getTime() + 60000L * (long) d(s.config, "nanny_service_minutes");
        return done <= System.currentTimeMillis() ? "2" : "1";
    }

    static void register(Map<String, Api> m, Store s) {
        m.put("/car/service/list", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            return Store.page(where(s.cars, "member_id", s(member, "member_id")), r.p("page_index"), r.p("page_size"));
        });
        m.put("/car/service/manage", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            String op = r.p("op_type");
            JsonObject car;
            if ("insert".equals(op)) {
                String carNo = r.need("car_no").toUpperCase();
                if (carNo.length() < 7) throw new Refuse("车牌号格式不正确");
                for (JsonObject c : where(s.cars, "member_id", s(member, "member_id"))) {
                    if (carNo.equals(s(c, "car_no"))) throw new Refuse("该车辆已添加");
                }
                car = new JsonObject();
                car.addProperty("car_id", s.nextId("CAR"));
                car.addProperty("member_id", s(member, "member_id"));
                car.addProperty("car_no", carNo);
                s.cars.add(car);
                car.addProperty("op_type", "0");
            } else if ("update".equals(op)) {
                car = car(s, member, r.need("car_id"));
                if (!r.p("car_no").isEmpty()) car.addProperty("car_no", r.p("car_no").toUpperCase());
                car.addProperty("op_type", "1");
            } else if ("delete".equals(op)) {
                car = car(s, member, r.need("car_id"));
                s.cars.remove(car);
                car.addProperty("op_type", "2");
                r.msg = "删除成功";
                return car;
            } else {
                throw new Refuse("操作类型错误");
            }
            for (String key : new String[]{"car_type", "car_brand", "car_xilie", "car_kuanshi"}) {
                if (!r.p(key).isEmpty()) car.addProperty(key, r.p(key));
            }
            r.msg = "保存成功";
            return car;
        });
        m.put("/order/service/manage", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            String op = r.p("op_type");
            if ("new".equals(op)) {
                JsonObject shop = Shops.shop(s, r.need("car_wash_id"));
                JsonObject car = car(s, member, r.need("car_id"));
                String type = r.p("service_type").isEmpty() ? "0" : r.p("service_type");
                if (!Shops.offers(shop, type)) throw new Refuse("该车场不提供此服务");
                double price = price(s, shop, car, type, r.p("service_id"));
                JsonObject coupon = coupon(s, member, r.p("code_id"), type);
                double off = coupon == null ? 0 : Math.min(price, d(coupon, "price"));
                double fromBalance = price - off;
                payFromBalance(member, fromBalance, r.p("pay_money"));
                if (coupon != null) coupon.addProperty("remain_times", (int) d(coupon, "remain_times") - 1);
                JsonObject service = find(s.services, "service_id", r.p("service_id"));
                JsonObject o = new JsonObject();
                o.addProperty("order_id", s.nextId("O"));
                o.addProperty("out_trade_no", r.p("out_trade_no").isEmpty() ? s.tradeNo() : r.p("out_trade_no"));
                o.addProperty("member_id", s(member, "member_id"));
                o.addProperty("member_phone", s(member, "member_phone"));
                o.addProperty("member_name", s(member, "member_phone"));
                for (String key : new String[]{"car_id", "car_no", "car_type", "car_brand", "car_xilie"}) o.addProperty(key, s(car, key));
                o.addProperty("car_wash_id", s(shop, "car_wash_id"));
                o.addProperty("car_wash_name", s(shop, "name"));
                o.addProperty("name", s(shop, "name"));
                o.addProperty("car_wash_address", s(shop, "address"));
                o.addProperty("address", s(shop, "address"));
                o.addProperty("logo", s(shop, "logo"));
                o.addProperty("business_hours_from", s(shop, "business_hours_from"));
                o.addProperty("business_hours_to", s(shop, "business_hours_to"));
                o.addProperty("service_type", Integer.parseInt(type));
                o.addProperty("service_id", r.p("service_id"));
                o.addProperty("service_content", service == null ? "洗车" : s(service, "service_name"));
                o.addProperty("accessories", service == null ? "" : s(service, "accessories"));
                o.addProperty("service_mode", r.p("service_mode"));
                o.addProperty("service_time", r.p("service_time"));
                o.addProperty("service_addr", r.p("service_addr"));
                o.addProperty("more_requiry", r.p("requiry"));
                o.addProperty("member_price", money(price));
                o.addProperty("pay_money", money(fromBalance));
                o.addProperty("code_id", coupon == null ? "" : s(coupon, "code_id"));
                o.addProperty("code_name", coupon == null ? "" : s(coupon, "code_name"));
                o.addProperty("pay_type", coupon == null ? 1 : fromBalance > 0 ? 10 : 5);
                o.addProperty("paid_status", 1);
                o.addProperty("order_state", 0);
                o.addProperty("if_canceled", "0");
                o.addProperty("if_finished", "0");
                o.addProperty("if_evaluationed", "0");
                o.addProperty("create_time", Store.now());
                s.orders.add(o);
                s.message(s(member, "member_id"), "您在" + s(shop, "name") + "的订单已支付（余额 ¥" + money(fromBalance) + "）。");
                JsonObject u = Accounts.user(member, r.p("token"));
                u.addProperty("out_trade_no", s(o, "out_trade_no"));
                u.addProperty("share_order_url", "{base}/page/share/order/" + s(o, "order_id"));
                r.msg = "支付成功";
                return u;
            }
            JsonObject o = order(s, member, r.need("order_id"));
            if ("cancel".equals(op)) {
                if (d(o, "order_state") != 0) throw new Refuse("该订单无法取消");
                o.addProperty("order_state", -1);
                o.addProperty("if_canceled", "1");
                o.addProperty("reason", r.need("reason"));
                s.message(s(member, "member_id"), "订单 " + s(o, "order_id") + " 的退单申请已提交，等待审核。");
                r.msg = "退单申请已提交";
            } else if ("evaluation".equals(op)) {
                o.addProperty("if_evaluationed", "1");
                r.msg = "评价成功";
            } else {
                throw new Refuse("操作类型错误");
            }
            return Accounts.user(member, r.p("token"));
        });
        m.put("/order/service/list", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            String type = r.p("type"), state = r.p("order_state");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : where(s.orders, "member_id", s(member, "member_id"))) {
                int st = (int) d(o, "order_state");
                if ("1".equals(type) && st != 0 && st != -1) continue;  // 进行中: paid, or cancel under review
                if ("2".equals(type) && st != 1 && st != -2) continue;  // 已完成: finished or cancelled
                if (!state.isEmpty() && !state.equals(String.valueOf(st))) continue;
                rows.add(o);
            }
            rows.sort(Comparator.comparing((JsonObject o) -> s(o, "create_time")).thenComparing(o -> s(o, "order_id")).reversed());
            return Store.page(rows, r.p("page_index"), r.p("page_size"));
        });
        m.put("/order/service/detail", r -> {
            JsonObject o = Store.view(order(s, Accounts.member(s, r, "member_id"), r.need("order_id")));
            Shops.addScore(s, o, s(o, "car_wash_id")); // the order's shop's score and review count
            return o;
        });
        m.put("/order/service/getNannyOrder", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            JsonObject latest = null;
            for (JsonObject o : where(s.orders, "member_id", s(member, "member_id"))) {
                if (d(o, "service_type") == 5 && d(o, "order_state") == 0) latest = o;
            }
            JsonObject n = new JsonObject();
            if (latest == null) return n;
            JsonObject shop = find(s.shops, "car_wash_id", s(latest, "car_wash_id"));
            for (String key : new String[]{"order_id", "car_wash_id", "name", "logo", "create_time", "member_price"}) n.addProperty(key, s(latest, key));
            JsonObject service = find(s.services, "service_id", s(latest, "service_id"));
            n.addProperty("original_price", service == null ? "" : s(service, "original_price"));
            n.addProperty("nanny_state", nannyState(s, latest));
            n.addProperty("admin_phone", s(shop, "admin_phone"));
            n.addProperty("longitude", d(shop, "longitude"));
            n.addProperty("latitude", d(shop, "latitude"));
            double lon = num(r.p("longitude"), 0), lat = num(r.p("latitude"), 0);
            n.addProperty("distance", lon == 0 && lat == 0 ? "" : String.valueOf(Shops.round(Store.km(lat, lon, d(shop, "latitude"), d(shop, "longitude")), 2)));
            int count = 0;
            for (JsonObject o : where(s.orders, "member_id", s(member, "member_id"))) if (s(o, "car_wash_id").equals(s(shop, "car_wash_id"))) count++;
            n.addProperty("service_count", String.valueOf(count));
            return n;
        });
        m.put("/order/service/done", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            JsonObject o = order(s, member, r.need("order_id"));
            if (d(o, "order_state") != 0) throw new Refuse("该订单已完成");
            o.addProperty("order_state", 1);
            o.addProperty("if_finished", "1");
            int score = (int) num(r.p("score"), 0);
            if (score >= 1 && score <= 5) {
                JsonObject e = new JsonObject();
                e.addProperty("evaluation_id", s.nextId("EV"));
                e.addProperty("car_wash_id", s(o, "car_wash_id"));
                e.addProperty("score", String.valueOf(score));
                e.addProperty("content", r.p("content"));
                e.addProperty("phone", r.p("phone"));
                e.addProperty("car_no", s(o, "car_no"));
                e.addProperty("car_type", s(o, "car_type"));
                e.addProperty("evaluation_time", Store.now());
                s.evaluations.add(e);
                o.addProperty("evaluation_id", s(e, "evaluation_id"));
                o.addProperty("if_evaluationed", "1");
            }
            r.msg = "服务已确认";
            JsonObject share = new JsonObject();
            share.addProperty("msg", r.msg);
            share.addProperty("share_order_url", "{base}/page/share/order/" + s(o, "order_id"));
            share.addProperty("share_order_title", "我在" + s(o, "car_wash_name") + "完成了一次服务");
            share.addProperty("share_order_content", s(o, "service_content"));
            return share;
        });

        m.put("/third/pay/config", r -> {
            JsonObject pay = s.config.getAsJsonObject("pay");
            JsonObject c = new JsonObject();
            c.addProperty("partner", s(pay, "partner"));
            c.addProperty("seller", s(pay, "seller"));
            c.addProperty("alipay_url", s(pay, "alipay_notify"));
            c.addProperty("rsa_private", s.rsaPrivateKey);
            return c;
        });
        m.put("/third/pay/alipay/prepay", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            String kind = r.p("op_type");
            if (!"recharge".equals(kind) && !"order".equals(kind)) throw new Refuse("操作类型错误");
            if ("order".equals(kind)) Shops.shop(s, r.need("car_wash_id"));
            trade(s, r, member, kind, r.need("out_trade_no"), num(r.need("total_fee"), 0));
            r.msg = "下单成功";
            return "";
        });
        m.put("/third/pay/tenPay/request", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            String kind = r.p("type");
            if (!"recharge".equals(kind) && !"order".equals(kind)) throw new Refuse("操作类型错误");
            if ("order".equals(kind)) Shops.shop(s, r.need("car_wash_id"));
            JsonObject t = trade(s, r, member, kind, s.tradeNo(), num(r.need("money"), 0));
            return wePay(s, s(t, "out_trade_no"));
        });
        m.put("/third/pay/union/prepay", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            JsonObject t = trade(s, r, member, r.p("car_wash_id").isEmpty() ? "recharge" : "order", s.tradeNo(), num(r.need("money"), 0));
            JsonObject u = new JsonObject();
            u.addProperty("out_trade_no", s(t, "out_trade_no"));
            // UnionPay normally issues this trade number, but here it is random, 21 digits wide
            // with leading zeros, and never registered with UnionPay, so the UnionPay SDK cannot
            // start a real payment with it.
            u.addProperty("trade_no", String.format("%021d", Math.abs(s.random.nextLong()) % 1000000000000000000L));
            u.addProperty("mode", s(s.config.getAsJsonObject("pay"), "union_mode"));
            return u;
        });
        m.put("/third/pay/checkPay", r -> checkPay(s, r, ""));
        m.put("/third/pay/checkInsurancePay", r -> checkPay(s, r, "insurance"));

        m.put("/recharge/service/config", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : where(s.rechargeConfigs, "city_id", r.p("city_id"))) out.add(c);
            return out;
        });
        m.put("/recharge/service/myList", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            List<JsonObject> rows = new ArrayList<>(where(s.recharges, "member_id", s(member, "member_id")));
            rows.sort(Comparator.comparing((JsonObject o) -> s(o, "recharge_time")).reversed());
            return Store.page(rows, r.p("page_index"), r.p("page_size"));
        });

        m.put("/serviceCode/service/list", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            List<JsonObject> usable = s.usableCoupons(s(member, "member_id"), r.p("service_type"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : where(s.coupons, "member_id", s(member, "member_id"))) {
                if (!r.p("service_type").isEmpty() && !r.p("service_type").equals(s(c, "service_type"))) continue;
                boolean used = !usable.contains(c);
                if ("0".equals(r.p("is_used")) && used || "1".equals(r.p("is_used")) && !used) continue;
                rows.add(Store.view(c, "member_id"));
            }
            return Store.page(rows, r.p("page_index"), r.p("page_size"));
        });
        m.put("/serviceCode/service/count", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            TreeMap<Integer, Integer> counts = new TreeMap<>();
            for (JsonObject c : s.usableCoupons(s(member, "member_id"), r.p("service_type"))) counts.merge((int) d(c, "service_type"), 1, Integer::sum);
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                JsonObject c = new JsonObject();
                c.addProperty("service_type", e.getKey());
                c.addProperty("code_count", e.getValue());
                out.add(c);
            }
            return out;
        });
        m.put("/serviceCode/service/checkCode", r -> {
            JsonObject member = Accounts.member(s, r, "member_id");
            JsonObject code = null;
            for (JsonObject c : s.exchangeCodes) if (s(c, "code").equalsIgnoreCase(r.need("code"))) code = c;
            if (code == null) throw new Refuse("兑换码不存在");
            if (!code.has("redeemed_by")) code.add("redeemed_by", new JsonArray());
            JsonArray redeemed = code.getAsJsonArray("redeemed_by");
            for (int i = 0; i < redeemed.size(); i++) {
                if (redeemed.get(i).getAsString().equals(s(member, "member_id"))) throw new Refuse("您已兑换过该兑换码");
            }
            if (redeemed.size() >= d(code, "max_uses")) throw new Refuse("兑换码已被使用");
            redeemed.add(s(member, "member_id"));
            JsonObject coupon = code.getAsJsonObject("coupon").deepCopy();
            coupon.addProperty("code_id", s.nextId("CP"));
            coupon.addProperty("member_id", s(member, "member_id"));
            coupon.addProperty("create_time", Store.now());
            s.coupons.add(coupon);
            s.message(s(member, "member_id"), "兑换成功，获得" + s(coupon, "code_name") + "。");
            r.msg = "兑换成功，获得" + s(coupon, "code_name");
            JsonObject share = new JsonObject();
            share.addProperty("msg", r.msg);
            share.addProperty("code_action_url", s(code, "code_action_url"));
            share.addProperty("share_code_url", s(s.config.getAsJsonObject("appconfig"), "share_code_url"));
            return share;
        });
    }
}
