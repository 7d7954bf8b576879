/*
 * Builds the Retrofit instances that the app's API services are created from. All of them point at
 * the same HTTPS base URL under the host Cheetap reports. createAuthRetrofit adds an Authorization
 * header whenever Hawk holds a token, while createRetrofit sends only the common headers plus the
 * app's current language. getRetrofit keeps one authenticated instance in a static field and
 * reuses it, whereas createRetrofit builds a new instance on every call. Both put the
 * bodyOfResponse converter ahead of Gson, so services receive only the body field of each reply.
 */
package com.syrator.operator.dt.srv.fac.bs;

import android.support.annotation.NonNull;

import com.syrator.operator.Cheetap;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.response;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class bsFc {

	/**
	 * Computed once when the class loads, so a host that Cheetap reports later is not used by
	 * instances built afterwards.
	 */
	private static final String baseUrl = "https://" + Cheetap.getServerHost() + "/cheetApi/api/";
	/**
	 * Shared authenticated instance, built lazily by getRetrofit and replaced only when a refresh
	 * is forced.
	 */
	private static Retrofit retrofit = null;
	public static final String[] noStrings = {};

	/**
	 * The server wraps every reply in the response envelope (status, message, body); the
	 * services' Observables carry only the body.
	 */
	private static final Converter.Factory bodyOfResponse = new Converter.Factory() {
		@Override
		public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
			// Asks the next factory in line (Gson, added after this one) for a converter of
			// response<type>. For a service typed List<MonthlyIncome>, Gson parses
			// response<List<MonthlyIncome>> and this converter hands back only its body.
			final Converter<ResponseBody, response<?>> envelope = retrofit.nextResponseBodyConverter(this, TypeToken.getParameterized(response.class, type).getType(), annotations);
			return new Converter<ResponseBody, Object>() {
				@Override
				public Object convert(ResponseBody value) throws IOException {
					return envelope.convert(value).getBody();
				}
			};
		}
	};

	@NonNull
	protected static Retrofit createAuthRetrofit() {
		OkHttpClient okHttpClient = new OkHttpClient().newBuilder().connectTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).addInterceptor(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				// The token is read on every request rather than when the client is built, so a
				// token stored or cleared in Hawk takes effect on the cached instance without
				// rebuilding it.
				String token = getAuthToken();
				Request request;
				// An empty token, which getAuthToken returns when nothing is stored, means no
				// Authorization header is sent; otherwise the stored value is sent unchanged.
				if (!token.equals("")) {
					request = chain.request().newBuilder().header("Content-Type", "application/json;charset=UTF-8").header("Accept-Language", "FA").header("OsType", "1").header("AppCode", "1").header("AppVersion", Cheetap.getVersionName()).header("Authorization", token).build();
				} else {
					Request.Builder builder = chain.request().newBuilder();
					request = builder.header("Content-Type", "application/json;charset=UTF-8").header("Accept-Language", "FA").header("OsType", "1").header("AppCode", "1").header("AppVersion", Cheetap.getVersionName()).build();
				}
				return chain.proceed(request);
			}
		}).build();
		// bodyOfResponse must stay ahead of GsonConverterFactory: Retrofit asks factories in
		// order, and Gson accepts any type, so it would parse the whole reply as the body itself.
		return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(bodyOfResponse).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).client(okHttpClient).build();
	}

	/**
	 * Builds the instance on first use or when forceRefresh is true. A null Boolean throws on
	 * unboxing once retrofit is already set, because the first test no longer short-circuits.
	 */
	protected static Retrofit getRetrofit(Boolean forceRefresh) {
		if (retrofit == null || forceRefresh) {
			retrofit = createAuthRetrofit();
		}
		return retrofit;
	}

	@NonNull
	protected static Retrofit createRetrofit() {
		OkHttpClient okHttpClient = new OkHttpClient().newBuilder().connectTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).addInterceptor(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request original = chain.request();

				// Unlike the authenticated client, Accept-Language comes from
				// Cheetap.getLanguage() at request time instead of a fixed value, and no
				// Authorization header is added.
				Request request = original.newBuilder().header("Content-Type", "application/json;charset=UTF-8").header("Accept-Language", Cheetap.getLanguage().toString()).header("OsType", "1").header("AppCode", "1").header("AppVersion", Cheetap.getVersionName()).build();
				return chain.proceed(request);
			}
		}).build();
		return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(bodyOfResponse).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).client(okHttpClient).build();

	}

	/**
	 * Reads the token stored under hwkKeys.tokenKey, giving an empty string when nothing is stored
	 * there.
	 */
	public static String getAuthToken() {
		return Hawk.get(hwkKeys.tokenKey, "");
	}
}
