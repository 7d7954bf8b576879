/*
 * Retrofit interface for the trip calls, nearly all POSTs whose body is a TripRef naming the trip.
 * A trip comes back as TripDetails from acceptTrip, getCurrentTrip or getTravel. Later steps then
 * act on it by reference: start, cancel, finalizeInvoice, finish, the invoice status, and a cash
 * or credit payment. getTripCost is the only call that sends a whole TripEdit, and getTripHistory
 * lists past trips that match a filter.
 */
package com.syrator.operator.dt.srv;

import com.syrator.operator.dt.models.TripChangeResult;
import com.syrator.operator.dt.models.TripEdit;
import com.syrator.operator.dt.models.TripCost;
import com.syrator.operator.dt.models.filter;
import com.syrator.operator.dt.models.inStatus;
import com.syrator.operator.dt.models.poke;
import com.syrator.operator.dt.models.TripRef;
import com.syrator.operator.dt.models.setRes;
import com.syrator.operator.dt.models.TripDetails;
import com.syrator.operator.dt.models.TripHistoryItem;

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
	Observable<TripDetails> acceptTrip(@Body setRes answer);

	@GET("trip/current")
	Observable<TripDetails> getCurrentTrip();

	@POST("trip/get")
	Observable<TripDetails> getTravel(@Body TripRef trip);

	/**
	 * startTrip and cancelTrip answer with a String, while the Void calls below report only
	 * success or failure.
	 */
	@POST("trip/start")
	Observable<String> startTrip(@Body TripRef trip);

	@POST("trip/cancel")
	Observable<String> cancelTrip(@Body TripRef trip);

	@POST("trip/finalizeInvoice")
	Observable<Void> finalizeInvoice(@Body TripRef trip);

	@POST("trip/finish")
	Observable<Void> finishTrip(@Body TripRef trip);

	@POST("trip/invoiceStatus")
	Observable<inStatus> getInvoiceStatus(@Body TripRef trip);

	@POST("trip/payCash")
	Observable<Void> payCash(@Body TripRef trip);

	@POST("trip/payCredit")
	Observable<Void> payCredit(@Body TripRef trip);

	@POST("trip/cost")
	Observable<TripCost> getTripCost(@Body TripEdit edit);

	/**
	 * Sends just a TripRef, not the TripEdit that getTripCost prices.
	 */
	@POST("trip/change")
	Observable<TripChangeResult> submitTripChange(@Body TripRef trip);

	@POST("trip/poke")
	Observable<Void> sendPoke(@Body poke poke);

	@POST("trip/history")
	Observable<List<TripHistoryItem>> getTripHistory(@Body filter filter);
}
