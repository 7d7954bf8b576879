// The backend stand-in: a small working replacement for the app's server, written for this app's
// calls (the six Retrofit interfaces in dt/srv and the socket.io events of locCntlImpl and
// mainActivity). Replies come from its own state and the request. For runs and tests only.
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * REST on https://trav.service.example/cheetApi/api/ (127.0.0.1:443), socket.io on 8080 (the
 * location service, by TLS) and 3000 (mainActivity). The static methods below start() are the side door.
 */
public class StandIn {
	static final String PREFIX = "/cheetApi/api/";
	static final Gson gson = new Gson();
	static final Random random = new Random();
	/** The loopback address it listens on; the hosts file names the same one. */
	static final String ADDRESS = System.getProperty("standin.address", "127.0.0.1");

	/** Trip status: offered, taken, started, finished, cancelled by the driver or the passenger, turned down. */
	static final int OFFERED = 0, TAKEN = 1, STARTED = 2, FINISHED = 3, CANCELLED_DRIVER = 4, CANCELLED_PASSENGER = 5, REJECTED = 6;
	/** Invoice status as the app reads it: 1 not final, 2 final, 3 paid cash, 5 paid credit. */
	static final int NOT_FINAL = 1, FINAL = 2, CASH = 3, CREDIT = 5;

	static class Driver {
		String phone, code, token, pushToken;
		boolean on;
		long credit;
		JsonObject last;
		List<JsonObject> positions = new ArrayList<>();
		List<JsonObject> waiting = new ArrayList<>();
		Set<Integer> seen = new HashSet<>();
	}

	static class Trip {
		long id, invoiceId, offeredAt, doneAt;
		int status, invoiceStatus = NOT_FINAL, delay;
		boolean sweep;
		String driver, passenger, passengerMobile;
		double[] lat = new double[3], lon = new double[3];
		String[] address = new String[3];
		JsonObject change;
		List<Integer> pokes = new ArrayList<>();
	}

	static final Map<String, Driver> drivers = new HashMap<>();
	static final Map<String, Driver> byToken = new HashMap<>();
	static final Map<Long, Trip> trips = new LinkedHashMap<>();
	static final List<JsonObject> messages = new ArrayList<>();
	static long nextId = 1000;
	static String supportPhone = "02188776655";
	static int minimumAccuracy = 50;
	static JsonObject version = obj("newVersionCode", 0, "newVersionChangeLog", "", "newVersionSetupUrl", "", "forced", false);
	static final Object[][] places = {
			{"میدان آزادی", "خیابان آزادی", 35.6997, 51.3380},
			{"میدان انقلاب", "خیابان انقلاب", 35.7008, 51.3915},
			{"میدان تجریش", "خیابان شریعتی", 35.8045, 51.4335},
			{"میدان ونک", "خیابان ولیعصر", 35.7575, 51.4098},
			{"میدان امام حسین", "خیابان دماوند", 35.7011, 51.4455},
			{"پارک ملت", "بزرگراه مدرس", 35.7797, 51.4224},
			{"راه آهن", "خیابان ولیعصر", 35.6560, 51.3906},
	};

	static HttpsServer https;
	static SocketIOServer locations, sample;

	/** Starts all three servers once; later calls do nothing. */
	public static synchronized void start() throws Exception {
		if (https != null)
			return;
		char[] password = "standin".toCharArray();
		File dir = new File(System.getProperty("javax.net.ssl.trustStore", "stubs/server/truststore.p12")).getParentFile();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(new File(dir, "keystore.p12"))) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress(ADDRESS, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext(PREFIX, StandIn::exchange);
		https.setExecutor(Executors.newCachedThreadPool());
		https.start();

		locations = socket(8080, new FileInputStream(new File(dir, "keystore.p12")));
		locations.addEventListener("token", Object.class, (client, data, ack) -> {
			Driver d;
			synchronized (StandIn.class) {
				d = byToken.get(String.valueOf(data));
			}
			if (d == null)
				return;
			client.set("phone", d.phone);
			client.sendEvent("STATE", gson.toJson(obj("state", d.on ? 1 : 0, "minimumAccuracy", minimumAccuracy)));
			client.sendEvent("get_location");
			synchronized (StandIn.class) {
				for (JsonObject n : d.waiting)
					client.sendEvent("NOTI", gson.toJson(n));
			}
		});
		locations.addEventListener("up_location", Object.class, (client, data, ack) -> {
			synchronized (StandIn.class) {
				Driver d = drivers.get(client.<String>get("phone"));
				if (d != null)
					addPosition(d, json(data instanceof String ? (String) data : gson.toJson(data)));
			}
		});

		sample = socket(3000, null);
		sample.addEventListener("token", Object.class, (client, data, ack) -> {
			synchronized (StandIn.class) {
				Driver d = byToken.get(String.valueOf(data));
				if (d != null)
					client.set("phone", d.phone);
			}
		});
		sample.addEventListener("request", Object.class, (client, data, ack) -> {
			List<JsonObject> taxis = new ArrayList<>();
			synchronized (StandIn.class) {
				for (Driver d : drivers.values())
					if (d.on && d.last != null)
						taxis.add(d.last);
			}
			client.sendEvent("taxiList", gson.toJson(taxis));
			client.sendEvent("result", taxis.size() + " خودرو در شیفت، درخواست " + data);
		});
		sample.addEventListener("message", Object.class, (client, data, ack) -> {
			sample.getBroadcastOperations().sendEvent("message", Collections.singletonMap("message", String.valueOf(data)));
		});
	}

	/** With a key store, by TLS (the location service connects by https). */
	static SocketIOServer socket(int port, InputStream keyStore) {
		Configuration config = new Configuration();
		if (keyStore != null) {
			config.setKeyStoreFormat("PKCS12");
			config.setKeyStore(keyStore);
			config.setKeyStorePassword("standin");
		}
		config.setHostname(ADDRESS);
		config.setPort(port);
		config.getSocketConfig().setReuseAddress(true);
		// long-polling only: the client's upgrade to websocket now and then stalled, and its emits never left
		config.setTransports(Transport.POLLING);
		SocketIOServer server = new SocketIOServer(config);
		server.start();
		return server;
	}

	public static synchronized void stop() {
		if (https == null)
			return;
		https.stop(0);
		locations.stop();
		sample.stop();
		https = null;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in up: https://trav.service.example" + PREFIX + ", socket.io on 8080 and 3000");
	}

	// ---- the side door ----

	public static synchronized String lastCode(String phone) {
		Driver d = drivers.get(phone);
		return d == null ? null : d.code;
	}

	/** The accuracy limit, in metres, that "STATE" tells the location service. */
	public static synchronized void setMinimumAccuracy(int metres) {
		minimumAccuracy = metres;
	}

	public static synchronized List<Double> latitudes(String phone) {
		List<Double> list = new ArrayList<>();
		for (JsonObject l : drivers.get(phone).positions)
			list.add(l.get("lat").getAsDouble());
		return list;
	}

	public static synchronized String pushToken(String phone) {
		Driver d = drivers.get(phone);
		return d == null ? null : d.pushToken;
	}

	/** A passenger asks the driver for a trip; it is offered for 30 seconds. Returns the trip id. */
	public static synchronized long placeTripRequest(String phone, String passenger, String mobile, double srcLat, double srcLon, String srcAddress, double destLat, double destLon, String destAddress) {
		Trip t = new Trip();
		t.id = ++nextId;
		t.invoiceId = ++nextId;
		t.driver = phone;
		t.passenger = passenger;
		t.passengerMobile = mobile;
		t.offeredAt = now();
		t.lat = new double[]{srcLat, destLat, 0};
		t.lon = new double[]{srcLon, destLon, 0};
		t.address = new String[]{srcAddress, destAddress, ""};
		trips.put(t.id, t);
		notify(t, 1, "درخواست سفر جدید", srcAddress + " ← " + destAddress, 30);
		return t.id;
	}

	/** A passenger's message on a trip: 18, 22, 23 or 24, the codes the app shows. */
	public static synchronized void placePassengerMessage(long tripId, int type) {
		notify(trips.get(tripId), type, "پیام مسافر", "", 0);
	}

	/** The message types the driver has sent the passenger of a trip. */
	public static synchronized List<Integer> pokes(long tripId) {
		return new ArrayList<>(trips.get(tripId).pokes);
	}

	public static synchronized void placeCancellation(long tripId) {
		Trip t = trips.get(tripId);
		t.status = CANCELLED_PASSENGER;
		t.doneAt = now();
		notify(t, 2, "لغو سفر", "مسافر سفر را لغو کرد", 0);
	}

	/** The passenger moves the destination; the invoice is not final again. */
	public static synchronized void placeTripChange(long tripId, double destLat, double destLon, String destAddress) {
		Trip t = trips.get(tripId);
		t.lat[1] = destLat;
		t.lon[1] = destLon;
		t.address[1] = destAddress;
		t.invoiceId = ++nextId;
		t.invoiceStatus = NOT_FINAL;
		notify(t, 14, "تغییر سفر", destAddress, 0);
	}

	/** The server turns the driver's shift off (no precise position for a while): notification 26. */
	public static synchronized void placeShiftOff(String phone) {
		Trip t = new Trip();
		t.driver = phone;
		drivers.get(phone).on = false;
		notify(t, 26, "شیفت شما خاموش شد", "موقعیت ارسالی شما دقیق نیست", 0);
	}

	public static synchronized int addMessage(String title, String body) {
		return addMessage(title, body, "");
	}

	/** A message with a link the driver can open. Its thumbnail's address answers 404 (no pictures here), so the app shows its mail icon. */
	public static synchronized int addMessage(String title, String body, String hyperlink) {
		JsonObject m = obj("id", messages.size() + 1, "title", title, "body", body, "signature", "پشتیبانی", "hyperlink", hyperlink, "thumbnailURL", "https://trav.service.example" + PREFIX + "message/thumbnail/" + (messages.size() + 1), "date", persianDate(now()));
		messages.add(0, m);
		if (sample != null)
			sample.getBroadcastOperations().sendEvent("message", Collections.singletonMap("message", title));
		return m.get("id").getAsInt();
	}

	public static synchronized void offerVersion(float code, String changeLog, String setupUrl, boolean forced) {
		version = obj("newVersionCode", code, "newVersionChangeLog", changeLog, "newVersionSetupUrl", setupUrl, "forced", forced);
	}

	// ---- REST ----

	static class Refused extends RuntimeException {
		final int status;

		Refused(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	static void exchange(HttpExchange ex) throws java.io.IOException {
		int status = 200;
		String out;
		try {
			String path = ex.getRequestURI().getPath().substring(PREFIX.length());
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			synchronized (StandIn.class) {
				JsonObject envelope = obj("status", true, "message", "");
				envelope.add("body", gson.toJsonTree(answer(ex.getRequestMethod() + " " + path, body.isEmpty() ? new JsonObject() : new JsonParser().parse(body), ex)));
				out = gson.toJson(envelope);
			}
		} catch (Refused r) {
			status = r.status;
			out = gson.toJson(obj("msg", r.getMessage()));
		}
		byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	static Object answer(String call, JsonElement in, HttpExchange ex) {
		JsonObject o = in.isJsonObject() ? in.getAsJsonObject() : new JsonObject();
		switch (call) {
			case "POST user/requestCode": {
				String phone = str(o, "mobileNo");
				if (!phone.matches("09\\d{9}"))
					throw new Refused(500, "شماره موبایل معتبر نیست");
				Driver d = drivers.computeIfAbsent(phone, p -> new Driver());
				d.phone = phone;
				d.code = String.valueOf(100000 + random.nextInt(900000));
				return "کد ورود به " + phone + " ارسال شد";
			}
			case "POST user/signIn": {
				Driver d = drivers.get(str(o, "mobileNo"));
				if (d == null || d.code == null || !d.code.equals(str(o, "authCode")))
					throw new Refused(404, "کد ورود صحیح نیست");
				byToken.remove(d.token);
				d.token = UUID.randomUUID().toString();
				d.code = null;
				byToken.put(d.token, d);
				return d.token;
			}
			case "GET user/supportPhone":
				return supportPhone;
			case "GET user/version":
			case "GET stat/version": {
				JsonObject v = json(gson.toJson(version));
				float app = 0;
				try {
					app = Float.parseFloat(ex.getRequestHeaders().getFirst("AppVersion"));
				} catch (Exception ignored) {
				}
				v.addProperty("newVersionStatus", v.get("newVersionCode").getAsFloat() > app ? (v.get("forced").getAsBoolean() ? 2 : 1) : 0);
				return v;
			}
		}
		Driver d = byToken.get(ex.getRequestHeaders().getFirst("Authorization"));
		if (d == null)
			throw new Refused(401, "لطفا دوباره وارد شوید");
		Trip current = current(d);
		switch (call) {
			case "GET user/checkStatus":
				if (!d.on)
					throw new Refused(403, "شیفت شما خاموش است");
				return null;
			case "POST user/acknowledge":
				d.waiting.removeIf(n -> n.get("type").getAsInt() == 1);
				return null;
			case "POST user/logout":
				d.on = false;
				byToken.remove(d.token);
				d.token = null;
				return null;
			case "GET user/profile": {
				int done = count(d, FINISHED), cancelled = count(d, CANCELLED_DRIVER);
				return obj("fullName", "راننده " + d.phone.substring(7), "mobile", d.phone, "email", "", "address", "", "sex", "", "profpic", "",
						"driverCredit", String.valueOf(d.credit), "driverCredit_dsc", money(d.credit), "driverScore", done + cancelled == 0 ? 5f : 5f * done / (done + cancelled));
			}
			case "POST location/send":
				for (JsonElement l : in.getAsJsonArray())
					addPosition(d, l.getAsJsonObject());
				return obj("trId", current == null ? 0 : current.id, "updRate", current == null ? 10 : 5);
			case "GET stat/statistics":
				return statistics(d);
			case "POST stat/monthlyIncome": {
				long[] months = new long[12];
				for (Trip t : trips.values())
					if (t.driver.equals(d.phone) && paid(t) && persian(t.doneAt)[0] == o.get("year").getAsInt())
						months[persian(t.doneAt)[1] - 1] += payable(t);
				List<JsonObject> list = new ArrayList<>();
				for (int m = 0; m < 12; m++)
					if (months[m] > 0)
						list.add(obj("mnt", m + 1, "income", months[m]));
				return list;
			}
			case "GET stat/shiftStatus": {
				JsonObject l = d.last == null ? obj("lat", 0, "lng", 0, "direction", 0, "time", 0) : d.last;
				return obj("shiftStatus", d.on, "lastPos_lat", l.get("lat"), "lastPos_lng", l.get("lng"), "direction", l.get("direction"),
						"updateTime", d.last == null ? "-" : persianDate(l.get("time").getAsLong()) + " " + clock(l.get("time").getAsLong()));
			}
			case "GET stat/status":
				return d.on;
			case "POST stat/status":
				d.on = o.get("status").getAsBoolean();
				for (SocketIOClient c : locations.getAllClients())
					if (d.phone.equals(c.get("phone")))
						c.sendEvent("STATE", gson.toJson(obj("state", d.on ? 1 : 0, "minimumAccuracy", minimumAccuracy)));
				return null;
			case "POST stat/messages":
				return messages.subList(Math.min(o.get("fromIndex").getAsInt(), messages.size()), Math.min(o.get("toIndex").getAsInt(), messages.size()));
			case "POST stat/messagesSeen":
				for (JsonObject m : messages)
					d.seen.add(m.get("id").getAsInt());
				return null;
			case "GET stat/unreadCount":
				return messages.size() - d.seen.size();
			case "GET stat/serverTime":
				return now();
			case "POST stat/pushToken":
				d.pushToken = str(o, "token");
				return null;
			case "GET notification/waiting": {
				d.waiting.removeIf(n -> n.get("expireTime").getAsLong() > 0 && n.get("expireTime").getAsLong() < now());
				return d.waiting;
			}
			case "POST notification/seen":
			case "POST notification/acknowledge":
				d.waiting.removeIf(n -> n.get("id").getAsString().equals(str(o, "id")));
				return null;
			case "POST map/places": {
				// the last two places come without their point, as places known by name only: the app geocodes them
				List<JsonObject> found = new ArrayList<>();
				for (int i = 0; i < places.length; i++)
					if (((String) places[i][0]).contains(str(o, "key")) || ((String) places[i][1]).contains(str(o, "key")))
						found.add(obj("type", 1, "near", places[i][1], "name", places[i][0], "id", i + 1, "lat", i < 5 ? places[i][2] : 0, "lon", i < 5 ? places[i][3] : 0, "google_id", "", "google_place_id", ""));
				return found;
			}
			case "POST map/geocode": {
				int i = o.get("id").getAsInt() - 1;
				if (i < 0 || i >= places.length)
					throw new Refused(404, "مکان پیدا نشد");
				return obj("lat", places[i][2], "lng", places[i][3]);
			}
			case "POST map/address": {
				double lat = o.get("lat").getAsDouble(), lng = o.get("lng").getAsDouble();
				Object[] near = places[0];
				for (Object[] p : places)
					if (km(lat, lng, (double) p[2], (double) p[3]) < km(lat, lng, (double) near[2], (double) near[3]))
						near = p;
				return near[1] + "، نزدیک " + near[0];
			}
			case "GET trip/current":
				if (current == null)
					throw new Refused(404, "سفر فعالی ندارید");
				return tripJson(current);
			case "POST trip/history": {
				List<JsonObject> rows = new ArrayList<>();
				List<Trip> list = new ArrayList<>(trips.values());
				Collections.reverse(list);
				for (Trip t : list)
					if (t.driver.equals(d.phone) && t.status >= TAKEN && t.status <= CANCELLED_PASSENGER)
						rows.add(obj("tripId", t.id, "tripCode", "T" + t.id, "date", persianDate(t.offeredAt), "time", clock(t.offeredAt), "invoiceStatus", t.invoiceStatus, "price", String.valueOf(payable(t)), "srcAddress", t.address[0], "dest1Address", t.address[1]));
				return rows.subList(Math.min(o.get("fromIndex").getAsInt(), rows.size()), Math.min(o.get("toIndex").getAsInt(), rows.size()));
			}
			case "POST trip/poke": {
				Trip t = trip(d, o);
				t.pokes.add(o.get("type").getAsInt());
				return null;
			}
		}
		Trip t = trip(d, o);
		switch (call) {
			case "POST trip/accept":
				if (t.status != OFFERED || t.offeredAt + 30 < now())
					throw new Refused(500, "این سفر دیگر در دسترس نیست");
				if (current != null && o.get("accepted").getAsBoolean())
					throw new Refused(500, "شما سفر در جریان دارید");
				t.status = o.get("accepted").getAsBoolean() ? TAKEN : REJECTED;
				d.waiting.removeIf(n -> n.get("tid").getAsLong() == t.id);
				return tripJson(t);
			case "POST trip/get":
				return tripJson(t);
			case "POST trip/start":
				expect(t, TAKEN, "سفر قبلا شروع شده است");
				t.status = STARTED;
				return Math.round(route(t) * 2) + " دقیقه تا مقصد";
			case "POST trip/cancel":
				if (t.status != TAKEN && t.status != STARTED)
					throw new Refused(500, "این سفر قابل لغو نیست");
				t.status = CANCELLED_DRIVER;
				t.doneAt = now();
				return "سفر " + t.id + " لغو شد";
			case "POST trip/finalizeInvoice":
				expect(t, STARTED, "سفر هنوز شروع نشده است");
				if (o.get("invoiceId").getAsLong() != t.invoiceId || t.invoiceStatus != NOT_FINAL)
					throw new Refused(403, "فاکتور سفر تغییر کرده است");
				t.invoiceStatus = FINAL;
				return null;
			case "POST trip/finish":
				expect(t, STARTED, "سفر هنوز شروع نشده است");
				t.status = FINISHED;
				t.doneAt = now();
				return null;
			case "POST trip/invoiceStatus":
				return obj("invoiceStatus", t.invoiceStatus, "invoiceStatus_dsc", invoiceText(t.invoiceStatus));
			case "POST trip/payCash":
			case "POST trip/payCredit":
				if (t.invoiceStatus != FINAL)
					throw new Refused(500, t.invoiceStatus == NOT_FINAL ? "فاکتور هنوز قطعی نشده است" : "این سفر پرداخت شده است");
				t.invoiceStatus = call.endsWith("Cash") ? CASH : CREDIT;
				if (t.invoiceStatus == CREDIT)
					d.credit += payable(t);
				if (t.doneAt == 0)
					t.doneAt = now();
				return null;
			case "POST trip/cost": {
				if (t.status != TAKEN && t.status != STARTED)
					throw new Refused(500, "این سفر قابل ویرایش نیست");
				t.change = o;
				Trip edit = edited(t, o);
				JsonObject cost = costOf(edit);
				cost.addProperty("invoiceId", t.invoiceId + 1);
				return cost;
			}
			case "POST trip/change": {
				if (t.change == null)
					throw new Refused(404, "تغییری برای ثبت نیست");
				Trip edit = edited(t, t.change);
				t.lat = edit.lat;
				t.lon = edit.lon;
				t.address = edit.address;
				t.sweep = edit.sweep;
				t.delay = edit.delay;
				t.change = null;
				t.invoiceId = ++nextId;
				t.invoiceStatus = NOT_FINAL;
				return obj("invoiceId", t.invoiceId, "message", "تغییرات سفر ثبت شد، مبلغ قابل پرداخت " + money(payable(t)));
			}
		}
		throw new Refused(404, "مسیر " + call + " وجود ندارد");
	}

	// ---- state helpers ----

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	static JsonObject json(String s) {
		return new JsonParser().parse(s).getAsJsonObject();
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
		return o;
	}

	static void addPosition(Driver d, JsonObject l) {
		if (!l.has("time") || l.get("time").getAsLong() == 0)
			l.addProperty("time", System.currentTimeMillis());
		d.positions.add(l);
		d.last = l;
	}

	static Trip current(Driver d) {
		for (Trip t : trips.values())
			if (t.driver.equals(d.phone) && (t.status == TAKEN || t.status == STARTED))
				return t;
		return null;
	}

	static Trip trip(Driver d, JsonObject o) {
		Trip t = trips.get(o.has("tripId") ? o.get("tripId").getAsLong() : o.has("id") ? o.get("id").getAsLong() : 0);
		if (t == null || !t.driver.equals(d.phone))
			throw new Refused(404, "سفر پیدا نشد");
		return t;
	}

	static void expect(Trip t, int status, String otherwise) {
		if (t.status != status)
			throw new Refused(500, otherwise);
	}

	/** Queues a notification for the trip's driver and sends it to the driver's open sockets. */
	static void notify(Trip t, int type, String title, String body, int seconds) {
		Driver d = drivers.get(t.driver);
		JsonObject n = obj("id", UUID.randomUUID().toString(), "type", type, "uid", 0, "tid", t.id, "sendTime", now(), "expireTime", seconds == 0 ? 0 : now() + seconds, "title", title, "body", body);
		if (d == null)
			return;
		d.waiting.add(n);
		if (locations != null)
			for (SocketIOClient c : locations.getAllClients())
				if (d.phone.equals(c.get("phone")))
					c.sendEvent("NOTI", gson.toJson(n));
	}

	/** A copy of the trip with the points, round trip and waiting minutes of a TripEdit edit. */
	static Trip edited(Trip t, JsonObject c) {
		Trip e = new Trip();
		String[] keys = {"src", "dest1", "dest2"};
		for (int i = 0; i < 3; i++) {
			e.lat[i] = c.get(keys[i] + "Lat").getAsDouble();
			e.lon[i] = c.get(keys[i] + "Lon").getAsDouble();
			e.address[i] = str(c, keys[i] + "Address");
		}
		e.sweep = c.get("isSweep").getAsBoolean();
		e.delay = c.get("delay").getAsInt();
		return e;
	}

	static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	/** Kilometres from the source through the destinations, and back when it is a round trip. */
	static double route(Trip t) {
		int last = t.lat[2] == 0 && t.lon[2] == 0 ? 1 : 2;
		double km = 0;
		for (int i = 0; i < last; i++)
			km += km(t.lat[i], t.lon[i], t.lat[i + 1], t.lon[i + 1]);
		return t.sweep ? km + km(t.lat[last], t.lon[last], t.lat[0], t.lon[0]) : km;
	}

	/** 50,000 (toman, as the app shows it) to start, 20,000 a kilometre, 3,000 a waiting minute, rounded to 1,000. */
	static long payable(Trip t) {
		return Math.round((50000 + route(t) * 20000 + t.delay * 3000) / 1000) * 1000;
	}

	static JsonObject costOf(Trip t) {
		long v = payable(t);
		return obj("totalVal", String.valueOf(v), "discountVal", "0", "payableVal", String.valueOf(v),
				"totalVal_dsc", money(v), "discountVal_dsc", money(0), "payableVal_dsc", money(v));
	}

	static JsonObject tripJson(Trip t) {
		JsonObject o = costOf(t);
		String[] name = t.passenger.split(" ", 2);
		for (Object[] kv : new Object[][]{{"psId", t.passengerMobile.hashCode() & 0xffff}, {"psMobile", t.passengerMobile}, {"psfName", name[0]}, {"pslname", name.length > 1 ? name[1] : ""},
				{"tripId", t.id}, {"dsc", t.pokes.size() + " پیام به مسافر"}, {"diccountCode", ""}, {"resultCode", t.status}, {"resultMsg", ""}, {"tripStatus", t.status},
				{"tripInvoiceStatus", t.invoiceStatus}, {"tripInvoiceStatus_dsc", invoiceText(t.invoiceStatus)}, {"tripCost", o.get("payableVal").getAsString()},
				{"srcLat", t.lat[0]}, {"srcLon", t.lon[0]}, {"srcAddress", t.address[0]}, {"dest1Lat", t.lat[1]}, {"dest1Lon", t.lon[1]}, {"dest1Address", t.address[1]},
				{"dest2Lat", t.lat[2]}, {"dest2Lon", t.lon[2]}, {"dest2Address", t.address[2]}, {"isSweep", t.sweep}, {"routingDistance", (float) route(t)},
				{"routingTime", (int) Math.round(route(t) * 2)}, {"invoiceId", t.invoiceId}, {"delay", t.delay}})
			o.add((String) kv[0], gson.toJsonTree(kv[1]));
		return o;
	}

	static String invoiceText(int status) {
		return status == NOT_FINAL ? "پرداخت نشده - غیر قطعی" : status == FINAL ? "پرداخت نشده - قطعی" : status == CASH ? "نقدی" : "اعتباری";
	}

	static boolean paid(Trip t) {
		return t.invoiceStatus == CASH || t.invoiceStatus == CREDIT;
	}

	static int count(Driver d, int status) {
		int n = 0;
		for (Trip t : trips.values())
			if (t.driver.equals(d.phone) && t.status == status)
				n++;
		return n;
	}

	static JsonObject statistics(Driver d) {
		long total = 0, month = 0, day = 0, cash = 0, credit = 0;
		int[] today = persian(now());
		for (Trip t : trips.values())
			if (t.driver.equals(d.phone) && paid(t)) {
				int[] p = persian(t.doneAt);
				long v = payable(t);
				total += v;
				month += p[0] == today[0] && p[1] == today[1] ? v : 0;
				if (Arrays.equals(p, today)) {
					day += v;
					cash += t.invoiceStatus == CASH ? v : 0;
					credit += t.invoiceStatus == CREDIT ? v : 0;
				}
			}
		return obj("credit", d.credit, "credit_dsc", money(d.credit), "totalIncome", total, "totalIncome_dsc", money(total), "monthIncome", month, "monthIncome_dsc", money(month),
				"dayIncome", day, "dayIncome_dsc", money(day), "todayIncome_cash_dsc", money(cash), "todayIncome_onlineOrCredit_dsc", money(credit),
				"serviceCNT_done", count(d, FINISHED), "serviceCNT_rejected", count(d, REJECTED), "serviceCNT_notAnswered", expired(d),
				"serviceCNT_canceledByOperator", count(d, CANCELLED_DRIVER), "serviceCNT_canceledByPassenger", count(d, CANCELLED_PASSENGER));
	}

	static int expired(Driver d) {
		int n = 0;
		for (Trip t : trips.values())
			if (t.driver.equals(d.phone) && t.status == OFFERED && t.offeredAt + 30 < now())
				n++;
		return n;
	}

	static String money(long amount) {
		return String.format("%,d تومان", amount);
	}

	/** The Persian (solar) year, month and day of a time in seconds or milliseconds, counting from 21 March. */
	static int[] persian(long seconds) {
		if (seconds > 100000000000L)
			seconds /= 1000;
		LocalDate g = LocalDateTime.ofEpochSecond(seconds, 0, ZoneId.of("Asia/Tehran").getRules().getOffset(java.time.Instant.ofEpochSecond(seconds))).toLocalDate();
		LocalDate nowruz = LocalDate.of(g.getYear(), 3, 21);
		if (g.isBefore(nowruz))
			nowruz = nowruz.minusYears(1);
		int days = (int) ChronoUnit.DAYS.between(nowruz, g);
		int month = days < 186 ? days / 31 : Math.min(11, 6 + (days - 186) / 30);
		return new int[]{nowruz.getYear() - 621, month + 1, days - (month < 6 ? month * 31 : 186 + (month - 6) * 30) + 1};
	}

	static String persianDate(long time) {
		int[] p = persian(time);
		return String.format("%d/%02d/%02d", p[0], p[1], p[2]);
	}

	static String clock(long seconds) {
		if (seconds > 100000000000L)
			seconds /= 1000;
		LocalDateTime t = LocalDateTime.ofInstant(java.time.Instant.ofEpochSecond(seconds), ZoneId.of("Asia/Tehran"));
		return String.format("%02d:%02d", t.getHour(), t.getMinute());
	}
}
