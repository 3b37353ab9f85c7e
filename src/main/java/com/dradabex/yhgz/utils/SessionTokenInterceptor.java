/*
 * Adds the session token, client type and timestamp to every request's query, and renews the token
 * once when the server answers with the UNAUTHORIZED code. Renewal calls UserUtils.keepAlive
 * synchronously and stores the returned account in SettingUtils before the request is rebuilt and
 * sent again.
 */
package com.dradabex.yhgz.utils;

import com.dradabex.yhgz.Model.Account;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SessionTokenInterceptor implements Interceptor {
    private static final String SESSIONTOKENKEY = "sessionToken";
    private static final String AA = "AA";
    private static final String TT = "TT";
    private static final String ANDROID = "ANDROID";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = addParam(chain.request());
        Response response = chain.proceed(request);
        //如果token过期就重新获取新的token
        if (!request.url().toString().contains("/apis/user/logout")
                && response.code() == NetCode.UNAUTHORIZED.getCode()) {
            // 根据和服务的约定判断token过期
            response.close();
            // The original request is rebuilt rather than reused so the retry carries the new
            // token and a fresh TT; the retry's response is returned as is, so a call is renewed
            // at most once here.
            getNewToken();//同步请求方式，获取最新的Token
            return chain.proceed(addParam(chain.request()));//重新完成请求
        }
        return response;
    }

    /**
     * 同步方式获取新的token
     */
    private void getNewToken() throws IOException {
        //重新请求token的代码逻辑
        String oldToken = SettingUtils.getInstance().getToken();
        Account account = UserUtils.keepAlive(oldToken);
        // This IOException ends the call and reaches NetUtils.enqueue's onFailure with the
        // UNAUTHORIZED name as message.
        if (account == null) throw new IOException(NetCode.UNAUTHORIZED.getName());  //无法续期，请求失败
        //将新的token进行本地化存储
        SettingUtils.getInstance().changeAccount(account);
    }

    /**
     * 给请求地址添加token、客户端类型和时间戳参数；已退出时保留请求自带的token（logout）
     */
    private Request addParam(Request oldRequest) {
        String token = SettingUtils.getInstance().getToken();
        HttpUrl.Builder httpUrlBuilder = oldRequest.url()
                .newBuilder()
                .setEncodedQueryParameter(SESSIONTOKENKEY, CommonUtils.strIsNull(token) ? oldRequest.url().queryParameter(SESSIONTOKENKEY) : token)
                .setEncodedQueryParameter(AA, ANDROID)
                .setEncodedQueryParameter(TT, String.valueOf(System.currentTimeMillis()));
        return oldRequest.newBuilder()
                .method(oldRequest.method(), oldRequest.body())
                .url(httpUrlBuilder.build())
                .build();
    }
}
