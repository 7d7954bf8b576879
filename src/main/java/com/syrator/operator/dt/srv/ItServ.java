package com.syrator.operator.dt.srv;

import com.syrator.operator.dt.models.aer;
import com.syrator.operator.dt.models.cti;
import com.syrator.operator.dt.models.ctir;
import com.syrator.operator.dt.models.filter;
import com.syrator.operator.dt.models.inStatus;
import com.syrator.operator.dt.models.poke;
import com.syrator.operator.dt.models.sc;
import com.syrator.operator.dt.models.setRes;
import com.syrator.operator.dt.models.tgtr;
import com.syrator.operator.dt.models.tgtrLI;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Trips: the offer, the trip in progress, its invoice and payment, and the history.
 */
public interface ItServ {
	/**
	 * Takes (accepted true) or turns down an offered trip; the taken trip comes back.
	 */
	@POST("trip/accept")
	Observable<tgtr> acceptTrip(@Body setRes answer);

	@GET("trip/current")
	Observable<tgtr> getCurrentTrip();

	@POST("trip/get")
	Observable<tgtr> getTravel(@Body sc trip);

	@POST("trip/start")
	Observable<String> startTrip(@Body sc trip);

	@POST("trip/cancel")
	Observable<String> cancelTrip(@Body sc trip);

	@POST("trip/finalizeInvoice")
	Observable<Void> finalizeInvoice(@Body sc trip);

	@POST("trip/finish")
	Observable<Void> finishTrip(@Body sc trip);

	@POST("trip/invoiceStatus")
	Observable<inStatus> getInvoiceStatus(@Body sc trip);

	@POST("trip/payCash")
	Observable<Void> payCash(@Body sc trip);

	@POST("trip/payCredit")
	Observable<Void> payCredit(@Body sc trip);

	@POST("trip/cost")
	Observable<ctir> getTripCost(@Body cti edit);

	@POST("trip/change")
	Observable<aer> submitTripChange(@Body sc trip);

	@POST("trip/poke")
	Observable<Void> sendPoke(@Body poke poke);

	@POST("trip/history")
	Observable<List<tgtrLI>> getTripHistory(@Body filter filter);
}
