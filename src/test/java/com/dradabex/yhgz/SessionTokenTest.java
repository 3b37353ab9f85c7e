package com.dradabex.yhgz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.dradabex.yhgz.Model.Account;
import com.dradabex.yhgz.Model.JgzPath;
import com.dradabex.yhgz.Model.ServerAddress;
import com.dradabex.yhgz.utils.LocalUtils;
import com.dradabex.yhgz.utils.NetUtils;
import com.dradabex.yhgz.utils.Result;
import com.dradabex.yhgz.utils.SettingUtils;
import com.dradabex.yhgz.utils.UserUtils;
import com.dradabex.yhgz.utils.YMCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;
import retrofit2.Response;
import standin.BackendServer;

/** Every request carries the session token, and an expired one is renewed once or the request fails. */
public class SessionTokenTest extends AppTestBase {

    private String jgzStatusPath(String token) {
        return "/apiV2/jgz/list/MyJGZ?sessionToken=" + token;
    }

    @Test
    public void expiredTokenIsRenewedStoredAndTheRequestRetried() throws Exception {
        useBackend(new BackendServer(0, 1000));
        Account account = login("zhangsan", "123456");
        Thread.sleep(1100);
        assertEquals(401, status(jgzStatusPath(account.token)));
        SettingUtils.getInstance().setToken("");

        AtomicReference<List<JgzPath>> jgz = new AtomicReference<>();
        UserUtils.listMyJGZ(new YMCallback<List<JgzPath>>() {
            @Override
            public void onSucc(List<JgzPath> data) {
                jgz.set(data);
            }

            @Override
            public void onFail(String msg) {
                throw new AssertionError(msg);
            }
        });
        await(() -> jgz.get() != null);
        String renewed = JSON.parseObject(LocalUtils.load(LocalUtils.ACCOUNT_INFO), Account.class).token;
        assertEquals(200, status(jgzStatusPath(renewed)));
        assertEquals(401, status(jgzStatusPath(account.token)));
        assertEquals("一号工区", jgz.get().get(0).name);
        assertEquals(renewed, SettingUtils.getInstance().getToken());
        assertEquals("张三", SettingUtils.getInstance().account.user.profile.name);

        Response<Result> response = NetUtils.getInstance().getApiService(NetUtils.UserService.class).listMyJGZ().execute();
        HttpUrl sent = response.raw().request().url();
        assertEquals(SettingUtils.getInstance().getToken(), sent.queryParameter("sessionToken"));
        assertEquals("ANDROID", sent.queryParameter("AA"));
        assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(sent.queryParameter("TT"))) < 60_000);
    }

    private String jgzFailure() {
        AtomicReference<String> failure = new AtomicReference<>();
        UserUtils.listMyJGZ(new YMCallback<List<JgzPath>>() {
            @Override
            public void onSucc(List<JgzPath> data) {
                failure.set("renewed");
            }

            @Override
            public void onFail(String msg) {
                failure.set(msg);
            }
        });
        await(() -> failure.get() != null);
        return failure.get();
    }

    @Test
    public void aTokenThatCannotBeRenewedIsReportedAsAFailure() throws Exception {
        login("zhangsan", "123456");
        useBackend(new BackendServer(0, 3_600_000)); // a restarted server knows no token
        assertEquals("用户验证失败,请重新登录", jgzFailure());

        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("keepAlive") ? 500 : 401, -1);
            exchange.close();
        });
        failing.start();
        ServerAddress.CUSTOM.setPort(failing.getAddress().getPort());
        NetUtils.setServer();
        assertEquals("用户验证失败,请重新登录", jgzFailure());
        failing.stop(0);
    }

    @Test
    public void aRefusedLogoutIsNotRetried() throws Exception {
        useBackend(new BackendServer(0, 300));
        Account account = login("zhangsan", "123456");
        Thread.sleep(400);
        Response<Result> response = NetUtils.getInstance().getApiService(NetUtils.UserService.class).logout(account.token).execute();
        assertEquals(401, response.code());
        assertEquals(account.token, SettingUtils.getInstance().getToken());
        assertEquals(account.token, JSON.parseObject(LocalUtils.load(LocalUtils.ACCOUNT_INFO), Account.class).token);
    }
}
