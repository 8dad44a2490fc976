/*
 * Part of the server stand-in (see ServerStandIn): the oil area. Partner stations near the position sent (distance,
 * grade filter, radius, sort by distance or price, a station's page), the oil storage ledger
 * (seed/oilStorageRecords.json), the grade list, refuelling orders, their details and invoice requests, fuel cards
 * (types, add, choose, unbind, recharge orders part-paid with oil money, each written to the member's ledger,
 * MineArea's), the drop and growth wallets with gifts to another member (and the fuel partner's balance queries and
 * pay order), the oil store's tasks (its purchase is a member order, MemberServicesArea's) and its dashboard.
 */
package com.data.yjh.standin;

import com.data.yjh.standin.ServerStandIn.Refusal;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

final class OilArea {

    /** How far a station may be from the position sent to be listed. */
    private static final double NEAR_METRES = 50_000;

    OilArea(ServerStandIn server) {
        server.on("portal/ty/tyOilConfig", call -> Store.array(call.store.all("oilGradeGroups")));
        // stations within 50 km that sell the grade, nearest first (sort 1) or cheapest first (sort 2)
        server.on("portal/xj/xjGasPage", call -> {
            call.member();
            double lat = call.doubleParam("lat", 0), lng = call.doubleParam("lng", 0);
            String grade = call.required("oliName", "请选择油品");
            return Store.page(Store.sorted(near(call, grade, lat, lng),
                    call.intParam("sort", 1) == 2 ? "priceYfq" : "distance", true), call);
        });
        // the other partner's stations: the grade typed, within the kilometres chosen (all where none), sorted likewise
        server.on("portal/ty/tyGasPage", call -> {
            call.member();
            double lat = call.doubleParam("lat", 0), lng = call.doubleParam("lon", 0);
            String grade = call.required("oilOn", "请选择油品");
            double within = call.doubleParam("kilometer", 0) * 1000;
            List<JsonObject> stations = near(call, grade, lat, lng).stream()
                    .filter(view -> within <= 0 || Store.number(view, "distance") <= within).collect(Collectors.toList());
            stations.forEach(view -> view.add("gasId", view.get("id")));
            return Store.page(Store.sorted(stations, call.intParam("sort", 1) == 2 ? "priceYfq" : "distance", true), call);
        });
        server.on("portal/xj/xjIndex", call -> {
            double lat = call.doubleParam("lat", 0), lng = call.doubleParam("lng", 0);
            String grade = call.required("oliName", "请选择油品");
            return Store.page(near(call, grade, lat, lng), call);
        });
        server.on("portal/xj/getGasDetail", call -> {
            call.member();
            JsonObject station = call.store.need("oilStations", call.param("stationId"), "加油站不存在");
            return call.store.host + "link/xjGas?stationId=" + Store.text(station, "id")
                    + "&oilNo=" + Store.text(call.json(), "oliName").replace("#", "%23")
                    + "&lng=" + call.param("lng") + "&lat=" + call.param("lat");
        });
        // the member's refuelling orders, newest first; the partner pages them under "items"
        server.on("portal/xj/orderPage", call -> {
            int member = call.member().get("id").getAsInt();
            List<JsonObject> orders = Store.sorted(call.store.where("oilOrders",
                    order -> Store.number(order, "memberId") == member), "created_at", false);
            JsonObject page = Store.page(orders.stream().map(order -> orderView(call.store, order))
                    .collect(Collectors.toList()), call);
            page.add("items", page.get("list"));
            return page;
        });
        server.on("portal/xj/orderDetail", call -> {
            JsonObject order = ownOrder(call, "id", call.param("orderId"));
            JsonObject inner = orderView(call.store, order);
            JsonObject times = new JsonObject();
            times.add("created_at", order.get("created_at"));
            times.add("pay_at", order.get("pay_at"));
            inner.add("order", times);
            JsonObject detail = orderView(call.store, order);
            detail.addProperty("pay", Store.number(order, "status") == 2 ? order.get("price").getAsInt() : 0);
            detail.add("order", inner);
            return detail;
        });
        server.on("portal/ty/invoice", call -> {
            JsonObject order = ownOrder(call, "orderId", call.param("orders"));
            call.required("buyerName", "请填写发票抬头");
            if ("0".equals(call.param("title"))) {
                call.required("buyerTaxNo", "请填写发票税号");
            }
            call.required("userName", "请填写收件人姓名");
            if (!call.required("phone", "请填写收件人手机号码").matches("1\\d{10}")) {
                throw new Refusal("请填写正确的手机号码");
            }
            if (!call.required("buyerEmail", "请填写收件人邮箱地址").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Refusal("请填写正确的邮箱地址");
            }
            if (Store.number(order, "status") != 2) {
                throw new Refusal("订单未支付，不能开票");
            }
            if (Store.number(order, "isInvoice") == 1) {
                throw new Refusal("该订单已申请开票");
            }
            JsonObject invoice = call.json().deepCopy();
            invoice.addProperty("memberId", call.member().get("id").getAsInt());
            call.store.add("oilInvoices", invoice);
            order.addProperty("isInvoice", 1);
            call.message = "开票申请已提交";
            return null;
        });
        store(server);
        wallets(server);
        // fuel cards: the member's cards, one of them chosen for recharging
        // the member's oil storage ledger, newest first
        server.on("portal/guoTong/list", call -> {
            int member = call.member().get("id").getAsInt();
            return Store.page(Store.sorted(call.store.where("oilStorageRecords",
                    record -> Store.number(record, "memberId") == member), "createdAt", false), call);
        });
        server.on("portal/cheerGold/fuelCardType", call -> Store.array(call.store.all("oilCardTypes")));
        server.on("portal/cheerGold/oilCardList", call -> Store.array(cards(call)));
        server.on("portal/cheerGold/bindCard", call -> {
            int member = call.member().get("id").getAsInt();
            String cardNo = call.required("cardNo", "请输入油卡卡号");
            JsonObject type = call.store.find("oilCardTypes", "typeNo", call.param("type"));
            if (type == null) {
                throw new Refusal("请选择油卡类型");
            }
            if (!cardNo.matches("\\d{" + Store.text(type, "digits") + "}")) {
                throw new Refusal(Store.text(type, "typeName") + "卡号为" + Store.text(type, "digits") + "位数字");
            }
            if (call.store.find("oilCards", "cardNo", cardNo) != null) {
                throw new Refusal("该油卡已被绑定");
            }
            JsonObject card = new JsonObject();
            card.addProperty("id", String.valueOf(4000 + call.store.all("oilCards").size() + 1));
            card.addProperty("memberId", member);
            card.add("type", type.get("typeNo"));
            card.addProperty("cardNo", cardNo);
            card.add("cardLogo", type.get("logo"));
            card.addProperty("createTime", Store.now());
            // a first card is the one recharged
            card.addProperty("selected", cards(call).isEmpty());
            call.store.add("oilCards", card);
            call.message = "绑定成功";
            return null;
        });
        server.on("portal/cheerGold/selectedCard", call -> {
            JsonObject chosen = ownCard(call);
            cards(call).forEach(card -> card.addProperty("selected", card == chosen));
            return null;
        });
        server.on("portal/cheerGold/unBindCard", call -> {
            JsonObject card = ownCard(call);
            call.store.all("oilCards").remove(card);
            call.message = "解绑成功";
            return null;
        });
        // the recharge page: balances, deduction ratios, amounts, the chosen card
        server.on("portal/cheerGold/oilDetail", call -> {
            JsonObject member = call.member();
            JsonObject config = call.store.single("oilConfig");
            JsonObject detail = new JsonObject();
            JsonObject card = cards(call).stream().filter(c -> c.get("selected").getAsBoolean()).findFirst()
                    .orElse(null);
            detail.addProperty("stock", card == null ? 0 : 1);
            detail.addProperty("cardNo", card == null ? "" : Store.text(card, "cardNo"));
            detail.addProperty("type", card == null ? 0 : card.get("type").getAsInt());
            detail.add("instructions", config.get("cardInstructions"));
            detail.add("oilGold", member.get("oilGold"));
            detail.add("oilGoldRatio", config.get("oilGoldRatio"));
            detail.add("superOilGold", member.get("superOilGold"));
            detail.add("superOilGoldRatio", config.get("superOilGoldRatio"));
            detail.add("oilProducts", Store.array(call.store.all("oilCardProducts")));
            detail.add("productList", detail.get("oilProducts"));
            return detail;
        });
        // a recharge order: the oil money part is taken at once, the rest is left to Alipay/WeChat (unpaid: WAIT)
        server.on("portal/cheerGold/placeOrder", call -> {
            JsonObject member = call.member();
            JsonObject product = call.store.need("oilCardProducts", call.param("productId"), "请选择充值金额");
            JsonObject card = call.store.find("oilCards", "cardNo", call.param("cardNo"));
            if (card == null || Store.number(card, "memberId") != member.get("id").getAsInt()) {
                throw new Refusal("请选择油卡");
            }
            String payType = call.required("payType", "请选择支付方式");
            int goldType = call.intParam("goldType", 0);
            double price = Store.number(product, "price"), deduction = 0;
            if (goldType == 1 || goldType == 2) {
                String field = goldType == 1 ? "oilGold" : "superOilGold";
                double ratio = Store.number(call.store.single("oilConfig"), goldType == 1 ? "oilGoldRatio" : "superOilGoldRatio");
                deduction = Math.min(Math.round(price * ratio * 100) / 100.0, Store.number(member, field));
                if (deduction <= 0) {
                    throw new Refusal(goldType == 1 ? "加油金余额不足" : "超级加油金余额不足");
                }
                member.addProperty(field, Math.round((Store.number(member, field) - deduction) * 100) / 100.0);
                ledger(call.store, member, goldType == 1 ? "OILGOLD" : "SUPEROILGOLD", 0, deduction, "加油卡充值抵扣",
                        "OILCARD", price);
            }
            String orderNo = "OC" + System.currentTimeMillis();
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", orderNo);
            order.add("memberId", member.get("id"));
            order.add("productId", product.get("id"));
            order.addProperty("type", 2);
            order.add("oilType", card.get("type"));
            order.addProperty("goldType", goldType);
            order.addProperty("goldAmount", deduction);
            order.addProperty("payAmount", Math.round((price - deduction) * 100) / 100.0);
            order.addProperty("deductibleAmount", price);
            order.add("cardNo", card.get("cardNo"));
            order.addProperty("createTime", Store.now());
            order.addProperty("orderStatus", "WAIT");
            order.addProperty("payType", payType);
            call.store.all("oilCardOrders").add(order);
            JsonObject answer = new JsonObject();
            answer.addProperty("orderSn", orderNo);
            answer.addProperty("payMoney", order.get("payAmount").getAsDouble());
            answer.addProperty("payDto", "app_id=stand-in&biz_content=" + orderNo);
            return ServerStandIn.weChatPay(answer, orderNo);
        });
        server.on("portal/cheerGold/orderList", call -> {
            int member = call.member().get("id").getAsInt();
            return Store.page(Store.sorted(call.store.where("oilCardOrders",
                    order -> Store.number(order, "memberId") == member), "createTime", false), call);
        });
        // ledgers of the member's balances by asset type, income (add 1), spending (add 0) or all (-1)
    }

    /** Opening an oil store, its tasks and the subsidy, the store dashboard and signature. */
    private static void store(ServerStandIn server) {
        server.on("portal/memberTask/info", call -> {
            String member = Store.text(call.member(), "id");
            JsonObject info = new JsonObject();
            JsonArray repeated = new JsonArray(), once = new JsonArray();
            double subsidies = 0;
            for (JsonObject task : call.store.all("oilStoreTasks")) {
                JsonObject view = task.deepCopy();
                double done = task.getAsJsonObject("done").has(member)
                        ? task.getAsJsonObject("done").get(member).getAsDouble() : 0;
                view.remove("done");
                view.addProperty("currentCount", done);
                view.addProperty("currentAmount", done * Store.number(task, "subsidies"));
                subsidies += done * Store.number(task, "subsidies");
                (task.get("repeat").getAsBoolean() ? repeated : once).add(view);
            }
            info.addProperty("subsidies", subsidies);
            info.add("reTasks", repeated);
            info.add("condTasks", once);
            return info;
        });
        // the download task: done once per member
        server.on("portal/app/receiveByApp", call -> {
            String member = Store.text(call.member(), "id");
            JsonObject task = call.store.find("oilStoreTasks", "taskType", "DOWNLOAD");
            JsonObject done = task.getAsJsonObject("done");
            if (done.has(member) && done.get(member).getAsDouble() >= Store.number(task, "limitNumber")) {
                throw new Refusal("已领取");
            }
            done.addProperty(member, Store.number(task, "limitNumber"));
            call.message = "领取成功";
            return null;
        });
        server.on("portal/team/myStore", call -> {
            JsonObject member = call.member();
            List<JsonObject> team = team(call.store, Store.text(member, "id"));
            List<JsonObject> stores = team.stream().filter(m -> Store.number(m, "memberLevel") == 4)
                    .collect(Collectors.toList());
            JsonObject view = new JsonObject();
            view.addProperty("allCount", team.size());
            view.addProperty("allGrow", team.stream().mapToDouble(m -> Store.number(m, "teamDevote")).sum());
            view.addProperty("storeCount", stores.size());
            view.addProperty("storeGrow", stores.stream().mapToDouble(m -> Store.number(m, "teamDevote")).sum());
            view.addProperty("userCount", team.size() - stores.size());
            view.addProperty("userGrow", team.stream().filter(m -> !stores.contains(m))
                    .mapToDouble(m -> Store.number(m, "teamDevote")).sum());
            view.addProperty("ownGrow", Store.number(member, "growth"));
            view.add("allEarnings", member.get("totalIncome"));
            view.add("earningsMoth", member.get("addMoney"));
            view.addProperty("expectedEarnings", 0);
            List<String> ids = team.stream().map(m -> Store.text(m, "userId")).collect(Collectors.toList());
            List<JsonObject> orders = call.store.where("oilOrders", o -> ids.contains(Store.text(o, "memberId")));
            view.addProperty("orderCount", orders.size());
            String month = Store.now().substring(0, 7);
            view.addProperty("orderMothCount", orders.stream().filter(o -> java.time.Instant.ofEpochSecond(
                    o.get("created_at").getAsLong()).toString().startsWith(month)).count());
            return view;
        });
        // profile fields as sent; the store signature is kept in the store's info
    }

    /**
     * The oil-drop (DRIB) and growth (JOIL) wallets and gifts to another member, and the fuel partner's balance
     * queries (its drops and money by the member's phone; its answers carry status 0 when found, no data when not).
     */
    private static void wallets(ServerStandIn server) {
        server.on("merchant/query_user_drib", call -> partnerBalance(call));
        server.on("merchant/query_user_balance", call -> partnerBalance(call));
        // a platform member by phone; none is no data
        server.on("portal/small/getByPhone", call -> {
            call.member();
            return AccountArea.view(call.store.find("members", "phone", call.param("phone")));
        });
        // growth is given at once; drops are held from the giver until the fuel partner's pay page is paid
        server.on("portal/assetDetail/createGiveDribOrder", call -> {
            JsonObject giver = call.member();
            String assetType = call.required("assetType", "参数错误：assetType");
            String field = "DRIB".equals(assetType) ? "drib" : "JOIL".equals(assetType) ? "jOil" : null;
            if (field == null) {
                throw new Refusal("不支持的赠送类型");
            }
            JsonObject receiver = call.store.byId("members", call.param("receiveMemberId"));
            if (receiver == null || !Store.text(receiver, "phone").equals(call.param("receivePhone"))) {
                throw new Refusal("非平台用户不能赠送");
            }
            if (receiver == giver) {
                throw new Refusal("不能赠送给自己");
            }
            if ("DRIB".equals(assetType) && Store.number(giver, "business") != 1) {
                throw new Refusal("暂无赠送权限");
            }
            double amount = call.doubleParam("amount", 0);
            if (amount <= 0) {
                throw new Refusal("请输入赠送数量");
            }
            if (amount > Store.number(giver, field)) {
                throw new Refusal("可赠送余额不足");
            }
            String orderSn = "GD" + System.currentTimeMillis();
            giver.addProperty(field, Store.number(giver, field) - amount);
            ledger(call.store, giver, assetType, 0, amount, "赠送给" + Store.text(receiver, "nickName"), "GIVE", amount);
            JsonObject gift = new JsonObject();
            gift.addProperty("orderSn", orderSn);
            gift.add("memberId", giver.get("id"));
            gift.add("receiveMemberId", receiver.get("id"));
            gift.addProperty("assetType", assetType);
            gift.addProperty("amount", amount);
            gift.addProperty("status", "DRIB".equals(assetType) ? "待支付" : "已完成");
            gift.addProperty("createTime", Store.now());
            call.store.add("oilGifts", gift);
            if ("JOIL".equals(assetType)) {
                receive(call.store, gift);
            }
            return orderSn;
        });
        // the fuel partner's pay order for a drop gift
        server.on("api/ydpay/order/create", call -> {
            JsonObject gift = call.store.find("oilGifts", "orderSn", call.param("business_num"));
            if (gift == null) {
                throw new Refusal(404, "订单不存在");
            }
            gift.addProperty("partnerOrderId", "YD" + Store.text(gift, "orderSn"));
            JsonObject answer = new JsonObject();
            answer.addProperty("order_id", "YD" + Store.text(gift, "orderSn"));
            return answer;
        });
    }

    /** The receiver gets the gift. */
    private static void receive(Store store, JsonObject gift) {
        JsonObject receiver = store.byId("members", Store.text(gift, "receiveMemberId"));
        JsonObject giver = store.byId("members", Store.text(gift, "memberId"));
        String field = "DRIB".equals(Store.text(gift, "assetType")) ? "drib" : "jOil";
        double amount = Store.number(gift, "amount");
        receiver.addProperty(field, Store.number(receiver, field) + amount);
        ledger(store, receiver, Store.text(gift, "assetType"), 1, amount, Store.text(giver, "nickName") + "赠送", "GIVE", amount);
    }

    private static JsonObject partnerBalance(Call call) {
        JsonObject member = call.store.find("members", "phone", call.param("phone"));
        if (member == null) {
            return null;
        }
        JsonObject balance = new JsonObject();
        balance.addProperty("drib", Store.text(member, "drib"));
        balance.addProperty("balance", Math.round(Store.number(member, "balance") * 100));
        return balance;
    }

    /** The whole team under the member, as 我的客户 (the team screen) counts it: the team records, all the way down. */
    private static List<JsonObject> team(Store store, String leader) {
        List<JsonObject> team = new java.util.ArrayList<>();
        for (JsonObject record : store.where("team", r -> Store.text(r, "leaderId").equals(leader))) {
            team.add(record);
            team.addAll(team(store, Store.text(record, "userId")));
        }
        return team;
    }

    /** The stations within reach of the position that sell the grade, nearest first. */
    private static List<JsonObject> near(Call call, String grade, double lat, double lng) {
        return Store.sorted(call.store.all("oilStations").stream()
                .map(station -> stationView(station, grade, lat, lng))
                .filter(view -> view != null && Store.number(view, "distance") <= NEAR_METRES)
                .collect(Collectors.toList()), "distance", true);
    }

    /** The station as the list shows it for the grade (its prices, the distance in metres), else null. */
    private static JsonObject stationView(JsonObject station, String grade, double lat, double lng) {
        for (JsonElement element : station.getAsJsonArray("grades")) {
            JsonObject price = element.getAsJsonObject();
            if (Store.text(price, "oilNo").equals(grade)) {
                JsonObject view = station.deepCopy();
                view.add("priceYfq", price.get("priceYfq"));
                view.add("priceOfficial", price.get("priceOfficial"));
                view.add("priceGun", price.get("priceGun"));
                view.addProperty("oilNo", grade);
                view.addProperty("distance", Math.round(metres(lat, lng, Store.number(station, "lat"),
                        Store.number(station, "lng"))));
                JsonArray prices = new JsonArray();
                JsonObject from = new JsonObject();
                from.add("oilFrom", station.get("oilFrom"));
                prices.add(from);
                view.add("prices", prices);
                return view;
            }
        }
        return null;
    }

    /** Great-circle distance. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The calling member's refuelling order whose field has the value, else a refusal. */
    private static JsonObject ownOrder(Call call, String field, String value) {
        int member = call.member().get("id").getAsInt();
        JsonObject order = value == null ? null : call.store.find("oilOrders", field, value);
        if (order == null || Store.number(order, "memberId") != member) {
            throw new Refusal("订单不存在");
        }
        return order;
    }

    /** An order as the list reads it: amounts in cents, times in seconds, the station, the status under "order". */
    private static JsonObject orderView(Store store, JsonObject order) {
        JsonObject view = order.deepCopy();
        JsonObject station = store.byId("oilStations", Store.text(order, "stationId"));
        JsonObject gas = new JsonObject();
        if (station != null) {
            gas.add("name", station.get("name"));
            gas.add("address", station.get("address"));
            gas.add("logoSmall", station.get("logoSmall"));
        }
        view.add("gas_station", gas);
        JsonObject state = new JsonObject();
        state.add("status", order.get("status"));
        state.add("pay_at", order.get("pay_at"));
        state.add("created_at", order.get("created_at"));
        view.add("order", state);
        return view;
    }
    private static List<JsonObject> cards(Call call) {
        int member = call.member().get("id").getAsInt();
        return call.store.where("oilCards", card -> Store.number(card, "memberId") == member);
    }

    /** The calling member's card the call names by number and type, else a refusal. */
    private static JsonObject ownCard(Call call) {
        String cardNo = call.param("cardNo");
        return cards(call).stream().filter(card -> Store.text(card, "cardNo").equals(cardNo)
                && Store.text(card, "type").equals(call.param("type"))).findFirst()
                .orElseThrow(() -> new Refusal("油卡不存在"));
    }

    /** Writes a line of the member's ledger. */
    static void ledger(Store store, JsonObject member, String assetType, int addStatus, double amount,
                       String changeType, String orderType, double orderAmount) {
        JsonObject line = new JsonObject();
        line.add("memberId", member.get("id"));
        line.addProperty("assetType", assetType);
        line.addProperty("addStatus", addStatus);
        line.addProperty("amount", amount);
        line.addProperty("changeType", changeType);
        line.addProperty("orderType", orderType);
        line.addProperty("orderAmount", String.valueOf(orderAmount));
        line.addProperty("consumerName", "");
        line.addProperty("shareStatus", "ARRIVE");
        line.addProperty("createTime", Store.now());
        store.add("ledger", line);
    }
}
