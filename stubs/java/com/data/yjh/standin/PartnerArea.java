/*
 * Part of the server stand-in (see ServerStandIn): the Taobao goods partner API, the entertainment partner and the
 * Unicom channel.
 * The Taobao goods partner answers its own envelope: code 0 for a success (a Refusal carries it, since the frame's
 * success code is the app server's), another code with the partner's message for a refusal. Its goods, brands, super
 * categories and hot words are seed/tbGoods.json, tbBrands.json, tbCategories.json and tbHotWords.json. The app
 * server's side of these screens: the Taobao privilege link (the favourites are MemberServicesArea's), which
 * wants the Taobao session of a signed-in Taobao account, the home's Taobao picks (best sellers' pictures left, best
 * commissions' right), and the red-envelope activity (its popup and link, config "tbActivity"). The entertainment
 * partner answers code 0 too: an access token by the client-credentials grant (kept in "yppTokens"), its cities
 * (seed/yppCities.json), and, for a valid token, a city's group-buy deals (seed/yppDeals.json) and the movies showing
 * there (seed/yppMovies.json), paged from page 0; another token gets its code 10001. The Unicom channel: salesmen (seed/unicomSalesmen.json) register
 * with an SMS code and are approved by their main channel; an approved salesman signs up users for a package
 * (seed/unicomPackages.json) into seed/unicomUsers.json, whose status goes INITIATE → RECEIVE → USE; results sum them.
 */
package com.data.yjh.standin;

import com.data.yjh.standin.ServerStandIn.Refusal;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class PartnerArea {

    /** The Taobao goods partner's success code, and its code for an unknown goods or brand. */
    private static final int PARTNER_OK = 0, PARTNER_NOT_FOUND = 10006;
    /** The entertainment partner's code for a missing or unknown token or client. */
    private static final int PARTNER_BAD_TOKEN = 10001;

    private static final Pattern GOODS_ID = Pattern.compile("[?&]id=(\\d+)");

    PartnerArea(ServerStandIn server) {
        server.on("goods/get-goods-list", call -> {
            List<JsonObject> goods = call.store.where("tbGoods", g -> inCategories(g, call.param("cids"))
                    && (!"1".equals(call.param("brand")) || !Store.text(g, "brandId").isEmpty())
                    && (!"1".equals(call.param("tmall")) || Store.number(g, "shopType") == 1)
                    && (empty(call.param("subcid")) || Store.text(g, "subcid").equals(call.param("subcid"))));
            return partner(goodsPage(sorted(goods, call.param("sort")), call));
        });
        server.on("goods/list-super-goods", call -> {
            String keyword = call.param("keyWords");
            if (empty(keyword)) {
                throw new Refusal(-1, "关键词不能为空", null);
            }
            return partner(goodsPage(sorted(call.store.where("tbGoods", g -> matches(g, keyword)),
                    call.param("sort")), call));
        });
        server.on("category/get-top100", call -> {
            JsonObject words = new JsonObject();
            JsonArray hotWords = new JsonArray();
            Store.sorted(call.store.all("tbHotWords"), "searches", false).forEach(w -> hotWords.add(Store.text(w, "word")));
            words.add("hotWords", hotWords);
            return partner(words);
        });
        // suggestions: the short titles of the goods whose titles hold what is typed, best sellers first
        server.on("goods/search-suggestion", call -> {
            String keyword = call.param("keyWords");
            JsonArray suggestions = new JsonArray();
            if (!empty(keyword)) {
                for (JsonObject goods : Store.sorted(call.store.where("tbGoods", g -> matches(g, keyword)), "monthSales", false)) {
                    JsonObject suggestion = new JsonObject();
                    suggestion.addProperty("kw", Store.text(goods, "dtitle"));
                    suggestion.addProperty("total", Store.text(goods, "monthSales"));
                    suggestions.add(suggestion);
                }
            }
            return partner(suggestions);
        });
        server.on("category/get-super-category", call -> partner(Store.array(call.store.all("tbCategories"))));
        // brand picks of a super category: each brand with its best-selling goods
        server.on("delanys/brand/get-column-list", call -> {
            List<JsonObject> brands = call.store.where("tbBrands",
                    b -> empty(call.param("cid")) || Store.text(b, "cid").equals(call.param("cid")));
            JsonObject page = Store.page(brands, call.intParam("pageId", 1), call.intParam("pageSize", 10));
            JsonArray lists = new JsonArray();
            for (JsonElement brand : page.getAsJsonArray("list")) {
                JsonObject pick = brand.getAsJsonObject().deepCopy();
                List<JsonObject> goods = Store.sorted(goodsOfBrand(call, Store.text(pick, "brandId")), "monthSales", false);
                pick.add("goodsList", Store.array(goods.subList(0, Math.min(3, goods.size()))));
                lists.add(pick);
            }
            JsonObject answer = new JsonObject();
            answer.add("lists", lists);
            answer.add("currentPage", page.get("pageNum"));
            answer.add("pageSize", page.get("pageSize"));
            answer.add("totalCount", page.get("total"));
            return partner(answer);
        });
        server.on("delanys/brand/get-goods-list", call -> {
            JsonObject brand = call.store.find("tbBrands", "brandId", call.param("brandId"));
            if (brand == null) {
                throw new Refusal(PARTNER_NOT_FOUND, "品牌不存在", null);
            }
            List<JsonObject> goods = goodsOfBrand(call, Store.text(brand, "brandId"));
            JsonObject page = Store.page(Store.sorted(goods, "monthSales", false),
                    call.intParam("pageId", 1), call.intParam("pageSize", 20));
            JsonObject answer = brand.deepCopy();
            // this list gives the commission rate as a fraction (0.2), where the other lists give a percentage (20)
            JsonArray list = new JsonArray();
            for (JsonElement row : page.getAsJsonArray("list")) {
                JsonObject one = row.getAsJsonObject().deepCopy();
                one.addProperty("commissionRate", Store.number(one, "commissionRate") / 100);
                list.add(one);
            }
            answer.add("list", list);
            answer.add("currentPage", page.get("pageNum"));
            answer.add("pageSize", page.get("pageSize"));
            answer.add("totalCount", page.get("total"));
            answer.addProperty("sales", goods.stream().mapToLong(g -> (long) Store.number(g, "monthSales")).sum());
            answer.addProperty("link", "");
            return partner(answer);
        });
        server.on("goods/get-goods-details", call -> partner(details(call, goodsOf(call, call.param("goodsId")))));
        // a copied text: a link naming a known goods is that goods; other text (an unknown goods' link too) is offered as a search
        server.on("dels/kit/contentParse", call -> {
            String content = call.param("content");
            if (empty(content)) {
                throw new Refusal(-1, "内容不能为空", null);
            }
            Matcher id = GOODS_ID.matcher(content);
            JsonObject goods = id.find() ? call.store.find("tbGoods", "goodsId", id.group(1)) : null;
            JsonObject parsed = new JsonObject();
            parsed.addProperty("originContent", content);
            if (goods == null) {
                parsed.addProperty("parseStatus", 0);
                return partner(parsed);
            }
            parsed.addProperty("parseStatus", 1);
            parsed.addProperty("itemLink", "https://item.taobao.com/item.htm?id=" + id.group(1));
            parsed.addProperty("platType", "taobao");
            parsed.addProperty("itemId", id.group(1));
            parsed.addProperty("itemName", Store.text(goods, "title"));
            parsed.add("mainPic", goods.get("mainPic"));
            parsed.add("actualPrice", goods.get("actualPrice"));
            parsed.add("commissionRate", goods.get("commissionRate"));
            parsed.add("couponPrice", goods.get("couponPrice"));
            return partner(parsed);
        });

        // the privilege (coupon) link of a goods, for the Taobao account the session names
        server.on("portal/tbk/getPrivilegeLink", call -> {
            call.member();
            if (empty(call.param("sessionKey"))) {
                throw new Refusal("请先授权淘宝账号");
            }
            JsonObject goods = call.store.find("tbGoods", "goodsId", call.param("goodsId"));
            if (goods == null) {
                throw new Refusal("该商品已下架");
            }
            return call.store.host + "tb/item?id=" + Store.text(goods, "goodsId") + "&activityId=coupon";
        });
        server.on("portal/tbk/dtkIndex", call -> {
            List<JsonObject> bestSellers = Store.sorted(call.store.all("tbGoods"), "monthSales", false);
            List<JsonObject> left = bestSellers.subList(0, Math.min(2, bestSellers.size()));
            List<JsonObject> right = Store.sorted(call.store.where("tbGoods", g -> !left.contains(g)), "commissionRate", false);
            JsonObject picks = new JsonObject();
            picks.add("left", pictures(left));
            picks.add("right", pictures(right.subList(0, Math.min(2, right.size()))));
            return picks;
        });
        server.on("portal/dailyOperation/popupTips", call -> {
            call.member();
            return call.store.single("config").getAsJsonObject("tbActivity").get("popup");
        });
        server.on("portal/tbk/mergeLink", call -> {
            call.member();
            return call.store.single("config").getAsJsonObject("tbActivity").get("link");
        });
        entertainment(server);
        unicom(server);
    }

    /** The entertainment partner: its token, cities, and a city's deals and movies for a valid token. */
    private static void entertainment(ServerStandIn server) {
        // Any client_id and client_secret that are not blank get a token here. An OAuth 2.0 server
        // checks the pair and answers invalid_client for a client it does not know.
        server.on("api/oauth/token", call -> {
            if (!"client_credentials".equals(call.param("grant_type")) || empty(call.param("client_id"))
                    || empty(call.param("client_secret"))) {
                throw new Refusal(PARTNER_BAD_TOKEN, "invalid_client", null);
            }
            JsonObject token = new JsonObject();
            token.addProperty("access_token", "ypp-" + UUID.randomUUID());
            token.addProperty("token_type", "Bearer");
            token.addProperty("auth_time", Store.now());
            token.addProperty("expires_at", LocalDateTime.now().plusHours(2).withNano(0).toString().replace('T', ' '));
            call.store.add("yppTokens", token);
            return partner(token);
        });
        server.on("api/groupbuy/city_list", call -> partner(Store.array(call.store.all("yppCities"))));
        server.on("api/groupbuy/nearby_list", call -> {
            yppToken(call);
            List<JsonObject> deals = call.store.where("yppDeals", d -> Store.text(d, "cityId").equals(call.param("cityId")));
            JsonObject answer = new JsonObject();
            answer.add("data", fromPageZero(deals, call));
            return partner(answer);
        });
        server.on("api/movie/movies", call -> {
            yppToken(call);
            List<JsonObject> movies = call.store.where("yppMovies", m -> m.getAsJsonArray("cityIds").contains(
                    new JsonPrimitive(String.valueOf(call.param("cityId")))));
            JsonObject answer = new JsonObject();
            answer.add("movies", fromPageZero(movies, call));
            return partner(answer);
        });
    }

    /** The entertainment partner's calls want a token it gave; else its code 10001. */
    private static void yppToken(Call call) {
        if (call.store.find("yppTokens", "access_token", call.token()) == null) {
            throw new Refusal(PARTNER_BAD_TOKEN, "access_token无效", null);
        }
    }

    /** The entertainment partner's pages: pageIndex counts from 0. */
    private static JsonArray fromPageZero(List<JsonObject> records, Call call) {
        return Store.page(records, call.intParam("pageIndex", 0) + 1, call.intParam("pageSize", 10)).getAsJsonArray("list");
    }

    private static JsonArray pictures(List<JsonObject> goods) {
        JsonArray pictures = new JsonArray();
        goods.forEach(g -> pictures.add(Store.text(g, "mainPic")));
        return pictures;
    }

    /** The Unicom channel's calls, on the member's salesman record and the users signed up. */
    private static void unicom(ServerStandIn server) {
        server.on("portal/unicom/getSalesman", call -> salesmanOf(call, call.member()));
        server.on("portal/unicom/registerSalesman", call -> {
            JsonObject member = call.member();
            String name = call.required("name", "请输入姓名");
            String card = call.required("card", "请输入身份证号");
            if (!card.matches("\\d{15}|\\d{17}[\\dXx]")) {
                throw new Refusal("请输入正确的身份证号");
            }
            String phone = call.required("phone", "请输入手机号码");
            String code = call.required("code", "请输入验证码");
            if (!code.equals(call.store.smsCodes().get(phone))) {
                throw new Refusal("验证码错误或已过期");
            }
            if (salesmanOf(call, member) != null) {
                throw new Refusal("您已提交过渠道注册");
            }
            call.store.smsCodes().remove(phone);
            JsonObject salesman = new JsonObject();
            salesman.addProperty("memberId", member.get("id").getAsInt());
            salesman.addProperty("name", name);
            salesman.addProperty("card", card);
            salesman.addProperty("phone", phone);
            salesman.addProperty("supUnId", Store.text(member, "superiorId"));
            salesman.addProperty("status", "CREATE");
            salesman.addProperty("adminStatus", "ENABLE");
            salesman.addProperty("createTime", Store.now());
            call.store.add("unicomSalesmen", salesman);
            return null;
        });
        server.on("portal/unicom/getPackage", call -> Store.array(call.store.all("unicomPackages")));
        server.on("portal/unicom/add", call -> {
            JsonObject salesman = approvedSalesman(call);
            String name = call.required("name", "请输入用户姓名");
            String phone = call.required("newPhone", "请输入手机号码");
            if (!phone.matches("1\\d{10}")) {
                throw new Refusal("请输入正确的手机号码");
            }
            JsonObject meal = call.store.need("unicomPackages", call.param("packageId"), "请选择套餐");
            JsonObject user = new JsonObject();
            user.add("salesmanId", salesman.get("id"));
            user.addProperty("name", name);
            user.addProperty("phone", phone);
            user.addProperty("newPhone", phone);
            user.add("packageId", meal.get("id"));
            user.add("packageName", meal.get("name"));
            user.add("point", meal.get("point"));
            user.addProperty("status", "INITIATE");
            user.addProperty("createTime", Store.now());
            call.store.add("unicomUsers", user);
            call.message = "添加成功";
            return null;
        });
        server.on("portal/unicom/getList", call -> {
            JsonObject salesman = approvedSalesman(call);
            String status = call.param("status");
            String keyword = call.param("keyword");
            List<JsonObject> users = call.store.where("unicomUsers", u -> Store.text(u, "salesmanId").equals(Store.text(salesman, "id"))
                    && (empty(status) || Store.text(u, "status").equals(status))
                    && (empty(keyword) || Store.text(u, "name").contains(keyword.trim()) || Store.text(u, "phone").contains(keyword.trim())));
            return Store.page(Store.sorted(users, "id", false), call);
        });
        server.on("portal/unicom/cancel", call -> {
            JsonObject salesman = approvedSalesman(call);
            JsonObject user = call.store.need("unicomUsers", call.param("id"), "记录不存在");
            if (!Store.text(user, "salesmanId").equals(Store.text(salesman, "id"))) {
                throw new Refusal("记录不存在");
            }
            if (!"INITIATE".equals(Store.text(user, "status"))) {
                throw new Refusal("号码已领取，不能取消");
            }
            call.store.remove("unicomUsers", user.get("id").getAsInt());
            return "取消成功";
        });
        // a salesman's own results in the period, and in all
        server.on("portal/unicom/getChildResults", call -> {
            JsonObject salesman = approvedSalesman(call);
            List<JsonObject> all = call.store.where("unicomUsers", u -> Store.text(u, "salesmanId").equals(Store.text(salesman, "id")));
            List<JsonObject> period = inPeriod(all, call.param("startTime"), call.param("endTime"));
            JsonObject results = new JsonObject();
            results.addProperty("totalNum", all.size());
            results.addProperty("totalResults", all.stream().mapToDouble(u -> Store.number(u, "point")).sum());
            results.addProperty("num", period.size());
            results.addProperty("results", period.stream().mapToDouble(u -> Store.number(u, "point")).sum());
            return results;
        });
        // the main channel: its team's users in the period, their sums, and one page of them
        server.on("portal/unicom/getUnicomResult", call -> {
            JsonObject member = call.member();
            Set<String> team = call.store.where("unicomSalesmen", t -> Store.text(t, "supUnId").equals(Store.text(member, "id")))
                    .stream().map(t -> Store.text(t, "id")).collect(Collectors.toSet());
            List<JsonObject> users = inPeriod(call.store.where("unicomUsers", u -> team.contains(Store.text(u, "salesmanId"))),
                    call.param("startTime"), call.param("endTime"));
            JsonObject sums = new JsonObject();
            sums.addProperty("settlementSumPayMoney", sum(users, "USE"));
            sums.addProperty("grantSumMoney", sum(users, "INITIATE", "RECEIVE", "USE"));
            sums.addProperty("receiveSumMoney", sum(users, "RECEIVE", "USE"));
            sums.addProperty("useSumMoney", sum(users, "USE"));
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject user : Store.sorted(users, "id", false)) {
                JsonObject order = new JsonObject();
                order.add("productName", user.get("packageName"));
                order.add("payTime", user.get("createTime"));
                order.add("subChannelName", call.store.byId("unicomSalesmen", Store.text(user, "salesmanId")).get("name"));
                order.add("orderMoney", user.get("point"));
                String phone = Store.text(user, "phone");
                order.addProperty("userPhone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
                order.addProperty("cost", Math.round(Store.number(user, "point") * 0.1 * 100) / 100.0);
                orders.add(order);
            }
            JsonObject answer = new JsonObject();
            answer.add("unicomResult", sums);
            answer.add("page", Store.page(orders, call));
            return answer;
        });
        // the main channel's team: the salesmen who registered under it, with their users
        server.on("portal/unicom/chaildSalesman", call -> {
            JsonObject member = call.member();
            List<JsonObject> team = new ArrayList<>();
            for (JsonObject salesman : call.store.where("unicomSalesmen", t -> Store.text(t, "supUnId").equals(Store.text(member, "id")))) {
                JsonObject row = salesman.deepCopy();
                List<JsonObject> users = call.store.where("unicomUsers", u -> Store.text(u, "salesmanId").equals(Store.text(salesman, "id")));
                row.addProperty("totalNum", users.size());
                row.addProperty("totalResults", users.stream().mapToDouble(u -> Store.number(u, "point")).sum());
                team.add(row);
            }
            return Store.page(Store.sorted(team, "id", false), call);
        });
        server.on("portal/unicom/parentAudit", call -> {
            JsonObject member = call.member();
            JsonObject salesman = call.store.need("unicomSalesmen", call.param("id"), "渠道不存在");
            if (!Store.text(salesman, "supUnId").equals(Store.text(member, "id"))) {
                throw new Refusal("渠道不存在");
            }
            String status = call.param("status");
            if (!"SUP_AGREE".equals(status) && !"SUP_REFUSE".equals(status)) {
                throw new Refusal("审核状态错误");
            }
            if (!"CREATE".equals(Store.text(salesman, "status"))) {
                throw new Refusal("该渠道已审核");
            }
            salesman.addProperty("status", status);
            return null;
        });
    }

    /** The member's salesman record as the app reads it (status, adminStatus), else null. */
    private static JsonObject salesmanOf(Call call, JsonObject member) {
        return call.store.find("unicomSalesmen", "memberId", member.get("id").getAsInt());
    }

    private static JsonObject approvedSalesman(Call call) {
        JsonObject salesman = salesmanOf(call, call.member());
        if (salesman == null || !"SUP_AGREE".equals(Store.text(salesman, "status"))) {
            throw new Refusal("您暂未开通子渠道");
        }
        if (!"ENABLE".equals(Store.text(salesman, "adminStatus"))) {
            throw new Refusal("账号已被冻结");
        }
        return salesman;
    }

    /** The records made within the period (times as yyyy-MM-dd HH:mm:ss; an end of 24:00:00 takes the whole day). */
    private static List<JsonObject> inPeriod(List<JsonObject> records, String start, String end) {
        return records.stream().filter(r -> (empty(start) || Store.text(r, "createTime").compareTo(start) >= 0)
                && (empty(end) || Store.text(r, "createTime").compareTo(end) < 0)).collect(Collectors.toList());
    }

    private static double sum(List<JsonObject> users, String... statuses) {
        List<String> counted = Arrays.asList(statuses);
        return users.stream().filter(u -> counted.contains(Store.text(u, "status"))).mapToDouble(u -> Store.number(u, "point")).sum();
    }

    /** The partner's success envelope around the data. */
    private static Object partner(Object data) {
        throw new Refusal(PARTNER_OK, "成功", data);
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static boolean inCategories(JsonObject goods, String cids) {
        return empty(cids) || Arrays.asList(cids.split(",")).contains(Store.text(goods, "cid"));
    }

    private static boolean matches(JsonObject goods, String keyword) {
        String word = keyword.trim();
        return Store.text(goods, "title").contains(word) || Store.text(goods, "dtitle").contains(word);
    }

    /** The partner's orders: 1 newest, 2 sales, 4 commission, 5 price high to low, 6 low to high; else as listed. */
    private static List<JsonObject> sorted(List<JsonObject> goods, String sort) {
        switch (sort == null ? "0" : sort) {
            case "1": return Store.sorted(goods, "id", false);
            case "2": return Store.sorted(goods, "monthSales", false);
            case "4": return Store.sorted(goods, "commissionRate", false);
            case "5": return Store.sorted(goods, "actualPrice", false);
            case "6": return Store.sorted(goods, "actualPrice", true);
            default: return new ArrayList<>(goods);
        }
    }

    /** One page of goods as the partner answers it: list, totalNum, pageId. */
    private static JsonObject goodsPage(List<JsonObject> goods, Call call) {
        JsonObject page = Store.page(goods, call.intParam("pageId", 1), call.intParam("pageSize", 100));
        JsonObject answer = new JsonObject();
        answer.add("list", page.get("list"));
        answer.add("totalNum", page.get("total"));
        answer.addProperty("pageId", String.valueOf(page.get("pageNum").getAsInt()));
        return answer;
    }

    private static List<JsonObject> goodsOfBrand(Call call, String brandId) {
        return call.store.where("tbGoods", g -> Store.text(g, "brandId").equals(brandId));
    }

    private static JsonObject goodsOf(Call call, String goodsId) {
        JsonObject goods = empty(goodsId) ? null : call.store.find("tbGoods", "goodsId", goodsId.trim());
        if (goods == null) {
            throw new Refusal(PARTNER_NOT_FOUND, "商品不存在或已下架", null);
        }
        return goods;
    }

    /** A goods' details as the partner answers them, from its record. */
    private static JsonObject details(Call call, JsonObject goods) {
        JsonObject details = goods.deepCopy();
        details.remove("createTime");
        details.add("productId", goods.get("goodsId"));
        details.add("unitPrice", goods.get("originalPrice"));
        details.add("actualUnitPrice", goods.get("actualPrice"));
        details.addProperty("monthVolume", (int) Store.number(goods, "monthSales"));
        details.add("isTmall", goods.get("shopType"));
        details.add("shopTitle", goods.get("shopName"));
        details.addProperty("commissionRate", Store.text(goods, "commissionRate"));
        double coupon = Store.number(goods, "couponPrice");
        details.addProperty("couponInfo", coupon > 0 ? "满" + (int) Math.ceil(Store.number(goods, "actualPrice") + coupon)
                + "元减" + (int) coupon + "元" : "");
        String picture = Store.text(goods, "mainPic");
        details.addProperty("imagesList", picture + "," + picture.replace(".png", "-b.png"));
        JsonArray pictures = new JsonArray();
        for (int i = 1; i <= 2; i++) {
            JsonObject image = new JsonObject();
            image.addProperty("img", picture.replace(".png", "-detail-" + i + ".png"));
            image.addProperty("width", 750);
            image.addProperty("height", 600);
            pictures.add(image);
        }
        details.addProperty("contentImgs", pictures.toString());
        return details;
    }
}
