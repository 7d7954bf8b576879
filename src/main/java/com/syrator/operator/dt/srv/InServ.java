/*
 * Retrofit interface for server notifications: getNotifications fetches the waiting list, then
 * markSeen and acknowledge each post one NotificationId. Those two return Observable<Void>, so
 * callers learn only whether the call succeeded.
 */
package com.syrator.operator.dt.srv;

import com.syrator.operator.dt.models.ServerNotification;
import com.syrator.operator.dt.models.NotificationId;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

public interface InServ {
	@GET("notification/waiting")
	Observable<List<ServerNotification>> getNotifications();

	@POST("notification/seen")
	Observable<Void> markSeen(@Body NotificationId id);

	@POST("notification/acknowledge")
	Observable<Void> acknowledge(@Body NotificationId id);
}
