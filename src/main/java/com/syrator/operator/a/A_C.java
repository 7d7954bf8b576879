/*
 * Runs one trip offer. onCreate reads the trip id and the seconds left, starts the countdown and
 * fetches the trip details in the background, then fills the labels on the main thread. The take
 * button posts an acceptance; on success the timer stops, the trip is cached, A_F opens and this
 * screen closes. Both the timer and the accept result end in onClose, so whichever comes first
 * closes the screen.
 */
package com.syrator.operator.a;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.baselib.V.ChTxt;
import com.syrator.baselib.V.ChViewHolder;
import com.syrator.operator.R;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.TripRef;
import com.syrator.operator.dt.models.setRes;
import com.syrator.operator.dt.models.TripDetails;
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.jsonBak.jsonBakCntrlImpl;
import com.syrator.operator.u.message.ChToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The trip request: shows the offered trip ("tId") and counts down the seconds left ("rTime").
 * Taking it saves the trip as the current one and opens A_F; when the time runs out the screen
 * closes and the trip is not taken.
 */
public class A_C extends AppCompatActivity {

	@BindView(R.id.a_c_tv_seconds)
	ChTxt tvSeconds;

	@BindView(R.id.a_c_tv_passenger)
	ChTxt tvPassenger;

	@BindView(R.id.a_c_tv_from)
	ChTxt tvFrom;

	@BindView(R.id.a_c_tv_to)
	ChTxt tvTo;

	@BindView(R.id.a_c_tv_cost)
	ChTxt tvCost;

	@BindView(R.id.a_c_vf_take)
	ChViewHolder vfTake;

	long tripId;
	CountDownTimer timer;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_c);
		ButterKnife.bind(this);

		// A missing "tId" gives 0. A missing "rTime" gives a zero countdown, which finishes at
		// once and closes the screen.
		tripId = getIntent().getLongExtra("tId", 0);
		startCountDown(getIntent().getLongExtra("rTime", 0));

		new servImpl().ticketService()
				.getTravel(new TripRef(tripId))
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new aObserver<TripDetails>() {
					@Override
					public void onSuccess(TripDetails trip) {
						tvPassenger.setText(trip.getPsFullName());
						tvFrom.setText("مبدا : " + trip.getSrcAddress());
						tvTo.setText("مقصد : " + trip.getDest1Address());
						tvCost.setText(trip.getTripCost() + " تومان");
					}
				});
	}

	private void startCountDown( long seconds ) {

		tvSeconds.setText(String.valueOf(seconds));
		timer = new CountDownTimer(seconds * 1000, 1000) {
			@Override
			public void onTick( long millisUntilFinished ) {
				// Rounds up so a partial second still counts: 4980 ms left shows 5, 4001 shows 5
				// and 4000 shows 4.
				tvSeconds.setText(String.valueOf((millisUntilFinished + 999) / 1000));
			}

			@Override
			public void onFinish() {
				onClose();
			}
		}.start();
	}

	@OnClick(R.id.a_c_tb_take)
	synchronized void onTake() {
		// Switches vfTake to its second child for the length of the request; onCompleted switches
		// it back to the first.
		vfTake.setDisplayedChild(1);
		new servImpl().ticketService()
				.acceptTrip(new setRes(tripId, true))
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new aObserver<TripDetails>() {
					@Override
					public void onSuccess(TripDetails trip) {
						// Cancelled first so onFinish cannot fire during the hand-off and call
						// onClose a second time.
						timer.cancel();
						jsonBakCntrlImpl.saveJson(hwkKeys.tripInfoKey, trip);
						jsonBakCntrlImpl.saveJson(hwkKeys.tripIdKey, trip.tripId);

						Intent iPassenger = new Intent(A_C.this, A_F.class);
						iPassenger.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(iPassenger);
						onClose();
					}

					@Override
					public void onFailure( String message ) {
						// The screen stays open and the timer keeps running, so the offer can be
						// taken again until time runs out.
						new ChToast(A_C.this).showErrorToast(message);
					}

					@Override
					public void onCompleted() {
						vfTake.setDisplayedChild(0);
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Stops pending ticks and onFinish, so they neither touch views nor call finish after the
		// activity is gone.
		timer.cancel();
		super.onDestroy();
	}

	void onClose() {
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

}
