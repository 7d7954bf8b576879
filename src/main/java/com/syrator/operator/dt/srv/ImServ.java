package com.syrator.operator.dt.srv;

import com.syrator.operator.dt.models.ga;
import com.syrator.operator.dt.models.gpac;
import com.syrator.operator.dt.models.gpacr;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Places: search by name, a place's position, and the address at a position.
 */
public interface ImServ {
	@POST("map/places")
	Observable<List<gpacr>> getPlaces(@Body gpac key);

	@POST("map/geocode")
	Observable<ga> geocode(@Body gpacr place);

	@POST("map/address")
	Observable<String> getAddress(@Body ga position);
}
