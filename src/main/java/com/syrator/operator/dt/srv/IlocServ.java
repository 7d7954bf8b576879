/*
 * Retrofit interface that posts a whole batch of location points to location/send in one request,
 * passing the token explicitly as the Authorization header and reading the reply as setLocRes.
 */
package com.syrator.operator.dt.srv;

import com.syrator.operator.dt.models.loc;
import com.syrator.operator.dt.models.setLocRes;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import rx.Observable;

public interface IlocServ {
	@POST("location/send")
	Observable<setLocRes> sendLocations(@Header("Authorization") String token, @Body List<loc> locations);
}
