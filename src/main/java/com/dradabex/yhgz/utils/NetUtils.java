/*
 * Holds one lazily built HTTP stack shared by all server calls and turns each reply envelope into
 * a YMCallback outcome. getInstance builds the OkHttp client and a Retrofit builder with no base
 * URL once; getApiService attaches the current base URL, which setServer takes from SettingUtils'
 * selected server, each time a service is made. enqueue runs a call asynchronously and routes
 * Result.code to onSucc or onFail. After a server switch, setServer must run before new services
 * are created, because services made earlier keep the old URL.
 */
package com.dradabex.yhgz.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public class NetUtils {

    private final static String TAG = "NetUtils";
    private static String mBaseUrl;  //BaseUrl
    private static NetUtils netUtils;
    private static Retrofit.Builder sBuilder;  //构建者

    private NetUtils(){
    }


    public static synchronized NetUtils getInstance(){
        if (netUtils == null){
            try{
                netUtils = new NetUtils();
                // Runs before the builder exists, so the first getApiService call already has a
                // base URL.
                setServer();
                SessionTokenInterceptor sessionTokenInterceptor = new SessionTokenInterceptor();
                //全局添加日志拦截器
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                // Application interceptors run in the order added, so the logger sees the request
                // before the token parameters are added, and it sees only the final response after
                // any renewal retry.
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(httpLoggingInterceptor)
                        .addInterceptor(sessionTokenInterceptor)
                        .retryOnConnectionFailure(true)
                        .connectTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .writeTimeout(120, TimeUnit.SECONDS)
                        .build();
                sBuilder = new Retrofit.Builder()
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create());
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        return netUtils;
    }

    public static void setServer(){
        mBaseUrl="http://"+ SettingUtils.getInstance().getSelectServer().getIp()+":"+SettingUtils.getInstance().getSelectServer().getPort()+"/";
    }

    /**
     * Builds a fresh Retrofit from the shared builder on every call, so each service uses whatever
     * mBaseUrl holds at that moment.
     */
    public <T> T getApiService(Class<T> service){
        return sBuilder
                .baseUrl(mBaseUrl)
                .build()
                .create(service);
    }

    /**
     * Only a code equal to NetCode.OK counts as success and passes d on; any other code passes the
     * server's msg. A missing body, which Retrofit gives for non-2xx replies, reports
     * RESPONSE_NULL.
     */
    public void enqueue(Call<Result> call, final YMCallback callback){
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if(callback != null) {
                    // 检查参数
                    if (response == null) {
                        callback.onFail(NetCode.UNKNOW_ERROR_CODE.getName());
                    }
                    // 返回参数处理
                    if(response.body() != null) {
                        if (response.body().code == NetCode.OK.getCode())
                            callback.onSucc(response.body().d);
                        else {
                            callback.onFail(response.body().msg);
                        }
                    }
                    else
                        callback.onFail(NetCode.RESPONSE_NULL.getName());
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                if(callback != null) {
                    // Also reached when token renewal fails in the interceptor, with the
                    // UNAUTHORIZED name as message.
                    callback.onFail(t.getMessage());
                }
            }
        });
    }

    //  网络服务接口---------------------------------------------------------------------------------------

    public interface UserService {
        @GET("/apis/user/getBindPhoneCode")
        Call<Result> getBindPhoneCode(@Query("phone") String phone);

        @PUT("/apis/user/bindMyPhone")
        Call<Result> bindMyPhone(@Body RequestBody requestBody);

        /**
         * The interceptor replaces this sessionToken with the stored token whenever one is held.
         */
        @GET("/apiV3/token/keepAlive")
        Call<Result> keepAlive(@Query("sessionToken") String oldToken);

        @POST("/apis/user/logout")
        Call<Result> logout(@Query("sessionToken") String token);

        @PUT("/apis/user/changeMyPWD")
        Call<Result> changePassword(@Body RequestBody requestBody);

        @POST("/apis/user/login")
        Call<Result> passwordLogin(@Body RequestBody requestBody);

        @GET("/apiV2/jgz/list/MyJGZ")
        Call<Result> listMyJGZ();
    }

    public interface uploadService {
        @POST("/apis/image/upload/base64Pic")
        Call<Result> imageUpload(@Body RequestBody requestBody);
    }
}
