/*
 * Retrofit interface for the account calls. The first four carry a Key header. Session.signIn
 * fills it with SHA_512.deriveKeyFromId for requestCode and with SHA_512.deriveKey of phone and
 * code for signIn. signIn returns the token as a String.
 */
package com.syrator.operator.dt.srv;

import com.syrator.operator.dt.models.checkVr;
import com.syrator.operator.dt.models.login;
import com.syrator.operator.dt.models.profile;
import com.syrator.operator.dt.models.setLogin;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The driver's account: log-in, profile, shift check and the app's version. key is the request
 * key the app derives for the calls made before log-in.
 */
public interface IuServ {
	@POST("user/requestCode")
	Observable<String> requestCode(@Header("Key") String key, @Body setLogin phone);

	@POST("user/signIn")
	Observable<String> signIn(@Header("Key") String key, @Body login login);

	@GET("user/supportPhone")
	Observable<String> getSupportPhone(@Header("Key") String key);

	@GET("user/version")
	Observable<checkVr> checkVersion(@Header("Key") String key);

	/**
	 * checkStatus, acknowledge, logout and getProfile send no Key header and no body.
	 */
	@GET("user/checkStatus")
	Observable<Void> checkStatus();

	@POST("user/acknowledge")
	Observable<Void> acknowledge();

	@POST("user/logout")
	Observable<Void> logout();

	@GET("user/profile")
	Observable<profile> getProfile();
}
