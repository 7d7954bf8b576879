package com.syrator.operator.a;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.orhanobut.hawk.Hawk;
import com.syrator.operator.R;
import com.syrator.operator.Session;
import com.syrator.operator.dt.models.filter;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.TripRef;
import com.syrator.operator.dt.models.setRes;
import com.syrator.operator.dt.models.TripHistoryItem;
import com.syrator.operator.dt.srv.ItServ;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.pick.ChNumPick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Income statistics: the monthly bars of a picked (and remembered) year, the summary, and today's pie. */
@RunWith(RobolectricTestRunner.class)
public class A_StTest {

	/**
	 * Formats with the default locale's grouping separator. For example, 12500 gives "12,500
	 * تومان" where the separator is a comma.
	 */
	static String money(long amount) {
		return String.format("%,d تومان", amount);
	}

	/** Picks the year on the monthly tab. */
	static void pick(A_St a, String year) {
		a.findViewById(R.id.f_stm_llb_year).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		ChNumPick years = (ChNumPick) picker.findViewById(R.id.nm_picker_year);
		// Sets the picker to the position of the given label among its displayed values, then
		// saves.
		years.setValue(Arrays.asList(years.getDisplayedValues()).indexOf(year));
		picker.findViewById(R.id.button_save).performClick();
	}

	@Test
	public void tabsShowMonthlyBarsSummaryAndTodaysCounts() throws Exception {
		String phone = "09120000783";
		Session.signIn(phone);
		long cash = A_HTest.pastTrip(phone, "الف", "ب", true);
		ItServ trips = new servImpl().ticketService();
		long credit = StandIn.placeTripRequest(phone, "مسافر", "09350000000", 35.70, 51.34, "پ", 35.80, 51.43, "ت");
		trips.acceptTrip(new setRes(credit, true)).toBlocking().first();
		trips.startTrip(new TripRef(credit)).toBlocking().first();
		trips.finalizeInvoice(new TripRef(credit, trips.getTravel(new TripRef(credit)).toBlocking().first().invoiceId)).toBlocking().first();
		trips.finishTrip(new TripRef(credit)).toBlocking().first();
		// The credit trip goes through accept, start, invoice finalization and finish before it is
		// paid on credit.
		trips.payCredit(new TripRef(credit)).toBlocking().first();
		// A request answered with false counts as refused in the daily counts.
		trips.acceptTrip(new setRes(StandIn.placeTripRequest(phone, "مسافر", "09350000000", 35.70, 51.34, "ث", 35.75, 51.41, "ج"), false)).toBlocking().first();
		long mine = StandIn.placeTripRequest(phone, "مسافر", "09350000000", 35.70, 51.34, "ح", 35.75, 51.41, "خ");
		trips.acceptTrip(new setRes(mine, true)).toBlocking().first();
		trips.cancelTrip(new TripRef(mine)).toBlocking().first();
		long theirs = StandIn.placeTripRequest(phone, "مسافر", "09350000000", 35.70, 51.34, "د", 35.75, 51.41, "ذ");
		trips.acceptTrip(new setRes(theirs, true)).toBlocking().first();
		StandIn.placeCancellation(theirs);
		List<TripHistoryItem> history = trips.getTripHistory(new filter(0, 10)).toBlocking().first();
		long cashValue = 0, creditValue = 0;
		// Picks the prices of just the cash and credit trips out of the history, by trip id.
		for (TripHistoryItem t : history) {
			cashValue += t.tripId == cash ? Long.parseLong(t.price) : 0;
			creditValue += t.tripId == credit ? Long.parseLong(t.price) : 0;
		}
		// Assumes the first history date has the form yyyy/mm/dd: characters 0 to 3 give the year,
		// and characters 5 and 6 give the month. A month of 05 gives 5, so the bar below must sit
		// at x = 4.
		String year = history.get(0).getDate().substring(0, 4);
		int month = Integer.parseInt(history.get(0).getDate().substring(5, 7));

		A_St a = Robolectric.buildActivity(A_St.class).setup().get();
		// Waits until the done count reads 2, meaning the statistics have loaded, before checking
		// the other fields.
		assertTrue(Session.waitFor(() -> Session.text(a, R.id.f_std_tv_service_done).equals("2")));
		assertEquals("درآمد نقدی : " + money(cashValue), Session.text(a, R.id.f_sts_tv_cash));
		assertEquals("درآمد اعتباری : " + money(creditValue), Session.text(a, R.id.f_sts_tv_credit));
		assertEquals("مجموع درآمد : " + money(cashValue + creditValue), Session.text(a, R.id.f_sts_tv_total_daily));
		assertEquals(money(cashValue + creditValue), Session.text(a, R.id.f_sts_tv_month));
		assertEquals(money(cashValue + creditValue), Session.text(a, R.id.f_sts_tv_total));
		// Expected order: done, refused, missed, cancelled by operator, cancelled by you. With
		// five non-zero counts, the pie has five slices.
		assertEquals(Arrays.asList("2", "1", "0", "1", "1"), Arrays.asList(Session.text(a, R.id.f_std_tv_service_done), Session.text(a, R.id.f_std_tv_service_refused),
				Session.text(a, R.id.f_std_tv_req_missed), Session.text(a, R.id.f_std_tv_service_canceled_operator), Session.text(a, R.id.f_std_tv_service_canceled_you)));
		assertEquals(5, ((PieChart) a.findViewById(R.id.f_std_ch_pie)).getData().getDataSet().getEntries().size());

		pick(a, year);
		BarChart bars = (BarChart) a.findViewById(R.id.f_stm_ch_bar);
		assertTrue(Session.waitFor(() -> bars.getData() != null && !bars.getData().getDataSet().getEntries().isEmpty()));
		BarEntry bar = bars.getData().getDataSet().getEntries().get(0);
		assertEquals(month - 1, bar.getX(), 0);
		assertEquals(cashValue + creditValue, bar.getY(), 0);
		// The picked year is remembered in the default shared preferences under f_stm_lastYr.
		assertEquals(Integer.parseInt(year), PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("f_stm_lastYr", 0));

		String token = Hawk.get(hwkKeys.tokenKey);
		// With a rejected token, loading another year fails and hides the monthly chart. Restoring
		// the token and picking the year again makes it visible.
		Hawk.put(hwkKeys.tokenKey, "expired");
		pick(a, "1396");
		View chart = a.findViewById(R.id.f_stm_sub_root);
		assertTrue(Session.waitFor(() -> chart.getVisibility() == View.GONE));
		Hawk.put(hwkKeys.tokenKey, token);
		pick(a, year);
		assertTrue(Session.waitFor(() -> chart.getVisibility() == View.VISIBLE));
	}

	@Test
	public void noServiceTodayShowsOneGreySlice() throws Exception {
		Session.signIn("09120000784");
		A_St a = Robolectric.buildActivity(A_St.class).setup().get();
		PieChart pie = (PieChart) a.findViewById(R.id.f_std_ch_pie);
		assertTrue(Session.waitFor(() -> pie.getData() != null));
		// A day with no trips draws a single grey slice with centre text, and the done count is 0.
		assertEquals(1, pie.getData().getDataSet().getEntries().size());
		assertEquals(a.getResources().getColor(R.color.md_grey_400), pie.getData().getDataSet().getColor(0));
		assertNotNull(pie.getCenterText());
		assertEquals("0", Session.text(a, R.id.f_std_tv_service_done));
	}
}
