/*
 * Robolectric tests that run the app's request repositories against a shared ServerStandIn and
 * check what screen-side subscribers receive. Probe, a DefaultSubscriber, keeps the value or the
 * error message and raises done. await and idleUntil wait for the asynchronous answer by sleeping
 * and idling the main looper until that flag is up. The server is reset before each test, and last
 * returns the newest recorded request so its method, headers and JSON body can be checked.
 */
package com.data.yjh.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.data.yjh.entity.LoginInfoEntity;
import com.data.yjh.entity.ProvinceBean;
import com.data.yjh.standin.ServerStandIn;
import com.data.yjh.tools.SPHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltatia.libs.baselib.framework.tools.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/** The network layer against the server stand-in: envelopes in, what the screens' subscribers get out. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * A single shared instance serves every test; setUp takes it and calls reset before each one.
     */
    private ServerStandIn server;

    /** What a screen's subscriber was handed. */
    static class Probe<T> extends DefaultSubscriber<T> {
        /**
         * Each answer lands in value or error, and either callback sets done, which await polls.
         */
        T value;
        String error;
        boolean done;

        @Override
        public void _onNext(T entity) {
            value = entity;
            done = true;
        }

        @Override
        public void _onError(String msg) {
            error = msg;
            done = true;
        }
    }

    @Before
    public void setUp() throws IOException {
        server = ServerStandIn.shared();
        server.reset();
    }

    @Test
    public void aStoredSessionGoesWithEveryCallAndJsonBodiesCarryTheMap() {
        // The stored session should come back on the request as a Bearer authorization header.
        SPHelper.getInstence(RuntimeEnvironment.getApplication()).putSeesionId("abc");
        Map<String, Object> map = new HashMap<>();
        map.put("unionid", "u-1");
        map.put("name", "微信用户");
        Probe<LoginInfoEntity> probe = new Probe<>();
        HttpRequestRepository.getInstance().wechatLogin(map).safeSubscribe(probe);
        await(probe);

        // The header is looked up in lower case. The body has to parse as a JSON object holding
        // the map's entries, not form fields.
        ServerStandIn.Recorded request = last();
        assertEquals("POST", request.method);
        assertEquals("Bearer abc", request.headers.get("authorization"));
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        assertEquals("u-1", body.get("unionid").getAsString());
        assertEquals("微信用户", body.get("name").getAsString());
    }

    @Test
    public void anErrorEnvelopeReachesTheErrorPathWithTheServersMessage() {
        Probe<LoginInfoEntity> probe = new Probe<>();
        // The server refuses this code with an error envelope, and its message reaches _onError
        // unchanged.
        HttpRequestRepository.getInstance().codeLogin("13800000001", "000000").safeSubscribe(probe);
        await(probe);

        assertNull(probe.value);
        assertEquals("验证码错误或已过期", probe.error);
    }

    @Test
    public void anExpiredLoginForgetsTheSessionAndOpensTheLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        SPHelper.getInstence(app).putSeesionId("old-session");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is registered with AppManager so there is an open screen that the
        // expired-login handling can finish.
        AppManager.getInstance().addActivity(screen);

        Probe<LoginInfoEntity.UserInfoBean> probe = new Probe<>();
        HttpRequestRepository.getInstance().getUserInfo().safeSubscribe(probe);
        await(probe);

        // Besides the message, an expired login clears the stored session, starts
        // LoginTypeActivity and finishes the registered screen.
        assertEquals("登录已失效，请重新登录", probe.error);
        assertFalse(SPHelper.getInstence(app).isLogin());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.data.yjh.ui.login.LoginTypeActivity", started.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSuccessWithoutDataStillReachesTheScreen() {
        Probe<Object> probe = new Probe<>();
        // The answer carries a message but no data, yet _onNext still runs, with that message as
        // the value.
        HttpRequestRepository.getInstance().getCode("13800000001").safeSubscribe(probe);
        await(probe);

        assertNull(probe.error);
        assertEquals("验证码已发送", probe.value);
    }

    @Test
    public void thePartnerEnvelopeSucceedsWithCodeZero() {
        Probe<List<ProvinceBean>> probe = new Probe<>();
        // This repository uses the partner envelope, where code 0 means success; two cities come
        // back, and the second one's cityName is checked.
        YPPHttpRequestRepository.getInstance().getFunCityList().safeSubscribe(probe);
        await(probe);

        assertNull(probe.error);
        assertEquals(2, probe.value.size());
        assertEquals("上海", probe.value.get(1).cityName);
    }

    @Test
    public void aNetworkFailureReadsAsSuch() {
        Probe<String> probe = new Probe<>();
        // No server is involved: the error is delivered synchronously on subscribe, so no await is
        // needed, and a ConnectException maps to the fixed network-failure message.
        Observable.<String>error(new ConnectException("refused")).safeSubscribe(probe);
        assertEquals("网络连接失败，请检查网络", probe.error);
    }

    @Test
    public void theLoadingSubscriberShowsADialogOverTheTopScreenUntilTheAnswer() {
        // The same session value that AccountJobsTest uses for a logged-in member.
        SPHelper.getInstence(RuntimeEnvironment.getApplication()).putSeesionId("session-of-a-member");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AppManager.getInstance().addActivity(screen);
        final boolean[] got = {false};
        HttpRequestRepository.getInstance().getUserInfo().safeSubscribe(new DefaultLoadingSubscriber<LoginInfoEntity.UserInfoBean>() {
            @Override
            public void _onNext(LoginInfoEntity.UserInfoBean entity) {
                got[0] = true;
            }
        });
        // The dialog is already showing at subscription, before any answer, over the screen
        // registered with AppManager.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleUntil(() -> got[0]);
        // One more idle runs anything still queued after _onNext before the dialog is checked
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // AppManager is a singleton, so the screen is removed again to keep it from staying
        // registered.
        AppManager.getInstance().remove(screen);
    }

    private ServerStandIn.Recorded last() {
        List<ServerStandIn.Recorded> requests = server.requests();
        // With no recorded request this throws, since get(-1) is out of range.
        return requests.get(requests.size() - 1);
    }

    private static void await(Probe<?> probe) {
        idleUntil(() -> probe.done);
    }

    private static void idleUntil(java.util.function.BooleanSupplier condition) {
        // The ten-second limit makes a missing answer fail the test instead of hanging it.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no answer within 10 s");
            }
            try {
                // Each round sleeps briefly so background work can progress, then idles the main
                // looper so queued callbacks run before the condition is checked again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
