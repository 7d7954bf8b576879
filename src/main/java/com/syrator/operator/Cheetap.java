/*
 * Application singleton that sets up app-wide libraries at start-up and offers static helpers used
 * across the app. onCreate records the instance and initialises the drawer image loader, Hawk
 * storage, the DBFlow database and crash reporting. The helpers give the version, debug flag and
 * server host, a clock that can add a stored offset, a support-call action backed by a cached
 * phone number, and two shared lists of ServerNotification objects that record trips and trip
 * requests by id.
 */
package com.syrator.operator;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.syrator.operator.dt.models.enums.lan;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.ServerNotification;
import com.syrator.operator.dt.models.response;
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.jsonBak.jsonBakCntrlImpl;
import com.syrator.operator.tBox.sha512.SHA_512;
import com.syrator.operator.u.message.ChToast;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Cheetap extends Application {

	private static final String VERSION_NAME = "1.31";
	private static final boolean DEBUG = false;
	/**
	 * Fixed host name handed out by getServerHost.
	 */
	private static final String serverHost = "trav.service.example";
	/** Signature-level: the services' broadcasts reach, and A_M's receiver hears, this app alone. */
	public static final String BROADCAST_PERMISSION = "com.syrator.operator.permission.BROADCAST";
	private static Cheetap instance;
	/**
	 * Shared mutable lists with static lifetime: entries are only added in the shown code, so they
	 * persist for the life of the process.
	 */
	public static List<ServerNotification> trips = new ArrayList<>();
	public static List<ServerNotification> tripRequests = new ArrayList<>();

	public static String getVersionName() {
		return VERSION_NAME;
	}

	public static boolean isDebug() {
		return DEBUG;
	}

	public static String getServerHost() {
		return serverHost;
	}

	public static long currentTimeSeconds(boolean serverClock) {
		// serverClock: on the server's clock, by the offset A_M saves from getServerTime
		response offset = serverClock ? jsonBakCntrlImpl.loadJson(hwkKeys.tripMillisKey, Long.class) : new response(false);
		// Integer division drops the milliseconds before the offset is added, e.g.
		// 1,700,000,000,999 ms gives 1,700,000,000, plus the stored value when the load succeeded,
		// or plus 0 when it did not.
		return System.currentTimeMillis() / 1000 + (offset.getStatus() ? (Long) offset.getBody() : 0);
	}

	public static lan getLanguage() {
		return lan.FA;
	}


	public static void callSupport( final Context context ) {

		// A saved number avoids a network call; only the first call, or a call after the cache is
		// cleared, reaches the server.
		response savedPhone = jsonBakCntrlImpl.loadJson(hwkKeys.cellPhoneKey, String.class);

		if (savedPhone.getStatus()) {
			// ACTION_VIEW with a tel: URI opens the dialer with the number filled in, without
			// placing the call.
			Intent callIntent = new Intent(Intent.ACTION_VIEW);
			callIntent.setData(Uri.parse("tel:" + savedPhone.getBody()));
			context.startActivity(callIntent);
		} else
			new servImpl().userService(true).getSupportPhone(SHA_512.defaultHash()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new aObserver() {
				public void onSuccess( String cellPhone ) {
					// The number is cached before dialling, so later calls take the local branch
					// above.
					jsonBakCntrlImpl.saveJson(hwkKeys.cellPhoneKey, cellPhone);

					Intent callIntent = new Intent(Intent.ACTION_VIEW);
					callIntent.setData(Uri.parse("tel:" + cellPhone));
					context.startActivity(callIntent);
				}

				@Override
				public void onFailure( String error ) {
					new ChToast(context).showErrorToast(error, Toast.LENGTH_LONG);
				}

				@Override
				public void onNext( Object value ) {
					// The Rx value arrives untyped and is cast to String; a value of another type
					// would throw here.
					onSuccess((String) value);
				}
			});
	}

	public static void addTrip( ServerNotification trip ) {
		trips.add(trip);
	}

	public static synchronized boolean hasTrip( String id ) {
		// Linear scan that returns on the first matching id; entries whose id is null are skipped.
		for (ServerNotification t : trips)
			if (t.id != null && t.id.equals(id))
				return true;
		return false;
	}

	public static Cheetap getInstance() {
		return instance;
	}

	public static void addTripRequest( ServerNotification trip ) {
		tripRequests.add(trip);
	}

	public static synchronized boolean hasTripRequest( String id ) {

		// Same scan as hasTrip, but t.id is dereferenced without a null check.
		for (ServerNotification t : tripRequests) {
			if (t.id.equals(id))
				return true;
		}
		return false;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Assigned first so getInstance returns this object for the rest of the process.
		instance = this;

		// Lets the drawer library load images from URIs through Picasso, with cancel tied to the
		// same ImageView.
		DrawerImageLoader.init(new AbstractDrawerImageLoader() {
			@Override
			public void set( ImageView imageView, Uri uri, Drawable placeholder ) {
				Picasso.with(imageView.getContext()).load(uri).placeholder(placeholder).into(imageView);
			}

			@Override
			public void cancel( ImageView imageView ) {
				Picasso.with(imageView.getContext()).cancelRequest(imageView);
			}
		});


		// Hawk
		Hawk.init(getApplicationContext()).build();

		// DB
		FlowManager.init(new FlowConfig.Builder(this)
			.build()
		);

		// Crash reporting is disabled when BuildConfig.DEBUG is true; here it is false, so
		// reporting stays on. This flag is separate from this class's own DEBUG constant.
		Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(BuildConfig.DEBUG).build()).build());
	}

}
