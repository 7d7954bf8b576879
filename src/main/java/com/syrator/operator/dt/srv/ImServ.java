/*
 * Retrofit interface for the map lookups, each a POST that returns an RxJava Observable. A
 * PlaceResult from getPlaces can be passed back to geocode to get its GeoPoint. A GeoPoint sent to
 * getAddress returns the address as a plain String.
 */
package com.syrator.operator.dt.srv;

import com.syrator.operator.dt.models.GeoPoint;
import com.syrator.operator.dt.models.PlaceSearch;
import com.syrator.operator.dt.models.PlaceResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Places: search by name, a place's position, and the address at a position.
 */
public interface ImServ {
	@POST("map/places")
	Observable<List<PlaceResult>> getPlaces(@Body PlaceSearch key);

	@POST("map/geocode")
	Observable<GeoPoint> geocode(@Body PlaceResult place);

	@POST("map/address")
	Observable<String> getAddress(@Body GeoPoint position);
}
