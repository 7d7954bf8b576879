/*
 * Shows a bar chart of income by month for one chosen year, with a picker to switch years.
 * onCreateView binds the views, loads the font, icon and month names, then restores the last shown
 * year from shared preferences and requests its figures. Each loadYear call fetches the monthly
 * income on a new thread. Back on the main thread it turns each month into a bar, draws the chart
 * and stores the year for the next visit. Picking a year repeats this path, and loadYear skips the
 * request when that year is already shown.
 */
package com.syrator.operator.statistics;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.baselib.V.ChTxt;
import com.syrator.operator.R;
import com.syrator.operator.dt.models.IncomeYear;
import com.syrator.operator.dt.models.MonthlyIncome;
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.u.nmPicker.ChPicker;
import com.syrator.operator.u.nmPicker.IPick;
import com.syrator.operator.chart.stats.ChBarCh;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class F_StM extends Fragment {

	@BindView(R.id.f_stm_ch_bar)
	ChBarCh bc;
	@BindView(R.id.f_stm_iv_swap)
	ImageView ivSwap;
	@BindView(R.id.f_stm_tv_year)
	ChTxt tvYear;
	@BindView(R.id.f_stm_sub_root)
	LinearLayout root;
	Typeface typeface;
	String[] months;
	/**
	 * Distance of the shown year from baseYear, passed to the picker as its starting position; a
	 * stored year of 1398 gives 2.
	 */
	int yearOffset = 0;
	/**
	 * Year used when none is stored, and the zero point for yearOffset.
	 */
	int baseYear = 1396;
	/**
	 * Year whose data is on screen; starting at 0 means the first loadYear for any nonzero year
	 * makes a request.
	 */
	int selectedYear = 0;
	private KProgressHUD progressHud;

	private void setupViews() {
		typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Iran_Sans.ttf");
		ivSwap.setImageDrawable(new IconicsDrawable(getActivity()).icon(Ionicons.Icon.ion_arrow_swap).colorRes(R.color.md_grey_800).sizeDp(18));
		// Month names for the x-axis labels; drawBars indexes this array by bar position.
		months = getResources().getStringArray(R.array.stat_month);
	}


	private void loadYear(final int year) {
		// A request is made only when the year differs from the one shown. selectedYear is set
		// on success and cleared on failure, so any year can be requested again after one.
		if (year != selectedYear) {
			toggleProgress(true);
			new servImpl().statisticsService().getMonthlyIncome(new IncomeYear(year)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new aObserver() {
				public void onSuccess(List<MonthlyIncome> monthlyIncomeList) {
					root.setVisibility(View.VISIBLE);
					List<BarEntry> barEntryList = new ArrayList<>();
					for (MonthlyIncome monthlyIncome : monthlyIncomeList) {
						// Months arrive numbered from 1, while bars and labels are indexed from 0,
						// so month 1 becomes x 0 and month 12 becomes x 11. A month absent from
						// the reply simply has no bar.
						barEntryList.add(new BarEntry(monthlyIncome.getMonth() - 1, monthlyIncome.getIncome()));
					}
					drawBars(barEntryList);
					selectedYear = year;
					// Saved only after a successful load, so restoreState reopens the last year
					// that actually loaded.
					PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("f_stm_lastYr", selectedYear).apply();
				}

				@Override
				public void onFailure(String e) {
					// Hides the chart area so stale bars from an earlier year do not stay visible,
					// and forgets the shown year, so picking it again reloads it.
					root.setVisibility(View.GONE);
					selectedYear = 0;
					super.onFailure(e);
				}

				@Override
				public void onCompleted() {

					// Dismisses the spinner shown at the start of loadYear.
					toggleProgress(false);
				}

				@Override
				public void onNext(Object data) {
					// The payload is cast to a raw List, so every element must be a MonthlyIncome or the
					// loop in onSuccess throws ClassCastException.
					onSuccess((List) data);
				}
			});
		}
	}

	/**
	 * Places the twelve fields at x positions 0 through 11 in calendar order, the same positions
	 * the month labels use.
	 */
	private void drawChartEntries(chartEntries chartEntries) {
		List<BarEntry> barEntries = new ArrayList<>();
		barEntries.add(new BarEntry(0, chartEntries.january));
		barEntries.add(new BarEntry(1, chartEntries.february));
		barEntries.add(new BarEntry(2, chartEntries.march));
		barEntries.add(new BarEntry(3, chartEntries.april));
		barEntries.add(new BarEntry(4, chartEntries.may));
		barEntries.add(new BarEntry(5, chartEntries.june));
		barEntries.add(new BarEntry(6, chartEntries.july));
		barEntries.add(new BarEntry(7, chartEntries.august));
		barEntries.add(new BarEntry(8, chartEntries.september));
		barEntries.add(new BarEntry(9, chartEntries.october));
		barEntries.add(new BarEntry(10, chartEntries.november));
		barEntries.add(new BarEntry(11, chartEntries.december));
		drawBars(barEntries);
	}

	private void setYearText(String year) {
		// Puts the given year text into a fixed label through %s; the text is inserted as given,
		// without checks.
		tvYear.setText(String.format("\u062f\u0631\u0622\u0645\u062f \u0633\u0627\u0644 %s", year));
	}

	//region Private Methods
	private void drawBars(List<BarEntry> entries) {
		// Drops the previous year's data before the new set is attached.
		bc.clear();
		BarDataSet dataSet = new BarDataSet(entries, "DataSet");
		// Twelve colors taken by entry in list order, so with all twelve months each month gets
		// its own color; with fewer entries, only the first colors are used.
		dataSet.setColors(getResources().getColor(R.color.operator_chart_spring), getResources().getColor(R.color.md_pink_200), getResources().getColor(R.color.operator_chart_spring_dark),
				getResources().getColor(R.color.md_green_200), getResources().getColor(R.color.md_green_300), getResources().getColor(R.color.md_green_400),
				getResources().getColor(R.color.md_orange_200), getResources().getColor(R.color.md_orange_300), getResources().getColor(R.color.md_orange_400),
				getResources().getColor(R.color.md_blue_200), getResources().getColor(R.color.md_blue_300), getResources().getColor(R.color.md_blue_400));
		BarData data = new BarData(dataSet);
		data.setBarWidth(0.7f);
		data.setValueTypeface(typeface);
		data.setValueTextSize(11f);
		XAxis xAxis = bc.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setTypeface(typeface);
		xAxis.setLabelCount(11);
		xAxis.setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				// Turns a bar position into a month name. The modulo keeps the index inside the
				// array: with twelve names, position 11 gives the last name and 12 would wrap to
				// the first.
				return months[(int) value % months.length];
			}
		});
		xAxis.setLabelRotationAngle(90);
		xAxis.setDrawGridLines(false);
		bc.getAxisLeft().setTypeface(typeface);
		bc.getAxisRight().setEnabled(false);
		bc.getLegend().setEnabled(false);
		bc.setData(data);
		// Starts the value axis at zero, so bar heights are measured from a zero baseline.
		bc.getAxisLeft().setAxisMinimum(0);
		bc.getDescription().setEnabled(false);
		bc.setFitBars(true);
		bc.invalidate();
		bc.setDoubleTapToZoomEnabled(false);
		bc.animateY(1000);
	}

	private void toggleProgress(boolean show) {
		if (show) {
			progressHud = KProgressHUD.create(getActivity())
					.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
					.setDimAmount(0.5f)
					.show();
		} else {
			progressHud.dismiss();
		}
	}

	/**
	 * Reads the stored year three times with the same default, so all three uses see one value; on
	 * a first run baseYear is loaded and yearOffset is 0.
	 */
	private void restoreState() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		loadYear(prefs.getInt("f_stm_lastYr", baseYear));
		setYearText(String.valueOf(prefs.getInt("f_stm_lastYr", baseYear)));
		yearOffset = prefs.getInt("f_stm_lastYr", baseYear) - baseYear;
	}
	//endregion

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_stm, container, false);
		ButterKnife.bind(this, view);
		setupViews();
		restoreState();
		return view;
	}

	@OnClick(R.id.f_stm_llb_year)
	void onYear() {
		new ChPicker(getActivity(), yearOffset, new IPick() {
			@Override
			public void onPick(Dialog dialog, String value) {
				dialog.dismiss();
				// Integer.valueOf throws NumberFormatException for text that is not an integer.
				// The offset and label change before the load, so they show the picked year even
				// if loading fails.
				yearOffset = Integer.valueOf(value) - baseYear;
				setYearText(value);
				// loadYear makes no request when this year is already on screen.
				loadYear(Integer.valueOf(value));
			}
		});
	}

	/**
	 * Holds twelve monthly values in calendar order for drawChartEntries.
	 */
	private class chartEntries {
		float january;
		float february;
		float march;
		float april;
		float may;
		float june;
		float july;
		float august;
		float september;
		float october;
		float november;
		float december;

		public chartEntries(float january, float february, float march, float april, float may, float june, float july,
		                    float august, float september, float october, float november, float december) {
			this.january = january;
			this.february = february;
			this.march = march;
			this.april = april;
			this.may = may;
			this.june = june;
			this.july = july;
			this.august = august;
			this.september = september;
			this.october = october;
			this.november = november;
			this.december = december;
		}
	}
}
