/*
 * Wraps each user and JGZ endpoint: builds the JSON body or query, runs the call through
 * NetUtils.enqueue and converts the payload for the caller. Because Result is used raw, Gson
 * leaves d as plain maps and lists, so the methods serialise it back to JSON with fastjson and
 * parse it into Account or JgzPath. keepAlive is the one synchronous call and is used by
 * SessionTokenInterceptor during token renewal.
 */
package com.dradabex.yhgz.utils;

import com.alibaba.fastjson.JSON;
import com.dradabex.yhgz.Model.Account;
import com.dradabex.yhgz.Model.JgzPath;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class UserUtils {
    /****
     * 获取当前账号的JGZ列表
     * @param cb 回调方法
     */
    public static void listMyJGZ(final YMCallback cb) {
        Call<Result> call = NetUtils.getInstance().getApiService(NetUtils.UserService.class).listMyJGZ();
        NetUtils.getInstance().enqueue(call, new YMCallback() {
            @Override
            public void onSucc(Object data) {
                // Example: a d holding an array of two objects becomes a List of two JgzPath.
                cb.onSucc(JSON.parseArray(JSON.toJSONString(data), JgzPath.class));
            }
            @Override
            public void onFail(String msg) {
                cb.onFail(msg);
            }
        });
    }

    /**
     * Hands back the parsed Account only; nothing here stores it, so later requests carry its
     * token only once the caller saves it in SettingUtils.
     */
    public static void login(final String username, final String password, final YMCallback<Account> callback){
        String json = JSON.toJSONString(new HashMap<String,String>(){{
            put("username", username);
            put("password", password);
            put("role", "1025");
        }});
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        Call<Result> call = NetUtils.getInstance().getApiService(NetUtils.UserService.class).passwordLogin(requestBody);
        NetUtils.getInstance().enqueue(call, new YMCallback() {
            @Override
            public void onSucc(Object data) {
                callback.onSucc(JSON.parseObject(JSON.toJSONString(data), Account.class));
            }
            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }

    public static void changePassword(final String oldPwd,final String newPwd,final YMCallback callback){
        String json = JSON.toJSONString(new HashMap<String,String>(){{
            put("oldPwd", oldPwd);
            put("newPwd", newPwd);
        }});
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        Call<Result> call = NetUtils.getInstance().getApiService(NetUtils.UserService.class).changePassword(requestBody);
        NetUtils.getInstance().enqueue(call, new YMCallback() {
            @Override
            public void onSucc(Object data) {
                // The server's payload is dropped; callers get the fixed string ok.
                callback.onSucc("ok");
            }
            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }

    public static void bindMyPhone(final String phone, final String code, final YMCallback callback){
        String json = JSON.toJSONString(new HashMap<String,String>(){{
            put("phone", phone);
            put("code", code);
        }});
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Call<Result> call = NetUtils.getInstance().getApiService(NetUtils.UserService.class).bindMyPhone(requestBody);
        NetUtils.getInstance().enqueue(call, new YMCallback() {
            @Override
            public void onSucc(Object data) {
                // As in changePassword, only ok is passed on.
                callback.onSucc("ok");
            }
            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }

    public static void getBindPhoneCode(final String phone,final YMCallback callback){
        Call<Result> call = NetUtils.getInstance().getApiService(NetUtils.UserService.class).getBindPhoneCode(phone);
        NetUtils.getInstance().enqueue(call, new YMCallback() {
            @Override
            public void onSucc(Object data) {
                callback.onSucc("ok");
            }
            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }

    /**
     * Fire and forget: both outcomes are ignored. The token is read when the call is built, and
     * the interceptor exempts the logout path from renewal and keeps this token when SettingUtils
     * holds none.
     */
    public static void logout(){
        Call<Result> call = NetUtils.getInstance().getApiService(NetUtils.UserService.class).logout(SettingUtils.getInstance().getToken());
        NetUtils.getInstance().enqueue(call, new YMCallback() {
            @Override
            public void onSucc(Object data) {

            }
            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Blocks on execute, so it must run off Android's main thread, as it does inside the
     * interceptor; returns null when the call throws IOException or the reply has no body, which
     * the interceptor treats as failed renewal.
     */
    public static Account keepAlive(String oldToken){
        Call<Result> call = NetUtils.getInstance().getApiService(NetUtils.UserService.class).keepAlive(oldToken);
        Result result;
        try {
            result = call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }
        return result == null ? null : JSON.parseObject(JSON.toJSONString(result.d),Account.class);
    }
}
