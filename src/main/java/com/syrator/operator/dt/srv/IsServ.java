/*
 * Retrofit interface for the driver's statistics and status calls, each returning an RxJava
 * Observable that sends its request when subscribed. The path stat/status serves two calls: a GET
 * reads the current status as a Boolean and a POST sets it from a setStatusBinding.
 */
package com.syrator.operator.dt.srv;

import com.syrator.operator.dt.models.checkVr;
import com.syrator.operator.dt.models.filter;
import com.syrator.operator.dt.models.insTkn;
import com.syrator.operator.dt.models.msg;
import com.syrator.operator.dt.models.setStatusBinding;
import com.syrator.operator.dt.models.IncomeYear;
import com.syrator.operator.dt.models.MonthlyIncome;
import com.syrator.operator.dt.models.statistics;
import com.syrator.operator.dt.models.stsInf;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Income statistics, the shift, messages, the server clock and the version on offer.
 */
public interface IsServ {
	@GET("stat/statistics")
	Observable<statistics> getStatistics();

	@POST("stat/monthlyIncome")
	Observable<List<MonthlyIncome>> getMonthlyIncome(@Body IncomeYear year);

	@GET("stat/shiftStatus")
	Observable<stsInf> shiftStatus();

	@GET("stat/status")
	Observable<Boolean> getStatus();

	@POST("stat/status")
	Observable<Void> setStatus(@Body setStatusBinding status);

	/**
	 * getMessages narrows the list by a filter body, and markMessagesSeen posts with no body at
	 * all.
	 */
	@POST("stat/messages")
	Observable<List<msg>> getMessages(@Body filter filter);

	@POST("stat/messagesSeen")
	Observable<Void> markMessagesSeen();

	/**
	 * The unread count and the server time arrive as bare JSON numbers, read as Integer and Long.
	 */
	@GET("stat/unreadCount")
	Observable<Integer> getUnreadMessageCount();

	@GET("stat/serverTime")
	Observable<Long> getServerTime();

	/**
	 * Unlike IuServ.checkVersion, this call sends no Key header.
	 */
	@GET("stat/version")
	Observable<checkVr> checkVersion();

	/**
	 * Registers a push token through the insTkn body and returns nothing but success or failure.
	 */
	@POST("stat/pushToken")
	Observable<Void> sendToken(@Body insTkn token);
}
