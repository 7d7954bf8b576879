/*
 * Lets the user edit a stored trip's origin, first and second destination, isSweep flag and
 * waiting time, re-quoting the cost after each change and submitting the change on save. onCreate
 * loads the stored trip twice, into originalTrip and editedTrip. Click handlers and sticky pick
 * events from A_Mp write into editedTrip, highlight the edited row and call fetchCost, which drops
 * any query still in flight and animates the shown cost. onSave compares the two trips and either
 * closes at once or calls submitTrip. EventBus delivery depends on registering in onStart and
 * unregistering in onStop.
 */
package com.syrator.operator.a;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.baselib.V.ChTxt;
import com.syrator.baselib.V.ChViewHolder;
import com.syrator.operator.R;
import com.syrator.operator.dt.models.TripChangeResult;
import com.syrator.operator.dt.models.TripEdit;
import com.syrator.operator.dt.models.TripCost;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.response;
import com.syrator.operator.dt.models.TripRef;
import com.syrator.operator.dt.models.TripDetails;
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.jsonBak.jsonBakCntrlImpl;
import com.syrator.operator.u.message.ChToast;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class A_Ts extends AppCompatActivity {


    @BindView(R.id.a_ts_tv_cost)
    ChTxt tvCost;

    @BindView(R.id.t_ib_right)
    ImageButton ibBack;

    @BindView(R.id.t_tv_t)
    ChTxt tvTitle;

    @BindView(R.id.a_ts_llb_setting_origin)
    LinearLayout llbSettingOrigin;

    @BindView(R.id.a_ts_tb_setting_origin_selected)
    ChTxt tvSettingOriginSelected;

    @BindView(R.id.a_ts_ib_clear_setting_origin)
    ImageButton ibClearOrigin;

    @BindView(R.id.a_ts_llb_setting_destination)
    LinearLayout llbSettingDestination;

    @BindView(R.id.a_ts_tb_setting_destination_selected)
    ChTxt tvSettingDestinationSelected;

    @BindView(R.id.a_ts_ib_clear_setting_destination)
    ImageButton ibClearDestination;

    @BindView(R.id.a_ts_llb_setting_destin_2)
    LinearLayout llbSettingDestin2Contain;

    @BindView(R.id.a_ts_tb_setting_destin_2_selected)
    ChTxt tvSettingDestin2Selected;

    @BindView(R.id.a_ts_ib_clear_setting_destin2)
    ImageButton ibClearDestin2;

    @BindView(R.id.a_ts_llb_setting_mutual)
    LinearLayout llbSettingMutualContain;

    @BindView(R.id.a_ts_ib_clear_setting_mutual)
    ImageButton ibClearMutual;

    @BindView(R.id.a_ts_llb_setting_waiting)
    LinearLayout llbSettingWaitingContain;

    @BindView(R.id.a_ts_sp_setting_waiting)
    Spinner spWaitingTimes;

    @BindView(R.id.a_ts_ib_clear_setting_waiting_time)
    ImageButton ibClearWaitingTime;

    @BindView(R.id.a_ts_vf_save_contain)
    ChViewHolder vfSave;

    @BindView(R.id.a_ts_tb_save)
    ChTxt tbSave;

    /**
     * Five spinner entries where only the position matters: getWaitingMinutes maps positions 0 to
     * 4 onto 0, 10, 20, 30 and 60 minutes, and selectWaitingOption maps minutes back onto
     * positions.
     */
    String[] waitingOptions = {
            "بدون توقف",
            "بین 5 تا 10 دقیقه",
            "بین 10 تا 20 دقیقه",
            "بین 20 تا 30 دقیقه",
            "بین 30 تا 60 دقیقه"};

    /**
     * Each of these flags mirrors the green highlight of its row and is set only inside the
     * matching set...Highlighted method.
     */
    boolean mutualSelected = false;

    boolean originSelected = false;

    boolean destinationSelected = false;

    boolean destin2Selected = false;

    boolean waitingSelected = false;

    private KProgressHUD progressHud;

    /**
     * Spinner position last handled by the selection listener; a callback reporting the same
     * position counts as no change and fetches nothing.
     */
    private int waitingIndex = 0;

    private boolean ignoreSelectionChange = false;


    /**
     * Maps a stored delay onto a spinner position by range: 5–10 gives 1, 11–20 gives 2, 21–30
     * gives 3, 31–60 gives 4, and anything else (0, 3, 90, negative) gives 0. waitingIndex is set
     * to the same position, so when the listener reports it there is no change and no cost query.
     * For example, delay 15 selects position 2 and sets waitingIndex to 2, and getWaitingMinutes
     * then reports 20. The else branch leaves waitingIndex as it was.
     */
    private void selectWaitingOption(int delayMinutes) {


        if (delayMinutes >= 5 && delayMinutes <= 10) {

            spWaitingTimes.setSelection(1);

            waitingIndex = 1;

        } else if (delayMinutes > 10 && delayMinutes <= 20) {

            spWaitingTimes.setSelection(2);
            waitingIndex = 2;

        } else if (delayMinutes > 20 && delayMinutes <= 30) {
            spWaitingTimes.setSelection(3);
            waitingIndex = 3;

        } else if (delayMinutes > 30 && delayMinutes <= 60) {

            spWaitingTimes.setSelection(4);
            waitingIndex = 4;
        } else {

            spWaitingTimes.setSelection(0);
        }


    }


    /**
     * Event posted on the default EventBus when a save ends: success is true after a submitted
     * change (posted sticky) and false when nothing differed (not sticky).
     */
    public class result {

        private boolean success;

        public result(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }

    }

    /**
     * One shared animator drives the cost text for both the loading bounce and the final count-up;
     * startCostAnimation reconfigures and restarts it each time.
     */
    ValueAnimator costAnimator = new ValueAnimator();
    /** The cost query in flight; a newer one drops it, so an older reply never shows last. */
    Subscription costQuery;

    /**
     * Cancels any running animation before reconfiguring, so two counts never overlap. The cancel
     * runs while the previous call's listeners are still attached, so their end callback fires
     * before they are removed. cost and costRising are reset here for loading mode, whose bounce
     * starts at 10000 and rising.
     */
    private void startCostAnimation(int from, int to, long duration) {

        if (costAnimator.isStarted())
            costAnimator.cancel();

        costAnimator.setObjectValues(from, to);

        costAnimator.setDuration(duration);

        cost = 10000;

        costRising = true;

        // The listeners below replace the previous call's, so they never pile up.
        costAnimator.removeAllUpdateListeners();
        costAnimator.removeAllListeners();
        costAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // 9999999 marks "still loading": the shown cost bounces between 100 and 20000
                if (to == 9999999) {

                    tvCost.setText(String.format("هزینه : %s تومان", "" + cost));

                    // Loading mode ignores the animator's own value and steps cost by 10 per
                    // frame. From 10000 it climbs past 20000, turns and falls, then turns again
                    // once below 100. This goes on until the animation's duration ends or a reply
                    // restarts the animator.
                    if (costRising)
                        cost += 10;
                    else
                        cost -= 10;


                    if (cost > 20000) {

                        costRising = false;

                    } else if (cost < 100) {
                        costRising = true;
                    }


                } else {
                    // Normal mode shows the animator's interpolated integer, counting from the
                    // given start to the target.
                    tvCost.setText(String.format("هزینه : %s تومان", String.valueOf(((Integer) animation.getAnimatedValue()).intValue())));
                }
            }
        });


        costAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Save stays disabled and grey while any count runs, so nothing is submitted while
                // the quote is still changing. It is re-enabled at the end, including the end of a
                // loading bounce that got no reply.
                tbSave.setEnabled(false);
                tbSave.setTextColor(getResources().getColor(R.color.md_grey_500));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tbSave.setEnabled(true);
                tbSave.setTextColor(getResources().getColor(R.color.md_white_1000));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        costAnimator.start();

    }


    /**
     * Loading-mode state: the value currently shown and its direction, both reset by
     * startCostAnimation.
     */
    boolean costRising = true;

    int cost;

    /**
     * Each show builds a new non-cancellable spinning HUD with 0.4 dimming; hiding dismisses the
     * HUD from the last show.
     */
    private void showLoading(boolean show) {

        if (show) {

            progressHud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDimAmount(0.4f)
                    .setCancellable(false)
                    .show();

        } else
            progressHud.dismiss();


    }


    /**
     * True switches the save container to its second child and disables the button; false restores
     * the first child and re-enables it.
     */
    private void setSaveLoading(boolean show) {

        if (show) {

            vfSave.setDisplayedChild(1);
            tbSave.setEnabled(false);
        } else {
            vfSave.setDisplayedChild(0);
            tbSave.setEnabled(true);

        }
    }


    private void setOriginText(String text) {
        tvSettingOriginSelected.setText(text);
    }

    /**
     * Tints the row background green when the row holds an edited value and grey otherwise. The
     * background must be a GradientDrawable, or the cast throws.
     */
    private void setOriginHighlighted(boolean highlight) {

        if (highlight) {

            ((GradientDrawable) llbSettingOrigin.getBackground()).setColor(getResources().getColor(R.color.md_light_green_700));

            originSelected = true;

        } else {
            ((GradientDrawable) llbSettingOrigin.getBackground()).setColor(getResources().getColor(R.color.md_grey_500));

            originSelected = false;
        }
    }


    private void setDestinationText(String text) {
        tvSettingDestinationSelected.setText(text);
    }

    /**
     * Same tinting and flag update as setOriginHighlighted, for the first destination row.
     */
    private void setDestinationHighlighted(boolean highlight) {
        if (highlight) {

            ((GradientDrawable) llbSettingDestination.getBackground()).setColor(getResources().getColor(R.color.md_light_green_700));

            destinationSelected = true;

        } else {
            ((GradientDrawable) llbSettingDestination.getBackground()).setColor(getResources().getColor(R.color.md_grey_500));

            destinationSelected = false;
        }
    }


    /**
     * Sets the title, icons and the save container's slide animations, then wires the waiting
     * spinner. It must run after ButterKnife.bind, because every field it touches is a bound view.
     */
    private void setupViews() {


        tvTitle.setText("تنظیمات سفر");

        ibBack.setImageDrawable(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_arrow_right_c)
                .color(Color.WHITE)
                .sizeDp(18));

        ibClearOrigin.setImageDrawable(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_close_round)
                .color(Color.WHITE)
                .sizeDp(18));

        ibClearDestination.setImageDrawable(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_close_round)
                .color(Color.WHITE)
                .sizeDp(18));

        ibClearDestin2.setImageDrawable(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_close_round)
                .color(Color.WHITE)
                .sizeDp(18));

        ibClearMutual.setImageDrawable(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_close_round)
                .color(Color.WHITE)
                .sizeDp(18));

        ibClearWaitingTime.setImageDrawable(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_close_round)
                .color(Color.WHITE)
                .sizeDp(18));


        vfSave.setInAnimation(this, android.R.anim.slide_in_left);

        vfSave.setOutAnimation(this, android.R.anim.slide_out_right);

        // Spinner rows come from sp_waiting_times; the listener below casts each selected view to
        // ChTxt, so that layout's root has to be a ChTxt.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.sp_waiting_times, waitingOptions);

        spWaitingTimes.setAdapter(adapter);

        spWaitingTimes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Any position above 0 counts as an edit and highlights the row; position 0 clears
                // the highlight, and the selection reset inside setWaitingHighlighted(false)
                // leaves it at 0.
                if (position > 0) {
                    ((ChTxt) view).setTextColor(Color.WHITE);
                    setWaitingHighlighted(true);
                } else {
                    setWaitingHighlighted(false);
                    ((ChTxt) view).setTextColor(Color.WHITE);
                }

                // Only a real change updates the trip. ignoreSelectionChange skips exactly one
                // fetch and then clears itself, while delay is still updated.
                if (waitingIndex != position) {
                    editedTrip.delay = getWaitingMinutes();

                    if (!ignoreSelectionChange)
                        fetchCost();
                    else
                        ignoreSelectionChange = false;
                }

                // Recorded even when unchanged, so the next callback compares against what is
                // actually shown.
                waitingIndex = position;


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    private void setDestin2Text(String text) {
        tvSettingDestin2Selected.setText(text);
    }

    /**
     * Same tinting and flag update as setOriginHighlighted, for the second destination row.
     */
    private void setDestin2Highlighted(boolean highlight) {

        if (highlight) {

            ((GradientDrawable) llbSettingDestin2Contain.getBackground()).setColor(getResources().getColor(R.color.md_light_green_700));

            destin2Selected = true;

        } else {
            ((GradientDrawable) llbSettingDestin2Contain.getBackground()).setColor(getResources().getColor(R.color.md_grey_500));

            destin2Selected = false;
        }
    }


    /**
     * Returns the spinner to position 0 and greys the row; onClearWaitingTime zeroes delay itself
     * and refetches.
     */
    private void resetWaitingTime() {

        spWaitingTimes.setSelection(0);
        setWaitingHighlighted(false);
    }

    private void setWaitingHighlighted(boolean highlight) {

        if (highlight) {

            ((GradientDrawable) llbSettingWaitingContain.getBackground()).setColor(getResources().getColor(R.color.md_light_green_700));
            waitingSelected = true;

        } else {
            ((GradientDrawable) llbSettingWaitingContain.getBackground()).setColor(getResources().getColor(R.color.md_grey_500));
            spWaitingTimes.setSelection(0);
            waitingSelected = false;
        }
    }

    /**
     * Reads the live spinner position, so it reports the upper bound of each range: position 2,
     * the 10-to-20 entry, gives 20. Unknown positions fall back to 0.
     */
    private int getWaitingMinutes() {

        switch (spWaitingTimes.getSelectedItemPosition()) {

            case 0:
                return 0;
            case 1:
                return 10;
            case 2:
                return 20;
            case 3:
                return 30;
            case 4:
                return 60;
            default:
                return 0;

        }


    }

    private void setMutualHighlighted(boolean highlight) {

        if (highlight) {

            ((GradientDrawable) llbSettingMutualContain.getBackground()).setColor(getResources().getColor(R.color.md_light_green_700));

            mutualSelected = true;

        } else {
            ((GradientDrawable) llbSettingMutualContain.getBackground()).setColor(getResources().getColor(R.color.md_grey_500));
            mutualSelected = false;
        }


    }

    /**
     * Trip as loaded in onCreate. It is the reference for reverting origin and first destination
     * and for onSave's isSameAs check, and stays a fresh TripDetails when nothing was stored.
     */
    TripDetails originalTrip = new TripDetails();

    public TripDetails getOriginalTrip() {
        return originalTrip;
    }

    public void showToast(String errorMessage) {

        new ChToast(this).showErrorToast(errorMessage);
    }

    /**
     * Working copy sent with each cost query; every edit handler writes into it before calling
     * fetchCost.
     */
    TripDetails editedTrip = new TripDetails();

    public TripDetails getEditedTrip() {

        return this.editedTrip;
    }

    public void showInfoToast(String message) {

        new ChToast(this).showInfoToast(message);
    }

    /**
     * Puts the cost text into a 10-second loading bounce, logs the request as JSON, drops the
     * previous query and sends a new one on a fresh thread, handling the reply on the main thread.
     * A reply restarts the animator with a 1-second count from 0 to the payable amount, narrowed
     * to int. A failure shows the message and counts back to the original trip's payable value in
     * half a second.
     */
    public void fetchCost() {


        startCostAnimation(0, 9999999, 10000);

        Log.i("TripEdit", new Gson().toJson(new TripEdit(editedTrip)));

        if (costQuery != null)
            costQuery.unsubscribe();
        costQuery = new servImpl().ticketService().getTripCost(new TripEdit(editedTrip))

                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new aObserver() {

                    public void onCostLoaded(TripCost costInfoResponse) {

                        startCostAnimation(0, (int) costInfoResponse.getPayableAmountLong(), 1000);
                    }

                    @Override
                    public void onFailure(String message) {

                        showToast(message);

                        startCostAnimation(0, (int) originalTrip.getPayableValLong(), 500);

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object o) {

                        // Each emission is cast to TripCost, so an emission of any other type
                        // throws ClassCastException here.
                        onCostLoaded((TripCost) o);
                    }
                });


    }


    /**
     * Shows save progress and sends only the original trip's id as the change request. Success
     * posts a sticky result(true), which a subscriber registering later still receives, and closes
     * the screen. Failure shows the message and leaves the screen open. The save button is
     * restored in onCompleted.
     */
    public void submitTrip() {

        setSaveLoading(true);

        new servImpl().ticketService().submitTripChange(new TripRef(originalTrip.getTripId()))

                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new aObserver() {

                    public void onInvoiceLoaded(TripChangeResult invoiceResponse) {

                        EventBus.getDefault().postSticky(new result(true));
                        onClose();
                    }

                    @Override
                    public void onFailure(String message) {

                        showToast(message);
                    }

                    @Override
                    public void onCompleted() {
                        setSaveLoading(false);
                    }

                    @Override
                    public void onNext(Object o) {

                        onInvoiceLoaded((TripChangeResult) o);
                    }

                });


    }

    /**
     * Receives the location picked in A_Mp, which onSrc, onDest1 and onDest2 open with the
     * matching type. Because the event is sticky, one posted while this screen was unregistered is
     * delivered when onStart registers again. The type chooses which row and which editedTrip
     * fields are filled, and the cost is refetched; an unmatched type changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onBackEvent(A_Mp.result event) {

        if (event.getType().equals(A_Mp.typ.src)) {
            setOriginHighlighted(true);
            setOriginText(event.getText());


            editedTrip.srcLat = event.getLocation().getLatitude();
            editedTrip.srcLon = event.getLocation().getLongitude();
            editedTrip.srcAddress = event.getText();

            fetchCost();


        } else if (event.getType().equals(A_Mp.typ.dest1)) {
            setDestinationHighlighted(true);
            setDestinationText(event.getText());

            editedTrip.dest1Lat = event.getLocation().getLatitude();
            editedTrip.dest1Lon = event.getLocation().getLongitude();
            editedTrip.dest1Address = event.getText();

            fetchCost();


        } else if (event.getType().equals(A_Mp.typ.dest2)) {
            setDestin2Highlighted(true);
            setDestin2Text(event.getText());

            editedTrip.dest2Lat = event.getLocation().getLatitude();
            editedTrip.dest2Lon = event.getLocation().getLongitude();
            editedTrip.dest2Address = event.getText();

            fetchCost();

        }

        // Removed after handling, whether or not the type matched, so the same pick is not applied
        // again on the next onStart.
        EventBus.getDefault().removeStickyEvent(event);

    }


    @Override
    public void onBackPressed() {

        onClose();

    }

    /**
     * Unlike origin and first destination, the second destination is cleared to zero coordinates
     * and an empty address rather than reverted to the original trip's values.
     */
    @OnClick(R.id.a_ts_ib_clear_setting_destin2)
    void onClearDestin2() {


        setDestin2Highlighted(false);

        setDestin2Text("");

        editedTrip.dest2Lat = 0;
        editedTrip.dest2Lon = 0;
        editedTrip.dest2Address = "";

        fetchCost();

    }

    /**
     * Reverts the first destination to the original trip's coordinates and address and
     * unhighlights the row.
     */
    @OnClick(R.id.a_ts_ib_clear_setting_destination)
    void onClearDestination() {

        setDestinationHighlighted(false);

        setDestinationText(originalTrip.getDest1Address());


        editedTrip.dest1Lat = originalTrip.dest1Lat;
        editedTrip.dest1Lon = originalTrip.dest1Lon;
        editedTrip.dest1Address = originalTrip.dest1Address;

        fetchCost();

    }

    /**
     * Sets isSweep to false whatever the original trip held, then refetches.
     */
    @OnClick(R.id.a_ts_ib_clear_setting_mutual)
    void onClearMutual() {

        setMutualHighlighted(false);

        editedTrip.isSweep = false;

        fetchCost();


    }

    /**
     * Reverts the origin to the original trip's coordinates and address and unhighlights the row.
     */
    @OnClick(R.id.a_ts_ib_clear_setting_origin)
    void onClearOrigin() {

        setOriginHighlighted(false);

        setOriginText(originalTrip.getSrcAddress());


        editedTrip.srcLat = originalTrip.srcLat;
        editedTrip.srcLon = originalTrip.srcLon;
        editedTrip.srcAddress = originalTrip.srcAddress;

        fetchCost();


    }

    /**
     * Resets the spinner and delay to 0 and refetches; fetchCost drops any query still running.
     */
    @OnClick(R.id.a_ts_ib_clear_setting_waiting_time)
    void onClearWaitingTime() {

        resetWaitingTime();

        editedTrip.delay = 0;
        fetchCost();

    }

    /**
     * Shared exit path for the close button, back press and both save outcomes; it finishes with a
     * fade instead of the default transition.
     */
    @OnClick(R.id.t_ib_right)
    void onClose() {

        finish();

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Binds and sets up the views before loading, because the load path writes into them. If the
     * stored trip loads, both trips are filled from separate loads under tripInfoKey, and the cost
     * counts up to the stored payable value over 2 seconds. The location rows start unhighlighted,
     * while the mutual row follows isSweep. If the load fails, an error toast shows and the
     * activity finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_ts);


        ButterKnife.bind(this);

        setupViews();

        response<TripDetails> tr = jsonBakCntrlImpl.loadJson(hwkKeys.tripInfoKey, TripDetails.class);


        if (tr.getStatus()) {

            originalTrip = tr.getBody();

            editedTrip = jsonBakCntrlImpl.loadJson(hwkKeys.tripInfoKey, TripDetails.class).getBody();

            startCostAnimation(0, (int) originalTrip.getPayableValLong(), 2000);

            setMutualHighlighted(originalTrip.isSweep());

            // Restores the spinner position and sets waitingIndex to match, so restoring the trip
            // does not start a cost query.
            selectWaitingOption(originalTrip.delay);

            setOriginText(originalTrip.getSrcAddress());

            setOriginHighlighted(false);

            setDestinationText(originalTrip.getDest1Address());

            setDestinationHighlighted(false);

            setDestin2Text(originalTrip.getDest2AddressOrDefault());

            setDestin2Highlighted(false);


        } else {

            showToast("اطلاعات سفر شما در دسترس نیست");

            finish();


        }


    }

    /**
     * Highlights the row, but sets isSweep and refetches only when isSweep was false; later taps
     * just re-highlight.
     */
    @OnClick(2131624214)
    void onMutual() {

        setMutualHighlighted(true);

        if (!this.editedTrip.isSweep) {

            this.editedTrip.isSweep = true;

            fetchCost();
        }


    }

    /**
     * When isSameAs finds no difference, it posts a non-sticky result(false), shows an info toast
     * and closes without a request. Otherwise submitTrip sends the change.
     */
    @OnClick(R.id.a_ts_tb_save)
    void onSave() {

        if (originalTrip.isSameAs(editedTrip)) {

            EventBus.getDefault().post(new result(false));

            showInfoToast("هیچ یک از آیتم اصلی فرم تغییری نداشت");

            onClose();
        } else {
            submitTrip();
        }
    }


    /**
     * Opens A_Mp with a map-type string and the src type value; the chosen location comes back
     * through onBackEvent rather than as an activity result.
     */
    @OnClick(2131624205)
    void onSrc() {

        Intent i = new Intent(this, A_Mp.class);

        i.putExtra("maptype", "mapisorigin");
        i.putExtra(A_Mp.TYPE_KEY_EXTRA, A_Mp.typ.src.getValue());
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);


    }

    /**
     * Same as onSrc, but for the first destination.
     */
    @OnClick(2131624208)
    void onDest1() {

        Intent i = new Intent(this, A_Mp.class);
        i.putExtra("maptype", "mapisdestination");
        i.putExtra(A_Mp.TYPE_KEY_EXTRA, A_Mp.typ.dest1.getValue());
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Same as onSrc, but for the second destination.
     */
    @OnClick(2131624211)
    void onDest2() {


        Intent i = new Intent(this, A_Mp.class);
        i.putExtra("maptype", "mapisdestin2");
        i.putExtra(A_Mp.TYPE_KEY_EXTRA, A_Mp.typ.dest2.getValue());
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Registering here and unregistering in onStop bound when onBackEvent can run; sticky events
     * posted in between wait for the next registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Forwards the click to the spinner so its dropdown opens.
     */
    @OnClick(2131624216)
    void onWaiting() {

        spWaitingTimes.performClick();

    }


}
