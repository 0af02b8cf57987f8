/*
 * Builds Retrofit service proxies over a freshly configured OkHttp client for a given base URL,
 * with Gson conversion and RxJava2 call adapters. Each createService call makes a new client
 * builder and Retrofit instance and stores them in static fields, so the getters return whatever
 * the latest call built. A response interceptor watches for an expired-token challenge and clears
 * the shared access token so later code can see it is gone.
 */
package com.example.wbseeding.api;

import android.util.Log;

import com.example.wbseeding.models.TokenManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {
    public static final String TAG = "ServiceGenerator";

    public static final String CALLIPPUS_BASE_URL = "https://api.example/";
    /**
     * Shared by every client built here, and each provideOkHttpClient call resets its level.
     */
    private static HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

    private static Retrofit retrofit;
    private static OkHttpClient.Builder okhttpClientBuilder;

    public static <S> S createService(Class<S> serviceClass, String BASE_URL) {
        // Overwrites the static retrofit and builder on every call, so nothing is reused between
        // services.
        retrofit = buildRetrofit(provideOkHttpClient().build(), BASE_URL);
        return retrofit.create(serviceClass);
    }

    private static Retrofit buildRetrofit(OkHttpClient okHttpClient, String BASE_URL) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static OkHttpClient.Builder provideOkHttpClient() {
        okhttpClientBuilder = new OkHttpClient.Builder();
        // Logs full request and response bodies only when this tag is loggable at DEBUG, and
        // otherwise logs nothing.
        interceptor.setLevel(Log.isLoggable(TAG, Log.DEBUG)
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);
        okhttpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        okhttpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        okhttpClientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        // Redirect responses are handed back to the caller as they are instead of being followed.
        okhttpClientBuilder.followRedirects(false);
        okhttpClientBuilder.followSslRedirects(false);
        okhttpClientBuilder.addInterceptor(interceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Response response = chain.proceed(request);
                        // Reads the header after the request has run, and the response is returned
                        // unchanged whether or not the token is cleared.
                        String headerValue = response.headers().get("WWW-Authenticate");
                        if (headerValue !=null) {
                            String searchString = "invalid_token\", error_description=\"The token is expired";
                            if (headerValue.contains(searchString)) {
                                // Clearing the access token on TokenManager's shared instance is
                                // the only side effect of this check.
                                TokenManager.getInstance().getToken().setAccessToken(null);
                                Log.d(TAG, ": Token null because of invlid token");
                            }
                        }
                        return response;
                    }
                });
        return okhttpClientBuilder;
    }

    public static HttpLoggingInterceptor getInterceptor() {
        return interceptor;
    }

    public static OkHttpClient.Builder getOkhttpClientBuilder() {
        return okhttpClientBuilder;
    }

}
