/*
 * Shows the latest shift status on a screen with a map. onCreate binds the views, sets the fixed
 * texts and placeholder values, builds the map controller and sends a first request. onUpdate runs
 * from the update button, from onCreate and from the map's loaded callback. It switches the
 * flipper to its loading child, asks servImpl's statisticsService for shiftStatus off the main
 * thread, then writes the status texts and a map marker on the main thread. The map controller is
 * built lazily through getMapController, and each request's subscription goes into requests so
 * onDestroy can drop any still running.
 */
package com.syrator.operator.a;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.baselib.V.ChTxt;
import com.syrator.baselib.V.ChViewHolder;
import com.syrator.operator.R;
import com.syrator.operator.dt.models.loc;
import com.syrator.operator.dt.models.stsInf;
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.map.mapCntlImpl;
import com.syrator.operator.u.message.ChToast;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class A_Dl extends AppCompatActivity {

    /**
     * These fields are package-private because ButterKnife.bind in onCreate assigns them from
     * A_Dl_ViewBinding in this package; they are null before that call.
     */
    @BindView(R.id.a_dl_tb_update) ChTxt tbUpdate;
    @BindView(R.id.t_tv_t) ChTxt tvTitle;
    @BindView(R.id.t_ib_right) ImageButton ibBack;
    @BindView(R.id.a_dl_last_shif_time) ChTxt tvLastShiftTime;
    @BindView(R.id.a_dl_last_shif_time_titl) ChTxt tvLastShiftTimeTitle;
    @BindView(R.id.a_dl_shif_status) ChTxt tvShiftStatus;
    @BindView(R.id.a_dl_shif_status_titl) ChTxt tvShiftStatusTitle;

    @BindView(R.id.a_dl_vf_update) ChViewHolder vfUpdate;

    /**
     * Stays null until initMap builds it; callers go through getMapController, which tries the
     * build again while it is still null.
     */
    private mapCntlImpl mapController;
    /** The status requests, dropped when the screen is destroyed. */
    private final CompositeSubscription requests = new CompositeSubscription();

    private void showToast(String msg) {
        new ChToast(A_Dl.this).showErrorToast(msg);
    }

    private void showShiftStatus(String status, String time) {
        tvLastShiftTime.setText(time);
        tvShiftStatus.setText(status);
    }

    // child 1 shows the loading state, child 0 the update button
    private void setLoading(boolean enable) {
        if(enable) {
            vfUpdate.setDisplayedChild(1);
        } else {
            vfUpdate.setDisplayedChild(0);
        }
    }

    private void initTexts() {
        tvTitle.setText("موقعیت مکانی");
        tvLastShiftTimeTitle.setText("آخرین بروزرسانی : ");
        tvShiftStatusTitle.setText("وضعیت سرویس : ");
        tbUpdate.setText("بروزآوری");
        ibBack.setImageDrawable(new IconicsDrawable(this).icon(Ionicons.Icon.ion_arrow_right_c).color(Color.WHITE).sizeDp(18));
        vfUpdate.setInAnimation(A_Dl.this, android.R.anim.slide_in_left);
        vfUpdate.setOutAnimation(A_Dl.this, android.R.anim.slide_out_right);
    }

    private void initMap() {
        if(mapController == null) {
            try {
                // setMapController must run before getMapController on the next line; otherwise
                // getMapController would find the field null and call initMap again. If the
                // constructor throws, the field stays null and the next getMapController call
                // retries.
                setMapController(new mapCntlImpl((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.a_mp_fr), A_Dl.this));
                getMapController().getMap().setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        // Requests the status again once the map has loaded, so the marker is
                        // placed on a ready map.
                        onUpdate();
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    public mapCntlImpl getMapController() {
        initMap();
        return mapController;
    }

    public void setMapController(mapCntlImpl controller) {
        this.mapController = controller;
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through onClose so it gets the same fade as the toolbar button.
        onClose();
    }

    @OnClick(R.id.t_ib_right)
    void onClose() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind looks views up in it, and initTexts needs the
        // bound fields.
        setContentView(R.layout.a_dl);
        ButterKnife.bind(this);
        initTexts();
        initMap();

        showShiftStatus(" - ", " - ");

        onUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick(R.id.a_dl_tb_update)
    void onUpdate() {

        setLoading(true);

        // shiftStatus runs on a new thread and the callbacks come back on the main thread, because
        // they write to views and the map.
        requests.add(new servImpl().statisticsService().shiftStatus().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new aObserver() {

                    public void handleShiftStatus(stsInf inf) {
                        super.onNext(inf);
                        // A true shiftStatus shows the first of the two texts and false shows the
                        // second; updateTime is shown as received.
                        showShiftStatus(inf.shiftStatus ? "روشن" : "خاموش", inf.updateTime);
                        // getMapController returns null when the controller could not be built,
                        // and in that case the marker is skipped.
                        if (getMapController() != null)
                            getMapController().showMarker(new loc(inf.getLastPosLat(), inf.getLastPosLng(), inf.getDirection()));
                    }

                    @Override
                    public void onFailure(String error) {
                        showToast(error);
                    }

                    @Override
                    public void onCompleted() {
                        setLoading(false);
                        super.onCompleted();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The observer receives plain Objects, and each one is cast to stsInf; any
                        // other type would throw ClassCastException here.
                        handleShiftStatus((stsInf) o);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy keeps pending callbacks from touching this screen's
        // views.
        requests.unsubscribe();
        super.onDestroy();
    }
}
