/*
 * Shows the trip history screen. After the layout is bound, one service request fetches the
 * history off the main thread; back on the main thread it rebuilds the shared items list that the
 * adapter displays. While the screen is started it is registered on the default EventBus, so a
 * sticky payment result can mark the matching row as paid and relabel it. The back key and the
 * title-bar button both finish with a fade transition, and destroying the screen drops a pending
 * request.
 */
package com.syrator.operator.a;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.baselib.V.ChProgress;
import com.syrator.baselib.V.ChTxt;
import com.syrator.lytLoad.OnLoadMoreListener;
import com.syrator.lytLoad.SwipeToLoadLayout;
import com.syrator.operator.R;
import com.syrator.operator.adp.THistoryAdp;
import com.syrator.operator.adp.THistoryMdl;
import com.syrator.operator.dt.models.filter;
import com.syrator.operator.dt.models.TripDetails;
import com.syrator.operator.dt.models.TripHistoryItem;
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.u.message.ChToast;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class A_H extends AppCompatActivity implements OnLoadMoreListener {

    /**
     * The adapter is given this same list instance, so changes made here show once
     * notifyDataSetChanged is called.
     */
    List<THistoryMdl> items = new ArrayList<>();
    THistoryAdp adapter;
    /** The history request, dropped when the screen is destroyed. */
    private Subscription historyRequest;

    @BindView(R.id.t_tv_t) ChTxt tvTitle;
    @BindView(R.id.t_ib_right) ImageButton ibBack;
    @BindView(R.id.swipe_target) RecyclerView rv;
    @BindView(R.id.a_h_pb) ChProgress pb;
    @BindView(R.id.pull_load_mre) SwipeToLoadLayout loadMore;

    private void showToast(String msg) {
        new ChToast(this).showErrorToast(msg);
    }

    /**
     * Uses the ButterKnife-bound views, so it must run after bind in onCreate.
     */
    private void setupViews() {
        tvTitle.setText("تاریخچه سفر");
        ibBack.setImageDrawable(new IconicsDrawable(this).icon(Ionicons.Icon.ion_arrow_right_c).color(Color.WHITE).sizeDp(18));
        loadMore.setOnLoadMoreListener(this);
    }

    /**
     * The adapter is attached over the still-empty items list before the request starts, so the
     * list stays blank until onSuccess fills it.
     */
    private void loadHistory(){
        adapter = new THistoryAdp(this, items);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        try {
            // Subscribed on a new thread and observed on the main thread, so the callbacks below
            // can touch items, the adapter and the views directly.
            historyRequest = new servImpl()
                    .ticketService()
                    .getTripHistory(new filter(0, 100))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new aObserver<List<TripHistoryItem>>() {
                        @Override
                        public void onSuccess(List<TripHistoryItem> value) {
                            // Clearing first makes a successful response replace the rows instead
                            // of appending to them.
                            items.clear();
                            for(TripHistoryItem i: value){
                                // statuses above 2 are paid ones
                                items.add(new THistoryMdl(i.getTripCode(),i.getDate(),i.getTime(),getStatusLabel(i.getInvoiceStatus()),i.getPrice(),i.getTripId(), i.getInvoiceStatus()>2, i.getSrcAddress(), i.getDest1Address()));
                            }
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(String message) {
                            showToast(message);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // This is the only place the progress bar is hidden.
                            pb.setVisibility(View.GONE);
                        }
                    });
        }catch (Exception e){
            showToast(e.getMessage());
        }
    }

    /**
     * Maps invoice status codes 1 through 5 to their display labels; any other value, such as 0 or
     * 6, falls to the default label.
     */
    public String getStatusLabel(int status){
        switch (status){
            case 1:
                return "پرداخت نشده - غیر قطعی";
            case 2:
                return "پرداخت نشده - قطعی";
            case 3:
                return "نقدی";
            case 4:
                return "آنلاین";
            case 5:
                return "اعتباری";
            default:
                return "نامشخص";
        }
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore.setLoadingMore(false);
            }
        }, 2000);
    }

    @Override
    public void onBackPressed(){
        onClose();
    }

    /**
     * Shared by the title-bar button and onBackPressed, so both ways out use the same fade
     * transition.
     */
    @OnClick(R.id.t_ib_right)
    void onClose() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_h);
        // Binding must follow setContentView and come before setupViews and loadHistory, which
        // both use the bound views.
        ButterKnife.bind(this);
        setupViews();
        loadHistory();
    }

    /**
     * Because it is sticky, a payment result posted while this screen was stopped is delivered
     * when onStart registers it again. Removing the sticky event keeps it from being delivered a
     * second time on a later registration.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true, priority = 1)
    public synchronized void onPayResult(A_P.result result){
        EventBus.getDefault().removeStickyEvent(result);
        TripDetails trip = result.bill;
        // Only the first row with a matching tripId is updated; with no match nothing changes. For
        // example, a result with invoice status 3 marks the row paid and gives it the label for 3.
        for(THistoryMdl m: items){
            if(trip.tripId == m.tripId){
                m.paid = true;
                m.statusLabel = getStatusLabel(trip.getTripInvoiceStatus());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so payment results reach this screen only
        // while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps the response callbacks from touching the views and adapter after the
        // screen is gone.
        if (historyRequest != null)
            historyRequest.unsubscribe();
        super.onDestroy();
    }
}
