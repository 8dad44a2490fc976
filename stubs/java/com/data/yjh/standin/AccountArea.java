/*
 * Part of the server stand-in (see ServerStandIn): the account area. SMS codes (made, kept for the phone and
 * printed as "SMS <phone> <code>"), login by phone and code, one-tap login (the JVerify token is the phone), WeChat
 * login by openid (a new WeChat account binds a phone first), the home city, the inviter (typed code, suggested
 * inviter, QR superiorId), the member's info (with the counts of the members invited), the earnings and customers
 * figures, the login log, and deleting the account.
 */
package com.data.yjh.standin;

import com.data.yjh.standin.ServerStandIn.Refusal;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.List;

final class AccountArea {

    private static final SecureRandom RANDOM = new SecureRandom();

    AccountArea(ServerStandIn server) {
        server.on("portal/sso/getAuthCode", call -> {
            String phone = phone(call.param("telephone"));
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            call.store.smsCodes().put(phone, code);
            System.out.println("SMS " + phone + " " + code);
            call.message = "验证码已发送";
            return null;
        });
        server.on("portal/appLogin/loginByPhone", call -> {
            String phone = phone(call.param("phone"));
            checkCode(call, phone);
            return login(call, memberOfPhone(call, phone));
        });
        // the JVerify token stands for the number the carrier confirmed
        server.on("portal/appLogin/oneClickLogin", call ->
                login(call, memberOfPhone(call, phone(call.required("loginToken", "一键登录验证失败")))));
        server.on("portal/appLogin/loginByWx", call -> {
            String openid = call.required("unionid", "微信授权失败");
            JsonObject member = call.store.find("members", "wxOpenid", openid);
            if (member == null) {
                member = newMember(call, "");
                member.addProperty("wxOpenid", openid);
                member.addProperty("nickName", call.param("name") == null ? "微信用户" : call.param("name"));
                member.addProperty("headImg", call.param("iconurl") == null ? "" : call.param("iconurl"));
            }
            return login(call, member);
        });
        server.on("portal/appLogin/wxbindPhone", call -> {
            JsonObject wechat = call.member();
            String phone = phone(call.param("phone"));
            checkCode(call, phone);
            JsonObject member = call.store.find("members", "phone", phone);
            if (member == null) {
                member = wechat;
                member.addProperty("phone", phone);
                member.addProperty("username", phone);
            } else if (member != wechat) {
                member.addProperty("wxOpenid", Store.text(wechat, "wxOpenid"));
                call.store.remove("members", wechat.get("id").getAsInt());
                call.store.forget(call.token());
            }
            return login(call, member);
        });
        server.on("portal/small/bindArea", call -> {
            call.member().addProperty("area", call.required("area", "请选择城市"));
            return null;
        });
        server.on("portal/dailyOperation/getInviteUser", call -> {
            JsonObject self = call.member();
            // the suggested inviter: the member's own inviter, else the server's default one
            JsonObject inviter = call.store.byId("members", Store.text(self, "superiorId"));
            return view(inviter != null ? inviter
                    : call.store.byId("members", Store.text(call.store.single("config"), "defaultInviterId")));
        });
        server.on("portal/inviteCode/selectInviteUser", call -> view(inviterOfCode(call, call.param("code"))));
        server.on("portal/inviteCode/fill", call -> {
            JsonObject inviter = inviterOfCode(call, call.param("code"));
            return bindInviter(call, inviter);
        });
        server.on("portal/appLogin/bindLogin", call ->
                bindInviter(call, call.store.need("members", call.param("superiorId"), "无法识别的邀请人")));
        server.on("portal/app/getByToken", AccountArea::info);
        server.on("portal/sso/personal", AccountArea::info);
        // earnings (all, and today's gain) and customers (the members the member invited, and today's)
        server.on("portal/memberAsset/profitShow", call -> {
            JsonObject member = call.member();
            JsonObject profit = new JsonObject();
            profit.add("sumMoney", member.get("totalIncome"));
            profit.add("addMoney", member.get("addMoney"));
            profit.add("balance", member.get("balance"));
            List<JsonObject> customers = call.store.where("members",
                    m -> Store.text(m, "superiorId").equals(Store.text(member, "id")));
            String today = LocalDate.now().toString();
            profit.addProperty("sumMember", customers.size());
            profit.addProperty("addMember", customers.stream().filter(m -> Store.text(m, "createTime").startsWith(today)).count());
            return profit;
        });
        server.on("portal/appLogin/appLoginLog", call -> {
            JsonObject log = call.json().deepCopy();
            log.addProperty("memberId", call.member().get("id").getAsInt());
            call.store.add("loginLogs", log);
            return null;
        });
        // 注销: the account goes, and every session of it
        server.on("portal/sso/logout", call -> {
            int id = call.member().get("id").getAsInt();
            call.store.remove("members", id);
            call.store.forgetMember(id);
            return null;
        });
    }

    private static String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refusal("请输入正确的手机号码");
        }
        return phone;
    }

    /** The code sent to the phone must be the one typed; it is used up. */
    private static void checkCode(Call call, String phone) {
        String code = call.param("code");
        if (code == null || code.isEmpty()) {
            throw new Refusal("请输入验证码");
        }
        if (!code.equals(call.store.smsCodes().get(phone))) {
            throw new Refusal("验证码错误或已过期");
        }
        call.store.smsCodes().remove(phone);
    }

    private static JsonObject memberOfPhone(Call call, String phone) {
        JsonObject member = call.store.find("members", "phone", phone);
        return member != null ? member : newMember(call, phone);
    }

    /** A new member: no city and no inviter yet, an invite code of its own. */
    private static JsonObject newMember(Call call, String phone) {
        JsonObject member = call.store.single("config").getAsJsonObject("newMember").deepCopy();
        int id = call.store.nextId("members");
        member.addProperty("id", id);
        member.addProperty("phone", phone);
        member.addProperty("username", phone);
        member.addProperty("pcId", "pc" + id);
        member.addProperty("inviteCode", "YJH" + id);
        member.addProperty("nickName", phone.isEmpty() ? "用户" + id : phone.substring(0, 3) + "****" + phone.substring(7));
        member.addProperty("name", Store.text(member, "nickName"));
        member.addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        return call.store.add("members", member);
    }

    /** The login answer: a new session, the city (the member's, else the one the server locates), the member. */
    private static JsonObject login(Call call, JsonObject member) {
        JsonObject answer = new JsonObject();
        answer.addProperty("token", call.store.issueToken(member));
        String area = Store.text(member, "area");
        answer.addProperty("area", area.isEmpty() ? Store.text(call.store.single("config"), "locatedArea") : area);
        answer.addProperty("invite", !Store.text(member, "superiorId").isEmpty());
        answer.addProperty("isbind", !Store.text(member, "phone").isEmpty());
        answer.add("user", view(member));
        call.message = "登录成功";
        return answer;
    }

    private static JsonObject inviterOfCode(Call call, String code) {
        JsonObject inviter = code == null ? null : call.store.find("members", "inviteCode", code.trim());
        if (inviter == null) {
            throw new Refusal("邀请码不存在");
        }
        return inviter;
    }

    private static JsonObject bindInviter(Call call, JsonObject inviter) {
        JsonObject member = call.member();
        if (inviter == member) {
            throw new Refusal("不能绑定自己的邀请码");
        }
        if (!Store.text(member, "superiorId").isEmpty()) {
            throw new Refusal("已绑定邀请人");
        }
        member.addProperty("superiorId", inviter.get("id").getAsInt());
        inviter.addProperty("invitePersonCount", Store.number(inviter, "invitePersonCount") + 1);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", call.token());
        answer.addProperty("invite", true);
        answer.add("user", view(member));
        call.message = "绑定成功";
        return answer;
    }

    /**
     * The member's info with the counts the app reads from it, from the members they invited: all of them
     * (我的邀请) and those of member level 1, as the 我的油友 list asks for them.
     */
    private static JsonObject info(Call call) {
        JsonObject member = call.member();
        List<JsonObject> invited = call.store.where("members",
                m -> Store.text(m, "superiorId").equals(Store.text(member, "id")));
        JsonObject info = view(member);
        info.addProperty("invitePersonCount", invited.size());
        info.addProperty("dribPersonCount", invited.stream().filter(m -> Store.number(m, "memberLevel") == 1).count());
        return info;
    }

    /** The member as the app reads it (UserInfoBean), with the member part (umsMember) the mine screens read. */
    static JsonObject view(JsonObject member) {
        if (member == null) {
            return null;
        }
        JsonObject view = member.deepCopy();
        view.remove("wxOpenid");
        view.add("umsMember", view.deepCopy());
        return view;
    }
}
