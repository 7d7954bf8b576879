/*
 * Shows one set of service counts as five text figures and a pie chart of their shares.
 * onCreateView inflates the layout, loads the font and shows a progress spinner, and onStart then
 * registers with EventBus. The counts arrive as a sticky statistics event that may have been
 * posted before registration. onMessageEvent removes that event, draws the chart and dismisses the
 * spinner. Unregistering in onStop stops delivery while the fragment is stopped.
 */
package com.syrator.operator.statistics;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrator.baselib.V.ChTxt;
import com.syrator.operator.R;
import com.syrator.operator.dt.models.statistics;
import com.syrator.operator.chart.stats.ChPieCh;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class F_StD extends Fragment {
	@BindView(R.id.f_std_ch_pie)
	ChPieCh pc;
	@BindView(R.id.f_std_tv_service_done)
	ChTxt tvServiceDone;
	@BindView(R.id.f_std_tv_service_refused)
	ChTxt tvServiceRefused;
	@BindView(R.id.f_std_tv_req_missed)
	ChTxt tvServiceMissed;
	@BindView(R.id.f_std_tv_service_canceled_operator)
	ChTxt tvServiceCanceledOperator;
	@BindView(R.id.f_std_tv_service_canceled_you)
	ChTxt tvServiceCanceledYou;
	Typeface typeface;
	private KProgressHUD progressHud;

	/**
	 * Updates the five text views first, then builds one of two pie forms, and finally applies the
	 * settings shared by both.
	 */
	private void drawPieChart(int serviceDone, int serviceRefused, int requestsMissed, int canceledByOperator, int canceledByYou) {

		//Creating Entries
		List<PieEntry> pieEntries = new ArrayList<>();

		//Creating DataSet
		PieDataSet dataSet = new PieDataSet(pieEntries, "");

		dataSet.setSliceSpace(3);
		dataSet.setSelectionShift(5);

		updateCounts(serviceDone, serviceRefused, requestsMissed, canceledByOperator, canceledByYou);
		// With every count zero there would be no slices, so a single grey placeholder of value 10
		// fills the ring. Its size is irrelevant because it is the only slice; its value text is
		// hidden and a center message is shown instead.
		if (serviceDone == 0 && serviceRefused == 0 && requestsMissed == 0 && canceledByOperator == 0 && canceledByYou == 0) {
			pieEntries.add(new PieEntry(10, ""));
			pc.setCenterText("\u0627\u0645\u0631\u0648\u0632 \u0633\u0631\u0648\u06cc\u0633\n\u0646\u062f\u0627\u0634\u062a\u0647 \u0627\u06cc\u062f!");
			pc.setCenterTextSize(11f);
			pc.setCenterTextColor(Color.BLACK);
			pc.setCenterTextTypeface(typeface);
			dataSet.setColors(new int[]{getResources().getColor(R.color.md_grey_400)});

			PieData data = new PieData(dataSet);
			data.setDrawValues(false);

			pc.setData(data);
		} else {
			// Clears any center message left over from an earlier all-zero draw.
			pc.setCenterText("");
			// Slices keep the order done, refused, missed, canceled by operator, canceled by you,
			// and the five colors below follow that order. A zero count still adds an entry, but
			// with an empty label.
			pieEntries.add(new PieEntry(serviceDone, serviceDone > 0 ? serviceDone + " \u0633\u0631\u0648\u06cc\u0633" : ""));
			pieEntries.add(new PieEntry(serviceRefused, serviceRefused > 0 ? serviceRefused + " \u0633\u0631\u0648\u06cc\u0633" : ""));
			pieEntries.add(new PieEntry(requestsMissed, requestsMissed > 0 ? requestsMissed + " \u062f\u0631\u062e\u0648\u0627\u0633\u062a" : ""));
			pieEntries.add(new PieEntry(canceledByOperator, canceledByOperator > 0 ? canceledByOperator + " \u0633\u0631\u0648\u06cc\u0633" : ""));
			pieEntries.add(new PieEntry(canceledByYou, canceledByYou > 0 ? canceledByYou + " \u0633\u0631\u0648\u06cc\u0633" : ""));

			dataSet.setColors(getResources().getColor(R.color.md_green_200), getResources().getColor(R.color.md_purple_100), getResources().getColor(R.color.md_brown_200), getResources().getColor(R.color.md_light_blue_200), getResources().getColor(R.color.md_orange_200));

			dataSet.setValueLinePart1OffsetPercentage(80.f);
			dataSet.setValueLinePart1Length(0.2f);
			dataSet.setValueLinePart2Length(0.4f);
			dataSet.setValueLineColor(getResources().getColor(R.color.md_amber_800));
			dataSet.setValueLineWidth(2.0f);
			dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

			PieData data = new PieData(dataSet);
			// Together with setUsePercentValues(true) below, each slice shows its share of the
			// total: counts 3, 1, 0, 0, 0 show 75 and 25 percent.
			data.setValueFormatter(new PercentFormatter());
			data.setValueTextSize(11f);
			data.setValueTextColor(Color.BLACK);
			data.setValueTypeface(typeface);

			pc.setData(data);
		}

		// Clears any highlighted slice from an earlier data set before redrawing.
		pc.highlightValues(null);
		pc.invalidate();

		//Customizing chart
		pc.setUsePercentValues(true);
		pc.getDescription().setEnabled(false);
		pc.setExtraOffsets(5, 10, 5, 5);
		pc.setDragDecelerationFrictionCoef(0.95f);
		pc.setEntryLabelTypeface(typeface);
		// This second call replaces the 5, 10, 5, 5 offsets set a few lines above, so 20 on each
		// side and no vertical padding is what applies.
		pc.setExtraOffsets(20.f, 0.f, 20.f, 0.f);
		pc.setDrawHoleEnabled(true);
		pc.setHoleColor(Color.WHITE);
		pc.setEntryLabelColor(Color.BLACK);
		pc.setTransparentCircleColor(Color.WHITE);
		pc.setTransparentCircleAlpha(110);
		pc.setEntryLabelTextSize(11f);
		pc.setHoleRadius(58f);
		pc.setTransparentCircleRadius(61f);
		pc.setDrawCenterText(true);
		pc.setRotationAngle(0);
		pc.setRotationEnabled(false);
		pc.setHighlightPerTapEnabled(false);
		// Starts the grow-in animation, which redraws the chart with all settings applied above.
		pc.animateY(1000);
		pc.getLegend().setEnabled(false);
	}

	/**
	 * Each show creates a new HUD and keeps only the latest in progressHud, so a hide dismisses
	 * only the most recent one.
	 */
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

	//region Private Methods
	private void loadFont() {
		// Loaded in onCreateView before any event can arrive, since the chart text settings read
		// this field.
		typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Iran_Sans.ttf");
	}

	private void updateCounts(int serviceDone, int serviceRefused, int requestsMissed, int canceledByOperator, int canceledByYou) {
		tvServiceDone.setText(String.valueOf(serviceDone));
		tvServiceRefused.setText(String.valueOf(serviceRefused));
		tvServiceMissed.setText(String.valueOf(requestsMissed));
		tvServiceCanceledOperator.setText(String.valueOf(canceledByOperator));
		tvServiceCanceledYou.setText(String.valueOf(canceledByYou));
	}
	//endregion

	public void showProgress() {
		// Any exception while creating the HUD is swallowed, so view creation still returns the
		// inflated view.
		try {
			toggleProgress(true);
		} catch (Exception ignored) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_std, container, false);
		// Binding must happen before any statistics event is handled, since drawPieChart and
		// updateCounts write to the bound views.
		ButterKnife.bind(this, view);
		loadFont();
		showProgress();
		return view;
	}

	/**
	 * sticky = true makes EventBus deliver the latest posted statistics as soon as register runs
	 * in onStart, as well as any posted later.
	 */
	@Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
	public void onMessageEvent(statistics statistics) {
		// Removing the sticky event stops the same counts from being delivered and redrawn again
		// on the next onStart.
		EventBus.getDefault().removeStickyEvent(statistics);
		drawPieChart(statistics.getServiceCntDone(), statistics.getServiceCntRejected(), statistics.getServiceCntNotAnswered(), statistics.getServiceCntCanceledByOperator(), statistics.getServiceCntCanceledByPassenger());
		toggleProgress(false);
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}
}
