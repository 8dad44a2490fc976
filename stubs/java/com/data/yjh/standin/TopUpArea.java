/*
 * Part of the server stand-in (see ServerStandIn): the top-up area. Phone credit (slow and fast products by the
 * carrier of the number, orders paid off with the member's balance (the app's "oil") or left for Alipay / WeChat Pay), the
 * electricity bill (national grid, with its city; southern grid by "account@last 6"), the accounts topped up before, the
 * recharge records and the growth value the paid orders give, video memberships (brands seed/videoVipGoods.json),
 * digital goods and memberships (categories, specs,
 * orders for the account typed), takeaway links, the web pages the app opens under the base URL (link/...), the
 * movie and group-buy page links, messages by kind (read state kept) and their notification settings, and the
 * reward for a watched video (oil drops "jOil" and a group-buy count).
 */
package com.data.yjh.standin;

import com.data.yjh.standin.ServerStandIn.Page;
import com.data.yjh.standin.ServerStandIn.Refusal;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Registers, when built, the server's handlers for phone credit, electricity, video memberships
 * and digital goods, takeaway and other page links, messages with their settings, and the reward
 * video, each reading and writing the shared in-memory Store through its Call. Top-up orders are
 * built by newOrder, then payAnswer either settles them at once, taking the balance part and
 * recording 1% of the price as growth value, when nothing is left to pay, or leaves them UNPAID
 * with payment strings for the app.
 */
final class TopUpArea {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Order kinds as the records screen asks for them (orderType): slow, digital goods, fast, electricity. */
    private static final int SLOW = 1, DIGITAL = 2, FAST = 3, POWER = 4;
    private static final List<String> MESSAGE_KINDS = Arrays.asList("commission", "oms_system", "activity");
    private static final List<String> SWITCHES = Arrays.asList("ENABLED", "DISABLED");

    TopUpArea(ServerStandIn server) {
        server.on("portal/phoneBill/list", call -> phoneProducts(call, 1));
        server.on("portal/phoneBill/getKCList", call -> phoneProducts(call, 2));
        // the app sends its product kind under "i": 1 national grid, 2 southern grid
        server.on("portal/phoneBill/getPowerProduct", call -> Store.array(Store.sorted(call.store.where("phoneProducts",
                p -> Store.number(p, "type") == (call.intParam("i", 1) == 2 ? 5 : 4)), "productPrice", true)));
        server.on("portal/phoneBill/getFeesSupportProvince", call ->
                call.store.single("config").get("powerProvinces"));
        // video memberships: the brands, a brand's kinds (pid), a kind's products (phoneProducts of type 6) by its name
        server.on("portal/phoneBill/getGoods", call -> Store.array(call.store.where("videoVipGoods",
                goods -> Store.text(goods, "pid").equals(call.param("pid") == null ? "0" : call.param("pid")))));
        server.on("portal/phoneBill/getGoodsDetail", call -> Store.array(Store.sorted(call.store.where("phoneProducts",
                p -> Store.number(p, "type") == 6 && Store.text(p, "goodsName").equals(call.param("name"))), "productPrice", true)));
        server.on("portal/phoneBill/rechargeNumber", call -> {
            int kind = call.intParam("type", 1);
            int memberId = call.member().get("id").getAsInt();
            Set<String> accounts = new LinkedHashSet<>();
            for (JsonObject order : Store.sorted(orders(call, memberId), "id", false)) {
                int type = (int) Store.number(order, "orderType");
                if (kind == 1 ? type == SLOW || type == FAST : type == POWER) {
                    accounts.add(Store.text(order, "account"));
                }
            }
            JsonArray list = new JsonArray();
            for (String account : accounts) {
                JsonObject row = new JsonObject();
                row.addProperty("id", list.size() + 1);
                row.addProperty("phone", account);
                list.add(row);
            }
            return list;
        });
        server.on("portal/phoneBill/placeOrder", call -> placePhoneOrder(call, 1, SLOW));
        server.on("portal/phoneBill/placeKCOrder", call -> placePhoneOrder(call, 2, FAST));
        server.on("portal/phoneBill/powerRatePlace", call -> {
            JsonObject member = call.member();
            String account = call.required("phone", "请输入电费户号");
            JsonObject product = call.store.need("phoneProducts", call.param("productId"), "请选择充值金额");
            String city = call.param("local");
            if (Store.number(product, "type") == 5 && !account.matches("\\d{6,}@\\w{6}")) {
                throw new Refusal("户号格式错误，请按“缴费户号@户主编号后6位”填写");
            }
            JsonObject order = newOrder(call, member, POWER, product, account);
            order.addProperty("local", city == null ? "" : city);
            return payAnswer(call, order, Store.number(product, "productPrice"));
        });
        server.on("portal/phoneBill/orderPage", call -> {
            int kind = call.intParam("orderType", SLOW);
            int memberId = call.member().get("id").getAsInt();
            return Store.page(Store.sorted(orders(call, memberId).stream()
                    .filter(o -> Store.number(o, "orderType") == kind).collect(Collectors.toList()), "id", false), call);
        });
        server.on("portal/growthValue/list", call -> {
            int memberId = call.member().get("id").getAsInt();
            return Store.page(Store.sorted(call.store.where("growthRecords",
                    r -> Store.number(r, "memberId") == memberId), "id", false), call);
        });

        server.on("portal/fulu/getFuluCate", call -> {
            JsonArray answer = new JsonArray();
            for (JsonObject parent : call.store.where("fuluCategories", c -> Store.text(c, "parentId").isEmpty())) {
                JsonObject entry = new JsonObject();
                entry.add("pareCate", parent);
                entry.add("childCate", Store.array(call.store.where("fuluCategories",
                        c -> Store.text(c, "parentId").equals(Store.text(parent, "id")))));
                answer.add(entry);
            }
            return answer;
        });
        server.on("portal/fulu/getFuluDetailDto", call -> {
            JsonObject category = call.store.need("fuluCategories", call.param("cateId"), "商品分类不存在");
            JsonObject answer = new JsonObject();
            answer.addProperty("title", Store.text(category, "name"));
            answer.addProperty("headImg", Store.text(category, "img"));
            answer.addProperty("instructions", "充值成功后会员权益即时到账，请填写正确的账号。");
            JsonArray specs = new JsonArray();
            List<JsonObject> products = call.store.where("fuluProducts",
                    p -> Store.text(p, "cateId").equals(Store.text(category, "id")));
            for (String title : products.stream().map(p -> Store.text(p, "title")).distinct().collect(Collectors.toList())) {
                JsonObject spec = new JsonObject();
                spec.addProperty("title", title);
                spec.add("list", Store.array(products.stream()
                        .filter(p -> Store.text(p, "title").equals(title)).collect(Collectors.toList())));
                specs.add(spec);
            }
            answer.add("products", specs);
            return answer;
        });
        server.on("portal/fulu/fuluPay", call -> {
            JsonObject member = call.member();
            JsonObject product = call.store.need("fuluProducts", call.param("productId"), "请选择规格");
            String account = call.required("chargeAccount", "请输入充值号码");
            JsonObject order = newOrder(call, member, DIGITAL, product, account);
            return payAnswer(call, order, Store.number(product, "productPrice"));
        });
        server.on("portal/fulu/fuluOrderPage", call -> {
            int memberId = call.member().get("id").getAsInt();
            return Store.page(Store.sorted(orders(call, memberId).stream()
                    .filter(o -> Store.number(o, "orderType") == DIGITAL).collect(Collectors.toList()), "id", false), call);
        });

        // takeaway: Ele.me wants the Taobao authorisation the app got; Meituan opens its app where it is installed
        server.on("portal/tbk/activityLink", call -> {
            call.member();
            call.required("sessionKey", "请先授权淘宝账号");
            return call.store.host + "link/takeout/elme?actType=" + call.required("actType", "参数错误：actType");
        });
        server.on("portal/meituan/getUrl", call -> {
            call.member();
            String page = call.store.host + "link/takeout/meituan?urlType=" + call.required("urlType", "参数错误：urlType");
            return "1".equals(call.param("appType")) ? "imeituan://www.meituan.com/web?url=" + page : page;
        });
        server.on("portal/youpiao/urlByType", call -> {
            String kind = call.required("yPtype", "暂未开通");
            if (call.store.find("webPages", "path", "ypp/" + kind) == null) {
                throw new Refusal("暂未开通");
            }
            return call.store.host + "link/ypp/" + kind;
        });
        server.onPrefix("link/", call -> {
            JsonObject page = call.store.find("webPages", "path", call.tail.replaceAll("/+$", ""));
            String title = page == null ? "页面不存在" : Store.text(page, "title");
            return new Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                    + "content=\"width=device-width\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                    + (page == null ? "" : Store.text(page, "body")) + "</body></html>");
        });

        server.on("portal/msg/getNewMsg", call -> {
            int memberId = call.member().get("id").getAsInt();
            JsonArray answer = new JsonArray();
            for (String kind : MESSAGE_KINDS) {
                List<JsonObject> mine = Store.sorted(messages(call, memberId, kind), "createTime", false);
                JsonObject entry = new JsonObject();
                entry.addProperty("type", kind);
                entry.add("omsMsgRecord", mine.isEmpty() ? null : mine.get(0));
                answer.add(entry);
            }
            return answer;
        });
        server.on("portal/msg/getMsgCount", call -> {
            int memberId = call.member().get("id").getAsInt();
            return call.store.where("messages", m -> Store.number(m, "memberId") == memberId
                    && !"READ".equals(Store.text(m, "status"))).size();
        });
        server.on("portal/msg/getList", call -> Store.page(Store.sorted(messages(call,
                call.member().get("id").getAsInt(), call.param("type")), "createTime", false), call));
        server.on("portal/msg/refresh", call -> {
            messages(call, call.member().get("id").getAsInt(), call.param("type"))
                    .forEach(m -> m.addProperty("status", "READ"));
            return null;
        });
        server.on("portal/sso/getMsgConfig", call -> msgConfig(call, call.member()));
        server.on("portal/sso/updateMsgConfig", call -> {
            JsonObject config = msgConfig(call, call.member());
            for (String name : Arrays.asList("commission", "omsSystem", "activity")) {
                String value = call.param(name);
                if (!SWITCHES.contains(value)) {
                    throw new Refusal("设置有误，请重试");
                }
                config.addProperty(name, value);
            }
            call.message = "修改成功";
            return null;
        });

        // a watched reward video: oil drops, a bigger box every few videos, and group-buy counts (common to 3- and
        // 6-person groups), a few videos a day
        server.on("portal/app/pangolin", call -> {
            JsonObject member = call.member();
            JsonObject rule = call.store.single("config").getAsJsonObject("videoReward");
            String today = LocalDateTime.now().format(TIME).substring(0, 10);
            int watched = call.store.where("videoRewards", r -> Store.number(r, "memberId") == Store.number(member, "id")
                    && Store.text(r, "createTime").startsWith(today)).size() + 1;
            if (watched > rule.get("dailyLimit").getAsInt()) {
                throw new Refusal("今日观看次数已用完，明天再来吧");
            }
            boolean box = watched % rule.get("boxEvery").getAsInt() == 0;
            int drops = rule.get(box ? "boxOilDrops" : "oilDrops").getAsInt();
            member.addProperty("jOil", Store.number(member, "jOil") + drops);
            JsonObject times = OrderArea.groupTimes(call);
            times.addProperty("common", (int) Store.number(times, "common") + rule.get("groupTimes").getAsInt());
            JsonObject reward = new JsonObject();
            reward.addProperty("memberId", member.get("id").getAsInt());
            reward.addProperty("hit", box ? 1 : 0);
            reward.addProperty("sendJoil", drops);
            reward.addProperty("createTime", LocalDateTime.now().format(TIME));
            call.store.add("videoRewards", reward);
            return reward;
        });
    }

    private static JsonObject phoneProducts(Call call, int type) {
        String phone = call.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refusal("请输入正确的手机号码");
        }
        String carrier = carrier(phone);
        JsonObject answer = new JsonObject();
        answer.addProperty("carrier", carrier);
        answer.addProperty("billService", 1);
        answer.addProperty("refuelService", 1);
        answer.addProperty("gameService", 1);
        answer.add("productList", Store.array(Store.sorted(call.store.where("phoneProducts", p -> Store.number(p, "type") == type
                && (Store.text(p, "carrier").isEmpty() || Store.text(p, "carrier").equals(carrier))), "productPrice", true)));
        return answer;
    }

    /** The carrier of a mainland mobile number, by its first three digits. */
    private static String carrier(String phone) {
        String head = phone.substring(0, 3);
        if (head.matches("13[4-9]|147|15[0-27-9]|178|18[2-47-8]|198")) {
            return "移动";
        }
        return head.matches("133|149|153|17[37]|18[019]|19[19]") ? "电信" : "联通";
    }

    /**
     * A phone credit order: the product by id, the balance part ("oil" 1, "oilPrice" yuan) taken from the member's
     * balance when the rest is nothing to pay, else left for the payment.
     */
    private static Object placePhoneOrder(Call call, int productType, int orderType) {
        JsonObject member = call.member();
        String phone = call.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refusal("请输入正确的手机号码");
        }
        JsonObject product = call.store.byId("phoneProducts", call.param("productId"));
        if (product == null || Store.number(product, "type") != productType || Store.number(product, "status") != 1) {
            throw new Refusal("请选择需要充值的金额");
        }
        if (productType == 1 && !Store.text(product, "carrier").equals(carrier(phone))) {
            throw new Refusal("该面额不支持此号码的运营商");
        }
        double price = Store.number(product, "productPrice");
        double deduction = call.intParam("oil", 0) == 1 ? call.doubleParam("oilPrice", 0) : 0;
        if (deduction < 0 || deduction > price) {
            throw new Refusal("超过最大抵扣金额");
        }
        if (deduction > Store.number(member, "balance")) {
            throw new Refusal("余额不足");
        }
        JsonObject order = newOrder(call, member, orderType, product, phone);
        order.addProperty("oilPrice", deduction);
        return payAnswer(call, order, Math.round((price - deduction) * 100) / 100.0);
    }

    private static JsonObject newOrder(Call call, JsonObject member, int orderType, JsonObject product, String account) {
        JsonObject order = new JsonObject();
        int id = call.store.nextId("topUpOrders");
        order.addProperty("id", id);
        order.addProperty("memberId", member.get("id").getAsInt());
        order.addProperty("orderSn", "TU" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id);
        order.addProperty("orderType", orderType);
        order.add("productId", product.get("id"));
        order.add("productName", product.get("productName"));
        order.addProperty("phone", account);
        order.addProperty("account", account);
        order.add("faceValue", product.get("productFaceValue"));
        order.add("price", product.get("productPrice"));
        order.addProperty("oilPrice", 0.0);
        order.addProperty("joil", 0);
        order.addProperty("joilPrice", 0.0);
        order.addProperty("payType", call.param("payType") == null ? "" : call.param("payType"));
        order.addProperty("createTime", LocalDateTime.now().format(TIME));
        return call.store.add("topUpOrders", order);
    }

    /**
     * What the app's pay step reads: nothing left to pay settles the order at once (the balance part is taken and
     * the growth value given); otherwise the order waits, unpaid, for Alipay or WeChat Pay.
     */
    private static JsonObject payAnswer(Call call, JsonObject order, double toPay) {
        order.addProperty("payPrice", toPay);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", ServerStandIn.OK);
        answer.add("orderSn", order.get("orderSn"));
        answer.addProperty("payMoney", toPay);
        if (toPay <= 0) {
            settle(call, order);
            call.message = "充值成功";
            return answer;
        }
        order.addProperty("chargeStatus", 0);
        order.addProperty("status", "UNPAID");
        String sn = Store.text(order, "orderSn");
        // Unlike a real Alipay app-pay order string, which the server signs, this one is unsigned
        // and has a fixed app_id, so Alipay would not accept it for a real payment.
        answer.addProperty("payDto", "app_id=stand-in&biz_content={\"out_trade_no\":\"" + sn + "\",\"total_amount\":\""
                + toPay + "\"}&method=alipay.trade.app.pay");
        return ServerStandIn.weChatPay(answer, sn);
    }

    /** A paid order: the balance part is taken, the top-up is under way, 1% of the price comes as growth value. */
    private static void settle(Call call, JsonObject order) {
        JsonObject member = call.store.byId("members", order.get("memberId"));
        member.addProperty("balance", Math.round((Store.number(member, "balance") - Store.number(order, "oilPrice")) * 100) / 100.0);
        order.addProperty("chargeStatus", 1);
        order.addProperty("status", "CHARGING");
        order.addProperty("payTime", LocalDateTime.now().format(TIME));
        double growth = Math.round(Store.number(order, "price")) / 100.0;
        member.addProperty("growth", Store.number(member, "growth") + growth);
        JsonObject record = new JsonObject();
        record.add("memberId", order.get("memberId"));
        record.addProperty("value", growth);
        record.addProperty("createTime", LocalDateTime.now().format(TIME));
        record.add("consumerName", order.get("productName"));
        record.addProperty("orderType", "充值得成长值");
        record.addProperty("addStatus", 1);
        record.addProperty("fxLevel", 0);
        call.store.add("growthRecords", record);
    }

    private static List<JsonObject> orders(Call call, int memberId) {
        return call.store.where("topUpOrders", o -> Store.number(o, "memberId") == memberId);
    }

    private static List<JsonObject> messages(Call call, int memberId, String kind) {
        return call.store.where("messages", m -> Store.number(m, "memberId") == memberId
                && Store.text(m, "msgType").equals(kind));
    }

    /** The member's notification settings; a member without any gets all on. */
    private static JsonObject msgConfig(Call call, JsonObject member) {
        JsonObject config = call.store.find("msgConfigs", "mid", member.get("id"));
        if (config == null) {
            config = new JsonObject();
            config.add("mid", member.get("id"));
            config.addProperty("commission", "ENABLED");
            config.addProperty("omsSystem", "ENABLED");
            config.addProperty("activity", "ENABLED");
            call.store.add("msgConfigs", config);
        }
        return config;
    }
}
