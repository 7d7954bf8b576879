/*
 * Test screen for a Socket.IO connection. onCreate builds the socket from a host taken from a
 * system property, registers handlers, and wires the connect, disconnect and send buttons. On
 * connect and reconnect it emits the stored token. It shows "message" payloads in a text view,
 * parses "taxiList" into locations and toasts their count, and toasts "result" strings. A handler
 * posts a "request" event every ten seconds. onDestroy disconnects and removes the result handler.
 */
package com.syrator.operator;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.loc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class mainActivity extends AppCompatActivity {

	Button connectButton, disconnectButton, sendButton;
	EditText messageInput;

	/**
	 * Created on the main thread during construction, so the runnables it posts run on the UI
	 * thread.
	 */
	Handler handler = new Handler();

	TextView messageView;

	private Socket socket;

	/**
	 * Each run posts the next one, so the first emit comes ten seconds after onCreate and then one
	 * every ten seconds, whether or not the socket is connected.
	 */
	private void scheduleRequest() {

		handler.postDelayed(
			new Runnable() {
				public void run() {

					//make an action
					socket.emit("request", "" + System.currentTimeMillis());
					// re schedule the task
					scheduleRequest();
				}
			}, 10000);
	}


	protected void sendToken() {

		// Only sent while connected; the connect and reconnect handlers call this, so the token
		// goes out on each new link. Hawk returns "" when no token is stored.
		if (socket.connected()) {
			socket.emit("token", Hawk.get(hwkKeys.tokenKey, ""));
		}
	}

	public void showToast(final String message) {

		// Socket callbacks arrive off the main thread, so the toast is posted to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mainActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Kept in a field so onDestroy can unregister this exact listener.
	 */
	private Emitter.Listener resultListener;

	public void listenResults() {

		resultListener = new Emitter.Listener() {

				@Override
				public void call( final Object[] args ) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// Expects a String as the first argument; any other type, or an
								// empty args array, is caught and shown as a toast.
								String data = (String)args[0];
								showToast(data);
							} catch (Exception e) {
								Toast.makeText(mainActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
							}
						}
					});
				}
		};

		socket.on("result", resultListener);
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// initialize component
		messageView = (TextView) findViewById(R.id.sample_text);
		connectButton = (Button) findViewById(R.id.sample_btn_connect);
		disconnectButton = (Button) findViewById(R.id.sample_btn_disconnect);
		sendButton = (Button) findViewById(R.id.sample_btn_send);
		messageInput = (EditText) findViewById(R.id.sample_editText);


		try {
			// The address comes from the "operator.sampleSocket" system property, with a fixed
			// host and port used when it is unset.
			socket = IO.socket("http://" + System.getProperty("operator.sampleSocket", "192.168.56.2:3000"));

		} catch (URISyntaxException e) {
			showToast(e.getMessage());
		}

		// Handlers are registered before any connect call, so no early event is missed.
		socket.on(io.socket.client.Socket.EVENT_CONNECT, new Emitter.Listener() {
			@Override
			public void call( Object... args ) {

				sendToken();
			}
		}).on(io.socket.client.Socket.EVENT_RECONNECT, new Emitter.Listener() {
			@Override
			public void call( Object... args ) {
				sendToken();
			}
		}).on(io.socket.client.Socket.EVENT_DISCONNECT, new Emitter.Listener() {
			@Override
			public void call( Object... args ) {
				showToast("EVENT_DISCONNECT");
			}
		}).on("message", new Emitter.Listener() {
			@Override
			public void call( final Object... args ) {

				if (args.length > 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							try {
								// Expects a JSONObject; only a JSONException from get is caught
								// here.
								JSONObject jsonObject = (JSONObject) args[0];

								messageView.setText(jsonObject.get("message").toString());

							} catch (JSONException e) {
								showToast(e.getMessage());
							}

							// Shown after every message, including one whose parse failed.
							showToast("received message from message tag");
						}
					});
				}
			}
		}).on("taxiList", new Emitter.Listener() {
			@Override
			public void call( final Object... args ) {

				if (args.length > 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							try {

								// The anonymous TypeToken subclass keeps the generic List<loc>
								// type, which Gson needs to build typed elements.
								Type type = new TypeToken<List<loc>>() {
								}.getType();
								// The payload is turned back into a JSON string and then parsed
								// into locations.
								List<loc> list = new Gson().fromJson(args[0].toString(), type);

								showToast(list.size() + "");

							} catch (Exception e) {
								showToast(e.getMessage());
							}

							showToast("received message from taxiList tag");
						}
					});
				}
			}
		});
		// Connect button listener
		connectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// The socket connects only when this button is pressed; onCreate does not connect
				// it.
				socket.connect();
			}
		});

		// disconnect button listener
		disconnectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				socket.disconnect();
			}
		});

		// send message button listener
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick( View v ) {

				if (socket.connected()) {

					// send emits the array as a "message" event.
					socket.send(new Object[] { messageInput.getText().toString() });
				} else {
					showToast("socket status is disconnected");
				}
			}
		});
		// Registered after the other handlers; its listener is stored so it can be removed later.
		listenResults();
		scheduleRequest();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The socket is disconnected before the result handler is detached.
		socket.disconnect();
		socket.off("result", resultListener);
	}
}
