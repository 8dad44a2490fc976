/*
 * Part of the server stand-in (see ServerStandIn): the shop area. Home data (banners and icons by type and level,
 * the version for the update prompt, the message count, the oil-gold picks and the super-oil screen, the ticker of
 * the latest paid top-ups and refuellings, the platform's general config), categories, goods lists (by area and
 * category, paged), search by keyword with hot words (sorted, paged), goods details with their SKUs, the member's
 * cart (add, change quantity or SKU, delete, clear) and order confirmation and creation from the cart or from one
 * goods (cash, oil drops, points, gift card, storage), totals computed from the goods, SKUs and quantities sent.
 * Orders go in the kind "orders" as the order detail reads them, with "memberId" and status 0 (to pay).
 */
package com.data.yjh.standin;

import com.data.yjh.standin.ServerStandIn.Refusal;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class ShopArea {

    /** The goods fields a goods list row carries (HomeGoodsEntity.ListEntity). */
    private static final List<String> ROW_FIELDS =
            Arrays.asList("id", "name", "pic", "price", "originalPrice", "areaId", "rebate", "joilPrice");

    ShopArea(ServerStandIn server) {
        // home
        server.on("portal/home/bannerByType", call -> Store.array(sorted(call.store.where("banners", banner ->
                same(banner, "systemType", call.param("systemType")) && same(banner, "type", call.param("type"))
                        && Store.number(banner, "status") == 1))));
        server.on("portal/home/content", call -> {
            JsonObject content = new JsonObject();
            content.add("advertiseList", Store.array(sorted(call.store.where("banners", banner ->
                    same(banner, "systemType", call.param("systemType")) && Store.number(banner, "type") == 8
                            && Store.number(banner, "status") == 1))));
            content.add("iconsList", Store.array(sorted(call.store.where("icons", icon ->
                    same(icon, "systemType", call.param("systemType")) && same(icon, "level", 1)))));
            return content;
        });
        // the icons of a screen: the mall's (systemType 2, level 2), the number mall's (0, 3)
        server.on("portal/home/iconByType", call -> Store.array(sorted(call.store.where("icons", icon ->
                same(icon, "systemType", call.param("systemType")) && same(icon, "level", call.param("level"))))));
        // the home ticker: the latest paid top-ups and refuellings, by whom (phone masked)
        server.on("portal/small/home/barrageMsg", call -> {
            List<JsonObject> paid = new ArrayList<>();
            for (JsonObject order : call.store.where("topUpOrders", o -> "SUCCESS".equals(Store.text(o, "status")))) {
                paid.add(barrage(call, order, Store.number(order, "payPrice"), "充值" + Store.text(order, "productName"),
                        Store.text(order, "payTime")));
            }
            for (JsonObject order : call.store.where("oilOrders", o -> Store.number(o, "pay_at") > 0)) {
                double amount = round(Store.number(order, "price") / 100);
                paid.add(barrage(call, order, amount, "加油" + amount + "元", LocalDateTime.ofEpochSecond(
                        (long) Store.number(order, "pay_at"), 0, ZoneOffset.ofHours(8)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
            }
            List<JsonObject> latest = Store.sorted(paid, "time", false);
            return Store.array(latest.subList(0, Math.min(10, latest.size())));
        });
        server.on("portal/dailyOperation/getGeneralConfig", call -> call.store.single("config").get("generalConfig"));
        server.on("portal/cheerGold/indexProduct", call -> call.store.where("goods", goods ->
                Store.number(goods, "cheerGold") > 0 && Store.number(goods, "publishStatus") == 1).stream().map(goods -> {
                    JsonObject pick = new JsonObject();
                    pick.addProperty("productId", Store.text(goods, "id"));
                    pick.add("name", goods.get("name"));
                    pick.add("pic", goods.get("pic"));
                    pick.add("cheerGold", goods.get("cheerGold"));
                    pick.add("userheadImgs", new JsonArray());
                    return pick;
                }).collect(Collectors.toList()));

        // the super-oil screen: the member's oil gold and the goods whose purchase earns super oil gold
        server.on("portal/cheerGold/cheerGoldIndex", call -> {
            JsonObject member = call.member();
            JsonObject index = call.store.single("config").getAsJsonObject("cheerGoldRatios").deepCopy();
            index.addProperty("cardNo", "");
            index.addProperty("instructions", "");
            index.addProperty("type", 0);
            index.addProperty("stock", 0);
            index.add("oilProducts", new JsonArray());
            // each goods with the super oil gold its purchase earns (shown as its sharePrice)
            index.add("productList", Store.array(call.store.where("goods", goods ->
                    Store.number(goods, "cheerGold") > 0 && listed(goods)).stream().map(goods -> {
                        JsonObject pick = goods.deepCopy();
                        pick.add("sharePrice", goods.get("cheerGold"));
                        return pick;
                    }).collect(Collectors.toList())));
            index.addProperty("oilGold", Store.number(member, "oilGold"));
            index.addProperty("superOilGold", Store.number(member, "superOilGold"));
            return index;
        });

        // categories and goods lists
        server.on("portal/product/getProCategory", call -> sorted(call.store.where("categories", category ->
                same(category, "areaId", call.param("areaId")) && same(category, "parentId", orZero(call.param("parentId")))))
                .stream().map(category -> {
                    JsonObject view = category.deepCopy();
                    view.add("childCategoryList", Store.array(sorted(call.store.where("categories", child ->
                            same(child, "parentId", category.get("id"))))));
                    return view;
                }).collect(Collectors.toList()));
        server.on("portal/product/list", call -> {
            List<JsonObject> goods = call.store.where("goods", row -> listed(row)
                    && matches(row, "areaId", call.param("areaId"))
                    && matches(row, "oneProductCategoryId", call.param("oneProductCategoryId"))
                    && matches(row, "productCategoryId", call.param("productCategoryId"))
                    && matches(row, "sex", call.param("sex"))
                    && (call.param("keyword") == null || hasKeyword(row, call.param("keyword"))));
            return rows(Store.page(Store.sorted(goods, "sale", false), call));
        });
        server.on("portal/small/home/topSearch", call -> Store.page(sorted(call.store.all("hotWords")), call));
        // search pages count from 0; sort 0 by relevance (sales), 1 newest, 2 sales, 3 price low, 4 price high
        server.on("search/esProduct/search", call -> {
            String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim();
            List<JsonObject> found = call.store.where("goods", row -> listed(row)
                    && matches(row, "areaId", call.param("areaId"))
                    && (matches(row, "productCategoryId", call.param("productCategoryId"))
                        || matches(row, "oneProductCategoryId", call.param("productCategoryId")))
                    && (keyword.isEmpty() || hasKeyword(row, keyword)));
            if (keyword.isEmpty() && (call.param("productCategoryId") == null || call.param("productCategoryId").isEmpty())) {
                found.clear();
            }
            String sort = call.param("sort") == null ? "0" : call.param("sort");
            List<JsonObject> ordered = sort.equals("1") ? found.stream()
                    .sorted(Comparator.comparing((JsonObject row) -> Store.text(row, "createTime")).reversed())
                    .collect(Collectors.toList())
                    : Store.sorted(found, sort.equals("3") || sort.equals("4") ? "price" : "sale", sort.equals("3"));
            return rows(Store.page(ordered, call.intParam("pageNum", 0) + 1, call.intParam("pageSize", 10)));
        });

        // goods details
        server.on("portal/small/product/detail", call -> details(call, goods(call, call.param("productId"))));
        // the same goods (productSn) in the other group area: 69 a 3-person group, 70 a 6-person one
        server.on("portal/product/switchDetail", call -> details(call, call.store.where("goods", goods ->
                same(goods, "productSn", call.param("productSn")) && same(goods, "areaId", call.param("areaId")))
                .stream().findFirst().orElseThrow(() -> new Refusal("商品不存在"))));

        // the cart
        // the cart is one group of the member's items; pages count groups, as the cart pages them
        server.on("portal/cart/list", call -> {
            JsonObject member = call.member();
            JsonArray items = new JsonArray();
            for (JsonObject item : call.store.where("cartItems", item -> same(item, "memberId", member.get("id")))) {
                items.add(cartRow(call, item));
            }
            JsonObject group = new JsonObject();
            group.add("omsCartItemList", items);
            List<JsonObject> groups = new ArrayList<>();
            if (items.size() > 0) {
                groups.add(group);
            }
            JsonObject cart = Store.page(groups, call);
            cart.addProperty("total", items.size());
            return cart;
        });
        server.on("portal/cart/save", call -> {
            JsonObject member = call.member();
            JsonObject sku = sku(call, call.param("productSkuId"));
            int quantity = quantity(call);
            JsonObject item = call.store.where("cartItems", row -> same(row, "memberId", member.get("id"))
                    && same(row, "productSkuId", sku.get("id"))).stream().findFirst().orElse(null);
            int total = quantity + (item == null ? 0 : item.get("quantity").getAsInt());
            inStock(call, sku, total);
            if (item == null) {
                item = new JsonObject();
                item.add("memberId", member.get("id"));
                item.add("productId", sku.get("productId"));
                item.add("productSkuId", sku.get("id"));
                item.addProperty("createTime", Store.now());
                call.store.add("cartItems", item);
            }
            copySpec(call, item);
            item.addProperty("quantity", total);
            call.message = "添加成功";
            return null;
        });
        // the app sends the SKU of the cart row and its new quantity
        server.on("portal/cart/update/quantity", call -> {
            JsonObject item = cartItemOfSku(call, call.param("productSkuId"));
            int quantity = quantity(call);
            inStock(call, sku(call, Store.text(item, "productSkuId")), quantity);
            item.addProperty("quantity", quantity);
            return null;
        });
        server.on("portal/cart/update/attr", call -> {
            JsonObject member = call.member();
            JsonObject item = call.store.where("cartItems", row -> same(row, "memberId", member.get("id"))
                    && same(row, "id", call.param("id"))).stream().findFirst()
                    .orElseThrow(() -> new Refusal("购物车中没有该商品"));
            JsonObject sku = sku(call, call.param("productSkuId"));
            int quantity = quantity(call);
            inStock(call, sku, quantity);
            item.add("productSkuId", sku.get("id"));
            item.add("productId", sku.get("productId"));
            item.addProperty("quantity", quantity);
            copySpec(call, item);
            return cartRow(call, item);
        });
        server.on("portal/cart/delete", call -> {
            JsonObject member = call.member();
            List<String> ids = idsOf(JsonParser.parseString(call.body.isEmpty() ? "[]" : call.body));
            if (ids.isEmpty()) {
                throw new Refusal("请选择要删除的商品");
            }
            call.store.all("cartItems").removeIf(row -> same(row, "memberId", member.get("id"))
                    && ids.contains(Store.text(row, "id")));
            return null;
        });
        server.on("portal/cart/clear", call -> {
            JsonObject member = call.member();
            call.store.all("cartItems").removeIf(row -> same(row, "memberId", member.get("id")));
            return null;
        });

        // confirming and creating orders
        server.on("portal/order/formalGenerateConfirmOrder", call -> {
            List<JsonObject> lines = cartLines(call, idsOf(JsonParser.parseString(call.body)));
            return confirmation(call, lines);
        });
        server.on("portal/appPay/formalShopCar", call -> {
            JsonObject member = call.member();
            List<String> ids = idsOf(call.json().get("ids"));
            List<JsonObject> lines = cartLines(call, ids);
            JsonObject order = order(call, member, lines, call.param("memberReceiveAddressId"), call.param("note"),
                    "CASH", 0, "1".equals(call.param("joil")));
            call.store.all("cartItems").removeIf(row -> same(row, "memberId", member.get("id"))
                    && ids.contains(Store.text(row, "id")));
            return payment(order, 0);
        });
        ServerStandIn.Route confirmOne = call -> confirmation(call, goodsLines(call, JsonParser.parseString(call.body)));
        server.on("portal/appPay/formalConfirmOder", confirmOne);
        server.on("portal/appPay/confirmOder", confirmOne);
        server.on("portal/appPay/formalCreateOrder", call -> {
            JsonArray sent = JsonParser.parseString(call.body).getAsJsonArray();
            JsonObject first = sent.size() == 0 ? new JsonObject() : sent.get(0).getAsJsonObject();
            String payType = Store.text(first, "payType").isEmpty() ? "CASH" : Store.text(first, "payType");
            List<JsonObject> lines = goodsLines(call, sent);
            JsonObject order = order(call, call.member(), lines, Store.text(first, "receiveAddressId"),
                    Store.text(first, "note"), payType, orderType(lines), Store.number(first, "joil") == 1);
            return payment(order, 0);
        });
        // points goods: the points are taken when the order is placed, as far as they reach (a point a yuan); the
        // rest is left as the order's pay amount (omsOrder), which the pay screen pays by portal/integral/integralPay
        server.on("portal/integral/integralPlaceOrder", call -> {
            JsonObject member = call.member();
            List<JsonObject> lines = goodsLines(call, oneLine(call));
            JsonObject order = order(call, member, lines, call.param("receiveAddressId"), call.param("note"),
                    "WING", call.intParam("orderType", 7), false);
            double total = order.get("totalAmount").getAsDouble();
            double points = Math.min(total, Math.max(0, Store.number(member, "wing")));
            if (points < total) {
                member.addProperty("wing", Store.number(member, "wing") - points);
                order.addProperty("payAmount", round(total - points));
                order.addProperty("payWing", points);
                JsonObject answer = payment(order, 3);
                answer.add("omsOrder", order);
                return answer;
            }
            payAtOnce(call, member, order, lines, "wing", "积分不足");
            // the order list and detail read a points order's payAmount as the points it used
            order.addProperty("payAmount", order.get("totalAmount").getAsDouble());
            return payment(order, 3);
        });
        // storage-oil goods: the member's stored oil pays for them at once
        server.on("portal/order/oilExchange", call -> {
            JsonObject member = call.member();
            List<JsonObject> lines = goodsLines(call, oneLine(call));
            JsonObject order = order(call, member, lines, call.param("receiveAddressId"), call.param("note"),
                    "STORAGE", 5, false);
            payAtOnce(call, member, order, lines, "balance", "储油余额不足");
            return payment(order, 4);
        });
        server.on("portal/omsGiftCard/pay", call -> {
            JsonObject line = new JsonObject();
            line.addProperty("skuId", call.param("pmsId"));
            line.addProperty("quantity", call.intParam("quantity", 1));
            JsonArray sent = new JsonArray();
            sent.add(line);
            List<JsonObject> lines = goodsLines(call, sent);
            JsonObject order = order(call, call.member(), lines, call.param("receiveAddressId"), "",
                    "CASH", orderType(lines), false);
            return payment(order, 22);
        });
    }

    /** The goods details screen's answer: the goods, its specifications, rebates, SKUs and the favourite flag. */
    private static JsonObject details(Call call, JsonObject goods) {
        JsonObject member = call.store.memberOfToken(call.token());
        JsonObject details = new JsonObject();
        JsonObject product = goods.deepCopy();
        for (String field : new String[]{"specifications", "params", "rebate", "commission", "joilPrice"}) {
            product.remove(field);
        }
        product.addProperty("id", Store.text(goods, "id"));
        details.add("pmsProduct", product);
        details.add("specifications", goods.get("specifications"));
        details.add("params", goods.get("params"));
        details.add("rebate", goods.get("rebate"));
        details.add("commission", goods.get("commission"));
        details.addProperty("joilMoney", Store.number(goods, "joilPrice"));
        details.addProperty("type", 0);
        details.addProperty("collect", member != null && !call.store.where("favourites", favourite ->
                same(favourite, "memberId", member.get("id")) && same(favourite, "productId", goods.get("id"))).isEmpty());
        details.add("pmsSkuStocks", Store.array(call.store.where("skus", sku -> same(sku, "productId", goods.get("id")))));
        return details;
    }

    /** A line of the home ticker: the buyer's masked phone, what was paid, when. */
    private static JsonObject barrage(Call call, JsonObject order, double amount, String what, String time) {
        JsonObject buyer = call.store.byId("members", Store.text(order, "memberId"));
        String phone = buyer == null ? "" : Store.text(buyer, "phone");
        String masked = phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
        JsonObject line = new JsonObject();
        line.addProperty("orderAmount", amount);
        line.addProperty("consumerPhone", masked);
        line.addProperty("msg", "刚刚" + what);
        line.addProperty("headImg", buyer == null ? "" : Store.text(buyer, "headImg"));
        line.addProperty("content", masked + " 刚刚" + what);
        line.addProperty("time", time);
        return line;
    }

    // ---- goods

    private static boolean listed(JsonObject goods) {
        return Store.number(goods, "publishStatus") == 1;
    }

    private static boolean hasKeyword(JsonObject goods, String keyword) {
        return (Store.text(goods, "name") + " " + Store.text(goods, "keywords") + " " + Store.text(goods, "subTitle"))
                .contains(keyword.trim());
    }

    private static JsonObject goods(Call call, String id) {
        return call.store.need("goods", id == null || id.isEmpty() ? null : id, "商品不存在");
    }

    private static JsonObject sku(Call call, String id) {
        JsonObject sku = call.store.need("skus", id == null || id.isEmpty() ? null : id, "请选择商品规格");
        if (!listed(goods(call, Store.text(sku, "productId")))) {
            throw new Refusal("商品已下架");
        }
        return sku;
    }

    private static void inStock(Call call, JsonObject sku, int quantity) {
        if (Store.number(sku, "stock") < quantity) {
            throw new Refusal("库存不足，" + Store.text(goods(call, Store.text(sku, "productId")), "name")
                    + "仅剩" + (int) Store.number(sku, "stock") + "件");
        }
    }

    private static int quantity(Call call) {
        int quantity = call.intParam("quantity", 1);
        if (quantity < 1) {
            throw new Refusal("商品数量不能小于1");
        }
        return quantity;
    }

    /** A page of goods as list rows. */
    private static JsonObject rows(JsonObject page) {
        JsonArray rows = new JsonArray();
        for (JsonElement goods : page.getAsJsonArray("list")) {
            JsonObject row = new JsonObject();
            for (String field : ROW_FIELDS) {
                row.add(field, goods.getAsJsonObject().get(field));
            }
            row.addProperty("id", Store.text(goods.getAsJsonObject(), "id"));
            rows.add(row);
        }
        page.add("list", rows);
        return page;
    }

    // ---- the cart

    private static JsonObject cartItemOfSku(Call call, String skuId) {
        JsonObject member = call.member();
        return call.store.where("cartItems", row -> same(row, "memberId", member.get("id"))
                && same(row, "productSkuId", skuId)).stream().findFirst()
                .orElseThrow(() -> new Refusal("购物车中没有该商品"));
    }

    private static void copySpec(Call call, JsonObject item) {
        for (String field : new String[]{"sp1", "sp2", "sp3", "sp4", "sp5", "productAttr"}) {
            String value = call.param(field);
            item.addProperty(field, value == null || value.equals("null") ? "" : value);
        }
    }

    /** A cart row as the cart reads it: the goods' name and picture, the SKU's price and stock now. */
    private static JsonObject cartRow(Call call, JsonObject item) {
        JsonObject sku = call.store.byId("skus", item.get("productSkuId"));
        JsonObject goods = call.store.byId("goods", item.get("productId"));
        JsonObject row = new JsonObject();
        row.add("id", item.get("id"));
        row.addProperty("productId", Store.text(item, "productId"));
        row.add("productSkuId", item.get("productSkuId"));
        row.addProperty("productName", goods == null ? "" : Store.text(goods, "name"));
        row.addProperty("productPic", sku != null && !Store.text(sku, "pic").isEmpty() ? Store.text(sku, "pic")
                : goods == null ? "" : Store.text(goods, "pic"));
        row.add("productAttr", item.get("productAttr"));
        row.add("sp1", item.get("sp1"));
        row.addProperty("price", sku == null ? 0 : Store.number(sku, "price"));
        row.add("quantity", item.get("quantity"));
        row.addProperty("stock", sku == null ? 0 : (int) Store.number(sku, "stock"));
        row.addProperty("isInvalid", sku == null || goods == null || !listed(goods) || Store.number(sku, "stock") <= 0 ? 1 : 0);
        return row;
    }

    // ---- orders

    /** One order line: the SKU, its goods and the quantity, the cart row it came from (else 0). */
    private static JsonObject line(Call call, JsonObject sku, int quantity, Object cartId, String attr) {
        JsonObject goods = goods(call, Store.text(sku, "productId"));
        if (!listed(goods)) {
            throw new Refusal(Store.text(goods, "name") + "已下架");
        }
        inStock(call, sku, quantity);
        JsonObject line = new JsonObject();
        line.addProperty("id", cartId == null ? "0" : String.valueOf(cartId));
        line.add("productId", goods.get("id"));
        line.add("skuId", sku.get("id"));
        line.add("name", goods.get("name"));
        line.addProperty("pic", Store.text(sku, "pic").isEmpty() ? Store.text(goods, "pic") : Store.text(sku, "pic"));
        line.add("price", sku.get("price"));
        line.addProperty("count", quantity);
        line.addProperty("quantity", quantity);
        line.add("areaId", goods.get("areaId"));
        for (String field : new String[]{"sp1", "sp2", "sp3"}) {
            line.addProperty(field, Store.text(sku, field));
        }
        line.addProperty("productAttr", attr.isEmpty() ? attributes(goods, sku) : attr);
        line.addProperty("rebate", Store.number(goods, "rebate") * quantity);
        line.addProperty("joilMoney", Store.number(goods, "joilPrice") * quantity);
        return line;
    }

    /**
     * The order type the order list reads of the goods' area: 0 normal goods, 1 oil-drop goods, 5 storage-oil
     * exchange, 6 gift cards, 7 points exchange, 8 VIP exchange.
     */
    private static int orderType(List<JsonObject> lines) {
        switch ((int) Store.number(lines.get(0), "areaId")) {
            case 64:
                return 1;
            case 71:
                return 5;
            case 73:
                return 6;
            case 67:
                return 7;
            case 60:
                return 8;
            default:
                return 0;
        }
    }

    /** The SKU's values under the goods' specification names: "颜色:红,尺码:40". */
    private static String attributes(JsonObject goods, JsonObject sku) {
        List<String> pairs = new ArrayList<>();
        JsonArray specifications = goods.getAsJsonArray("specifications");
        for (int i = 0; specifications != null && i < Math.min(5, specifications.size()); i++) {
            String value = Store.text(sku, "sp" + (i + 1));
            if (!value.isEmpty()) {
                pairs.add(Store.text(specifications.get(i).getAsJsonObject(), "name") + ":" + value);
            }
        }
        return String.join(",", pairs);
    }

    private static List<JsonObject> cartLines(Call call, List<String> ids) {
        JsonObject member = call.member();
        if (ids.isEmpty()) {
            throw new Refusal("请选择要结算的商品");
        }
        List<JsonObject> lines = new ArrayList<>();
        for (String id : ids) {
            JsonObject item = call.store.where("cartItems", row -> same(row, "memberId", member.get("id"))
                    && same(row, "id", id)).stream().findFirst().orElseThrow(() -> new Refusal("购物车中没有该商品"));
            lines.add(line(call, sku(call, Store.text(item, "productSkuId")), item.get("quantity").getAsInt(),
                    item.get("id"), Store.text(item, "productAttr")));
        }
        return lines;
    }

    /** The lines of goods sent one by one: each names its SKU and quantity (count where no quantity). */
    private static List<JsonObject> goodsLines(Call call, JsonElement sent) {
        call.member();
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement element : sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray()) {
            JsonObject one = element.getAsJsonObject();
            int quantity = Store.number(one, "quantity") > 0 ? (int) Store.number(one, "quantity") : (int) Store.number(one, "count");
            if (quantity < 1) {
                throw new Refusal("商品数量不能小于1");
            }
            lines.add(line(call, sku(call, Store.text(one, "skuId")), quantity, null, Store.text(one, "productAttr")));
        }
        if (lines.isEmpty()) {
            throw new Refusal("请选择商品");
        }
        return lines;
    }

    /** The one goods of a points or storage order, sent as fields of the body. */
    private static JsonArray oneLine(Call call) {
        JsonObject line = new JsonObject();
        line.addProperty("skuId", call.param("skuId"));
        line.addProperty("count", call.intParam("count", 1));
        JsonArray lines = new JsonArray();
        lines.add(line);
        return lines;
    }

    private static JsonObject confirmation(Call call, List<JsonObject> lines) {
        double money = 0, rebate = 0, joil = 0;
        int count = 0;
        for (JsonObject line : lines) {
            money += Store.number(line, "price") * Store.number(line, "quantity");
            rebate += Store.number(line, "rebate");
            joil += Store.number(line, "joilMoney");
            count += (int) Store.number(line, "quantity");
        }
        JsonObject confirmation = new JsonObject();
        confirmation.addProperty("freight", 0.0);
        confirmation.addProperty("productSum", count);
        confirmation.addProperty("rebate", round(rebate));
        confirmation.addProperty("joilMoney", round(joil));
        confirmation.addProperty("orderMoney", round(money));
        confirmation.add("productCount", Store.array(lines));
        return confirmation;
    }

    /**
     * A new order to pay (status 0) of the lines, to the member's address; the stock is taken. With the
     * deduction chosen, growth value (100 a yuan) pays the part the goods allow, as far as it goes.
     */
    private static JsonObject order(Call call, JsonObject member, List<JsonObject> lines, String addressId,
                                    String note, String payType, int orderType, boolean deduct) {
        JsonObject address = addressId == null || addressId.isEmpty() || addressId.equals("0") ? null
                : call.store.where("addresses", row -> same(row, "id", addressId)
                        && same(row, "memberId", member.get("id"))).stream().findFirst().orElse(null);
        if (address == null) {
            throw new Refusal("请选择收货地址");
        }
        JsonObject confirmation = confirmation(call, lines);
        double total = confirmation.get("orderMoney").getAsDouble();
        double deduction = 0;
        if (deduct) {
            // as much as the goods allow, at most what the member's growth value covers
            deduction = Math.min(confirmation.get("joilMoney").getAsDouble(), Store.number(member, "jOil") / 100);
            member.addProperty("jOil", Store.number(member, "jOil") - Math.round(deduction * 100));
        }
        JsonObject order = new JsonObject();
        int id = call.store.nextId("orders");
        order.addProperty("id", id);
        order.addProperty("orderSn", "YJH" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%06d", id));
        order.add("memberId", member.get("id"));
        order.add("memberUsername", member.get("username"));
        order.addProperty("orderType", orderType);
        order.addProperty("status", 0);
        order.addProperty("payType", payType);
        order.addProperty("totalAmount", total);
        order.addProperty("freightAmount", 0.0);
        order.addProperty("joilPrice", round(deduction));
        order.addProperty("payAmount", round(total - deduction));
        order.add("rebateDrib", confirmation.get("rebate"));
        order.addProperty("itemNum", confirmation.get("productSum").getAsInt());
        order.addProperty("note", note == null ? "" : note);
        order.addProperty("sourceType", 1);
        order.addProperty("createTime", Store.now());
        order.add("receiverName", address.get("name"));
        order.add("receiverPhone", address.get("phoneNumber"));
        order.add("receiverProvince", address.get("province"));
        order.add("receiverCity", address.get("city"));
        order.add("receiverRegion", address.get("region"));
        order.add("receiverDetailAddress", address.get("detailAddress"));
        JsonArray items = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject item = new JsonObject();
            item.addProperty("id", items.size() + 1);
            item.addProperty("productId", Store.text(line, "productId"));
            item.add("productSkuId", line.get("skuId"));
            item.addProperty("productSkuCode", "SKU" + Store.text(line, "skuId"));
            item.add("productName", line.get("name"));
            item.add("productPic", line.get("pic"));
            item.add("productPrice", line.get("price"));
            item.add("productQuantity", line.get("quantity"));
            item.add("productAttr", line.get("productAttr"));
            items.add(item);
            JsonObject sku = call.store.byId("skus", line.get("skuId"));
            sku.addProperty("stock", Store.number(sku, "stock") - Store.number(line, "quantity"));
        }
        order.add("orderItemList", items);
        return call.store.add("orders", order);
    }

    /** Pays the order's whole total from the member's balance of that kind, or drops it where the balance is short. */
    private static void payAtOnce(Call call, JsonObject member, JsonObject order, List<JsonObject> lines,
                                  String balance, String refusal) {
        double total = order.get("totalAmount").getAsDouble();
        if (Store.number(member, balance) < total) {
            call.store.remove("orders", order.get("id"));
            restock(call, lines);
            throw new Refusal(refusal);
        }
        member.addProperty(balance, Store.number(member, balance) - total);
        order.addProperty("payAmount", 0);
        order.addProperty("status", 1);
        order.addProperty("paymentTime", Store.now());
        call.message = "兑换成功";
    }

    private static void restock(Call call, List<JsonObject> lines) {
        for (JsonObject line : lines) {
            JsonObject sku = call.store.byId("skus", line.get("skuId"));
            sku.addProperty("stock", Store.number(sku, "stock") + Store.number(line, "quantity"));
        }
    }

    /** What the pay screen reads of a new order (OrderMsgEntity). */
    private static JsonObject payment(JsonObject order, int type) {
        JsonObject payment = new JsonObject();
        payment.addProperty("type", type);
        payment.add("id", order.get("id"));
        payment.add("orderSn", order.get("orderSn"));
        payment.add("orderMoney", order.get("totalAmount"));
        payment.add("payMoney", order.get("payAmount"));
        payment.add("sumTwoMoney", order.get("payAmount"));
        payment.addProperty("paymoney", Store.text(order, "payAmount"));
        JsonArray ids = new JsonArray();
        ids.add(order.get("id"));
        payment.add("ids", ids);
        return payment;
    }

    // ---- helpers

    private static List<String> idsOf(JsonElement ids) {
        List<String> list = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) {
            ids.getAsJsonArray().forEach(id -> list.add(id.getAsString().replaceAll("\\.0$", "")));
        }
        return list;
    }

    private static List<JsonObject> sorted(List<JsonObject> records) {
        return Store.sorted(records, "sort", true);
    }

    /** The record's field is the value (compared as numbers where both are). */
    private static boolean same(JsonObject record, String field, Object value) {
        JsonElement element = record.get(field);
        if (element == null || element.isJsonNull() || value == null) {
            return false;
        }
        String text = element.isJsonPrimitive() ? element.getAsString() : element.toString();
        String other = value instanceof JsonElement ? ((JsonElement) value).getAsString() : String.valueOf(value);
        try {
            return text.equals(other) || Double.parseDouble(text) == Double.parseDouble(other);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A filter the call may leave out: no value, an empty one or -1 lets every record pass. */
    private static boolean matches(JsonObject record, String field, String value) {
        return value == null || value.isEmpty() || value.equals("-1") || value.equals("null") || same(record, field, value);
    }

    private static String orZero(String value) {
        return value == null || value.isEmpty() ? "0" : value;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
