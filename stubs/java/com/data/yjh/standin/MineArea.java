/*
 * Part of the server stand-in (see ServerStandIn): the mine area. The dashboard figures (asset, weekly task,
 * month-bill tip), the invite code (a malformed or taken code refused, changed once), the profile (the upload
 * host's OSS form upload, birthday, nickname), real-name certifications, withdrawal accounts and withdrawals (the
 * balance falls; too much or below the minimum refused), earnings, the balance ledger and the oil-drill dividend
 * (all from the ledger, seed/ledger.json), growth value, level tasks and pools, the team, shipping addresses.
 */
package com.data.yjh.standin;

import com.data.yjh.standin.ServerStandIn.Refusal;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.Comparator;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class MineArea {

    /** The earnings kinds, as the earnings screens list them. */
    private static final String[][] SHARE_TYPES = {{"MEMBER", "memberEarnings"}, {"SHOP", "shopEarnings"},
            {"JMALL", "jmallEarnings"}, {"GROUP", "groupEarnings"}, {"RECHARGE", "rechargeEarnings"},
            {"TAKE", "takeEarnings"}, {"PLAY", "playEarnings"}};

    MineArea(ServerStandIn server) {
        dashboard(server);
        profile(server);
        realName(server);
        withdrawals(server);
        earnings(server);
        growth(server);
        team(server);
        addresses(server);
    }

    private static void dashboard(ServerStandIn server) {
        server.on("portal/memberAsset/memberAsset", call -> {
            JsonObject member = call.member();
            JsonObject asset = AccountArea.view(member);
            // the app reads the balance as "oil" (its stored oil) wherever it shows or spends it
            asset.add("oil", member.get("balance"));
            asset.addProperty("diamond", Store.number(member, "diamond"));
            return asset;
        });
        server.on("portal/team/personTask", call -> growthDetail(call, call.member()));
        // the month bill is offered once for the last month that has earnings
        server.on("portal/memberAsset/mothBillTip", call -> {
            JsonObject member = call.member();
            YearMonth month = billMonth(call, member);
            JsonObject tip = new JsonObject();
            tip.addProperty("tip", month != null && !month.toString().equals(Store.text(member, "billTipMonth")));
            if (month != null) {
                tip.addProperty("begin", month.atDay(1).toString());
                tip.addProperty("end", month.atEndOfMonth().toString());
                member.addProperty("billTipMonth", month.toString());
            }
            return tip;
        });
        server.on("portal/inviteCode/updateCode", call -> {
            JsonObject member = call.member();
            String code = call.required("code", "请输入邀请码");
            if (!code.matches("[A-Za-z0-9]{6,8}")) {
                throw new Refusal("邀请码须为6-8位字母或数字");
            }
            if (Store.text(member, "inviteCodeChanged").equals("true")) {
                throw new Refusal("邀请码只能修改一次");
            }
            JsonObject owner = call.store.find("members", "inviteCode", code);
            if (owner != null && owner != member) {
                throw new Refusal("该邀请码已被使用");
            }
            member.addProperty("inviteCode", code);
            member.addProperty("inviteCodeChanged", true);
            return null;
        });
    }

    private static void profile(ServerStandIn server) {
        server.on("portal/aliyun/oss/policy", call -> {
            JsonObject sign = new JsonObject();
            // The access key id, policy and signature are fixed text here, whereas Aliyun OSS form
            // uploads expect the policy as a Base64-encoded JSON document with an expiration and
            // conditions, and the signature as an HMAC of that policy under the secret key.
            sign.addProperty("accessKeyId", "stand-in");
            sign.addProperty("policy", "upload-" + call.member().get("id").getAsInt());
            sign.addProperty("signature", "signed");
            sign.addProperty("dir", "avatar");
            // the upload host serves what it keeps as pictures
            sign.addProperty("host", call.store.host + "img");
            return sign;
        });
        // the upload host (OSS form upload on "/"): the file is kept under its key
        server.on("", call -> {
            String key = formPart(call.body, "key");
            if (key == null || !call.body.contains("name=\"file\"")) {
                throw new Refusal(400, "no file");
            }
            JsonObject upload = new JsonObject();
            upload.addProperty("key", key);
            upload.addProperty("policy", formPart(call.body, "policy"));
            return call.store.add("uploads", upload);
        });
        server.on("portal/memberInfo/update", call -> {
            JsonObject member = call.member();
            for (String field : new String[]{"headImg", "birthday", "name"}) {
                if (call.param(field) != null) {
                    member.addProperty(field, call.param(field));
                }
            }
            if (call.param("name") != null) {
                member.addProperty("nickName", call.param("name"));
            }
            // the oil store's signature
            String slogan = call.param("personalizedSignature");
            if (slogan != null) {
                if (slogan.trim().isEmpty()) {
                    throw new Refusal("请输入油店签名");
                }
                if (!member.has("storeInfo")) {
                    member.add("storeInfo", new JsonObject());
                }
                member.getAsJsonObject("storeInfo").addProperty("storeSlogan", slogan.trim());
            }
            return null;
        });
    }

    private static void realName(ServerStandIn server) {
        server.on("portal/certification/list", call -> Store.array(certifications(call)));
        server.on("portal/dailyOperation/getDefaultUmsCertification", call -> certifications(call).stream()
                .filter(c -> c.get("isDefault").getAsBoolean()).findFirst().orElse(null));
        server.on("portal/certification/addUmsCertification", call -> {
            int id = call.member().get("id").getAsInt();
            String name = call.required("realName", "请输入您的真实姓名");
            String card = call.required("cardNumber", "请输入您的身份证号");
            if (!card.matches("\\d{17}[\\dXx]")) {
                throw new Refusal("身份证号码格式不正确");
            }
            String phone = call.required("realPhone", "请输入您的手机号");
            checkCode(call, phone);
            JsonObject certification = new JsonObject();
            certification.addProperty("umsId", id);
            certification.addProperty("realName", name);
            certification.addProperty("realPhone", phone);
            certification.addProperty("cardNumber", card);
            certification.addProperty("isDefault", certifications(call).isEmpty());
            certification.addProperty("createTime", Store.now());
            return call.store.add("certifications", certification);
        });
        server.on("portal/certification/updateCertificationStatus", call -> {
            JsonObject chosen = mine(call, "certifications", "umsId", "没有这条实名信息");
            certifications(call).forEach(c -> c.addProperty("isDefault", c == chosen));
            return null;
        });
        server.on("portal/certification/delete", call -> {
            call.store.remove("certifications", mine(call, "certifications", "umsId", "没有这条实名信息").get("id"));
            return null;
        });
    }

    private static void withdrawals(ServerStandIn server) {
        server.on("portal/app/getBankList", call -> Store.array(call.store.all("banks")));
        server.on("portal/sso/withdrawalAccountList", call -> Store.page(ofMember(call, "withdrawalAccounts"), call));
        server.on("portal/sso/addWithdrawalAccount", call -> {
            int id = call.member().get("id").getAsInt();
            int type = call.intParam("type", 0);
            JsonObject account = new JsonObject();
            account.addProperty("memberId", id);
            account.addProperty("type", type);
            account.addProperty("name", call.required("name", "请输入身份证姓名"));
            account.addProperty("identityId", call.required("identityId", "请输入身份证号"));
            String phone = call.required("phone", "请输入手机号码");
            if (type == 1) {
                account.addProperty("alipayAccount", call.required("alipayAccount", "请输入支付宝账号"));
            } else if (type == 2) {
                account.addProperty("bankAccount", call.required("bankAccount", "请输入银行卡号"));
                account.addProperty("bankAbbreviation", call.required("bankAbbreviation", "请选择开户银行"));
                account.addProperty("color", call.param("bankColor"));
                account.addProperty("headImg", call.param("bankImg"));
            } else {
                throw new Refusal("不支持的提现方式");
            }
            checkCode(call, phone);
            account.addProperty("phone", phone);
            account.addProperty("isDefault", "1".equals(call.param("isDefault")));
            account.addProperty("createTime", Store.now());
            if (account.get("isDefault").getAsBoolean()) {
                ofMember(call, "withdrawalAccounts").forEach(a -> a.addProperty("isDefault", false));
            }
            call.store.add("withdrawalAccounts", account);
            return null;
        });
        server.on("portal/sso/updateWithdrawalStatus", call -> {
            JsonObject chosen = mine(call, "withdrawalAccounts", "memberId", "提现账户不存在");
            ofMember(call, "withdrawalAccounts").forEach(a -> a.addProperty("isDefault", a == chosen));
            return null;
        });
        server.on("portal/memberInfo/deleteAccount", call -> {
            call.store.remove("withdrawalAccounts", mine(call, "withdrawalAccounts", "memberId", "提现账户不存在").get("id"));
            return null;
        });
        server.on("portal/dailyOperation/getWithConfig", call -> Store.array(call.store.all("withdrawalAmounts")));
        server.on("portal/assetDetail/getWithdrawalRate", call -> {
            JsonObject rate = new JsonObject();
            rate.addProperty("rate", Store.number(call.store.single("config"), "withdrawalRate"));
            rate.addProperty("role", Store.number(call.member(), "memberLevel") == 4 ? "油店店主" : "普通用户");
            return rate;
        });
        server.on("portal/assetDetail/createWithdraw", call -> {
            JsonObject member = call.member();
            JsonObject account = call.store.byId("withdrawalAccounts", call.param("wId"));
            if (account == null || !Store.text(account, "memberId").equals(Store.text(member, "id"))) {
                throw new Refusal("请选择提现账户");
            }
            double amount = call.doubleParam("amount", 0);
            double minimum = Store.number(call.store.single("config"), "withdrawalMinimum");
            if (amount < minimum) {
                throw new Refusal("提现金额不能低于" + Store.text(call.store.single("config"), "withdrawalMinimum") + "元");
            }
            if (amount > Store.number(member, "balance")) {
                throw new Refusal("余额不足");
            }
            member.addProperty("balance", round(Store.number(member, "balance") - amount));
            double fee = round(amount * Store.number(call.store.single("config"), "withdrawalRate"));
            JsonObject withdrawal = new JsonObject();
            withdrawal.addProperty("memberId", member.get("id").getAsInt());
            withdrawal.addProperty("accountId", account.get("id").getAsInt());
            withdrawal.addProperty("status", "AUDITING");
            withdrawal.addProperty("createTime", Store.now());
            withdrawal.addProperty("amount", amount);
            withdrawal.addProperty("serviceRatio", fee);
            withdrawal.addProperty("actualAmount", round(amount - fee));
            call.store.add("withdrawals", withdrawal);
            JsonObject entry = new JsonObject();
            entry.addProperty("memberId", member.get("id").getAsInt());
            entry.addProperty("createTime", Store.now());
            entry.addProperty("changeType", "余额提现");
            entry.addProperty("changeCode", "WITHDRAW");
            entry.addProperty("addStatus", 0);
            entry.addProperty("amount", amount);
            entry.addProperty("assetType", "OIL");
            entry.addProperty("orderType", "提现");
            entry.addProperty("orderAmount", String.valueOf(amount));
            entry.addProperty("consumerName", "");
            entry.addProperty("shareStatus", "ARRIVE");
            call.store.add("ledger", entry);
            return null;
        });
        server.on("portal/assetDetail/withdrawOrderPage", call ->
                Store.page(Store.sorted(ofMember(call, "withdrawals"), "id", false), call));
    }

    private static void earnings(ServerStandIn server) {
        server.on("portal/memberAsset/predictAssetDetail", call -> {
            List<JsonObject> shares = shares(call, r -> !"REFUND".equals(Store.text(r, "shareStatus")));
            JsonObject detail = sums(shares);
            List<JsonObject> expected = shares.stream().filter(r -> "EXPECT".equals(Store.text(r, "shareStatus")))
                    .collect(Collectors.toList());
            JsonObject expect = new JsonObject();
            expect.addProperty("money", total(expected));
            expect.addProperty("count", expected.size());
            detail.add("expected", expect);
            return detail;
        });
        server.on("portal/memberAsset/predictShareRecords", call -> {
            String status = call.param("shareStatus");
            String type = call.param("shareType");
            String role = call.param("shareRole");
            // a status other than these (the screen sends "OIL") means every status
            boolean anyStatus = !Arrays.asList("ARRIVE", "EXPECT", "REFUND").contains(status);
            return records(shares(call, r -> (anyStatus || status.equals(Store.text(r, "shareStatus")))
                    && (type == null || type.isEmpty() || type.equals(Store.text(r, "shareType")))
                    && (role == null || role.isEmpty() || role.equals(Store.text(r, "shareRole")))), call);
        });
        server.on("portal/memberAsset/benefitsByMonth", call -> {
            YearMonth month = billMonth(call, call.member());
            List<JsonObject> shares = shares(call, r -> month != null && arrived(r) && month(r).equals(month));
            JsonObject report = sums(shares);
            YearMonth shown = month == null ? YearMonth.now().minusMonths(1) : month;
            report.addProperty("beginTime", shown.atDay(1) + " 00:00:00");
            report.addProperty("endTime", shown.atEndOfMonth() + " 23:59:59");
            report.addProperty("personal", total(shares.stream().filter(r -> "OWN".equals(Store.text(r, "shareRole")))
                    .collect(Collectors.toList())));
            report.addProperty("recommended", total(shares.stream()
                    .filter(r -> "MEMBER".equals(Store.text(r, "shareRole"))).collect(Collectors.toList())));
            report.addProperty("bonusPools", total(ledger(call, r -> month != null && month(r).equals(month)
                    && "DIAMOND_BONUS".equals(Store.text(r, "changeCode")))));
            report.addProperty("allEarnings", round(Store.number(report, "personal") + Store.number(report, "recommended")
                    + Store.number(report, "bonusPools")));
            return report;
        });
        server.on("portal/memberAsset/profitShowByShareType", call -> {
            List<JsonObject> shares = shares(call, MineArea::arrived);
            JsonObject show = new JsonObject();
            for (String role : new String[]{"OWN", "MEMBER"}) {
                List<JsonObject> part = shares.stream().filter(r -> role.equals(Store.text(r, "shareRole")))
                        .collect(Collectors.toList());
                String prefix = role.equals("OWN") ? "own" : "other";
                show.addProperty(prefix + "Pay", part.size());
                show.addProperty(prefix + "Money", total(part));
            }
            return show;
        });
        // the ledger of one asset: add 1 income, 0 spending, else both; changeType names one kind of change
        server.on("portal/assetDetail/statistics", call -> {
            int add = call.intParam("add", -1);
            String asset = call.param("assetType");
            String change = call.param("changeType");
            return records(ledger(call, r -> (asset == null || asset.equals(Store.text(r, "assetType")))
                    && (add != 0 && add != 1 || add == Store.number(r, "addStatus"))
                    && (change == null || change.isEmpty() || change.equals(Store.text(r, "changeCode")))), call);
        });
    }

    private static void growth(ServerStandIn server) {
        server.on("portal/team/getGrowthDetail", call -> growthDetail(call, call.member()));
        server.on("portal/assetDetail/diamondBonusPreview", call -> {
            JsonObject member = call.member();
            List<JsonObject> bonuses = ledger(call, r -> "DIAMOND_BONUS".equals(Store.text(r, "changeCode")));
            JsonObject preview = growthDetail(call, member);
            preview.addProperty("bonusCount", bonuses.size());
            preview.addProperty("bonusEarnings", total(bonuses));
            return preview;
        });
    }

    private static void team(ServerStandIn server) {
        server.on("portal/team/teamPage", call -> {
            String leader = call.param("teamUserId") != null ? call.param("teamUserId")
                    : Store.text(call.member(), "id");
            if (call.param("teamUserId") != null) {
                teamRecord(call, leader);
            }
            String market = call.param("marketLevel");
            String level = call.param("memberLevel");
            String from = call.param("startTime");
            String to = call.param("endTime");
            String name = call.param("name");
            List<JsonObject> team = call.store.where("team", r -> Store.text(r, "leaderId").equals(leader)
                    && (market == null || market.equals(Store.text(r, "marketLevel")))
                    && (level == null || level.equals(Store.text(r, "memberLevel")))
                    && (from == null || Store.text(r, "createTime").compareTo(from) >= 0)
                    && (to == null || Store.text(r, "createTime").substring(0, 10).compareTo(to.substring(0, Math.min(10, to.length()))) <= 0)
                    && (name == null || Store.text(r, "nickName").contains(name) || Store.text(r, "phone").contains(name)));
            int sort = call.intParam("sort", 0);
            String field = sort == 2 ? "teamDevote" : sort == 4 ? "teamPerson" : "createTime";
            Comparator<JsonObject> order = sort == 1 || sort == 0
                    ? Comparator.comparing(r -> Store.text(r, "createTime"))
                    : Comparator.comparingDouble(r -> Store.number(r, field));
            if (sort == 0 || call.intParam("sortType", 1) == 1) {
                order = order.reversed();
            }
            if (sort == 0) {
                order = Comparator.<JsonObject>comparingDouble(r -> -Store.number(r, "newStatus")).thenComparing(order);
            }
            team.sort(order);
            return Store.page(team, call);
        });
        server.on("portal/team/clearNew", call -> {
            String me = Store.text(call.member(), "id");
            call.store.where("team", r -> Store.text(r, "leaderId").equals(me)).forEach(r -> r.addProperty("newStatus", 0));
            return null;
        });
        server.on("portal/team/sumTeamPerson", call -> String.valueOf(downline(call, Store.text(call.member(), "id"))));
        server.on("portal/team/teamDetailInfo", call -> {
            JsonObject record = teamRecord(call, call.param("memberId"));
            JsonObject detail = record.deepCopy();
            detail.add("headImg", record.get("headUrl"));
            detail.add("thisWeekValue", record.get("addWeekTeamDevote"));
            detail.add("lastWeekValue", record.get("lastWeekTeamDevote"));
            detail.add("growValue", record.get("teamDevote"));
            return detail;
        });
    }

    private static void addresses(ServerStandIn server) {
        server.on("portal/member/address/list", call -> Store.array(ofMember(call, "addresses")));
        server.on("portal/member/address/defaultAddress", call -> ofMember(call, "addresses").stream()
                .filter(a -> Store.number(a, "defaultStatus") == 1).findFirst().orElse(null));
        server.on("portal/member/address/add", call -> {
            JsonObject address = new JsonObject();
            address.addProperty("memberId", call.member().get("id").getAsInt());
            return keepAddress(call, address);
        });
        server.onPrefix("portal/member/address/update/", call ->
                keepAddress(call, mine(call, "addresses", "memberId", call.tail, "收货地址不存在")));
        server.onPrefix("portal/member/address/delete/", call -> {
            call.store.remove("addresses", mine(call, "addresses", "memberId", call.tail, "收货地址不存在").get("id"));
            return null;
        });
    }

    private static JsonObject keepAddress(Call call, JsonObject address) {
        address.addProperty("name", call.required("name", "请输入收货人姓名"));
        String phone = call.required("phoneNumber", "请输入收货人手机号码");
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal("请输入正确的收货人手机号码");
        }
        address.addProperty("phoneNumber", phone);
        for (String field : new String[]{"province", "city", "region"}) {
            address.addProperty(field, call.required(field, "请选择所在地区"));
        }
        address.addProperty("detailAddress", call.required("detailAddress", "请输入详细地址"));
        int isDefault = call.intParam("defaultStatus", 0);
        if (isDefault == 1) {
            ofMember(call, "addresses").forEach(a -> a.addProperty("defaultStatus", 0));
        }
        address.addProperty("defaultStatus", isDefault);
        if (!address.has("id")) {
            call.store.add("addresses", address);
        }
        return address;
    }

    /** The levels, pools and the member's growth figures (week task, dividend ratio of the level and the next). */
    private static JsonObject growthDetail(Call call, JsonObject member) {
        JsonObject detail = new JsonObject();
        List<JsonObject> levels = call.store.all("growthLevels");
        detail.add("growthConfigList", Store.array(levels));
        detail.add("capitalPoolList", Store.array(call.store.all("growthPools")));
        detail.addProperty("teamDevote", Store.number(member, "growth"));
        detail.addProperty("weekTeamDevote", Store.number(member, "weekGrowth"));
        detail.addProperty("balance", Store.number(member, "diamond"));
        int level = (int) Store.number(member, "marketLevel");
        JsonObject now = call.store.find("growthLevels", "marketLevel", level);
        JsonObject next = call.store.find("growthLevels", "marketLevel", level + 1);
        detail.addProperty("currentPro", now == null ? 0 : Store.number(now, "bonusPro"));
        detail.addProperty("nextPro", next == null ? 0 : Store.number(next, "bonusPro"));
        // the team's growth: the biggest branch (the members the member invited, each with their growth), and the rest
        List<Double> branches = call.store.where("members", m -> Store.text(m, "superiorId").equals(Store.text(member, "id")))
                .stream().map(m -> Store.number(m, "growth")).sorted(Comparator.reverseOrder()).collect(Collectors.toList());
        double biggest = branches.isEmpty() ? 0 : branches.get(0);
        detail.addProperty("maxTeamDevote", biggest);
        detail.addProperty("minTeamDevote", branches.stream().mapToDouble(Double::doubleValue).sum() - biggest);
        return detail;
    }

    /** The record of someone in the member's team (any depth), else a refusal. */
    private static JsonObject teamRecord(Call call, String userId) {
        JsonObject record = call.store.find("team", "userId", userId);
        String me = Store.text(call.member(), "id");
        for (JsonObject up = record; up != null; up = call.store.find("team", "userId", Store.text(up, "leaderId"))) {
            if (Store.text(up, "leaderId").equals(me)) {
                return record;
            }
        }
        throw new Refusal("该用户不是您的团队成员");
    }

    private static int downline(Call call, String leader) {
        return call.store.where("team", r -> Store.text(r, "leaderId").equals(leader)).stream()
                .mapToInt(r -> 1 + downline(call, Store.text(r, "userId"))).sum();
    }

    private static List<JsonObject> certifications(Call call) {
        String id = Store.text(call.member(), "id");
        return call.store.where("certifications", c -> Store.text(c, "umsId").equals(id));
    }

    private static List<JsonObject> ofMember(Call call, String kind) {
        String id = Store.text(call.member(), "id");
        return call.store.where(kind, r -> Store.text(r, "memberId").equals(id));
    }

    /** The member's own record of the kind whose id the call names ("id"), else a refusal. */
    private static JsonObject mine(Call call, String kind, String owner, String message) {
        return mine(call, kind, owner, call.param("id"), message);
    }

    private static JsonObject mine(Call call, String kind, String owner, String id, String message) {
        JsonObject record = id == null ? null : call.store.byId(kind, id);
        if (record == null || !Store.text(record, owner).equals(Store.text(call.member(), "id"))) {
            throw new Refusal(message);
        }
        return record;
    }

    private static List<JsonObject> ledger(Call call, Predicate<JsonObject> test) {
        List<JsonObject> mine = ofMember(call, "ledger");
        mine.removeIf(test.negate());
        mine.sort(Comparator.comparing((JsonObject r) -> Store.text(r, "createTime")).reversed());
        return mine;
    }

    /** The member's earnings shares (ledger income with a share kind). */
    private static List<JsonObject> shares(Call call, Predicate<JsonObject> test) {
        return ledger(call, test.and(r -> r.has("shareType")));
    }

    /** A page of ledger records as the ledger screens read it (total and list). */
    private static JsonObject records(List<JsonObject> records, Call call) {
        return Store.page(records, call);
    }

    private static JsonObject sums(List<JsonObject> shares) {
        JsonObject sums = new JsonObject();
        for (String[] type : SHARE_TYPES) {
            sums.addProperty(type[1], total(shares.stream().filter(r -> type[0].equals(Store.text(r, "shareType")))
                    .collect(Collectors.toList())));
        }
        sums.addProperty("allEarnings", total(shares));
        sums.addProperty("allCount", shares.size());
        return sums;
    }

    /** The last month before this one in which the member had settled earnings, else null. */
    private static YearMonth billMonth(Call call, JsonObject member) {
        YearMonth now = YearMonth.now();
        return shares(call, MineArea::arrived).stream().map(MineArea::month).filter(m -> m.isBefore(now))
                .max(Comparator.naturalOrder()).orElse(null);
    }

    private static boolean arrived(JsonObject record) {
        return "ARRIVE".equals(Store.text(record, "shareStatus"));
    }

    private static YearMonth month(JsonObject record) {
        return YearMonth.parse(Store.text(record, "createTime").substring(0, 7));
    }

    private static double total(List<JsonObject> records) {
        return round(records.stream().mapToDouble(r -> Store.number(r, "amount")).sum());
    }

    private static double round(double value) {
        return Math.round(value * 10000) / 10000.0;
    }

    /** The code sent to the phone must be the one typed; it is used up. */
    private static void checkCode(Call call, String phone) {
        String code = call.required("code", "请输入验证码");
        if (!code.equals(call.store.smsCodes().get(phone))) {
            throw new Refusal("验证码错误或已过期");
        }
        call.store.smsCodes().remove(phone);
    }

    /** A text part of a multipart form body, else null. */
    private static String formPart(String body, String name) {
        Matcher part = Pattern.compile("name=\"" + name + "\"\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)").matcher(body);
        return part.find() ? part.group(1) : null;
    }
}
