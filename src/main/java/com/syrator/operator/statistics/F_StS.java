/*
 * Fragment that shows income statistics. After inflating its layout it binds five ChTxt views,
 * shows a spinner HUD and requests statistics from the statistics service. The request runs on a
 * new thread and delivers to the main thread, where the anonymous aObserver fills the month, daily
 * amounts and total, then posts the statistics object on the default EventBus. Completion
 * dismisses the HUD and a failure finishes the host activity. Views must be bound before the
 * request starts, because every callback writes to them.
 */
package com.syrator.operator.statistics;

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
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class F_StS extends Fragment {
    @BindView(R.id.f_sts_tv_cash)
    ChTxt tvCash;
    @BindView(R.id.f_sts_tv_credit)
    ChTxt tvCredit;
    @BindView(R.id.f_sts_tv_total_daily)
    ChTxt tvTotalDaily;
    @BindView(R.id.f_sts_tv_total)
    ChTxt tvTotal;
    @BindView(R.id.f_sts_tv_month)
    ChTxt tvMonth;
    /**
     * Holds only the most recently shown HUD, and toggleProgress(false) dismisses that one, so
     * each show is meant to be paired with one hide.
     */
    private KProgressHUD progressHud;

    private void showMonth(String month) {
        tvMonth.setText(month);
    }

    private void showAmounts(String cash, String credit, String total) {
        // Each label is followed by " : " and the value, so cash "1200" renders as the cash label
        // then " : 1200".
        tvCash.setText(String.format("درآمد نقدی : %s", cash));
        tvCredit.setText(String.format("درآمد اعتباری : %s", credit));
        tvTotalDaily.setText(String.format("مجموع درآمد : %s", total));
    }

    private void toggleProgress(boolean show) {
        if (show) {
            progressHud =
                    KProgressHUD.create(getActivity())
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setDimAmount(0.5f)
                            .show();
        } else {
            progressHud.dismiss();
        }
    }

    private void initViews() {
    }

    private void showTotal(String total) {
        tvTotal.setText(total);
    }

    public void loadStatistics() {
        toggleProgress(true);
        Observable statisticsRequest = new servImpl().statisticsService().getStatistics().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        statisticsRequest.subscribe(new aObserver(statisticsRequest, getActivity()) {


            public void showStatistics(statistics s) {
                // super.onNext reaches aObserver's own handler, not the override below, so this
                // call does not loop back here.
                super.onNext(s);
                showAmounts(s.todayIncomeCashDsc, s.todayIncomeOnlineOrCreditDsc, s.getDayIncomeDsc());
                showMonth(s.getMonthIncomeDsc());
                showTotal(s.getTotalIncomeDsc());

                EventBus.getDefault().post(s);

            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                getActivity().finish();
            }

            @Override
            public void onCompleted() {
                toggleProgress(false);
            }

            @Override
            public void onNext(Object o) {
                // The stream is raw, so the item is cast, and a non-statistics item would throw
                // ClassCastException.
                showStatistics((statistics) o);
            }
        });

    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_sts, container, false);

        ButterKnife.bind(this, rootView);

        initViews();

        // Runs on every view creation, so recreating the view requests the statistics again.
        loadStatistics();

        return rootView;
    }
}
