package com.syrator.operator.dt.srv;

import com.syrator.operator.dt.models.ngtr;
import com.syrator.operator.dt.models.sh;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

public interface InServ {
	@GET("notification/waiting")
	Observable<List<ngtr>> getNotifications();

	@POST("notification/seen")
	Observable<Void> markSeen(@Body sh id);

	@POST("notification/acknowledge")
	Observable<Void> acknowledge(@Body sh id);
}
