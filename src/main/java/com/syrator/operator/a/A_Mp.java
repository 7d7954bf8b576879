/*
 * Lets the user pick a trip point on a map. onCreate reads the stored trip details and the point
 * type from the intent; the map controller is created lazily and moved to that point's current
 * location. Tapping the pin looks up an address for the camera centre, posts a sticky result
 * carrying location, type and address on EventBus, and closes the screen. While started, the
 * activity is registered on EventBus, so a sticky location event recentres the map. The maptype
 * extra chooses the title and pin icon.
 */
package com.syrator.operator.a;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.baselib.V.ChTxt;
import com.mikepenz.materialdrawer.view.BezelImageView;
import com.syrator.operator.R;
import com.syrator.operator.dt.models.GeoPoint;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.loc;
import com.syrator.operator.dt.models.response;
import com.syrator.operator.dt.models.TripDetails;
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.jsonBak.jsonBakCntrlImpl;
import com.syrator.operator.tBox.map.mapCntlImpl;
import com.syrator.operator.u.message.ChToast;
import com.google.android.gms.maps.SupportMapFragment;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class A_Mp extends AppCompatActivity {

    @BindView(R.id.t_tv_t)
    ChTxt tvTitle;
    @BindView(R.id.t_ib_right)
    ImageButton ibBack;
    @BindView(R.id.a_mp_iv_search)
    ImageView ivSearch;
    @BindView(R.id.a_mp_llb_search)
    LinearLayout llbSearch;
    @BindView(R.id.a_mp_tv_location)
    ChTxt tvLocation;
    @BindView(R.id.a_mp_ib_locate)
    BezelImageView ibLocate;
    @BindView(R.id.a_mp_iv_map_pin)
    ImageView ivMapPin;


    private void setLocationText(String text) {
        tvLocation.setText(text);
    }

    private KProgressHUD progressHud;
    private mapCntlImpl mapController;
    public static String TYPE_KEY_EXTRA = "TYPE_KEY";
    TripDetails trip = new TripDetails();
    typ type = null;
    String mapType;

    /**
     * On true, creates a new non-cancellable dimmed spinner; on false, dismisses the last one
     * created. Calls must therefore alternate, starting with true.
     */
    private void showProgress(boolean visible) {
        if (visible) {
            progressHud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDimAmount(0.4f)
                    .setCancellable(false)
                    .show();
        } else {
            progressHud.dismiss();
        }
    }

    private void showToast(String msg) {
        new ChToast(this).showErrorToast(msg);
    }

    private void setupViews() {
        ibBack.setImageDrawable(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_arrow_right_c)
                .color(Color.WHITE)
                .sizeDp(18));
        ivSearch.setImageDrawable(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_ios_search_strong)
                .colorRes(R.color.md_white_1000)
                .paddingDp(5)
                .sizeDp(36));
        ibLocate.setImageDrawable(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_ios_navigate)
                .colorRes(R.color.md_grey_600)
                .sizeDp(18));

        // maptype picks the title and pin: mapisorigin and mapisdestination each get their own,
        // and any other value gets the second-destination title and icon.
        mapType = getIntent().getStringExtra("maptype");
        if (mapType.equals("mapisorigin")){
            tvTitle.setText("تغییر مبدا");
            ivMapPin.setImageResource(R.drawable.ic_from_selector);
        }else if (mapType.equals("mapisdestination")){
            tvTitle.setText("تغییر مقصد");
            ivMapPin.setImageResource(R.drawable.ic_to_selector);

        }else {
            tvTitle.setText("تغییر مقصد دوم");
            ivMapPin.setImageResource(R.drawable.ic_destin2_selector);
        }

    }

    private void showInfoToast(String msg) {
        new ChToast(this).showInfoToast(msg);
    }

    @OnClick(R.id.a_mp_ib_locate)
    void onLocate() {
    }

    // Location the map starts at for the selected point type; a missing second destination falls back to the first.
    private loc getLocation() {
        // For example, type dest2 on a trip without a second destination fails the second test and
        // passes the third, returning getDest1Loc. src reaches the last branch and gets getSrcLoc.
        return type.equals(typ.dest1) ? getTrip().getDest1Loc() :
                type.equals(typ.dest2) && getTrip().hasDest2() ? getTrip().getDest2Loc() :
                        type.equals(typ.dest2) ? getTrip().getDest1Loc() :
                                getTrip().getSrcLoc();
    }

    /**
     * Acts only while no controller exists: it builds one around the map fragment and centres it
     * on getLocation. The call to getMapController re-enters here but finds the field set, so it
     * does not recurse. Any exception is ignored; if the constructor itself threw, the field stays
     * null and the next getMapController call tries again.
     */
    private void initMapController() {
            if (mapController == null) {
                try {
                    setMapController(new mapCntlImpl((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.a_mp_mp_fr), this));
                    getMapController().animateToLocation(getLocation());
                } catch (Exception ex) {
                }
            }
    }

    /**
     * Sticky, so an event posted while the activity was stopped is delivered on register in
     * onStart. POSTING runs it on the poster's thread. Removing the sticky event afterwards stops
     * it being delivered again at the next onStart.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onLocationEvent(loc event) {
        getMapController().animateToLocation(event);
        setLocationText("");
        EventBus.getDefault().removeStickyEvent(event);
    }

    public TripDetails getTrip() {
        return this.trip;
    }

    public void setMapController(mapCntlImpl mapController) {
        this.mapController = mapController;
    }

    /**
     * Every access goes through initMapController, so callers get a lazily created controller. It
     * is still null if creation failed.
     */
    public mapCntlImpl getMapController() {
        initMapController();
        return mapController;
    }

    @Override
    public void onBackPressed() {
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
        setContentView(R.layout.a_mp);
        ButterKnife.bind(this);
        setupViews();


        // The trip must have been saved earlier under tripInfoKey. The screen proceeds only when
        // that load succeeds and the intent carries TYPE_KEY_EXTRA. That value must be a typ
        // constant name, since valueOf throws IllegalArgumentException for any other string,
        // unlike typ.fromValue.
        response<TripDetails> tripResp = jsonBakCntrlImpl.loadJson(hwkKeys.tripInfoKey, TripDetails.class);
        if (tripResp.getStatus() && getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(TYPE_KEY_EXTRA)) {
            type = typ.valueOf(getIntent().getExtras().getString(TYPE_KEY_EXTRA));
            trip = tripResp.getBody();
        } else {
            showToast("اطلاعات سفر شما در دسترس نیست");
            // finish does not end onCreate, so initMapController below still runs after this
            // branch.
            finish();
        }

        initMapController();
    }

    @OnClick(R.id.a_mp_iv_map_pin)
    void onMapPin() {
        showProgress(true);
        // Gestures are frozen so the camera target stays put while the address is looked up.
        // onNext reads the target again and relies on it not having moved.
        getMapController().getMap().getUiSettings().setAllGesturesEnabled(false);
        new servImpl().mapService()
                .getAddress(new GeoPoint(getMapController().getMap().getCameraPosition().target))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new aObserver<String>() {
                    @Override
                    public void onNext(String name) {
                        // Sticky, so a receiver that registers after this activity has closed
                        // still gets the result.
                        EventBus.getDefault().postSticky(new result(new loc(getMapController().getMap().getCameraPosition().target), type,name));
                        onClose();
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onCompleted() {
                        // Progress and gestures are restored only here, not in onFailure.
                        showProgress(false);
                        getMapController().getMap().getUiSettings().setAllGesturesEnabled(true);
                    }
                });
    }

    @OnClick(R.id.a_mp_iv_search)
    void onSearch() {
        startActivityForResult(new Intent(this, A_A.class), 1);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Event payload posted by onMapPin. The empty and two-argument constructors leave text null.
     * Being an inner class, each instance holds a reference to this activity.
     */
    public class result {
        private loc location;
        private typ type;
        private String text;

        public result() {
        }

        public result(loc location, typ type) {
            this.location = location;
            this.type = type;
        }

        public result(loc location, typ type,String text) {
            this.location = location;
            this.type = type;
            this.text=text;
        }

        public loc getLocation() {
            return this.location;
        }

        public typ getType() {
            return this.type;
        }

        public String getText(){return this.text;}
    }

    /**
     * Registration is limited to the started state. onStop unregisters, so nothing is delivered to
     * a stopped activity, and sticky events wait for the next onStart.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Identifies which trip point the screen edits. onCreate uses valueOf on the constant name,
     * while fromValue and matchesValue work with the lowercase value string.
     */
    public enum typ {
        src("src"),
        dest1("dest1"),
        dest2("dest2");

        private String value;

        typ(String value) {
            this.value = value;
        }

        /**
         * Unknown strings map to src; for example, fromValue("dest3") returns src. A null argument
         * would throw on equals.
         */
        public static typ fromValue(@NonNull String value) {
            return value.equals(src.getValue()) ? src :
                    value.equals(dest1.getValue()) ? dest1 :
                            value.equals(dest2.getValue()) ? dest2 : src;
        }

        public String getValue() {
            return this.value;
        }

        /**
         * A null argument is compared as the empty string, so it matches none of the three values.
         */
        public boolean matchesValue(String value) {
            return this.value.equals(value == null ? "" : value);
        }
    }
}
