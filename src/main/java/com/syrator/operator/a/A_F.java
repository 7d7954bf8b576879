/*
 * Shows the current trip to the operator and walks it from pickup to exit. The trip is cached as
 * JSON under hwkKeys.tripInfoKey and tripIdKey: onStart fills the screen from that cache, or
 * fetches the trip, saves it and restarts the activity. Click handlers send start, finalize,
 * finish and cancel requests through ticketService, subscribing on a new thread and observing on
 * the main thread. They then update the cached copy and switch the button holder through
 * destination1, destination2, payment, finish, exit and loading. Between onStart and onStop the
 * activity is registered on EventBus, where sticky push, payment and settings results refresh the
 * trip, show dialogs or end it.
 */
package com.syrator.operator.a;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.baselib.V.ChTxt;
import com.syrator.baselib.V.ChViewHolder;
import com.syrator.lytLoad.OnRefreshListener;
import com.syrator.lytLoad.SwipeToLoadLayout;
import com.syrator.operator.R;
import com.syrator.operator.dt.gcm.PushPayload;
import com.syrator.operator.dt.models.enums.tStatus;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.ServerNotification;
import com.syrator.operator.dt.models.response;
import com.syrator.operator.dt.models.TripRef;
import com.syrator.operator.dt.models.TripDetails;
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.eHandler.errorHandlingCntrl;
import com.syrator.operator.tBox.jsonBak.jsonBakCntrlImpl;
import com.syrator.operator.u.dialog.ChDialog;
import com.syrator.operator.u.dialog.ChDialogMessage;
import com.syrator.operator.u.dialog.IChDialogDoubleEvents;
import com.syrator.operator.u.dialog.IChDialogSingleEvent;
import com.syrator.operator.u.message.ChToast;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OnRefreshListener so a pull on swipeToLoadLayout calls onRefresh; initViews registers
 * this activity as that listener.
 */
public class A_F extends AppCompatActivity implements OnRefreshListener {
    @BindView(R.id.a_f_ib_tool_back)
    ImageButton ibToolbarBack;
    @BindView(R.id.a_f_ib_setting)
    ImageButton ibToolbarSetting;
    @BindView(R.id.a_f_tv_price_dsc)
    ChTxt tvPriceDsc;
    @BindView(R.id.a_f_tv_price)
    ChTxt tvPrice;
    @BindView(R.id.a_f_tv_from_dsc)
    ChTxt tvFromDsc;
    @BindView(R.id.a_f_tv_nav2)
    ChTxt ibNavigate2;
    @BindView(R.id.a_f_tv_nav2_container)
    CardView ibNavigate2Container;
    @BindView(R.id.a_f_tv_tool_name)
    ChTxt tvTravellerName;
    @BindView(R.id.a_f_tv_to_dsc)
    ChTxt tvToDsc;
    @BindView(R.id.a_f_tb_call)
    ChTxt tbCall;
    @BindView(R.id.a_f_tb_cancel)
    ChTxt tbCancel;
    @BindView(R.id.a_f_iv_plus1)
    ImageView ivPlus1;
    @BindView(R.id.a_f_iv_plus2)
    ImageView ivPlus2;
    @BindView(R.id.a_f_iv_plus3)
    ImageView ivPlus3;
    @BindView(R.id.a_f_tv_destin2_dsc)
    ChTxt tvDestin2Dsc;
    @BindView(R.id.a_f_ln_stop_time_contain)
    LinearLayout lnStopTimeContain;
    @BindView(R.id.a_f_tv_stop_time)
    ChTxt tvStopTime;
    @BindView(R.id.a_f_ln_dual_contain)
    LinearLayout lnDualContain;
    @BindView(R.id.a_f_tv_dual)
    ChTxt tvDualDestin;
    @BindView(R.id.a_f_ln_mutual_contain)
    LinearLayout lnMutualContain;
    @BindView(R.id.a_f_tv_mutual)
    ChTxt tvMutualTrip;
    @BindView(R.id.a_f_tb_pay)
    ChTxt tbPay;
    @BindView(R.id.a_f_tb_poke)
    ChTxt tbPoke;
    @BindView(R.id.a_f_tb_exit_without_pay)
    ChTxt tbExitWithoutPay;
    /**
     * Holder of the six button screens; only showScreen changes which child is displayed, by index
     * 0 to 5.
     */
    @BindView(R.id.a_f_vf_buttons)
    ChViewHolder vfButtons;
    @BindView(R.id.a_f_tb_reach_1)
    ChTxt tbReach1;
    @BindView(R.id.a_f_tb_reach_2)
    ChTxt tbReach2;
    @BindView(R.id.a_f_tb_finish)
    ChTxt tbFinish;
    @BindView(R.id.a_f_tb_exit)
    ChTxt tbExit;
    @BindView(R.id.a_f_tv_nav)
    ChTxt ibNavigate;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Kept in fields so a repeated notification or message reuses one dialog and closes the old
     * content instead of stacking new windows; pokeDialog is created lazily in showPokeDialog, the
     * other two in the ServerNotification handler.
     */
    ChDialog pokeDialog;
    ChDialog tripUpdateDialog;
    ChDialog cancelNoticeDialog;
    /**
     * Inner helper that shows or hides the stop time, round-trip and two-destination rows; it
     * reads the bound views of this activity, so it works only after onCreate.
     */
    TripSettings tripSettings = new TripSettings();
    /**
     * Set by the first back press and cleared by a runnable posted for 2000 ms later; while true,
     * the next back press leaves the screen.
     */
    boolean exitPending = false;
    /**
     * Set when this instance finishes to restart itself over the trip it fetched, so its
     * onDestroy, which may run after the new instance's onStart, keeps the cache.
     */
    boolean restarting = false;
    /**
     * Holds the spinner from the latest toggleProgress(true); toggleProgress(false) dismisses that
     * instance, so a show must come before a hide.
     */
    private KProgressHUD progressHud;
    /**
     * Shared service for all requests made through getService(); the first fetch in onStart builds
     * its own servImpl instead.
     */
    private servImpl tripService = new servImpl();

    /**
     * Converts dp to pixels by scaling with densityDpi / 160 and truncating the result to an int.
     * For example, 10 dp at 480 dpi gives 10 * 3 = 30 px, and at 240 dpi gives 15 px.
     */
    public static int dpToPixels(int dp, Context context) {
        return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160f));
    }

    /**
     * Maps each screen to a fixed child index of vfButtons, 0 for destination1 through 5 for
     * loading; the indices must match the order of children in the layout, not the enum
     * declaration order.
     */
    private void showScreen(followScr scr) {
        switch (scr) {
            case destination1:
                vfButtons.setDisplayedChild(0);
                break;
            case destination2:
                vfButtons.setDisplayedChild(1);
                break;
            case payment:
                vfButtons.setDisplayedChild(2);
                break;
            case finish:
                vfButtons.setDisplayedChild(3);
                break;
            case exit:
                vfButtons.setDisplayedChild(4);
                break;
            case loading:
                vfButtons.setDisplayedChild(5);
                break;
        }
    }

    /**
     * Writes the passenger name, the three address lines and both price texts in one pass. Callers
     * pass cost already formatted with its currency suffix, and costDetails comes straight from
     * tripInvoiceStatusDsc.
     */
    private void fillTripInfo(String travellerName, String source, String destination1, String destination2, String cost, String costDetails) {
        tvTravellerName.setText(String.format("نام مسافر : %s", travellerName));
        showOrigin(source);
        showDestination(destination1);
        showSecondDestination(destination2);
        tvPrice.setText(cost);
        tvPriceDsc.setText(costDetails);
    }

    /**
     * Shows a non-cancellable spinner that dims the screen by 40 percent, or dismisses the one
     * stored in progressHud. Each show creates a new instance and overwrites the field.
     */
    private void toggleProgress(boolean show) {
        if (show) {
            progressHud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDimAmount(0.4f)
                    .setCancellable(false)
                    .show();
        } else {
            progressHud.dismiss();
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden second navigation card also gives up its space in
     * the layout.
     */
    private void setNavigate2Visible(boolean visible) {
        if (visible) {
            ibNavigate2Container.setVisibility(View.VISIBLE);
        } else {
            ibNavigate2Container.setVisibility(View.GONE);
        }
    }

    /**
     * The span covers characters 0 to 6, which is the four-letter label plus its space and colon.
     * Only that prefix is tinted green and the address after it keeps the default color.
     */
    private void showOrigin(String originAddress) {
        SpannableStringBuilder originText = new SpannableStringBuilder(String.format("مبدا : %s", originAddress));
        originText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.md_green_A700)), 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvFromDsc.setText(originText);
    }

    /**
     * Disabling also greys the text, so the button looks inactive as well as ignoring clicks;
     * refreshTrip decides the state from the invoice and trip status.
     */
    private void setExitWithoutPayEnabled(boolean enabled) {
        if (enabled) {
            tbExitWithoutPay.setEnabled(true);
            tbExitWithoutPay.setTextColor(getResources().getColor(R.color.md_black_1000));
        } else {
            tbExitWithoutPay.setEnabled(false);
            tbExitWithoutPay.setTextColor(getResources().getColor(R.color.md_grey_500));
        }
    }

    /**
     * Same six-character prefix rule as showOrigin, here tinted red for the first destination
     * label.
     */
    private void showDestination(String destinationAddress) {
        SpannableStringBuilder destinationText = new SpannableStringBuilder(String.format("مقصد : %s", destinationAddress));
        destinationText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.md_red_500)), 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvToDsc.setText(destinationText);
    }

    /**
     * Same enabled and greyed pairing as setExitWithoutPayEnabled; refreshTrip turns cancelling
     * off once the invoice status reaches 3.
     */
    private void setCancelEnabled(boolean enabled) {
        if (enabled) {
            tbCancel.setEnabled(true);
            tbCancel.setTextColor(getResources().getColor(R.color.md_black_1000));
        } else {
            tbCancel.setEnabled(false);
            tbCancel.setTextColor(getResources().getColor(R.color.md_grey_500));
        }
    }

    /**
     * Must run after ButterKnife.bind, because every call here touches bound views. It sets the
     * fixed button labels and the icons, and starts the navigation label at the pickup-route text;
     * onStart and onReach1 later swap it for the destination text.
     */
    private void initViews() {
        swipeToLoadLayout.setOnRefreshListener(this);
        tbReach1.setText("شروع سفر");
        tbReach2.setText("قطعی شدن فاکتور");
        tbFinish.setText("خاتمه");
        tbExit.setText("خروج");
        tbPay.setText("پرداخت");
        setNavigateText("مسیریابی مبدا مسافر");

        ibToolbarBack.setImageDrawable(
                new IconicsDrawable(this)
                        .icon(Ionicons.Icon.ion_arrow_right_c)
                        .color(Color.WHITE)
                        .sizeDp(18));

        ibToolbarSetting.setImageDrawable(
                new IconicsDrawable(this)
                        .icon(Ionicons.Icon.ion_ios_gear)
                        .color(Color.WHITE)
                        .sizeDp(18));

        // The four drawable arguments are left, top, right, bottom, so call and poke get their
        // icon on the left, while both navigation buttons below place the map icon on the right.
        tbCall.setCompoundDrawables(
                new IconicsDrawable(this)
                        .icon(Ionicons.Icon.ion_android_call)
                        .color(Color.GRAY)
                        .sizeDp(18)
                , null, null, null);
        // Gap between icon and text, 10 dp converted by dpToPixels, for example 30 px at 480 dpi.
        tbCall.setCompoundDrawablePadding(dpToPixels(10, this));

        tbPoke.setCompoundDrawables(
                new IconicsDrawable(this)
                        .icon(Ionicons.Icon.ion_chatbubble_working)
                        .color(Color.GRAY)
                        .sizeDp(18)
                , null, null, null);
        tbPoke.setCompoundDrawablePadding(dpToPixels(10, this));

        ivPlus1.setImageDrawable(new IconicsDrawable(this).icon(Ionicons.Icon.ion_android_add_circle).colorRes(R.color.operator_main_color).sizeDp(18));
        ivPlus2.setImageDrawable(new IconicsDrawable(this).icon(Ionicons.Icon.ion_android_add_circle).colorRes(R.color.operator_main_color).sizeDp(18));
        ivPlus3.setImageDrawable(new IconicsDrawable(this).icon(Ionicons.Icon.ion_android_add_circle).colorRes(R.color.operator_main_color).sizeDp(18));
        ibNavigate.setCompoundDrawables(
                null,
                null,
                new IconicsDrawable(this)
                        .icon(Ionicons.Icon.ion_map)
                        .colorRes(R.color.md_black_1000)
                        .sizeDp(18)
                , null);
        ibNavigate2.setCompoundDrawables(
                null,
                null,
                new IconicsDrawable(this)
                        .icon(Ionicons.Icon.ion_map)
                        .colorRes(R.color.md_black_1000)
                        .sizeDp(18)
                , null);

        // Every later showScreen change slides the new button row in from the left and the old one
        // out to the right.
        vfButtons.setInAnimation(this, android.R.anim.slide_in_left);
        vfButtons.setOutAnimation(this, android.R.anim.slide_out_right);
    }

    /**
     * The second destination label is longer, so the tinted span runs from 0 to 10: four letters,
     * space, three letters, space and colon.
     */
    private void showSecondDestination(String destination2Address) {
        SpannableStringBuilder destination2Text = new SpannableStringBuilder(String.format("مقصد دوم : %s", destination2Address));
        destination2Text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.md_amber_800)), 0, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvDestin2Dsc.setText(destination2Text);
    }

    /**
     * Error-styled toast; showMessageToast below uses the info style for neutral prompts such as
     * the back-press hint.
     */
    private void showToast(String msg) {
        new ChToast(this).showErrorToast(msg);
    }

    private void showMessageToast(String msg) {
        new ChToast(this).showInfoToast(msg);
    }

    /**
     * Pull-to-refresh and several handlers use this to reload the trip from the server. It redraws
     * the info, toggles each optional row both ways, picks the button screen, applies the enable
     * rules and overwrites both cache keys so later clicks read the fresh trip.
     */
    @Override
    public void onRefresh() {
        swipeToLoadLayout.setRefreshing(true);
        getService().ticketService()
                .getCurrentTrip()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new aObserver<TripDetails>() {
                    @Override
                    public void onNext(TripDetails tripDetails) {
                        fillTripInfo(tripDetails.getPsFullName(),
                                tripDetails.getSrcAddress(),
                                tripDetails.getDest1Address(),
                                tripDetails.getDest2AddressOrDefault(),
                                tripDetails.getTripCost() + " تومان",
                                tripDetails.tripInvoiceStatusDsc);
                        // A delay of 0 or below hides the stop-time row; a delay of 12 shows it
                        // with the text built from "12".
                        if (tripDetails.getDelay() > 0) {
                            tripSettings.showStopTime(tripDetails.getDelay() + "");
                        } else {
                            tripSettings.hideStopTime();
                        }
                        if (tripDetails.isSweep()) {
                            tripSettings.showMutual();
                        } else {
                            tripSettings.hideMutual();
                        }
                        if (tripDetails.hasDest2()) {
                            tripSettings.showDual();
                        } else {
                            tripSettings.hideDual();
                        }

                        // Order matters here. As in onStart, the checks below run later and override
                        // the destination2 screen: invoice state 2 shows payment, above 2 finish.
                        if (tripDetails.tripStatus == tStatus.start.getValue()) {
                            showScreen(followScr.destination2);
                        }

                        setNavigate2Visible(tripDetails.hasDest2());

                        if (tripDetails.tripStatus == tStatus.start.getValue() && tripDetails.getTripInvoiceStatus() == 2) {
                            showScreen(followScr.payment);
                        }
                        if (tripDetails.tripStatus == tStatus.start.getValue() && tripDetails.getTripInvoiceStatus() > 2) {
                            showScreen(followScr.finish);
                        }

                        // refreshTrip runs before the cache write, and both keys are saved so
                        // onCall, onFinish and the navigation buttons work on this fresh copy.
                        refreshTrip(tripDetails);
                        jsonBakCntrlImpl.saveJson(hwkKeys.tripInfoKey, tripDetails);
                        jsonBakCntrlImpl.saveJson(hwkKeys.tripIdKey, tripDetails.tripId);
                    }

                    @Override
                    public void onFailure(String error) {
                        // The error dialog's retry choice calls onRefresh again, so a failed
                        // refresh can be repeated without leaving the screen.
                        showErrorDialog();
                    }

                    @Override
                    public void onCompleted() {
                        swipeToLoadLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Applies the status-driven UI rules. For example, invoice status 2 on a started trip enables
     * exit-without-pay and cancel; status 3 disables both and replaces the price description with
     * the paid-final text.
     */
    public void refreshTrip(TripDetails tripDetails) {
        // This checks tripInvoiceStatus, while the two rules below use getTripInvoiceStatus().
        if (tripDetails.tripInvoiceStatus > 2) {
            tvPriceDsc.setText("پرداخت شده - قطعی");
        }

        setExitWithoutPayEnabled(tripDetails.getTripInvoiceStatus() <= 2 && tripDetails.tripStatus >= tStatus.start.getValue());
        setCancelEnabled(!(tripDetails.getTripInvoiceStatus() >= 3));
    }

    /**
     * Changes only the label of the first navigation button; which point it routes to is decided
     * in onNavigate from the cached trip status.
     */
    public void setNavigateText(String text) {
        this.ibNavigate.setText(text);
    }

    public servImpl getService() {
        return tripService;
    }

    /**
     * Shows a passenger message with two choices. The positive one only closes the dialog; the
     * negative one closes it and opens the poke screen so the operator can answer.
     */
    public void showPokeDialog(String msg) {
        if (pokeDialog == null)
            pokeDialog = new ChDialog(this);

        final ChDialogMessage message = new ChDialogMessage("پیام از سوی مسافر", msg, "متوجه شدم", "پاسخ", R.drawable.ic_msg);
        pokeDialog.showDoubleChoice(message, false, R.color.md_blue_500, new IChDialogDoubleEvents() {
            @Override
            public void onPositive() {
                pokeDialog.close();
            }

            @Override
            public void onNegative() {
                pokeDialog.close();
                onPoke();
            }
        });
    }

    /**
     * Reads the cached trip; without a cache nothing is shown. Confirming sends cancelTrip with
     * the cached tripId; success finishes the activity, whose onDestroy then drops the cache,
     * while failure shows the server error as a toast.
     */
    public synchronized void showCancelDialog() {
        final response<TripDetails> tripResponse = jsonBakCntrlImpl.loadJson(hwkKeys.tripInfoKey, TripDetails.class);
        if (tripResponse.getStatus()) {
            final ChDialog dialog = new ChDialog(this);
            final ChDialogMessage message = new ChDialogMessage("آیا مایل به لغو سفر هستید ؟", "لازم به ذکر است که لغو سفر بدون هماهنگی و رضایت مسافر برای شما امتیاز منفی در بر خواهد داشت");
            dialog.showDoubleChoice(message, false, R.color.md_red_500, new IChDialogDoubleEvents() {
                @Override
                public void onPositive() {
                    dialog.setLoading(true);
                    getService().ticketService()
                            .cancelTrip(new TripRef(tripResponse.getBody().tripId))
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new aObserver<String>() {
                                @Override
                                public void onNext(String info) {
                                    A_F.this.finish();
                                }

                                @Override
                                public void onFailure(String error) {
                                    showToast(error);
                                }

                                @Override
                                public void onCompleted() {
                                    dialog.setLoading(false);
                                    dialog.close();
                                }
                            });
                    dialog.close();
                }

                @Override
                public void onNegative() {
                    dialog.close();
                }
            });
        }
    }

    /**
     * Builds a new dialog on each call. The positive choice closes the activity with a fade, and
     * the negative one retries through onRefresh.
     */
    public void showErrorDialog() {
        final ChDialog dialog = new ChDialog(A_F.this);
        final ChDialogMessage dialogMessage = new ChDialogMessage(
                "خطا در دریافت اطلاعات سفر شما",
                "احتمال دارد مسافر از سفر خود انصراف داده باشد و یا خطایی در ارتباط با سرور رخ داده باشد",
                "متوجه شدم",
                "تلاش مجدد");
        dialog.showDoubleChoice(dialogMessage, false, R.color.md_red_500, new IChDialogDoubleEvents() {
            @Override
            public void onPositive() {
                A_F.this.finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onNegative() {
                onRefresh();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // a second press within two seconds leaves the trip screen
        if (exitPending) {
            // Both cache keys are dropped before leaving, so the next onStart finds no cache and
            // fetches the trip from the server.
            jsonBakCntrlImpl.removeJson(hwkKeys.tripInfoKey);
            jsonBakCntrlImpl.removeJson(hwkKeys.tripIdKey);
            super.onBackPressed();
        } else {
            exitPending = true;
            showMessageToast("برای خروج مجدداً گزینه بازگشت را بفشارید");
            // The Handler is created on the main thread here, so the reset runs there too and
            // exitPending needs no locking.
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    /**
     * Uses ACTION_VIEW with a tel: URI, which opens the dialer with the passenger number filled in
     * rather than placing the call; without a cached trip nothing happens.
     */
    @OnClick(R.id.a_f_tb_call)
    void onCall() {
        final response<TripDetails> tripResponse = jsonBakCntrlImpl.loadJson(hwkKeys.tripInfoKey
                , TripDetails.class);
        if (tripResponse.getStatus()) {
            Intent phoneIntent = new Intent(Intent.ACTION_VIEW);
            phoneIntent.setData(Uri.parse("tel:" + tripResponse.getBody().getPsMobile()));
            startActivity(phoneIntent);
        }
    }

    @OnClick(R.id.a_f_tb_cancel)
    void onCancel() {
        showCancelDialog();
    }

    /**
     * The toolbar arrow goes through onBackPressed, so it needs the same double press within two
     * seconds.
     */
    @OnClick(R.id.a_f_ib_tool_back)
    void onClose() {
        onBackPressed();
    }

    /**
     * bind must come before initViews, because initViews reads the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_f);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen drops the cached trip, unless it restarts itself over it, and clears
        // all of this app's notifications. Any exception from the notification service is
        // swallowed so teardown is never interrupted.
        if (!restarting) {
            jsonBakCntrlImpl.removeJson(hwkKeys.tripInfoKey);
            jsonBakCntrlImpl.removeJson(hwkKeys.tripIdKey);
        }
        try {
            NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.cancelAll();
        } catch (Exception e) {
        }
    }

    /**
     * Clears both cache keys and closes the screen; the cancel-notice dialogs call this too, so a
     * trip cancelled by the passenger never leaves a cached copy behind.
     */
    @OnClick(R.id.a_f_tb_exit)
    void onExit() {
        jsonBakCntrlImpl.removeJson(hwkKeys.tripInfoKey);
        jsonBakCntrlImpl.removeJson(hwkKeys.tripIdKey);
        finish();
    }

    /**
     * Without a cached trip nothing happens. Below invoice status 3 the operator must confirm
     * first, and declining returns to the finish screen; at 3 or above finishTrip is sent straight
     * away. On success either path shows the exit row and closes the activity.
     */
    @OnClick(R.id.a_f_tb_exit_without_pay)
    void onExitWithoutPay() {
        final response<TripDetails> tripResponse = jsonBakCntrlImpl.loadJson(hwkKeys.tripInfoKey, TripDetails.class);
        if (tripResponse.getStatus()) {

            if (tripResponse.getBody().tripInvoiceStatus < 3) {
                final ChDialog dialog = new ChDialog(this);
                final ChDialogMessage message = new ChDialogMessage("خاتمه سفر بدون مشخص نمودن وضعیت پرداخت", "از این گزینه تنها زمانی استفاده کنید که مسافر شما هزینه سفر را پرداخت نکرده است");
                dialog.showDoubleChoice(message, false, R.color.md_red_500, new IChDialogDoubleEvents() {
                    @Override
                    public void onPositive() {
                        dialog.setLoading(true);
                        Observable<Void> observable = getService().ticketService()
                                .finishTrip(new TripRef(tripResponse.getBody().getTripId()))
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread());
                        observable.subscribe(new aObserver<Void>(observable, A_F.this) {
                            @Override
                            public void onNext(Void empty) {
                                showScreen(followScr.exit);
                                finish();
                            }

                            @Override
                            public void onFailure(String error) {

                            }

                            @Override
                            public void onCompleted() {
                                dialog.setLoading(false);
                                dialog.close();
                            }
                        });
                    }

                    @Override
                    public void onNegative() {
                        showScreen(followScr.finish);
                        dialog.close();
                    }
                });

            } else {
                // At invoice status 3 or more no confirmation is asked; a failure shows the server
                // error as a toast and the screen stays where it was.
                getService().ticketService()
                        .finishTrip(new TripRef(tripResponse.getBody().getTripId()))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new aObserver<Void>() {
                    @Override
                    public void onNext(Void empty) {
                        super.onNext(empty);
                        showScreen(followScr.exit);
                        finish();
                    }

                    @Override
                    public void onFailure(String error) {
                        showToast(error);
                    }
                });
            }
        }
    }

    /**
     * Switches to the loading row first so the buttons cannot be pressed again while deciding.
     * Below invoice status 3 it asks for confirmation; confirming sends finishTrip. Declining or a
     * failed request returns to the finish row, and success shows exit and closes the activity.
     */
    @OnClick(R.id.a_f_tb_finish)
    synchronized void onFinish() {
        final response<TripDetails> tripResponse = jsonBakCntrlImpl.loadJson(hwkKeys.tripInfoKey, TripDetails.class);
        if (tripResponse.getStatus()) {
            showScreen(followScr.loading);
            if (tripResponse.getBody().tripInvoiceStatus < 3) {
                final ChDialog dialog = new ChDialog(this);
                final ChDialogMessage message = new ChDialogMessage("وضعیت سفر پرداخت نشده است", "شما وضعیت پرداخت این سفر را مشخص نکرده اید، آیا مایل به خاتمه سفر هستید");
                dialog.showDoubleChoice(message, false, R.color.md_red_500, new IChDialogDoubleEvents() {
                    @Override
                    public void onPositive() {
                        dialog.setLoading(true);
                        Observable<Void> observable = getService().ticketService()
                                .finishTrip(new TripRef(tripResponse.getBody().getTripId()))
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread());
                        observable.subscribe(new aObserver<Void>(observable, A_F.this) {
                            @Override
                            public void onNext(Void empty) {
                                showScreen(followScr.exit);
                                finish();
                            }

                            @Override
                            public void onFailure(String error) {
                                showScreen(followScr.finish);
                            }

                            @Override
                            public void onCompleted() {
                                dialog.setLoading(false);
                                dialog.close();
                            }
                        });
                    }

                    @Override
                    public void onNegative() {
                        showScreen(followScr.finish);
                        dialog.close();
                    }
                });

            } else {
                // Invoice status 3 or more skips the dialog; on failure the error is toasted and
                // the finish row comes back so the operator can retry.
                getService().ticketService()
                        .finishTrip(new TripRef(tripResponse.getBody().getTripId()))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new aObserver<Void>() {
                    @Override
                    public void onNext(Void empty) {
                        super.onNext(empty);
                        showScreen(followScr.exit);
                        finish();
                    }

                    @Override
                    public void onFailure(String error) {
                        A_F.this.showToast(error);
                        showScreen(followScr.finish);
                    }
                });
            }
        }
    }

    /**
     * Before the trip passes waitForStart it routes to the pickup point, after that to the first
     * destination. Coordinates of 35.7 and 51.4 build "google.navigation:q=35.7,51.4&avoid=tf".
     * setPackage limits the intent to the Google Maps app, so without that app startActivity
     * throws and the catch shows the message as a toast.
     */
    @OnClick(R.id.a_f_tv_nav)
    void onNavigate() {
        try {
            final response<TripDetails> tripResponse = jsonBakCntrlImpl.loadJson(hwkKeys.tripInfoKey, TripDetails.class);
            if (tripResponse.getStatus()) {
                double lat = 0, lon = 0;
                if (tripResponse.getBody().tripStatus > tStatus.waitForStart.getValue()) {
                    lat = tripResponse.getBody().getDest1Lat();
                    lon = tripResponse.getBody().getDest1Lon();
                } else {
                    lat = tripResponse.getBody().getSrcLat();
                    lon = tripResponse.getBody().getSrcLon();
                }
                String coords = String.format("google.navigation:q=%s,%s&avoid=tf", lat, lon);
                Uri gmmIntentUri = Uri.parse(coords);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
        } catch (Exception ex) {
            showToast(ex.getMessage());
        }
    }

    /**
     * Builds the same navigation URI as onNavigate, from the second destination's coordinates.
     */
    @OnClick(R.id.a_f_tv_nav2)
    void onNavigateDestination2() {
        try {
            final response<TripDetails> tripResponse = jsonBakCntrlImpl.loadJson(hwkKeys.tripInfoKey, TripDetails.class);
            if (tripResponse.getStatus()) {
                double lat = 0, lon = 0;
                // Always uses the second destination. The button is only visible for trips where
                // hasDest2() is true.
                lat = tripResponse.getBody().getDest2Lat();
                lon = tripResponse.getBody().getDest2Lon();

                String coords = String.format("google.navigation:q=%s,%s&avoid=tf", lat, lon);
                Uri gmmIntentUri = Uri.parse(coords);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
        } catch (Exception ex) {
            showToast(ex.getMessage());
        }
    }

    /**
     * Sticky, so a payment result posted while this screen was stopped is delivered when onStart
     * registers again. Only a successful result changes the navigation label and is removed; a
     * failed one stays sticky and is delivered again on the next registration.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public synchronized void onNoti(A_P.result payResult) {
        if (payResult.success) {
            setNavigateText(payResult.message);
            EventBus.getDefault().removeStickyEvent(payResult);
        }
    }

    /**
     * Acts only when the push carries the cached trip's id; a push for another trip, or one
     * arriving with no cache, is neither handled nor removed. Types 14 and 16 show an update
     * notice and refresh at once. Types 2 and 5 show a cancel notice whose button leaves through
     * onExit. Any other type is removed without action.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onNoti(PushPayload noti) {
        final response<TripDetails> tripResponse = jsonBakCntrlImpl.loadJson(hwkKeys.tripInfoKey, TripDetails.class);
        if (tripResponse.getStatus() && noti.getTid() == tripResponse.getBody().getTripId()) {
            // Here the type arrives as a string, while the ServerNotification handler below compares integers
            // for the same codes. This handler refreshes immediately; the ServerNotification handler refreshes
            // only when the dialog is confirmed.
            if (noti.type.equals("14") || noti.type.equals("16")) {
                final ChDialog dialog = new ChDialog(this);
                ChDialogMessage dialogMessage = new ChDialogMessage("اطلاعات سفر بروزآوری شد", "اطلاعات سفر شما بروز شد، لطفا مجدد اطلاعات سفر را بررسی کنید", "متوجه شدم");
                dialog.showSingleChoice(dialogMessage, false, R.color.md_green_500, new IChDialogSingleEvent() {
                    @Override
                    public void onPositive() {
                        dialog.close();
                    }
                });
                onRefresh();
            } else if (noti.type.equals("2") || noti.type.equals("5")) {
                final ChDialog dialog = new ChDialog(this);
                ChDialogMessage dialogMessage = new ChDialogMessage("سفر شما از سوی مسافر لغو شد", "مسافر سفر خود را لغو نموده است", "متوجه شدم");
                dialog.showSingleChoice(dialogMessage, false, R.color.md_red_500, new IChDialogSingleEvent() {
                    @Override
                    public void onPositive() {
                        dialog.close();
                        onExit();
                    }
                });
            }
            EventBus.getDefault().removeStickyEvent(noti);
        }
    }

    /**
     * Same trip-id guard and removal rule as the PushPayload handler. Update and cancel notices
     * reuse their dialog field and close the previous content first, so repeated notices show one
     * dialog. Types 18, 22, 23 and 24 each open the poke dialog with their own preset passenger
     * message.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public synchronized void onNoti(ServerNotification noti) {
        final response<TripDetails> tripResponse = jsonBakCntrlImpl.loadJson(hwkKeys.tripInfoKey, TripDetails.class);
        if (tripResponse.getStatus() && noti.tid == tripResponse.getBody().getTripId()) {
            if (noti.type == 14 || noti.type == 16) {
                if (tripUpdateDialog == null) {
                    tripUpdateDialog = new ChDialog(this);
                } else {
                    tripUpdateDialog.close();
                }
                ChDialogMessage dialogMessage = new ChDialogMessage("اطلاعات سفر بروزآوری شد", "اطلاعات سفر شما بروز شد، لطفا مجدد اطلاعات سفر را بررسی کنید", "متوجه شدم");
                tripUpdateDialog.showSingleChoice(dialogMessage, false, R.color.md_green_500, new IChDialogSingleEvent() {
                    @Override
                    public void onPositive() {
                        onRefresh();
                        tripUpdateDialog.close();
                    }
                });
            } else if (noti.type == 2 || noti.type == 5) {
                if (cancelNoticeDialog == null) {
                    cancelNoticeDialog = new ChDialog(this);
                } else {
                    cancelNoticeDialog.close();
                }
                ChDialogMessage dialogMessage = new ChDialogMessage("سفر شما از سوی مسافر لغو شد", "مسافر سفر خود را لغو نموده است", "متوجه شدم");
                cancelNoticeDialog.showSingleChoice(dialogMessage, false, R.color.md_red_500, new IChDialogSingleEvent() {
                    @Override
                    public void onPositive() {
                        cancelNoticeDialog.close();
                        onExit();
                    }
                });
            } else if (noti.type == 18) {
                showPokeDialog("کِی می رسید؟");
            } else if (noti.type == 24) {
                showPokeDialog("چند لحظه دیگه میام");
            } else if (noti.type == 23) {
                showPokeDialog("تا 5 دقیقه دیگه میام");
            } else if (noti.type == 22) {
                showPokeDialog("تا 10 دقیقه دیگه میام");
            }
            EventBus.getDefault().removeStickyEvent(noti);
        }
    }

    /**
     * Shows the loading row, fetches the trip fresh and caches it before opening the payment
     * screen, so that screen reads current data. FLAG_ACTIVITY_CLEAR_TOP reuses an existing
     * payment screen in the task. onCompleted restores the payment row for when the operator comes
     * back; the outcome returns as a sticky A_P.result.
     */
    @OnClick(R.id.a_f_tb_pay)
    void onPay() {
        showScreen(followScr.loading);
        getService().ticketService()
                .getCurrentTrip()
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new aObserver<TripDetails>() {
                    @Override
                    public void onNext(TripDetails tripDetails) {
                        jsonBakCntrlImpl.saveJson(hwkKeys.tripInfoKey, tripDetails);
                        jsonBakCntrlImpl.saveJson(hwkKeys.tripIdKey, tripDetails.tripId);
                        Intent intent = new Intent(A_F.this, A_P.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }

                    @Override
                    public void onFailure(String error) {
                        showErrorDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        showScreen(followScr.payment);
                    }
                });
    }

    /**
     * Opens the poke screen with a fade; showPokeDialog also comes here when the operator chooses
     * to reply.
     */
    @OnClick(R.id.a_f_tb_poke)
    void onPoke() {
        startActivity(new Intent(A_F.this, A_Pk.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Sends startTrip for the cached trip while the loading row is shown. On success it marks the
     * cached copy as started locally and saves it without refetching, applies refreshTrip, moves
     * to the destination2 row and retitles the navigation button. On failure it returns to the
     * destination1 row.
     */
    @OnClick(R.id.a_f_tb_reach_1)
    synchronized void onReach1() {
        final response<TripDetails> tripResponse = jsonBakCntrlImpl.loadJson(hwkKeys.tripInfoKey, TripDetails.class);
        if (tripResponse.getStatus()) {
            showScreen(followScr.loading);
            Observable<String> observable = getService().ticketService()
                    .startTrip(new TripRef(tripResponse.getBody().getTripId()))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
            observable.subscribe(new aObserver<String>(observable, this) {
                @Override
                public void onNext(String eta) {
                    super.onNext(eta);
                    showScreen(followScr.destination2);
                    tripResponse.getBody().tripStatus = tStatus.start.getValue();
                    jsonBakCntrlImpl.saveJson(hwkKeys.tripInfoKey, tripResponse.getBody());
                    refreshTrip(tripResponse.getBody());
                    setNavigateText("مسیریابی مقصد");
                }

                @Override
                public void onFailure(String error) {
                    showScreen(followScr.destination1);
                }
            });
        }
    }

    /**
     * Finalizes the invoice with both the trip id and the cached invoice id. Success sets invoice
     * status 2 on the cached copy, saves it and shows the payment row; refreshTrip then keeps
     * exit-without-pay and cancel enabled, since 2 is below 3.
     */
    @OnClick(R.id.a_f_tb_reach_2)
    synchronized void onReach2() {
        final response<TripDetails> tripResponse = jsonBakCntrlImpl.loadJson(hwkKeys.tripInfoKey, TripDetails.class);
        if (tripResponse.getStatus()) {
            showScreen(followScr.loading);
            Observable<Void> observable = getService().ticketService()
                    .finalizeInvoice(new TripRef(tripResponse.getBody().getTripId(), tripResponse.getBody().getInvoiceId()))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
            observable.subscribe(new aObserver<Void>(observable, this) {
                @Override
                public void onNext(Void empty) {
                    super.onNext(empty);
                    TripDetails tripDetails = tripResponse.getBody();
                    tripDetails.tripInvoiceStatus = 2;
                    tvPriceDsc.setText("پرداخت نشده - قطعی");
                    jsonBakCntrlImpl.saveJson(hwkKeys.tripInfoKey, tripDetails);
                    refreshTrip(tripDetails);
                    showScreen(followScr.payment);
                }

                @Override
                public void onFailure(String error) {
                    showScreen(followScr.destination2);
                }

                @Override
                public void onError(Throwable e) {
                    // An HTTP 403 makes the screen reload the trip from the server so it matches
                    // the server's current state; the base error handling still runs afterwards.
                    if (errorHandlingCntrl.getHttpStatusCode(e) == 403) {
                        onRefresh();
                    }
                    super.onError(e);
                }
            });
        }
    }

    /**
     * Sticky result from the settings screen; success reloads the trip. The event is removed in
     * both cases, so it is handled only once.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onResult(A_Ts.result result) {
        if (result.isSuccess()) {
            onRefresh();
        }
        EventBus.getDefault().removeStickyEvent(result);
    }

    /**
     * Opens the trip settings screen; its outcome comes back through onResult once this screen
     * starts again.
     */
    @OnClick(R.id.a_f_ib_setting)
    void onSetting() {
        startActivity(new Intent(A_F.this, A_Ts.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * With a cached trip it fills the screen and picks the button row in the same order as
     * onRefresh, but it only shows optional rows and never hides them. Without a cache it shows
     * the spinner, fetches the trip, saves both keys and restarts this activity over it; a failed
     * fetch shows the error and closes the screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        final response<TripDetails> tripResponse = jsonBakCntrlImpl.loadJson(hwkKeys.tripInfoKey, TripDetails.class);
        if (tripResponse.getStatus()) {
            fillTripInfo(tripResponse.getBody().getPsFullName(),
                    tripResponse.getBody().getSrcAddress(),
                    tripResponse.getBody().getDest1Address(),
                    tripResponse.getBody().getDest2AddressOrDefault(),
                    tripResponse.getBody().getTripCost() + " تومان",
                    tripResponse.getBody().tripInvoiceStatusDsc);
            if (tripResponse.getBody().getDelay() > 0) {
                tripSettings.showStopTime(tripResponse.getBody().getDelay() + "");
            }
            if (tripResponse.getBody().isSweep()) {
                tripSettings.showMutual();
            }
            if (tripResponse.getBody().hasDest2()) {
                tripSettings.showDual();
            }
            if (tripResponse.getBody().tripStatus == tStatus.start.getValue()) {
                showScreen(followScr.destination2);
            }
            // Any status past waitForStart, not only start, switches the label, matching the point
            // onNavigate routes to.
            if (tripResponse.getBody().tripStatus > tStatus.waitForStart.getValue()) {
                setNavigateText("مسیریابی مقصد");
            }
            setNavigate2Visible(tripResponse.getBody().hasDest2());

            if (tripResponse.getBody().tripStatus == tStatus.start.getValue() && tripResponse.getBody().getTripInvoiceStatus() == 2) {
                showScreen(followScr.payment);
            }
            if (tripResponse.getBody().tripStatus == tStatus.start.getValue() && tripResponse.getBody().getTripInvoiceStatus() > 2) {
                showScreen(followScr.finish);
            }

            refreshTrip(tripResponse.getBody());
        } else {
            toggleProgress(true);
            // The restarted instance finds the cache just saved and takes the cached branch above;
            // restarting keeps this instance's onDestroy from deleting that cache.
            new servImpl().ticketService().getCurrentTrip()
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new aObserver<TripDetails>() {
                        @Override
                        public void onNext(TripDetails tripDetails) {
                            jsonBakCntrlImpl.saveJson(hwkKeys.tripInfoKey, tripDetails);
                            jsonBakCntrlImpl.saveJson(hwkKeys.tripIdKey, tripDetails.tripId);
                            restarting = true;
                            finish();
                            Intent intent = new Intent(A_F.this, A_F.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }

                        @Override
                        public void onFailure(String error) {
                            showToast(error);
                            finish();
                        }

                        @Override
                        public void onCompleted() {
                            toggleProgress(false);
                        }
                    });
        }

        // Registration comes last in both branches, so sticky events delivered on registering see
        // views that are already filled, or a cache that is still loading.
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering here pairs with the register at the end of onStart; events posted while
     * stopped wait as sticky events until the next start.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Button rows of the trip flow; showScreen maps each value to a fixed child index, so
     * reordering the values changes nothing in the layout.
     */
    public enum followScr {
        destination1,
        destination2,
        payment,
        finish,
        exit,
        loading,
    }

    /**
     * Each show method makes its row visible and writes its text at that moment; each hide method
     * only sets the row to GONE, so text from an earlier show stays in place until it is shown
     * again.
     */
    private class TripSettings {

        private void showStopTime(String stopTime) {
            lnStopTimeContain.setVisibility(View.VISIBLE);
            // The stop time arrives as text, already built from getDelay(), and is placed into the
            // fixed sentence with String.format.
            tvStopTime.setText(String.format("مجموعا %s دقیقه توقف در مسیر", stopTime));
        }

        private void showDual() {
            lnDualContain.setVisibility(View.VISIBLE);
            tvDualDestin.setText("سفر دو مقصده");
        }

        private void hideDual() {
            lnDualContain.setVisibility(View.GONE);
        }

        private void showMutual() {
            lnMutualContain.setVisibility(View.VISIBLE);
            tvMutualTrip.setText("سرویس رفت و برگشت");
        }

        private void hideStopTime() {
            lnStopTimeContain.setVisibility(View.GONE);
        }

        public void hideMutual() {
            lnMutualContain.setVisibility(View.GONE);
        }
    }
}
