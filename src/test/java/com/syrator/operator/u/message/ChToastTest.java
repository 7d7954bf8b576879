/*
 * Shows an error toast and then a 3500 ms success toast from two ChToast instances, runs 600 ms of
 * looper time, and checks that the later toast is still not cancelled.
 */
package com.syrator.operator.u.message;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChToastTest {

	@Test
	public void aShortToastsTimerLeavesTheNextToastShowing() {
		Context c = RuntimeEnvironment.getApplication();
		new ChToast(c).showErrorToast("خطا");
		new ChToast(c).showSuccessToast("ذخیره شد", chToastTime._3500ms);
		// 600 ms is past the first toast's timer but well inside 3500 ms, so a cancel at this
		// point would wrongly hit the second toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertFalse(shadowOf(ShadowToast.getLatestToast()).isCancelled());
	}
}
