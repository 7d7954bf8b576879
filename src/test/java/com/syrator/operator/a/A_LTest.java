package com.syrator.operator.a;

import com.syrator.operator.Session;
import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.syrator.operator.R;
import com.syrator.operator.dt.models.hwkKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandIn;

import static com.syrator.operator.Session.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The log-in screen against the server stand-in: code, sign-in, version, support, sign-up link, permissions. */
@RunWith(RobolectricTestRunner.class)
public class A_LTest {
	/**
	 * The two permissions are granted or denied together; their count is compared with the request
	 * A_L makes.
	 */
	static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	static A_L open(boolean permitted) throws Exception {
		StandIn.start();
		// Permissions are set on the application before the activity exists, so its creation sees
		// them.
		Application app = RuntimeEnvironment.getApplication();
		if (permitted)
			shadowOf(app).grantPermissions(PERMISSIONS);
		else
			shadowOf(app).denyPermissions(PERMISSIONS);
		return Robolectric.buildActivity(A_L.class).setup().get();
	}

	/** ButterKnife's click listeners stay disabled until the main looper runs after a click. */
	static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets the text directly, without key events.
	 */
	static void type(A_L a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void requestCode(A_L a, String phone) throws Exception {
		type(a, R.id.l_et_phone, phone);
		click(a.findViewById(R.id.l_tb_login));
		assertTrue(waitFor(() -> a.findViewById(R.id.l_et_code).isEnabled()));
	}

	@Test
	public void requestCode() throws Exception {
		A_L a = open(true);
		click(a.findViewById(R.id.l_tb_login));
		// An empty phone number gives a toast, and the button stays usable.
		assertEquals("شماره موبایل نمی تواند خالی باشد", Session.toast());
		assertTrue(a.findViewById(R.id.l_tb_login).isEnabled());

		requestCode(a, "**121234567");
		assertEquals("کد اعتبار سنجی 6 رقمی به شماره 09121234567 ارسال گردید.", ((TextView) a.findViewById(R.id.l_t_header)).getText().toString());
		assertTrue(StandIn.lastCode("09121234567") != null);

		a.onBackPressed();
		// Back from the code step disables and hides the code fields and keeps the screen open.
		assertFalse(a.findViewById(R.id.l_et_code).isEnabled());
		assertEquals(View.GONE, a.findViewById(R.id.a_l_ln_code).getVisibility());
		assertFalse(a.isFinishing());
	}

	@Test
	public void signIn() throws Exception {
		A_L a = open(true);
		requestCode(a, "09121234568");
		click(a.findViewById(R.id.l_tb_login));
		// With a phone number but no code, the toast names both fields.
		assertEquals("شماره موبایل و کد اعتبار سنجی نمی توانند خالی باشند", Session.toast());

		type(a, R.id.l_et_code, "0");
		click(a.findViewById(R.id.l_tb_login));
		// A wrong code gives a toast, and the button is enabled again once the answer is in.
		assertTrue(waitFor(() -> "کد ورود صحیح نیست".equals(Session.toast())));
		assertTrue(waitFor(() -> a.findViewById(R.id.l_tb_login).isEnabled()));

		type(a, R.id.l_et_code, StandIn.lastCode("09121234568"));
		click(a.findViewById(R.id.l_tb_login));
		assertTrue(waitFor(a::isFinishing));
		assertEquals(A_M.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// A right code stores status "1" and a non-empty token, finishes the screen and opens A_M.
		assertEquals("1", Hawk.get(hwkKeys.currentStatusKey));
		assertTrue(Hawk.get(hwkKeys.tokenKey, "").length() > 0);
	}

	@Test
	public void versionCheck() throws Exception {
		StandIn.offerVersion(0f, "", "", false);
		A_L a = open(true);
		// A short real sleep lets the version request return off the main thread before the looper
		// runs; version 0 offers nothing, so no dialog appears.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());

		StandIn.offerVersion(9f, "سریعتر[n]پایدارتر", "https://trav.service.example/files/driver-9.apk", false);
		a = open(true);
		// For version 9, not forced, each [n] in the notes becomes a line break, so the two words
		// appear on separate lines under the heading.
		assertTrue(waitFor(() -> Session.dialogWith("برخی از ویژگی ها \nسریعتر\nپایدارتر")));
		Session.choose("دریافت");
		DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "driver-9.apk");
		assertEquals("https://trav.service.example/files/driver-9.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
		// The download goes to the public Downloads folder under the URL's last segment,
		// driver-9.apk.
		assertEquals(file.getPath(), shadowOf(shadowOf(dm).getRequest(0)).getDestination().getPath());
		// An optional update leaves the screen open.
		assertFalse(a.isFinishing());

		StandIn.offerVersion(9f, "اجباری", "https://trav.service.example/files/driver-9f.apk", true);
		A_L b = open(true);
		assertTrue(waitFor(() -> Session.dialogWith("متوجه شدم")));
		ShadowDialog.getLatestDialog().onBackPressed();
		// A forced update's dialog ignores back.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Session.choose("متوجه شدم");
		assertEquals(2, shadowOf(dm).getRequestCount());
		File forced = new File(file.getParentFile(), "driver-9f.apk");
		forced.getParentFile().mkdirs();
		// Creates the file the forced download would write, so the completion broadcast finds it
		// in place.
		forced.createNewFile();
		b.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		// The completed forced download closes the screen.
		assertTrue(waitFor(b::isFinishing));
		// Resets the offer to none, as at the start of this test, so later tests see no update.
		StandIn.offerVersion(0f, "", "", false);
	}

	@Test
	public void callSupport() throws Exception {
		A_L a = open(true);
		click(a.findViewById(R.id.a_l_tb_call_support));
		assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
		assertEquals("tel:02188776655", shadowOf(a).getNextStartedActivity().getDataString());
		click(a.findViewById(R.id.a_l_tb_call_support));
		// A second click dials again at once, without waiting.
		assertEquals("tel:02188776655", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void signUpLink() throws Exception {
		A_L a = open(true);
		click(a.findViewById(R.id.l_tb_go_driver));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		// The sign-up link opens the drivers' site in a viewer.
		assertEquals("http://drivers.example", i.getDataString());
	}

	@Test
	public void permissions() throws Exception {
		A_L a = open(false);
		// With permissions denied, the dialog shows at once on creation.
		assertTrue(Session.dialogWith("افزودن دسترسی ها"));
		Session.choose("تایید");
		// The request uses code 12345 and asks for both permissions.
		assertEquals(12345, shadowOf(a).getLastRequestedPermission().requestCode);
		assertEquals(PERMISSIONS.length, shadowOf(a).getLastRequestedPermission().requestedPermissions.length);
		// Reporting both permissions as granted gives the confirming toast.
		a.onRequestPermissionsResult(12345, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		assertEquals("دسترسی ها مورد تایید هستند.", Session.toast());

		A_L b = open(false);
		Session.choose("خروج");
		// Choosing exit gives a toast and finishes the screen.
		assertEquals("عدم تایید دسترسی و خروج از برنامه!", Session.toast());
		assertTrue(b.isFinishing());
	}
}
