package com.syrator.operator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric as Android would (Cheetap as the Application, the
 * manifest's launcher activity, the main looper run) against the server stand-in, and writes a
 * PNG of each screen shown to target/screens. Not a test: run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	@Test
	public void run() throws Exception {
		StandIn.start();
		File dir = new File("target/screens");
		dir.mkdirs();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Simulated run length, settable with -Dstart.seconds. The default 6 gives 61 ticks of 100
		// ms, about six seconds of looper time plus 300 ms for each screen.
		long seconds = Long.getLong("start.seconds", 6);
		int shown = 0;
		Activity activity = null;
		for (int tick = 0; tick <= seconds * 10; tick++) {
			if (intent != null) {
				// Builds the class named by the intent's component through create, start and
				// resume, so only activities of this app can be shown this way.
				activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
				shot(activity, new File(dir, String.format("%02d-%s.png", ++shown, activity.getClass().getSimpleName())));
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Takes at most one started intent per tick, oldest first. Null means no new screen
			// this tick, and any others are picked up on later ticks.
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		System.out.println("screens shown: " + shown + ", last: " + (activity == null ? "none" : activity.getClass().getSimpleName()));
	}

	static void shot(Activity activity, File file) throws Exception {
		View view = activity.getWindow().getDecorView();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		// With the w360dp-h640dp-xhdpi qualifiers the density is 2, so the view is forced to 720
		// by 1280 pixels whether or not it was laid out before.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
