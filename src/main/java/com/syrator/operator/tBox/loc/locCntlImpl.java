/*
 * Runs as a sticky Android service that tracks GPS fixes and reports them to the server, over a
 * socket.io connection when it is connected and over the REST location service otherwise.
 * startLocating registers the GPS listener, opens the socket and starts a 10-second ping, and
 * stopLocating undoes all three; onCreate and onDestroy call them. Each fix passes through
 * sendLocation, which drops inaccurate fixes, flushes any stored backlog first and stores fixes
 * whose REST upload fails. Socket pushes change the accuracy limit, request the current location
 * or deliver notifications, and status changes go out both as permission-guarded broadcasts and as
 * EventBus posts.
 */
package com.syrator.operator.tBox.loc;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import br.com.goncalves.pugnotification.notification.PugNotification;

import com.syrator.operator.Cheetap;
import com.syrator.operator.R;
import com.syrator.operator.a.A_C;
import com.syrator.operator.a.A_F;
import com.syrator.operator.a.A_M;
import com.syrator.operator.a.A_Un;
import com.syrator.operator.dt.models.SavedLoc;
import com.syrator.operator.dt.models.SavedLoc_Table;
import com.syrator.operator.dt.models.ServiceStatus;
import com.syrator.operator.dt.models.enums.NotificationType;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.loc;
import com.syrator.operator.dt.models.ServerNotification;
import com.syrator.operator.dt.models.response;
import com.syrator.operator.dt.models.setLocRes;
import com.syrator.operator.dt.models.NotificationId;
import com.syrator.operator.dt.models.state;
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.eHandler.errorHandlingCntrl;
import com.syrator.operator.tBox.map.flatEarthDist;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.sql.language.Select;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class locCntlImpl extends Service implements IlocCntl {
	private static final String TAG = "LocationListener";
	/**
	 * START_STICKY lets the system recreate the service after it is killed; onStartCommand may
	 * then get a null intent, which it handles as a restart.
	 */
	private static final int START_MODE = START_STICKY;
	public static final String CLOSE_ACTION = "close";
	long lastUpdate = 0;
	private servImpl api = new servImpl();
	private LocationManager locationManager = null;
	private boolean active = true;
	private Handler handler = new Handler();
	/**
	 * Most recent fix from the listener; the 10-second ping and the socket's get_location handler
	 * send this value instead of waiting for a new fix.
	 */
	private Location lastLocation;
	private LocationListener locationListener = new LocationListener(LocationManager.GPS_PROVIDER);
	/**
	 * Largest accepted accuracy value in sendLocation: a fix whose accuracy exceeds it is reported
	 * in a status but never sent. A STATE push with a positive minimumAccuracy replaces it.
	 */
	private int limit = 50;
	@Nullable
	private NotificationManager notificationManager = null;
	private final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);

	private Socket socket;
	private Context context;

	/**
	 * Formats the UTC time of day from epoch milliseconds without zero padding, so 3,723,000 ms
	 * gives 1:2:3; it serves as the title of action-bar updates.
	 */
	private String timestamp() {
		long mills = System.currentTimeMillis();
		int hours = (int) (mills / (1000 * 60 * 60) % 24);
		int mins = (int) (mills / (1000 * 60) % 60);
		int secs = (int) (mills / 1000 % 60);

		return hours + ":" + mins + ":" + secs;
	}

	private void setActionBarText(String text) {
	}

	private void initTracking() {
	}

	private void releaseTracking() {
	}

	public void setLastLocation(final Location loc) {
		this.lastLocation = loc;
	}

	/**
	 * Publishes one status both as a broadcast limited to holders of Cheetap.BROADCAST_PERMISSION
	 * and as an EventBus post. Callers pass the accuracy and the elapsed send time, and use -1
	 * where neither is available.
	 */
	public void broadcastStatus(ServiceStatus serviceStatus) {
		Intent i = new Intent();
		i.setAction(locCntlImpl.class.getSimpleName());
		i.putExtra("SERVICE_STATUS", serviceStatus.toJson2());
		sendBroadcast(i, Cheetap.BROADCAST_PERMISSION);
		EventBus.getDefault().post(serviceStatus);
	}

	@Override
	public void startLocating() {
		// The manager is looked up once and kept, because stopLocating needs the same instance to
		// remove the listener.
		if (locationManager == null)
			locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

		// GPS updates need the fine permission; with coarse alone they throw
		if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			// Requests GPS fixes no more often than every 2000 ms and only after a move of at
			// least 2 metres.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					2000,
					2,
					locationListener);

			// The cached GPS fix, if there is one, is sent at once, so the server gets a position
			// before the first update arrives.
			Location lLoc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			if (lLoc != null) sendLocation(new loc(lLoc));

			updateActionBar(new locActionBar("َشروع فرآیند همگام سازی"));
			// The socket and the ping start only when permission is granted; without it the
			// service keeps running with neither.
			connectSocket();
			scheduleLocationPing();

		} else {
			Log.v(TAG, "checkSelfPermission is False");
		}
	}

	@Override
	public void saveLocation(loc location) {
		// Saving is best effort: a failed save is swallowed and that fix is lost.
		try {
			new SavedLoc(location).save();
		} catch (Exception ignored) {
		}
	}

	/**
	 * Send array of SavedLocs.
	 *
	 * @param location       the current location.
	 * @param savedLocations saved locations which maybe not empty.
	 */
	@Override
	public void sendSavedLocations(loc location, List<SavedLoc> savedLocations) {
		// Converts the stored rows to loc objects in one list and sends them as one batch. With a
		// live socket each location is emitted and the rows are deleted at once. Otherwise they go
		// in one REST call and are deleted only in onNext, so a failed upload keeps them for a
		// later attempt.
		Observable.from(savedLocations).map(new Func1<SavedLoc, loc>() {
			@Override
			public loc call(SavedLoc loc) {
				return loc.toLocation();
			}
		}).toList().subscribe(new Action1<List<loc>>() {
			@Override
			public void call(List<loc> locations) {
				// startTime lets the status broadcast report how long the REST upload took.
				final Long startTime = System.currentTimeMillis();
				if (locCntlImpl.this.isSocketConnected()) {
					syncLocations(savedLocations, locations);
				} else {
					api.locationService(true).sendLocations(authToken, locations)
							.subscribeOn(Schedulers.newThread())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new aObserver<setLocRes>() {
								@Override
								public void onNext(setLocRes response) {
									Observable.from(savedLocations).forEach(new Action1<SavedLoc>() {
										@Override
										public void call(SavedLoc loc) {
											loc.delete();
										}
									});
									updateActionBar(new locActionBar(timestamp(), savedLocations.size() + " موقعیت ارسال شد."));
									broadcastStatus(new ServiceStatus((int) location.getAccuracy(), System.currentTimeMillis() - startTime));
								}

								@Override
								public void onError(Throwable e) {
									int statusCode = errorHandlingCntrl.getHttpStatusCode(e);
									// A 401 ends the session: the service stops itself, removes
									// its updates and opens A_Un as a new task. Other errors leave
									// the rows stored.
									if (statusCode == 401) {
										stopService(new Intent(locCntlImpl.this, locCntlImpl.class));
										stopLocating();
										startActivity(new Intent(locCntlImpl.this, A_Un.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
									}
								}
							});
				}
			}
		});
	}

	/**
	 * Send location as soon as possible.
	 *
	 * @param loc of current state.
	 */
	@Override
	synchronized public void sendLocation(loc loc) {
		// synchronized covers only the synchronous part; REST callbacks run later on the main
		// thread, outside the lock. Any exception here is swallowed, so a failure while sending
		// drops that fix without a trace.
		try {
			Log.v(TAG, "sendCurrentLoc try to send");
			// There are three outcomes. A null or invalid fix reports (-1, -1). A fix less
			// accurate than limit reports only its accuracy: for example 72 against the default
			// 50. Any other fix is sent.
			if (loc == null || loc.isInvalid()) {
				Log.v(TAG, "sendCurrentLoc location is null");
				broadcastStatus(new ServiceStatus(-1, -1));
			} else if (loc.getAccuracy() > limit) {
				broadcastStatus(new ServiceStatus((int) loc.getAccuracy(), -1));
			} else {
				// If location is valid.
				List<loc> locs = new ArrayList<>();
				// A non-empty backlog is flushed first. The new fix is saved into it and the list
				// is read again, so the fix goes out with the older rows, up to getBatchLimit rows
				// in total.
				response<List<SavedLoc>> sRes = loadSavedLocations();
				if (sRes.getStatus() && sRes.getBody().size() > 0) {
					saveLocation(loc);
					sendSavedLocations(loc, loadSavedLocations().getBody());
				} else {
					locs.add(loc);
					final Long startTime = System.currentTimeMillis();
					// With no backlog, a live socket takes the fix directly; otherwise it goes
					// through REST on a new thread, with the result handled on the main thread.
					if (isSocketConnected()) {
						emitLocation(loc);
					} else {
						api.locationService(true).sendLocations(authToken, locs)
								.subscribeOn(Schedulers.newThread())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new aObserver<setLocRes>() {
									@Override
									public void onNext(setLocRes response) {
										super.onNext(response);
										updateActionBar(new locActionBar(timestamp(), "بروزرسانی در " + loc.getCurrentTime()));
									}

									@Override
									public void onCompleted() {
										broadcastStatus(new ServiceStatus((int) loc.getAccuracy(), System.currentTimeMillis() - startTime));
									}

									@Override
									public void onError(Throwable e) {
										int statusCode = errorHandlingCntrl.getHttpStatusCode(e);
										if (statusCode == 401) {
											stopService(new Intent(locCntlImpl.this, locCntlImpl.class));
											stopLocating();
											startActivity(new Intent(locCntlImpl.this, A_Un.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
										} else {
											// A non-401 failure stores the fix, so the next valid
											// fix finds a backlog and resends it.
											saveLocation(loc);
										}
									}
								});
					}
				}
			}
		} catch (Exception ignore) {
		}
	}

	/**
	 * Handles each notification id once. Ids Cheetap already knows are ignored and not
	 * acknowledged again; new ones are recorded, dispatched by type and then acknowledged.
	 */
	synchronized public void handleNotification(ServerNotification notification) {
		if (!Cheetap.hasTrip(notification.id)) {
			Cheetap.addTrip(notification);
			if (notification.type == NotificationType.newTrip.getValue()) {
				// A new trip is shown only after checkStatus succeeds; its onNext then opens A_C
				// if the notification has not expired.
				new servImpl().userServiceDefault().checkStatus().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new aObserver<Void>() {
					@Override
					public void onNext(Void obj) {
						super.onNext(obj);
						Long now = Cheetap.currentTimeSeconds(true);
						if (notification.expireTime >= now) {
							// rTime is the whole window the server allowed, not the time left:
							// sendTime 100 and expireTime 130 give 30 even when now is 125.
							Long expD = notification.expireTime - notification.sendTime;
							if (expD > 0) {
								Intent mainIntent = new Intent(locCntlImpl.this, A_C.class);
								mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mainIntent.putExtra("rTime", expD);
								mainIntent.putExtra("tId", notification.tid);
								startActivity(mainIntent);
							}
						}
					}
				});
			} else {
				// Message codes sent by the passenger; 26 means the shift was switched off.
				if (notification.type == 18) {
					showNotification("کِی می رسید؟");
				} else if (notification.type == 24) {
					showNotification("چند لحظه دیگه میام");
				} else if (notification.type == 23) {
					showNotification("تا 5 دقیقه دیگه میام");
				} else if (notification.type == 22) {
					showNotification("تا 10 دقیقه دیگه میام");
				} else if (notification.type == 26) {
					PugNotification.with(this).load()
							.title("شیفت شما به صورت خودکار خاموش شد")
							.message("موقعیت ارسالی شما دقیق نیست")
							.bigTextStyle("موقعیت ارسالی شما دقیق نیست")
							.smallIcon(R.drawable.ic_error)
							.lights(Color.WHITE)
							.color(android.R.color.background_dark)
							.click(A_M.class)
							.autoCancel(true)
							.simple().build();
				}
				// Every non-trip notification, including unrecognised types, is broadcast as JSON
				// and posted to EventBus; new-trip notifications are not.
				Intent i = new Intent();
				i.setAction(locCntlImpl.class.getSimpleName());
				i.putExtra("DATAPASSED", new Gson().toJson(notification));
				sendBroadcast(i, Cheetap.BROADCAST_PERMISSION);
				EventBus.getDefault().post(notification);
			}
			// The acknowledgement goes out without waiting for the trip check or the display to
			// finish.
			sendAck(notification.id);
		}
	}

	/**
	 * Acknowledges by id through the notification service; this method does not inspect the
	 * result.
	 */
	synchronized public void sendAck(String id) {
		NotificationId token = new NotificationId(id);
		new servImpl().notificationService()
				.acknowledge(token)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new aObserver<Void>() {

		});
	}

	/**
	 * Load saved locations in 2 hours.
	 *
	 * @return The list of locations.
	 */
	@Override
	public response<List<SavedLoc>> loadSavedLocations() {
		// Returns the stored fixes newer than getTimeThreshold, at most getBatchLimit of them. It
		// wraps either the list or the thrown exception, so callers check getStatus instead of
		// catching.
		response<List<SavedLoc>> response;
		try {
			List<SavedLoc> locations = new Select()
					.from(SavedLoc.class)
					.where(SavedLoc_Table.timeColumn.greaterThan(getTimeThreshold()))
					.limit(getBatchLimit())
					.queryList();
			response = new response<>(locations);
		} catch (Exception e) {
			response = new response<>(e);
		}
		return response;
	}

	@Override
	public void updateActionBar(locActionBar info) {
		setActionBarText(info.text);
		Log.v(TAG, "upLocActionBar: " + info.text);
	}

	/**
	 * Works like broadcastStatus but carries socket state text in the SOCKET_STATUS extra.
	 */
	public void broadcastSocketStatus(String packet) {
		Intent i = new Intent();
		i.setAction(locCntlImpl.class.getSimpleName());
		i.putExtra("SOCKET_STATUS", packet);
		sendBroadcast(i, Cheetap.BROADCAST_PERMISSION);
		EventBus.getDefault().post(packet);
	}

	/**
	 * Emits each location and then deletes every stored row. emitLocation skips without error when
	 * the socket has dropped or a location is invalid, and the rows are deleted whether or not
	 * each emit went out.
	 */
	public synchronized void syncLocations(final List<SavedLoc> savedLoc, List<loc> locations) {
		for (loc loc : locations) {
			emitLocation(loc);
		}
		Observable.from(savedLoc).forEach(new Action1<SavedLoc>() {
			@Override
			public void call(SavedLoc loc) {
				loc.delete();
			}
		});
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Stops location updates, the scheduled pings and the socket.
	 */
	@Override
	public void stopLocating() {
		// Teardown runs only while a location permission is still granted. If both are revoked,
		// the listener, the pending pings and the socket stay as they are, and any exception is
		// swallowed.
		LocationManager manager = locationManager;
		try {
			if (manager != null && ((ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
					(ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))) {
				locationManager.removeUpdates(locationListener);
				// Passing null clears every pending callback on this handler, and that is what
				// stops the self-rescheduling ping.
				handler.removeCallbacksAndMessages(null);
				disconnectSocket();
			}
		} catch (Exception ignore) {
		}

	}

	/**
	 * Time threshold for filtering old locations.
	 *
	 * @return the threshold.
	 */
	@Override
	public Long getTimeThreshold() {
		// At 1,000,000,000 ms this gives 1,000,000 − 7200 = 992,800, and only rows whose
		// timeColumn is above that are loaded.
		return System.currentTimeMillis() / 1000 - 7200; // 2 hours earlier, in seconds
	}

	/**
	 * Using for limit selection.
	 *
	 * @return the limit.
	 */
	@Override
	public short getBatchLimit() {
		// Caps one backlog query, and so one batch upload, at 300 rows; rows beyond that wait for
		// later flushes.
		return 300;
	}

	public boolean getActive() {
		return active;
	}

	public Location getLastLocation() {
		return lastLocation;
	}

	// LOCATION LISTENER CLASS :
	private class LocationListener implements android.location.LocationListener {
		/**
		 * Runs during the service's field initialization, before onCreate, and seeds lastLocation
		 * with a fresh Location for the given provider.
		 */
		public LocationListener(String provider) {
			Log.v(TAG, "LocationListener " + provider);
			if (flatEarthDist.distance(new loc(new Location(provider)), new loc(lastLocation)) > 100) {
				sendLocation(new loc(new Location(provider)));
			}
			setLastLocation(new Location(provider));
		}

		@Override
		public void onLocationChanged(Location loc) {
			Log.v(TAG, "onLocationChanged: " + loc);
			if (flatEarthDist.distance(new loc(loc), new loc(lastLocation)) > 100) {
				sendLocation(new loc(loc));
			}
			setLastLocation(loc);
			// Every fix marks the service active; getActive exposes the flag.
			setActive(true);
		}

		@Override
		public void onProviderDisabled(String provider) {
			Log.v(TAG, "onProviderDisabled: " + provider);
		}

		@Override
		public void onProviderEnabled(String provider) {
			Log.v(TAG, "onProviderEnabled: " + provider);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Log.v(TAG, "onStatusChanged: " + provider + " ,status :" + status);
		}
	}

	// SOCKET METHODS
	public void scheduleLocationPing() {
		// Each run sends lastLocation and schedules the next run, forming an endless 10-second
		// chain that only handler.removeCallbacksAndMessages ends. Each call to this method starts
		// another chain.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				sendLocation(new loc(lastLocation));
				scheduleLocationPing();
			}
		}, 10000); // Sends the current location every 10 seconds.
	}

	public void connectSocket() {
		try {
			// Builds a new client for the server host on port 8080 on each call. A malformed host
			// leaves socket unchanged and attaches no listeners.
			socket = IO.socket("https://" + Cheetap.getServerHost() + ":8080");
			// setup event listeners
			setupSocketListeners();
		} catch (URISyntaxException e) {
		}
	}

	/**
	 * Listeners are registered before connect, so the first EVENT_CONNECT is not missed.
	 */
	public void setupSocketListeners() {
		if (socket != null) {
			socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
				@Override
				public void call(Object... objects) {
					// On connect and on reconnect, the token goes out before the current location,
					// within the same handler.
					emitToken();
					sendCurrentLocation();
					broadcastSocketStatus("چیتکس");
					Log.i(TAG, "EVENT_CONNECT");
				}
			}).on(Socket.EVENT_RECONNECT, new Emitter.Listener() {
				@Override
				public void call(Object... objects) {
					emitToken();
					sendCurrentLocation();
					broadcastSocketStatus("چیتکس");
					Log.i(TAG, "EVENT_RECONNECT");
				}
			}).on(Socket.EVENT_RECONNECT_ATTEMPT, new Emitter.Listener() {
				@Override
				public void call(Object... objects) {
					broadcastSocketStatus("در حال ارتباط ...");
					Log.i(TAG, "EVENT_RECONNECT_ATTEMPT");
				}
			}).on(Socket.EVENT_CONNECTING, new Emitter.Listener() {
				@Override
				public void call(Object... objects) {
					broadcastSocketStatus("چیتکس");
					Log.i(TAG, "EVENT_CONNECTING");
				}
			}).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
				@Override
				public void call(Object... objects) {
					broadcastSocketStatus("عدم ارتباط با سرور");
					Log.i(TAG, "EVENT_DISCONNECT");
				}
			}).on("get_location", new Emitter.Listener() {
				@Override
				public void call(Object... args) {
					sendCurrentLocation();
				}
			}).on("NOTI", new Emitter.Listener() {
				@Override
				public void call(Object... args) {
					try {
						Log.e(TAG, "NOTI RECEIVED : " + args[0].toString());
						// args[0] holds the JSON payload; a parse or handling failure is only
						// logged.
						ServerNotification notification = new Gson().fromJson(args[0].toString(), ServerNotification.class);
						handleNotification(notification);
					} catch (Exception e) {
						Log.e(TAG, e.getMessage());
					}
				}
			}).on("STATE", new Emitter.Listener() {
				@Override
				public void call(Object... args) {
					try {
						state state = new Gson().fromJson(args[0].toString(), state.class);
						// Only a positive minimumAccuracy changes limit and is rebroadcast under
						// the STATE extra; a value of 30, for example, makes sendLocation reject
						// fixes with accuracy above 30. Other values are only logged.
						if (state.minimumAccuracy > 0) {
							limit = state.minimumAccuracy;
							Intent i = new Intent();
							i.setAction(locCntlImpl.class.getSimpleName());
							i.putExtra("STATE", args[0].toString());
							sendBroadcast(i, Cheetap.BROADCAST_PERMISSION);
						}
						Log.e(TAG, "STATE RECEIVED : " + args[0].toString());
					} catch (Exception e) {
						Log.e(TAG, e.getMessage());
					}
				}
			});
			socket.connect();
		}
	}

	/**
	 * The socket-or-REST choice in sendLocation and sendSavedLocations rests on this check.
	 * disconnectSocket nulls socket, so the check reads false afterwards.
	 */
	public boolean isSocketConnected() {
		return socket != null && socket.connected();
	}

	protected void emitToken() {
		if (socket != null && socket.connected()) {
			socket.emit("token", authToken);
		}
	}

	public void emitLocation(loc location) {
		// Skips without error when disconnected or when the location is invalid; after an emit it
		// broadcasts the location's accuracy with 55 as the second status value.
		if (socket != null && isSocketConnected() && !location.isInvalid()) {
			socket.emit("up_location", location.toJson3());
			broadcastStatus(new ServiceStatus((int) location.getAccuracy(), 55));
		}
	}

	public void disconnectSocket() {
		if (socket != null) {
			socket.disconnect();
			socket = null;
		}
	}

	public void sendCurrentLocation() {
		// The connect, reconnect and get_location handlers use this to send whatever lastLocation
		// holds at that moment.
		emitLocation(new loc(lastLocation));
	}

	// NOTIFICATION METHODS

	public void showNotification(String message) {
		// Shows a passenger message with the app logo; tapping it opens A_F and dismisses the
		// notification.
		PugNotification.with(this).load()
				.title("یک پیام از سوی مسافر دریافت شد")
				.message(message)
				.bigTextStyle(message)
				.smallIcon(R.drawable.syrator_main_logo)
				.lights(Color.WHITE)
				.color(android.R.color.background_dark)
				.click(A_F.class)
				.autoCancel(true)
				.simple().build();
	}

	// ANDROID METHODS

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		Log.v(TAG, "onBind");
		// Binding is not supported; the service only runs when started.
		return null;
	}

	@Override
	public void onCreate() {
		Log.v(TAG, "LocationListener_STATE onCreate");
		super.onCreate();
		// The token stored under tokenInsKey is used first, then tokenKey, then an empty string.
		// It is loaded before startLocating because the socket connect handler and the REST
		// uploads read it.
		authToken = Hawk.get(hwkKeys.tokenInsKey, Hawk.get(hwkKeys.tokenKey, ""));
		startLocating();
		initTracking();
	}

	@Override
	public void onDestroy() {
		Log.v(TAG, "LocationListener_STATE onDestroy");
		super.onDestroy();
		// Stopping here releases GPS updates, the pings and the socket when the service ends.
		stopLocating();
		releaseTracking();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v(TAG, "onStartCommand");
		try {
			super.onStartCommand(intent, flags, startId);
			// A start intent that carries the token replaces the current one and stores it under
			// tokenInsKey. A sticky restart comes without it, and the thrown exception sends it to
			// the stored value.
			if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(hwkKeys.tokenKey)) {
				authToken = intent.getStringExtra(hwkKeys.tokenKey);
				Hawk.put(hwkKeys.tokenInsKey, authToken);
			} else {
				throw new Exception("START_BY_STICKY");
			}
		} catch (Exception e) {
			try {
				authToken = Hawk.get(hwkKeys.tokenInsKey, Hawk.get(hwkKeys.tokenKey, ""));
			} catch (Exception ex) {
				return START_MODE;
			}
		}
		try {
			// Only whether a token is present is logged, never its value.
			Log.v(TAG, " token : " + (authToken == null || authToken.isEmpty() ? "<empty>" : "<set>"));
		} catch (Exception ignore) {
		}
		return START_MODE;
	}

	/**
	 * Sent as the token event on socket connect and with every REST upload; onCreate and
	 * onStartCommand set it.
	 */
	private String authToken;

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		Log.v(TAG, "LocationListener_STATE onTaskRemoved");
	}
}
