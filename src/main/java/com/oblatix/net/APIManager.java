package com.oblatix.net;

import android.text.TextUtils;

import com.oblatix.net.api.BaseApi;
import com.oblatix.net.cookie.CookieManger;
import com.oblatix.util.SettingPreferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one BaseApi: cookies kept by CookieManger, the stored token sent as header "token".
 */
public class APIManager {

    private static APIManager instance;
    private BaseApi baseApi;

    public static synchronized APIManager getInstance() {
        if (instance == null) {
            instance = new APIManager();
        }
        return instance;
    }

    /**
     * Built lazily once. synchronized so concurrent first calls share one client and one BaseApi.
     */
    public synchronized BaseApi getBaseApi() {
        if (baseApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .cookieJar(CookieManger.getInstance())
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // Read on every request, so a token saved after the build is still
                            // sent. An empty token sends no header.
                            String token = SettingPreferences.getToken();
                            if (!TextUtils.isEmpty(token)) {
                                // header() replaces any token header the request already carries.
                                request = request.newBuilder().header("token", token).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            // Gson parses bodies, and the RxJava adapter lets BaseApi methods return Observables.
            baseApi = new Retrofit.Builder()
                    .baseUrl(Constants.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(BaseApi.class);
        }
        return baseApi;
    }
}
