/*
 * Part of the server stand-in (see ServerStandIn): the member services of the mine tab. Goods favourites, the daily
 * sign-in, MINI cards, gift cards, membership levels and orders with their refund, the video school, the promotion
 * material and share posters, the app's latest version, and the member's invites.
 */
package com.data.yjh.standin;

import com.data.yjh.standin.ServerStandIn.Refusal;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

final class MemberServicesArea {

    MemberServicesArea(ServerStandIn server) {
        favourites(server);
        signIn(server);
        miniCards(server);
        giftCards(server);
        membershipOrders(server);
        library(server);
        invites(server);
    }

    /** Goods favourites: each keeps the goods fields its list shows (name, picture, price, pay type). */
    private static void favourites(ServerStandIn server) {
        server.on("portal/member/collection/listByPage", call -> {
            int memberId = id(call.member());
            return Store.page(Store.sorted(call.store.where("favourites",
                    f -> Store.number(f, "memberId") == memberId), "id", false), call);
        });
        server.on("portal/member/collection/addProduct", call -> {
            int memberId = id(call.member());
            String productId = call.required("productId", "商品不存在");
            if (!call.store.where("favourites", f -> Store.number(f, "memberId") == memberId
                    && Store.text(f, "productId").equals(productId)).isEmpty()) {
                throw new Refusal("已收藏该商品");
            }
            JsonObject favourite = new JsonObject();
            favourite.addProperty("memberId", memberId);
            for (String field : new String[]{"productId", "productName", "productPic", "productSubTitle", "shopId"}) {
                favourite.addProperty(field, call.param(field) == null ? "" : call.param(field));
            }
            favourite.addProperty("productPrice", call.doubleParam("productPrice", 0));
            JsonObject goods = call.store.byId("goods", productId);
            favourite.addProperty("supportPayType", goods == null ? "" : Store.text(goods, "supportPayType"));
            favourite.addProperty("createTime", Store.now());
            call.store.add("favourites", favourite);
            call.message = "收藏成功";
            return null;
        });
        // the body is the JSON array of the goods ids to remove
        server.on("portal/member/collection/delProduct", call -> {
            int memberId = id(call.member());
            JsonArray ids;
            try {
                ids = JsonParser.parseString(call.body.isEmpty() ? "[]" : call.body).getAsJsonArray();
            } catch (RuntimeException notList) {
                throw new Refusal("请选择要删除的商品");
            }
            if (ids.size() == 0) {
                throw new Refusal("请选择要删除的商品");
            }
            boolean removed = false;
            for (JsonElement productId : ids) {
                removed |= call.store.all("favourites").removeIf(f -> Store.number(f, "memberId") == memberId
                        && Store.text(f, "productId").equals(productId.getAsString()));
            }
            if (!removed) {
                throw new Refusal("未收藏该商品");
            }
            call.message = "取消收藏成功";
            return null;
        });
        server.on("portal/product/isCollect", call -> {
            int memberId = id(call.member());
            String productId = String.valueOf(call.param("productId"));
            return call.store.where("favourites", f -> Store.number(f, "memberId") == memberId
                    && Store.text(f, "productId").equals(productId)).isEmpty() ? 0 : 1;
        });
    }

    /**
     * Daily sign-in, once a day: the streak goes on from a sign the day before (or a count kept without a date) and
     * starts again after a missed day; the reward (growth value, jOil) is that of the first level that reaches the
     * day of the week, from the eighth day on the last level's.
     */
    private static void signIn(ServerStandIn server) {
        server.on("portal/config/signs", call -> {
            int day = call.intParam("day", -1);
            List<JsonObject> levels = Store.sorted(call.store.all("signLevels"), "levelDays", true);
            return Store.array(day < 0 ? levels : Collections.singletonList(level(levels, day)));
        });
        server.on("portal/memberInfo/sign", call -> {
            JsonObject member = call.member();
            long last = (long) Store.number(member, "signTimestamp");
            LocalDate today = LocalDate.now();
            LocalDate lastDay = last == 0 ? null
                    : Instant.ofEpochMilli(last).atZone(ZoneId.systemDefault()).toLocalDate();
            if (today.equals(lastDay)) {
                throw new Refusal("今日已签到");
            }
            int days = lastDay == null || lastDay.equals(today.minusDays(1))
                    ? (int) Store.number(member, "signDays") + 1 : 1;
            int reward = (int) Store.number(level(Store.sorted(call.store.all("signLevels"), "levelDays", true),
                    days > 7 ? Integer.MAX_VALUE : days), "giveJoil");
            member.addProperty("signDays", days);
            member.addProperty("signTimestamp", System.currentTimeMillis());
            member.addProperty("signTime", Store.now());
            member.addProperty("jOil", Store.number(member, "jOil") + reward);
            JsonObject answer = new JsonObject();
            answer.addProperty("giveJoil", reward);
            call.message = "签到成功";
            return answer;
        });
    }

    /**
     * MINI cards the member bought: unused (UNUSED), activated (USED) and given (with a receiver; INVAILD until the
     * receiver activates it); the counts of each, a search by code or phone, delete, and buying at 6 yuan a card
     * (600 growth value, jOil, when paid with DRIB; Alipay and WeChat Pay orders stay unpaid).
     */
    private static void miniCards(ServerStandIn server) {
        server.on("portal/game/getRecordList", call -> {
            int memberId = id(call.member());
            int status = call.intParam("status", 1);
            String code = call.param("code") == null ? "" : call.param("code").trim();
            List<JsonObject> mine = call.store.where("miniCards", c -> Store.number(c, "buyerId") == memberId);
            List<JsonObject> shown = call.store.where("miniCards", c -> Store.number(c, "buyerId") == memberId
                    && inMiniList(c, status) && (code.isEmpty() || Store.text(c, "conversionCode").contains(code)
                    || Store.text(c, "userPhone").contains(code) || Store.text(c, "sendPhone").contains(code)));
            JsonObject answer = new JsonObject();
            answer.addProperty("notUsed", mine.stream().filter(c -> Store.text(c, "status").equals("UNUSED")).count());
            answer.addProperty("used", mine.stream().filter(c -> inMiniList(c, 2)).count());
            answer.addProperty("send", mine.stream().filter(c -> inMiniList(c, 3)).count());
            answer.add("commonPage", Store.page(Store.sorted(shown, "id", false), call));
            return answer;
        });
        server.on("portal/game/delete", call -> {
            int memberId = id(call.member());
            JsonObject card = call.store.need("miniCards", call.param("id"), "卡不存在");
            if (Store.number(card, "buyerId") != memberId) {
                throw new Refusal("卡不存在");
            }
            call.store.remove("miniCards", card.get("id").getAsInt());
            call.message = "删除成功";
            return null;
        });
        server.on("portal/game/pay", call -> {
            JsonObject member = call.member();
            String payType = call.required("payType", "请选择支付方式");
            int number = call.intParam("number", 0);
            if (number < 1) {
                throw new Refusal("请选择购买数量");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderSn", "MINI" + System.currentTimeMillis());
            order.addProperty("payMoney", number * 6.0);
            if (!payType.equals("DRIB")) {
                // paid outside: the order waits for a payment the Alipay or WeChat Pay stand-in never makes
                order.addProperty("payDto",
                        "out_trade_no=" + Store.text(order, "orderSn") + "&total_amount=" + number * 6.0);
                return ServerStandIn.weChatPay(order, Store.text(order, "orderSn"));
            }
            double growth = Store.number(member, "jOil");
            if (growth < number * 600) {
                throw new Refusal("成长值不足");
            }
            member.addProperty("jOil", growth - number * 600);
            for (int i = 0; i < number; i++) {
                JsonObject card = new JsonObject();
                card.addProperty("buyerId", id(member));
                card.addProperty("buyerName", Store.text(member, "nickName"));
                card.addProperty("conversionCode", "MN" + (100000 + call.store.nextId("miniCards")));
                card.addProperty("status", "UNUSED");
                card.addProperty("payType", payType);
                card.addProperty("orderSn", Store.text(order, "orderSn"));
                card.addProperty("createTime", Store.now());
                call.store.add("miniCards", card);
            }
            order.addProperty("dirbNo", Store.text(order, "orderSn"));
            return order;
        });
    }

    /** Whether a MINI card shows in a list: 1 unused, 2 activated, 3 given. */
    private static boolean inMiniList(JsonObject card, int list) {
        String status = Store.text(card, "status");
        return list == 1 ? status.equals("UNUSED") : list == 2 ? status.equals("USED") : !Store.text(card, "sendPhone").isEmpty();
    }

    /**
     * Gift cards the member holds (useStatus 0 unused, 1 used), redeemed by card number and password (the card moves
     * to the member and a transfer record is kept), and the transfer records: 1 the cards given, 2 those received.
     */
    private static void giftCards(ServerStandIn server) {
        server.on("portal/omsGiftCard/giftPage", call -> {
            int memberId = id(call.member());
            int useStatus = call.intParam("useStatus", 0);
            List<JsonObject> mine = call.store.where("giftCards", c -> Store.number(c, "memberId") == memberId);
            JsonObject answer = new JsonObject();
            answer.addProperty("noCardSize", mine.stream().filter(c -> Store.number(c, "useStatus") == 0).count());
            answer.addProperty("yesCardSize", mine.stream().filter(c -> Store.number(c, "useStatus") == 1).count());
            answer.add("cardPage", Store.page(Store.sorted(call.store.where("giftCards",
                    c -> Store.number(c, "memberId") == memberId && Store.number(c, "useStatus") == useStatus),
                    "createTime", false), call));
            return answer;
        });
        server.on("portal/omsGiftCard/addOmsCard", call -> {
            JsonObject member = call.member();
            String cardNo = call.required("cardNo", "请输入卡号");
            String pwd = call.required("pwd", "请输入卡密");
            JsonObject card = call.store.find("giftCards", "cardNo", cardNo);
            if (card == null || !Store.text(card, "cardPwd").equals(pwd)) {
                throw new Refusal("卡号或卡密错误");
            }
            if (Store.number(card, "memberId") == id(member) || Store.number(card, "useStatus") != 0) {
                throw new Refusal("该卡已被领取");
            }
            JsonObject giver = call.store.byId("members", Store.text(card, "memberId"));
            JsonObject record = new JsonObject();
            for (String field : new String[]{"cardNo", "cardPmsName", "cardPmsPic"}) {
                record.add(field, card.get(field));
            }
            person(record, "user", giver);
            person(record, "sendUser", member);
            record.addProperty("createTime", Store.now());
            call.store.add("giftCardTransfers", record);
            card.addProperty("memberId", id(member));
            call.message = "领取成功";
            return null;
        });
        server.on("portal/omsGiftCard/relationCardPage", call -> {
            int memberId = id(call.member());
            String side = call.intParam("type", 1) == 1 ? "userId" : "sendUserId";
            return Store.page(Store.sorted(call.store.where("giftCardTransfers",
                    r -> Store.number(r, side) == memberId), "id", false), call);
        });
    }

    /** Writes the member as one side of a transfer record: prefixId, prefixNickName, prefixPhone, prefixHead. */
    private static void person(JsonObject record, String prefix, JsonObject member) {
        record.addProperty(prefix + "Id", member == null ? 0 : id(member));
        record.addProperty(prefix + "NickName", member == null ? "" : Store.text(member, "nickName"));
        record.addProperty(prefix + "Phone", member == null ? "" : Store.text(member, "phone"));
        record.addProperty(prefix + "Head", member == null ? "" : Store.text(member, "headImg"));
    }

    /**
     * Membership levels and orders: a new order (unpaid), the list, one by its number, and the refund of a paid one
     * within 7 days of its payment (the membership ends; an order paid with oil drops gives its giveDrib back). A seed
     * order's paidDaysAgo sets its payment and creation times relative to now.
     */
    private static void membershipOrders(ServerStandIn server) {
        server.on("portal/omsMemberOrder/getList", call -> {
            int memberId = id(call.member());
            List<JsonObject> orders = call.store.where("memberOrders", o -> Store.number(o, "memberId") == memberId);
            orders.forEach(MemberServicesArea::paymentTime);
            return Store.page(Store.sorted(orders, "id", false), call);
        });
        server.on("portal/config/member", call ->
                Store.array(Store.sorted(call.store.all("memberLevels"), "id", true)));
        // a new order waits for its Alipay or WeChat payment, which the pay stand-ins never make
        server.on("portal/omsMemberOrder/create", call -> {
            JsonObject member = call.member();
            String attainLevel = call.required("attainLevel", "请选择会员等级");
            JsonObject level = call.store.find("memberLevels", "memberLevel", attainLevel);
            if (level == null) {
                throw new Refusal("会员等级不存在");
            }
            if (Store.number(member, "memberLevel") == Store.number(level, "memberLevel")) {
                throw new Refusal("您已开通" + Store.text(level, "name"));
            }
            JsonObject order = new JsonObject();
            order.addProperty("memberId", id(member));
            order.addProperty("orderNo", "VIP" + System.currentTimeMillis());
            order.addProperty("memberLevel", level.get("memberLevel").getAsInt());
            order.addProperty("payType", call.param("payType") == null ? "CASH" : call.param("payType"));
            order.addProperty("payMoney", Store.number(level, "buyPrice"));
            order.addProperty("giveDrib", Store.number(level, "giveDrib"));
            order.addProperty("orderStatus", "WAIT");
            order.addProperty("createTime", Store.now());
            call.store.add("memberOrders", order);
            JsonObject answer = order.deepCopy();
            answer.addProperty("aliPayDto",
                    "out_trade_no=" + Store.text(order, "orderNo") + "&total_amount=" + Store.text(order, "payMoney"));
            answer.add("wxPay", ServerStandIn.weChatPay(new JsonObject(), Store.text(order, "orderNo")));
            return answer;
        });
        server.on("portal/omsMemberOrder/getMemOrderDetail", call ->
                paymentTime(memberOrder(call, call.param("orderNo"))));
        server.on("portal/sso/cancelMember", call -> {
            refundable(paymentTime(memberOrder(call, Store.text(call.store.need("memberOrders", call.param("id"),
                    "订单不存在"), "orderNo"))));
            return null;
        });
        server.on("portal/omsMemberOrder/createReturnApply", call -> {
            JsonObject order = refundable(paymentTime(memberOrder(call, call.param("orderNo"))));
            JsonObject member = call.member();
            order.addProperty("orderStatus", "REFUNDED");
            order.addProperty("returnSuccessTime", Store.now());
            member.addProperty("memberLevel", 0);
            if (Store.text(order, "payType").equals("DRIB")) {
                member.addProperty("drib", Store.number(member, "drib") + Store.number(order, "giveDrib"));
            }
            return "退款成功";
        });
    }

    private static JsonObject memberOrder(Call call, String orderNo) {
        JsonObject order = orderNo == null ? null : call.store.find("memberOrders", "orderNo", orderNo);
        if (order == null || Store.number(order, "memberId") != id(call.member())) {
            throw new Refusal("订单不存在");
        }
        return order;
    }

    private static JsonObject paymentTime(JsonObject order) {
        if (order.has("paidDaysAgo")) {
            String time = LocalDateTime.now().withNano(0).minusDays(order.remove("paidDaysAgo").getAsInt()).toString();
            order.addProperty("createTime", time.replace('T', ' '));
            order.addProperty("paymentTime", time.replace('T', ' '));
        }
        return order;
    }

    private static JsonObject refundable(JsonObject order) {
        if (!Store.text(order, "orderStatus").equals("SUCCEED")) {
            throw new Refusal("该订单不能退款");
        }
        LocalDateTime paid = LocalDateTime.parse(Store.text(order, "paymentTime").replace(' ', 'T'));
        if (paid.isBefore(LocalDateTime.now().minusDays(7))) {
            throw new Refusal("已超过7天，不能退款");
        }
        return order;
    }

    /**
     * The video school (by level: 1 basic, 2 advanced, 3 expert), the promotion material (by type), the share
     * posters, and the app's latest version for the update check (updateStatus 0 up to date, 1 an update, 2 a forced
     * one).
     */
    private static void library(ServerStandIn server) {
        server.on("portal/dailyOperation/getVedioPage", call -> {
            int type = call.intParam("type", 1);
            return Store.page(Store.sorted(call.store.where("videos", v -> Store.number(v, "type") == type),
                    "id", true), call);
        });
        server.on("portal/product/materialPage", call -> {
            int type = call.intParam("type", 1);
            return Store.page(Store.sorted(call.store.where("materials", m -> Store.number(m, "type") == type),
                    "createTime", false), call);
        });
        server.on("portal/umsUserTask/getShareImg", call -> {
            call.member();
            int systemType = call.intParam("systemType", 0);
            return Store.array(call.store.where("sharePosters", p -> Store.number(p, "systemType") == systemType));
        });
        server.on("portal/app/appVersion", call -> {
            String system = call.param("system") == null ? "android" : call.param("system");
            JsonObject latest = Store.sorted(call.store.where("appVersions",
                    v -> Store.text(v, "system").equals(system)), "id", false)
                    .stream().findFirst().orElseThrow(() -> new Refusal("暂无版本信息"));
            JsonObject answer = latest.deepCopy();
            boolean newer = compareVersions(Store.text(latest, "versionNumber"),
                    String.valueOf(call.param("versionNum"))) > 0;
            answer.addProperty("updateStatus", !newer ? 0 : Store.text(latest, "forced").equals("true") ? 2 : 1);
            return answer;
        });
    }

    /** Compares dotted version numbers part by part (2.10.0 is after 2.9.1). */
    private static int compareVersions(String one, String other) {
        String[] a = one.split("\\."), b = other.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && a[i].matches("\\d+") ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && b[i].matches("\\d+") ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    /**
     * The members someone invited (their superiorId): the member's own (all, or those of one memberLevel; -1 all),
     * or one invitee's (inviteListIn), each with the invite time and the count they invited in turn.
     */
    private static void invites(ServerStandIn server) {
        server.on("portal/memberInfo/inviteList", call -> {
            int memberId = id(call.member());
            int level = call.intParam("memberLevel", -1);
            return invitees(call, memberId, m -> level < 0 || Store.number(m, "memberLevel") == level);
        });
        server.on("portal/memberInfo/inviteListIn", call -> {
            call.member();
            return invitees(call, call.intParam("memberId", 0), m -> true);
        });
    }

    private static JsonObject invitees(Call call, int inviterId, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject member : call.store.where("members",
                m -> Store.number(m, "superiorId") == inviterId && test.test(m))) {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"id", "nickName", "headImg", "phone", "memberLevel", "createTime"}) {
                row.add(field, member.get(field));
            }
            row.addProperty("memberId", id(member));
            row.addProperty("inviteTime", Store.text(member, "createTime"));
            row.addProperty("inviteNum",
                    call.store.where("members", m -> Store.number(m, "superiorId") == id(member)).size());
            rows.add(row);
        }
        return Store.page(Store.sorted(rows, "id", false), call);
    }

    /** The first sign level that reaches the day, else the last. */
    private static JsonObject level(List<JsonObject> levels, int day) {
        return levels.stream().filter(l -> Store.number(l, "levelDays") >= day).findFirst()
                .orElse(levels.get(levels.size() - 1));
    }

    private static int id(JsonObject member) {
        return member.get("id").getAsInt();
    }
}
