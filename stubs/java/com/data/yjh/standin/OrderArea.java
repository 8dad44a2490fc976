/*
 * Part of the server stand-in (see ServerStandIn): the orders area. The member's shop orders (kind "orders", in the
 * shape of the app's order entity, with memberId and status: 0 待付款, 1 待发货, 2 待收货, 3 已完成, 4/5/7 已关闭,
 * 6 待成团) listed by status, shown, cancelled, received, deleted, and their parcels traced (kind "logistics");
 * paying them (shop, group and points orders): Alipay and WeChat Pay answer their pay parameters and the order stays
 * unpaid until the pay partner reports (it never does here); an order the balance covers (joil 1, balanceAmount,
 * nothing left to pay) is paid by the server, which lowers the balance; group buys (kinds "groupons", "groupTimes"):
 * start, join, a group's members and countdown; after-sale requests (kind "returnApplies", reasons "returnReasons"):
 * apply, list, detail, cancel, the return parcel's number; the pay-success page's entries ("guideModules"), the
 * exchange areas' categories ("exchangeCategories"); the Taobao and takeaway orders ("takeoutOrders").
 */
package com.data.yjh.standin;

import com.data.yjh.standin.ServerStandIn.Refusal;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class OrderArea {

    OrderArea(ServerStandIn server) {
        server.on("portal/order/orderPageByStatus", call -> {
            int member = call.member().get("id").getAsInt();
            int status = call.intParam("status", -1);
            int orderType = call.intParam("orderType", 0);
            List<JsonObject> orders = call.store.where("orders", o -> Store.number(o, "memberId") == member
                    && Store.number(o, "deleteStatus") == 0
                    && (status == -1 || Store.number(o, "status") == status)
                    && (orderType == 0 || Store.number(o, "orderType") == orderType));
            JsonObject page = Store.page(Store.sorted(orders, "id", false), call);
            page.add("totalPage", page.get("pages"));
            return page;
        });
        server.on("portal/order/orderDetail", call -> order(call, call.param("orderId")));
        server.on("portal/order/cancelOrder", call -> {
            JsonObject order = order(call, call.param("orderId"));
            if (Store.number(order, "status") != 0) {
                throw new Refusal("订单状态已变更，无法取消");
            }
            order.addProperty("status", 4);
            order.addProperty("modifyTime", Store.now());
            call.message = "取消成功";
            return null;
        });
        server.on("portal/order/receiveOrder", call -> {
            JsonObject order = order(call, call.param("orderId"));
            if (Store.number(order, "status") != 2) {
                throw new Refusal("订单未发货，无法确认收货");
            }
            order.addProperty("status", 3);
            order.addProperty("confirmStatus", 1);
            order.addProperty("receiveTime", Store.now());
            return null;
        });
        server.on("portal/order/deleteOrder", call -> {
            JsonObject order = order(call, call.param("orderId"));
            int status = (int) Store.number(order, "status");
            if (status != 3 && status != 4 && status != 5 && status != 7) {
                throw new Refusal("只能删除已完成或已关闭的订单");
            }
            order.addProperty("deleteStatus", 1);
            return null;
        });
        // the tracking of a parcel, as the JSON text the app parses
        server.on("portal/order/getLogistics", call -> {
            JsonObject parcel = call.store.find("logistics", "deliverySn", call.param("src"));
            if (parcel == null) {
                throw new Refusal("暂无物流信息");
            }
            JsonObject msg = parcel.deepCopy();
            msg.addProperty("status", 200);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 200);
            answer.add("msg", msg);
            return answer.toString();
        });

        server.on("portal/appPay/formalPay", call -> {
            JsonObject member = call.member();
            String payType = payType(call);
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement id : idList(call)) {
                JsonObject order = order(call, id.getAsString());
                if (Store.number(order, "status") != 0) {
                    throw new Refusal("订单已支付或已关闭");
                }
                orders.add(order);
            }
            if (orders.isEmpty()) {
                throw new Refusal("请选择要支付的订单");
            }
            double cash = 0;
            double balance = 0;
            for (JsonObject order : orders) {
                cash += Store.number(order, "payAmount");
                balance += Store.number(order, "joil") == 1 ? Store.number(order, "balanceAmount") : 0;
            }
            if (balance > Store.number(member, "balance")) {
                throw new Refusal("余额不足");
            }
            if (cash <= 0) {
                // the balance covers it all: the server pays it
                member.addProperty("balance", Math.round((Store.number(member, "balance") - balance) * 100) / 100.0);
                for (JsonObject order : orders) {
                    order.addProperty("status", 1);
                    order.addProperty("payType", "BALANCE");
                    order.addProperty("paymentTime", Store.now());
                }
            }
            return payment(call, payType, cash, orders);
        });

        // group buys (kind "groupons"): a 3- or 6-person group of one goods, its members and their orders
        server.on("portal/groupon/getGroupTimes", call -> {
            JsonObject times = groupTimes(call).deepCopy();
            times.remove("memberId");
            return times;
        });
        // type 2: the group of an order number; else the running groups of a goods
        server.on("portal/groupon/getGrouponPageByProduct", call -> {
            int member = call.member().get("id").getAsInt();
            String orderSn = call.param("orderSn");
            String productId = call.param("productId");
            List<JsonObject> groups = call.intParam("type", 1) == 2
                    ? call.store.where("groupons", g -> memberOfOrder(g, orderSn) != null)
                    : call.store.where("groupons", g -> "WAIT".equals(Store.text(g, "status"))
                    && Store.text(g, "productId").equals(productId));
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject group : groups) {
                views.add(groupView(call, group, member));
            }
            JsonObject page = Store.page(views, call);
            page.add("totalPage", page.get("pages"));
            return page;
        });
        server.on("portal/groupon/launch", call -> {
            JsonObject member = call.member();
            int persons = call.intParam("personCount", 3);
            JsonObject times = groupTimes(call);
            String field = Store.number(times, persons == 3 ? "three" : "six") > 0 ? (persons == 3 ? "three" : "six") : "common";
            if (Store.number(times, field) <= 0) {
                throw new Refusal("拼团次数已用完");
            }
            JsonObject order = groupOrder(call, persons);
            JsonObject group = new JsonObject();
            group.addProperty("orderSn", Store.text(order, "orderSn"));
            JsonObject item = order.getAsJsonArray("orderItemList").get(0).getAsJsonObject();
            group.addProperty("productId", Store.text(item, "productId"));
            group.addProperty("productName", Store.text(item, "productName"));
            group.addProperty("productImg", Store.text(item, "productPic"));
            group.addProperty("productPrice", Store.number(item, "productPrice"));
            group.addProperty("personCount", persons);
            group.addProperty("leaderId", member.get("id").getAsInt());
            group.addProperty("status", "WAIT");
            group.addProperty("countDown", System.currentTimeMillis() + 24 * 3600_000L);
            group.add("members", new JsonArray());
            call.store.add("groupons", group);
            times.addProperty(field, (int) Store.number(times, field) - 1);
            return joined(call, group, order);
        });
        server.on("portal/groupon/join", call -> {
            JsonObject group = call.store.find("groupons", "orderSn", call.required("orderSn", "请选择要参加的团"));
            if (group == null || !"WAIT".equals(Store.text(group, "status"))) {
                throw new Refusal("该团已结束");
            }
            if (memberOf(group, call.member().get("id").getAsInt()) != null) {
                throw new Refusal("您已参加该团");
            }
            if (group.getAsJsonArray("members").size() >= Store.number(group, "personCount")) {
                throw new Refusal("该团已满员");
            }
            return joined(call, group, groupOrder(call, (int) Store.number(group, "personCount")));
        });
        server.on("portal/groupon/groupPay", call -> {
            String payType = payType(call);
            JsonObject order = order(call, call.param("orderId"));
            if (Store.number(order, "status") != 0 || Store.number(order, "orderType") != 2) {
                throw new Refusal("订单已支付或已关闭");
            }
            return payment(call, payType, Store.number(order, "payAmount"), java.util.Collections.singletonList(order));
        });

        // the cash part of a points exchange (placed by the shop area)
        server.on("portal/integral/integralPay", call -> {
            String payType = payType(call);
            JsonObject order = call.store.find("orders", "orderSn", call.required("orderSn", "订单不存在"));
            order = order(call, order == null ? null : order.get("id").getAsString());
            if (Store.number(order, "status") != 0) {
                throw new Refusal("订单已支付或已关闭");
            }
            return payment(call, payType, Store.number(order, "payAmount"), java.util.Collections.singletonList(order));
        });

        // the entries of the pay-success page, and the categories of an exchange area (67 points)
        server.on("portal/home/guideModule", call -> Store.array(Store.sorted(call.store.all("guideModules"), "sort", true)));
        server.on("portal/home/getExProductCateList", call -> {
            String area = call.required("areaId", "请选择专区");
            return Store.array(Store.sorted(call.store.where("exchangeCategories",
                    c -> Store.text(c, "areaId").equals(area)), "sort", true));
        });

        server.on("portal/returnApply/listReason", call -> Store.array(call.store.all("returnReasons")));
        server.on("portal/returnApply/create", call -> {
            JsonObject order = order(call, call.param("orderId"));
            String reason = call.required("reason", "请选择退货原因");
            int status = (int) Store.number(order, "status");
            if (status < 1 || status > 3) {
                throw new Refusal("该订单不能申请售后");
            }
            if (!call.store.where("returnApplies", r -> Store.number(r, "orderId") == Store.number(order, "id")
                    && Store.number(r, "status") != 3 && Store.number(r, "status") != 4).isEmpty()) {
                throw new Refusal("该订单已申请售后");
            }
            JsonObject apply = new JsonObject();
            for (String field : new String[]{"orderSn", "productId", "productName", "productPic", "productAttr",
                    "payType", "description", "returnName", "returnPhone", "proofPics"}) {
                apply.addProperty(field, call.param(field));
            }
            apply.addProperty("memberId", call.member().get("id").getAsInt());
            apply.addProperty("orderId", order.get("id").getAsInt());
            apply.addProperty("productPrice", call.doubleParam("productPrice", 0));
            apply.addProperty("productRealPrice", call.doubleParam("productRealPrice", 0));
            apply.addProperty("productCount", call.intParam("productCount", 1));
            apply.addProperty("reason", reason);
            apply.addProperty("status", 0);
            apply.addProperty("createTime", Store.now());
            call.store.add("returnApplies", apply);
            call.message = "申请成功";
            return null;
        });
        // the member's requests, newest first; cancelled ones (4) are no longer listed
        server.on("portal/returnApply/list", call -> {
            int member = call.member().get("id").getAsInt();
            return Store.page(Store.sorted(call.store.where("returnApplies",
                    r -> Store.number(r, "memberId") == member && Store.number(r, "status") != 4), "id", false), call);
        });
        server.on("portal/returnApply/detail", call -> returnApply(call, call.param("returnId")));
        server.on("portal/returnApply/cancel", call -> {
            JsonObject apply = returnApply(call, call.param("id"));
            if (Store.number(apply, "status") != 0) {
                throw new Refusal("售后已处理，无法取消");
            }
            apply.addProperty("status", 4);
            return null;
        });
        // the return parcel, once the request is approved (1): then the refund waits for it (5)
        server.on("portal/returnApply/fillNumber", call -> {
            JsonObject apply = returnApply(call, call.param("id"));
            String company = call.required("deliveryCompany", "请填写物流公司");
            String number = call.required("deliverySn", "请填写物流单号");
            if (Store.number(apply, "status") != 1) {
                throw new Refusal("当前售后状态无需填写物流");
            }
            apply.addProperty("deliveryCompany", company);
            apply.addProperty("deliverySn", number);
            apply.addProperty("status", 5);
            return null;
        });

        // Taobao orders (sourceType 淘宝) and takeaway orders (no sourceType), by status
        server.on("portal/takeOut/getOrder", call -> {
            int member = call.member().get("id").getAsInt();
            String status = call.param("status");
            boolean taobao = "淘宝".equals(call.param("sourceType"));
            List<JsonObject> orders = call.store.where("takeoutOrders", o -> Store.number(o, "memberId") == member
                    && taobao == "淘宝".equals(Store.text(o, "source"))
                    && (status == null || status.isEmpty() || status.equals(Store.text(o, "status"))));
            JsonObject page = Store.page(orders, call);
            page.add("totalPage", page.get("pages"));
            return page;
        });
    }

    /** The member's group-buy allowance (kind "groupTimes": three, six, or common to both), none where unset. */
    static JsonObject groupTimes(Call call) {
        int member = call.member().get("id").getAsInt();
        JsonObject times = call.store.find("groupTimes", "memberId", member);
        if (times == null) {
            times = new JsonObject();
            times.addProperty("memberId", member);
            call.store.add("groupTimes", times);
        }
        return times;
    }

    /**
     * A new order of the goods the call names (kind "goods", its sku in "skus" where there is one), sent to the
     * address it names (receiveAddressId or addressId, kind "addresses"); it waits for payment.
     */
    private static JsonObject newOrder(Call call, int orderType, int count) {
        JsonObject member = call.member();
        JsonObject goods = call.store.need("goods", call.required("productId", "请选择商品"), "商品不存在");
        JsonObject sku = call.store.byId("skus", call.param("skuId"));
        String addressId = call.param("receiveAddressId") != null ? call.param("receiveAddressId") : call.param("addressId");
        JsonObject address = call.store.byId("addresses", addressId);
        if (address == null || Store.number(address, "memberId") != member.get("id").getAsInt()) {
            throw new Refusal("请选择收货地址");
        }
        double price = Store.number(sku != null ? sku : goods, "price");
        double total = Math.round(price * Math.max(1, count) * 100) / 100.0;
        JsonObject item = new JsonObject();
        item.addProperty("id", call.store.nextId("orders") * 10);
        item.addProperty("productId", Store.text(goods, "id"));
        item.addProperty("productSkuId", sku == null ? 0 : sku.get("id").getAsInt());
        item.addProperty("productName", Store.text(goods, "name"));
        item.addProperty("productPic", Store.text(goods, "pic"));
        item.addProperty("productPrice", price);
        item.addProperty("productQuantity", Math.max(1, count));
        item.addProperty("productAttr", call.param("productAttr") == null ? "" : call.param("productAttr"));
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject order = new JsonObject();
        order.addProperty("memberId", member.get("id").getAsInt());
        order.addProperty("orderSn", (orderType == 2 ? "PT" : "YJH") + System.currentTimeMillis() + call.store.nextId("orders"));
        order.addProperty("orderType", orderType);
        order.addProperty("status", 0);
        order.addProperty("payType", "CASH");
        order.addProperty("payAmount", total);
        order.addProperty("totalAmount", total);
        order.addProperty("freightAmount", 0);
        order.addProperty("oil", Store.number(goods, "rebate"));
        order.addProperty("deleteStatus", 0);
        order.addProperty("note", call.param("note") == null ? "" : call.param("note"));
        order.addProperty("createTime", Store.now());
        order.addProperty("receiverName", Store.text(address, "name"));
        order.addProperty("receiverPhone", Store.text(address, "phoneNumber"));
        order.addProperty("receiverProvince", Store.text(address, "province"));
        order.addProperty("receiverCity", Store.text(address, "city"));
        order.addProperty("receiverRegion", Store.text(address, "region"));
        order.addProperty("receiverDetailAddress", Store.text(address, "detailAddress"));
        order.add("orderItemList", items);
        return call.store.add("orders", order);
    }

    private static JsonObject groupOrder(Call call, int persons) {
        JsonObject order = newOrder(call, 2, 1);
        order.addProperty("personCount", persons);
        return order;
    }

    /** The member and the order join the group (unpaid, 0, until the order is paid); the answer names the order. */
    private static JsonObject joined(Call call, JsonObject group, JsonObject order) {
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", call.member().get("id").getAsInt());
        entry.addProperty("orderId", order.get("id").getAsInt());
        entry.addProperty("orderSn", Store.text(order, "orderSn"));
        entry.addProperty("status", 0);
        group.getAsJsonArray("members").add(entry);
        order.addProperty("joinNumber", group.getAsJsonArray("members").size());
        JsonObject omsOrder = new JsonObject();
        omsOrder.addProperty("id", order.get("id").getAsInt());
        omsOrder.addProperty("orderSn", Store.text(order, "orderSn"));
        JsonObject answer = new JsonObject();
        answer.addProperty("orderMoney", Store.number(order, "payAmount"));
        answer.add("omsOrder", omsOrder);
        return answer;
    }

    private static JsonObject memberOf(JsonObject group, int memberId) {
        for (JsonElement entry : group.getAsJsonArray("members")) {
            if (Store.number(entry.getAsJsonObject(), "userId") == memberId) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject memberOfOrder(JsonObject group, String orderSn) {
        for (JsonElement entry : group.getAsJsonArray("members")) {
            if (Store.text(entry.getAsJsonObject(), "orderSn").equals(orderSn)) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    /** The group as the app reads it: leader, countdown, members with their names and pictures, places left. */
    private static JsonObject groupView(Call call, JsonObject group, int memberId) {
        if (!group.has("countDown")) {
            group.addProperty("countDown", System.currentTimeMillis() + (long) (Store.number(group, "hoursLeft") * 3600_000L));
        }
        JsonObject leader = call.store.byId("members", Store.text(group, "leaderId"));
        JsonObject groupon = group.deepCopy();
        groupon.remove("members");
        groupon.addProperty("userName", leader == null ? "" : Store.text(leader, "nickName"));
        groupon.addProperty("headImg", leader == null ? "" : Store.text(leader, "headImg"));
        JsonArray users = new JsonArray();
        for (JsonElement entry : group.getAsJsonArray("members")) {
            JsonObject user = call.store.byId("members", Store.text(entry.getAsJsonObject(), "userId"));
            JsonObject view = new JsonObject();
            view.add("userId", entry.getAsJsonObject().get("userId"));
            view.addProperty("usernickName", user == null ? "" : Store.text(user, "nickName"));
            view.addProperty("userHead", user == null ? "" : Store.text(user, "headImg"));
            view.add("status", entry.getAsJsonObject().get("status"));
            users.add(view);
        }
        JsonObject mine = memberOf(group, memberId);
        JsonObject order = mine == null ? null : call.store.byId("orders", Store.text(mine, "orderId"));
        JsonObject view = new JsonObject();
        view.add("groupon", groupon);
        view.add("mapList", users);
        view.addProperty("poorPerson", (int) Store.number(group, "personCount") - users.size());
        view.addProperty("orderId", order == null ? 0 : order.get("id").getAsInt());
        view.addProperty("oil", order == null ? 0 : Store.number(order, "oil"));
        view.addProperty("joil", Store.number(group, "productPrice"));
        return view;
    }

    private static JsonObject returnApply(Call call, String id) {
        JsonObject apply = id == null ? null : call.store.byId("returnApplies", id);
        if (apply == null || Store.number(apply, "memberId") != call.member().get("id").getAsInt()) {
            throw new Refusal("售后记录不存在");
        }
        return apply;
    }

    /** The member's order of that id, else a refusal. */
    private static JsonObject order(Call call, String id) {
        JsonObject order = id == null ? null : call.store.byId("orders", id);
        if (order == null || Store.number(order, "memberId") != call.member().get("id").getAsInt()
                || Store.number(order, "deleteStatus") != 0) {
            throw new Refusal("订单不存在");
        }
        return order;
    }

    private static JsonArray idList(Call call) {
        JsonElement ids = call.json().get("ids");
        return ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray();
    }

    private static String payType(Call call) {
        String payType = call.param("payType");
        if (!"ALIPAY".equals(payType) && !"WEIXINAPP".equals(payType)) {
            throw new Refusal("请选择支付方式");
        }
        return payType;
    }

    /**
     * The pay parameters of the amount still due, kept as a payment waiting for the pay partner's report: the
     * Alipay order text and the WeChat Pay request fields. Nothing is due where the balance paid it all.
     */
    private static JsonObject payment(Call call, String payType, double amount, List<JsonObject> orders) {
        String payNo = "PAY" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        JsonObject answer = new JsonObject();
        answer.addProperty("payNo", payNo);
        answer.addProperty("payMoney", amount);
        if (amount > 0) {
            JsonObject waiting = new JsonObject();
            waiting.addProperty("payNo", payNo);
            waiting.addProperty("payType", payType);
            waiting.addProperty("amount", amount);
            waiting.addProperty("memberId", call.member().get("id").getAsInt());
            JsonArray ids = new JsonArray();
            orders.forEach(o -> ids.add(o.get("id")));
            waiting.add("orderIds", ids);
            waiting.addProperty("status", "WAITING");
            call.store.add("payments", waiting);
            // The order text holds only app_id, biz_content and method, with no signature. A real
            // Alipay app-pay order string also carries charset, sign_type, timestamp, version and
            // the merchant's sign, and Alipay refuses any string whose sign does not verify. So
            // this text cannot complete an actual Alipay payment.
            answer.addProperty("payDto", "app_id=yjh-stand-in&biz_content={\"out_trade_no\":\"" + payNo
                    + "\",\"total_amount\":\"" + String.format("%.2f", amount) + "\"}&method=alipay.trade.app.pay");
            ServerStandIn.weChatPay(answer, payNo);
        }
        return answer;
    }
}
