package com.syrator.operator.dt.srv.fac.bs;

import android.support.annotation.NonNull;

import com.syrator.operator.Cheetap;
import com.syrator.operator.dt.models.hwkKeys;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instances behind servImpl. baseUrl is fixed once at class load from
 * Cheetap.getServerHost(), so a later host change is not picked up.
 */
public abstract class bsFc {

	private static final String baseUrl = "https://" + Cheetap.getServerHost() + "/cheetApi/api/";
	private static Retrofit retrofit = null;
	public static final String[] noStrings = {};

	@NonNull
	protected static Retrofit createAuthRetrofit() {
		OkHttpClient okHttpClient = new OkHttpClient().z().a(30, TimeUnit.SECONDS).c(30, TimeUnit.SECONDS).b(30, TimeUnit.SECONDS).a(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				// The token is read on every request, not when the client is built, so the cached
				// Retrofit sends the current token without a refresh.
				String token = getAuthToken();
				Request request;
				// Authorization is added only when getAuthToken returns a non-empty string.
				// Otherwise the request goes out with the same headers minus Authorization.
				if (!token.equals("")) {
					request = chain.a().f().b("Content-Type", "application/json;charset=UTF-8").b("Accept-Language", "FA").b("OsType", "1").b("AppCode", "1").b("AppVersion", Cheetap.getVersionName()).b("Authorization", token).d();
				} else {
					Request.Builder builder = chain.a().f();
					request = builder.b("Content-Type", "application/json;charset=UTF-8").b("Accept-Language", "FA").b("OsType", "1").b("AppCode", "1").b("AppVersion", Cheetap.getVersionName()).d();
				}
				return chain.proceed(request);
			}
		}).c();
		return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).client(okHttpClient).build();
	}

	/**
	 * Reuses one authenticated instance, and forceRefresh true rebuilds it. Every caller shown
	 * passes false.
	 */
	protected static Retrofit getRetrofit(Boolean forceRefresh) {
		if (retrofit == null || forceRefresh) {
			retrofit = createAuthRetrofit();
		}
		return retrofit;
	}

	@NonNull
	protected static Retrofit createRetrofit() {
		OkHttpClient okHttpClient = new OkHttpClient().z().a(30, TimeUnit.SECONDS).c(30, TimeUnit.SECONDS).b(30, TimeUnit.SECONDS).a(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request original = chain.a();

				// Unlike the authenticated client, Accept-Language comes from
				// Cheetap.getLanguage() rather than the fixed "FA", and no Authorization header is
				// sent.
				Request request = original.f().b("Content-Type", "application/json;charset=UTF-8").b("Accept-Language", Cheetap.getLanguage().toString()).b("OsType", "1").b("AppCode", "1").b("AppVersion", Cheetap.getVersionName()).d();
				return chain.proceed(request);
			}
		}).c();
		return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).client(okHttpClient).build();

	}

	public static String getAuthToken() {
		return Hawk.b(hwkKeys.tokenKey, "");
	}
}
