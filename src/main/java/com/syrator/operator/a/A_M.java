/*
 * Runs the operator's main screen: it shows whether the driver is on or off shift, reflects GPS
 * accuracy and network latency from the location service, and opens the other screens from tiles
 * and a drawer. onCreate draws the off state, starts background services and, after a network
 * check, loads profile, time offset, unread count, current trip, version status and online state.
 * Switching goes through a GPS check, then sendOnlineStatus, whose reply calls showOnState or
 * showOffState, which start or stop the location service. That service reports through
 * broadReceiver into a 700 ms redraw loop on gpsHandler, while trip and shift notifications arrive
 * as sticky EventBus events.
 */
package com.syrator.operator.a;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.baselib.V.ChCube;
import com.syrator.baselib.V.ChProgress;
import com.syrator.baselib.V.ChTxt;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.syrator.operator.Cheetap;
import com.syrator.operator.R;
import com.syrator.operator.dt.gcm.gcmReceiverServImpl;
import com.syrator.operator.dt.gcm.gcmServImpl;
import com.syrator.operator.dt.models.ServiceStatus;
import com.syrator.operator.dt.models.ServiceStatus_Table;
import com.syrator.operator.dt.models.checkVr;
import com.syrator.operator.dt.models.enums.NotificationType;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.insTkn;
import com.syrator.operator.dt.models.ServerNotification;
import com.syrator.operator.dt.models.profile;
import com.syrator.operator.dt.models.response;
import com.syrator.operator.dt.models.setStatusBinding;
import com.syrator.operator.dt.models.state;
import com.syrator.operator.dt.models.TripDetails;
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.dlMng.IonCompleteListener;
import com.syrator.operator.tBox.dlMng.dlMngCntrlImpl;
import com.syrator.operator.tBox.jsonBak.jsonBakCntrlImpl;
import com.syrator.operator.tBox.bpServ.bpServCntrlImpl;
import com.syrator.operator.tBox.loc.locCntlImpl;
import com.syrator.operator.tBox.requMnts.requMntsImpl;
import com.syrator.operator.u.dialog.ChDialog;
import com.syrator.operator.u.dialog.ChDialogMessage;
import com.syrator.operator.u.dialog.IChDialogDoubleEvents;
import com.syrator.operator.u.dialog.IChDialogSingleEvent;
import com.syrator.operator.u.dialog.IChDialogTripleEvents;
import com.syrator.operator.u.message.ChToast;
import com.syrator.operator.u.message.chToastTime;
import com.syrator.operator.v.ChSwitch;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;
import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class A_M extends AppCompatActivity {
    //region Private Variables
    public static long lastAlertTime = 0;
    @BindView(R.id.a_m)
    RelativeLayout rlRoot;
    @BindView(R.id.t_sb_left)
    ChSwitch sbTool;
    @BindView(R.id.t_ib_right)
    ImageButton ibMenu;
    @BindView(R.id.m_ib_go_on)
    ImageButton ibSwitch;
    @BindView(R.id.m_v_line_top)
    View vLineTop;
    @BindView(R.id.m_v_line_bottom)
    View vLineBottom;
    @BindView(R.id.m_tv_on_off_status)
    ChTxt tvOnOffStatus;
    @BindView(R.id.m_tv_on_off_status_dsc)
    ChTxt tvOnOffStatusDsc;
    @BindView(R.id.m_tv_rating_value)
    ChTxt tvRatingValue;
    @BindView(R.id.m_ib_go_rating_frame)
    ChCube frameRating;
    @BindView(R.id.m_ib_go_rating_circle)
    ImageButton ivRatingCircle;
    @BindView(R.id.m_ib_go_map_frame)
    ChCube frameMap;
    @BindView(R.id.m_ib_go_map_circle)
    ImageButton ivMapCircle;
    @BindView(R.id.m_iv_go_map)
    ImageView ibMap;
    @BindView(R.id.m_ib_go_history_frame)
    ChCube frameHistory;
    @BindView(R.id.m_ib_go_history_circle)
    ImageButton ivHistoryCircle;
    @BindView(R.id.m_iv_go_history)
    ImageView ibHistory;
    @BindView(R.id.m_ib_go_tfollow_frame)
    ChCube frameTFollow;
    @BindView(R.id.m_ib_go_tfollow_circle)
    ImageButton ivTFollowCircle;
    @BindView(R.id.m_iv_go_tfollow)
    ImageView ibTFollow;
    @BindView(R.id.m_tv_rating)
    ChTxt tvRating;
    @BindView(R.id.m_tv_map)
    ChTxt tvMap;
    @BindView(R.id.m_tv_history)
    ChTxt tvHistory;
    @BindView(R.id.m_tv_tfollow)
    ChTxt tvTFollow;
    @BindView(R.id.t_tv_t)
    ChTxt tvTitle;
    @BindView(R.id.m_v_line_progress)
    ChProgress pbline;
    @BindView(R.id.m_tv_wifi_status)
    ChTxt tvWifiStatus;
    @BindView(R.id.m_llb_wifi)
    LinearLayout llWifiStatus;
    @BindView(R.id.m_tv_gps_status)
    ChTxt tvGpsStatus;
    @BindView(R.id.m_llb_gps)
    LinearLayout llGpsStatus;
    @BindView(R.id.m_fl_service_container)
    FrameLayout flServiceContainer;
    Typeface fontTypeface;
    Drawer drawer = null;
    IProfile profile;
    private AccountHeader accountHeader = null;
    PrimaryDrawerItem accountItem, reportItem, messagesItem, contactItem, logoutItem, aboutItem;
    broadReceiver locationReceiver;
    ChDialog gpsDialog;
    /**
     * Starts true so the very first showOffState, called from onCreate, still runs its animation
     * and draws the red state even though isOn is false; showOffState clears it.
     */
    boolean offPending = true;
    /**
     * True while the green on-state visuals are showing; showOnState skips its animation when this
     * is already set, so repeated online replies don't replay it.
     */
    boolean isOn = false;
    /**
     * Last online status reported by the server or confirmed by a setStatus reply; it gates the
     * blink loop, the calculating text in refreshStatus and which value a toggle request sends.
     */
    boolean isOnline = false;
    boolean animationEnabled = true;
    /**
     * Read by the spin animation's end callback; clearing it lets the current turn finish and
     * prevents the next one from starting.
     */
    boolean rotating = true;
    /**
     * Set by the first back press and cleared 2000 ms later; a second press inside that window
     * goes offline and exits.
     */
    boolean exitPending = false;
    private KProgressHUD progressHud;
    /**
     * Lets the first onResume after onCreate skip its reload, since onCreate already loads
     * everything; cleared there so every later resume refreshes.
     */
    private boolean resumeSkip = true;
    //endregion

    //region Services And Variables
    private servImpl service = new servImpl();
    /**
     * Distance limit for GPS alerts and the red blink, default 50; a STATE broadcast with a
     * positive minimumAccuracy replaces it.
     */
    private int accuracyThreshold = 50;
    Handler handler = new Handler();
    /**
     * Carries only the self-reposting status loop; every reschedule clears it first, so at most
     * one loop runs at a time.
     */
    Handler gpsHandler = new Handler();
    /**
     * Flips between two light reds on each loop tick so weak readings blink; starting at
     * md_red_200 means the first tick shows md_red_100.
     */
    int blinkColorRes = R.color.md_red_200;
    Handler uiHandler = new Handler();
    //endregion

    //region Events
    @OnClick(R.id.m_ib_go_on)
    synchronized void switchOnOff() {
        // Disables the switch and shows the progress line before the GPS check;
        // requestOnlineStatus clears loading when the check returns and sendOnlineStatus sets it
        // again for the network call.
        setLoading(true);
        // operation=true makes requestOnlineStatus send the opposite of isOnline, so this single
        // button toggles between on and off.
        requestOnlineStatus(true, false);
    }

    @OnClick(R.id.m_ib_go_map_frame)
    void onMap() {
        Intent iMap = new Intent(this, A_Dl.class);
        this.startActivity(iMap);

        // Fades between screens instead of the default transition; the same pair is used for every
        // screen change here.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick(R.id.m_ib_go_history_frame)
    void onHistory() {
        Intent iHistory = new Intent(this, A_H.class);
        this.startActivity(iHistory);

        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick(R.id.m_ib_go_tfollow_frame)
    synchronized void onTFollow() {
        // Spins the tracking icon while the current-trip request runs; onCompleted clears the flag
        // so the icon stops after its current turn.
        setRotationEnabled(true);

        new servImpl().ticketService().getCurrentTrip()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new aObserver<TripDetails>() {
                    @Override
                    public void onNext(TripDetails trip) {
                        // Caches the trip and its id in storage before the trip screen opens, so
                        // that screen can read them.
                        jsonBakCntrlImpl.saveJson(hwkKeys.tripInfoKey, trip);
                        jsonBakCntrlImpl.saveJson(hwkKeys.tripIdKey, trip.tripId);

                        Intent iPassenger = new Intent(A_M.this, A_F.class);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an A_F already on the back stack by
                        // closing the activities above it, rather than stacking a second copy.
                        iPassenger.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        A_M.this.startActivity(iPassenger);

                        A_M.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }

                    @Override
                    public void onCompleted() {
                        setRotationEnabled(false);
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(message);
                    }
                });
    }

    @OnClick(R.id.t_ib_right)
    void onMenu() {
        drawer.openDrawer();
    }

    /**
     * Sticky, so a notification posted while this screen was stopped is delivered when onStart
     * registers again; priority 1 runs this subscriber before default-priority ones for the same
     * event. POSTING runs on the sender's thread, hence the hop to the UI thread below.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true, priority = 1)
    public void onEvent(final ServerNotification notification) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Current time in seconds from Cheetap, compared with the notification's
                // expireTime in the same unit.
                Long currentTimeInSeconds = Cheetap.currentTimeSeconds(true);

                // A trip request is only acted on while unexpired; an expired one matches neither
                // branch, so nothing happens and it stays sticky.
                if (notification.expireTime >= currentTimeInSeconds && notification.type == NotificationType.newTrip.getValue()) {
                    // The acknowledge call goes first; the sticky event is removed and the request
                    // screen opened only after the server accepts it, so a failed acknowledge
                    // leaves the event for the next registration.
                    new servImpl().userServiceDefault().acknowledge()
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new aObserver<Void>() {
                                @Override
                                public void onNext(Void aVoid) {
                                    super.onNext(aVoid);


                                    EventBus.getDefault().removeStickyEvent(notification);

                                    // Remaining seconds are recomputed after the round trip: with
                                    // expireTime 1030 and now 1012 the request screen gets rTime
                                    // 18; if the acknowledge took past expiry, nothing opens.
                                    Long requestTimeInSeconds = notification.expireTime - Cheetap.currentTimeSeconds(true);

                                    if (requestTimeInSeconds > 0) {
                                        Intent intent = new Intent(A_M.this, A_C.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("rTime", requestTimeInSeconds);
                                        intent.putExtra("tId", notification.tid);
                                        A_M.this.startActivity(intent);
                                    }
                                }
                            });


                } else if (notification.type == NotificationType.yourShiftIsOff.getValue()) {
                    // Removed at once so the shift-off dialog opens only once per notification.
                    EventBus.getDefault().removeStickyEvent(notification);
                    try {
                        final ChDialog dialog = new ChDialog(A_M.this);
                        // The three callbacks map to requesting online, requesting offline, and
                        // going offline then closing the screen.
                        dialog.showTripleChoice(
                                new ChDialogMessage(
                                        "شیفت شما به صورت خودکار خاموش شد",
                                        "این موضوع می تواند به دلیل عدم ارسال موقعیت دقیق به مدت 10 دقیقه و یا پایین بودن کیفیت ارتباط اینترنت شما باشد",
                                        "روشن نمودن شیفت",
                                        "خاموش نمودن شیفت",
                                        "بستن برنامه", R.drawable.ic_error),
                                false,
                                R.color.md_red_500,
                                new IChDialogTripleEvents() {
                                    @Override
                                    public void onPositive() {
                                        dialog.close();

                                        // operation=false with desiredState=true asks for online
                                        // after a GPS check, whatever isOnline currently holds.
                                        requestOnlineStatus(false, true);
                                    }

                                    @Override
                                    public void onNegative() {
                                        dialog.close();

                                        // Same path with offline desired; because resetState is
                                        // true, sendOnlineStatus then redraws the off state.
                                        requestOnlineStatus(false, false);
                                    }

                                    @Override
                                    public void onNeutral() {
                                        // Tells the server offline and stops location updates
                                        // before the activity finishes.
                                        goOffline();

                                        finish();
                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    }
                                });
                    } catch (Exception ex) {
                        // ignored
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Second press within the window: report offline, stop the location service, then let the
        // default back handling close the screen.
        if (exitPending) {
            goOffline();

            super.onBackPressed();
        } else {
            exitPending = true;

            showWarningToast("برای خروج مجدداً گزینه بازگشت را بفشارید");
            // A new Handler on the main looper clears the flag after 2000 ms, so a press at 2.5 s
            // only shows the warning again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    //endregion

    //region UI Handlers
    private void setTitle(final String title) {
        // Posted to the UI thread because broadReceiver calls this with socket status text.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                tvTitle.setText(title);
            }
        });
    }

    /**
     * Must run after ButterKnife.bind, since it touches the bound views, and sets fontTypeface
     * before initDrawer, which hands it to every drawer item.
     */
    private void initViews() {
        tvTitle.setText("چیتکس");
        tvHistory.setText("لیست سفرها");
        tvMap.setText("نقشه");
        tvRating.setText("رتبه بندی");
        tvTFollow.setText("رهگیری سفر");
        tvOnOffStatusDsc.setText("برای دسترسی به امکانات برنامه لطفا وضعیت خود را به فعال تغییر دهید.");
        // The dash stays until a cached or fetched profile supplies a score.
        setRatingValue("-");

        ibMenu.setImageDrawable(
                new IconicsDrawable(this)
                        .icon(Ionicons.Icon.ion_navicon_round)
                        .color(-1)
                        .sizeDp(18)
        );

        ibSwitch.setImageDrawable(
                new IconicsDrawable(this)
                        .icon(Ionicons.Icon.ion_ios_speedometer_outline)
                        .colorRes(R.color.md_red_500)
                        .sizeDp(48)
        );

        ivHistoryCircle.setImageDrawable(
                new IconicsDrawable(this)
                        .icon(Ionicons.Icon.ion_ios_circle_outline)
                        .colorRes(R.color.md_grey_300)
                        .sizeDp(36)
        );

        ibHistory.setImageDrawable(
                new IconicsDrawable(this)
                        .icon(Ionicons.Icon.ion_ios_list_outline)
                        .colorRes(R.color.md_grey_700)
                        .sizeDp(36)
        );

        ivMapCircle.setImageDrawable(
                new IconicsDrawable(this)
                        .icon(Ionicons.Icon.ion_ios_circle_outline)
                        .colorRes(R.color.md_grey_300)
                        .sizeDp(36)
        );

        ibMap.setImageDrawable(
                new IconicsDrawable(this)
                        .icon(Ionicons.Icon.ion_ios_location_outline)
                        .colorRes(R.color.md_grey_700)
                        .sizeDp(36)
        );

        ivRatingCircle.setImageDrawable(
                new IconicsDrawable(this)
                        .icon(Ionicons.Icon.ion_ios_circle_outline)
                        .colorRes(R.color.md_grey_300)
                        .sizeDp(36)
        );

        ivTFollowCircle.setImageDrawable(
                new IconicsDrawable(this)
                        .icon(Ionicons.Icon.ion_ios_circle_outline)
                        .colorRes(R.color.md_grey_300)
                        .sizeDp(36)
        );

        ibTFollow.setImageDrawable(
                new IconicsDrawable(this)
                        .icon(Ionicons.Icon.ion_ios_flag_outline)
                        .colorRes(R.color.md_grey_700)
                        .sizeDp(36)
        );

        // fontTypeface is assigned here, just before initDrawer reads it; calling initDrawer any
        // earlier would pass null to the drawer items.
        fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Iran_Sans.ttf");

        // The switch is hidden; it is only toggled in code when no push token is stored, which
        // fires the listener below.
        sbTool.setVisibility(View.GONE);

        sbTool.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean bChecked) {
                if (bChecked) {
                    onSwitchChecked();
                } else {
                    onSwitchUnchecked();
                }
            }
        });

        initDrawer();
    }

    /**
     * Draws the green on state and starts location tracking. The animation runs only on an
     * off-to-on change, but the flags, service restart and status refresh run on every call.
     */
    private void showOnState() {
        rlRoot.setVisibility(View.VISIBLE);

        if (!isOn) {
            ibSwitch.setImageDrawable(
                    new IconicsDrawable(this)
                            .icon(Ionicons.Icon.ion_ios_speedometer)
                            .colorRes(R.color.md_green_A700)
                            .sizeDp(48)
            );

            // Fades the four tiles from alpha 0 to 1 over 500 ms and leaves them VISIBLE.
            fadeViews(0f, 1f, 500, View.VISIBLE);

            // Shrinks the switch back from the 1.3 scale showOffState leaves to 1; the status
            // text, line colors and the label's GradientDrawable fill change only when the scale
            // ends.
            animateScale(ibSwitch, 1f, 500, new Iscale() {
                @Override
                public void onScaleStart() {
                    YoYo.with(Techniques.ZoomOut).duration(500).playOn(tvOnOffStatusDsc);
                }

                @Override
                public void onScaleEnd() {
                    vLineBottom.setBackgroundColor(getResources().getColor(R.color.md_green_A700));
                    vLineTop.setBackgroundColor(getResources().getColor(R.color.md_green_A700));
                    tvOnOffStatus.setText("وضعیت شما فعال است");
                    tvOnOffStatus.setVisibility(View.VISIBLE);

                    ((GradientDrawable) tvOnOffStatus.getBackground()).setColor(getResources().getColor(R.color.md_green_A700));
                    YoYo.with(Techniques.BounceInDown).duration(500).playOn(tvOnOffStatus);
                }
            });
        }

        isOn = true;
        isOnline = true;

        // Restarts the location service, which also re-registers broadReceiver.
        startLocationService();

        // Reads any stored ServiceStatus rows so the indicators fill in without waiting for the
        // next broadcast.
        refreshStatus();

        onStatusUpdated();
    }

    /**
     * Draws the red off state, stops tracking and blanks the indicators. The animation runs when
     * leaving the on state or on the first call, while offPending is still set.
     */
    private void showOffState() {
        rlRoot.setVisibility(View.VISIBLE);

        if (isOn || offPending) {
            // Tiles fade out and end INVISIBLE, which keeps their layout space but hides them from
            // taps.
            fadeViews(1f, 0f, 500, View.INVISIBLE);

            ibSwitch.setImageDrawable(
                    new IconicsDrawable(this)
                            .icon(Ionicons.Icon.ion_ios_speedometer_outline)
                            .colorRes(R.color.md_red_500)
                            .sizeDp(48)
            );

            // Grows the switch to 1.3; showOnState scales it back to 1, so the two methods
            // alternate the size.
            animateScale(ibSwitch, 1.3f, 500, new Iscale() {
                @Override
                public void onScaleStart() {
                    tvOnOffStatusDsc.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.ZoomIn).duration(300).playOn(tvOnOffStatusDsc);
                }

                @Override
                public void onScaleEnd() {
                    vLineBottom.setBackgroundColor(getResources().getColor(R.color.md_red_500));
                    vLineTop.setBackgroundColor(getResources().getColor(R.color.md_red_500));
                    tvOnOffStatus.setText("وضعیت شما غیر فعال می باشد!");
                    tvOnOffStatus.setVisibility(View.VISIBLE);

                    ((GradientDrawable) tvOnOffStatus.getBackground()).setColor(getResources().getColor(R.color.md_red_500));
                    YoYo.with(Techniques.BounceInDown).duration(500).playOn(tvOnOffStatus);
                }
            });
        }

        isOn = false;
        isOnline = false;
        offPending = false;

        // The receiver is unregistered before the service stops, so no status broadcast reaches
        // this screen after the off state is drawn.
        stopLocationService();

        // Shows the inactive label on both indicators; a tick of a loop that is still scheduled
        // would take its isOnline=false branch and show the same text.
        showInactiveState();
    }

    private void initDrawer() {
        // Placeholder profile with identifier 11; setProfile later replaces it using the same
        // identifier.
        profile = new ProfileDrawerItem()
                .withIdentifier(11L)
                .withIcon(new IconicsDrawable(this)
                        .icon(Ionicons.Icon.ion_ios_person)
                        .backgroundColorRes(R.color.operator_main_color)
                        .color(-1)
                        .sizeDp(18));

        // Both profile image listeners return false, leaving the header's default click handling
        // in place.
        accountHeader = new AccountHeaderBuilder()
                .withActivity(this)
                .addProfiles(profile)
                .withHeaderBackground(R.drawable.header)
                .withProfileImagesVisible(true)
                .withHeightDp(200)
                .withCloseDrawerOnProfileListClick(true)
                .withOnAccountHeaderProfileImageListener(new AccountHeader.OnAccountHeaderProfileImageListener() {
                    @Override
                    public boolean onProfileImageClick(View view, IProfile iProfile, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onProfileImageLongClick(View view, IProfile iProfile, boolean b) {
                        return false;
                    }
                })
                .build();

        // withSelectedItemByPosition(-1) starts with nothing selected; every item is also
        // non-selectable, so taps act as commands instead of selections.
        drawer = new DrawerBuilder()
                .withActivity(this)
                .withAccountHeader(accountHeader)
                .withSelectedItemByPosition(-1)
                .withTranslucentStatusBar(true)
                .withSliderBackgroundColorRes(R.color.operator_main_color)
                .addDrawerItems(
                        accountItem = new PrimaryDrawerItem()
                                .withName("حساب کاربری")
                                .withIcon(Ionicons.Icon.ion_ios_person_outline)
                                .withIconColorRes(R.color.md_white_1000)
                                .withTextColorRes(R.color.md_white_1000)
                                .withIdentifier(1L)
                                .withTypeface(fontTypeface)
                                .withSelectable(false)
                                .withSelectedTextColor(15),

                        reportItem = new PrimaryDrawerItem()
                                .withName("گزارش درآمد")
                                .withIcon(Ionicons.Icon.ion_ios_pie_outline)
                                .withIconColorRes(R.color.md_white_1000)
                                .withTextColorRes(R.color.md_white_1000)
                                .withIdentifier(2L)
                                .withTypeface(fontTypeface)
                                .withSelectable(false)
                                .withSelectedTextColor(15),

                        new PrimaryDrawerItem()
                                .withName("اعتبار")
                                .withIcon(Ionicons.Icon.ion_ios_list_outline)
                                .withIconColorRes(R.color.md_white_1000)
                                .withTextColorRes(R.color.md_white_1000)
                                .withIdentifier(6L)
                                .withTypeface(fontTypeface)
                                .withSelectable(false)
                                .withSelectedTextColor(15),

                        messagesItem = new PrimaryDrawerItem()
                                .withName("پیام ها")
                                .withIcon(Ionicons.Icon.ion_ios_email_outline)
                                .withBadgeStyle(
                                        new BadgeStyle(
                                                getResources().getColor(R.color.md_red_500),
                                                getResources().getColor(R.color.md_red_900)
                                        ))
                                .withIconColorRes(R.color.md_white_1000)
                                .withTextColorRes(R.color.md_white_1000)
                                .withIdentifier(3L)
                                .withTypeface(fontTypeface)
                                .withSelectable(false)
                                .withSelectedTextColor(15),

                        contactItem = new PrimaryDrawerItem()
                                .withName("تماس با پشتیبانی")
                                .withIcon(Ionicons.Icon.ion_ios_telephone_outline)
                                .withIconColorRes(R.color.md_white_1000)
                                .withTextColorRes(R.color.md_white_1000)
                                .withIdentifier(4L)
                                .withTypeface(fontTypeface)
                                .withSelectable(false)
                                .withSelectedTextColor(15),

                        aboutItem = new PrimaryDrawerItem()
                                .withName("درباره چیتکس")
                                .withIcon(Ionicons.Icon.ion_ios_information_outline)
                                .withIconColorRes(R.color.md_white_1000)
                                .withTextColorRes(R.color.md_white_1000)
                                .withIdentifier(5L)
                                .withTypeface(fontTypeface)
                                .withSelectable(false)
                                .withSelectedTextColor(15),

                        logoutItem = new PrimaryDrawerItem()
                                .withName("خروج")
                                .withIcon(Ionicons.Icon.ion_ios_redo_outline)
                                .withIconColorRes(R.color.md_white_1000)
                                .withTextColorRes(R.color.md_white_1000)
                                .withIdentifier(0L)
                                .withTypeface(fontTypeface)
                                .withSelectable(false)
                                .withSelectedTextColor(15)
                )
                .withOnDrawerListener(new Drawer.OnDrawerListener() {
                    @Override
                    public void onDrawerOpened(View drawerView) {

                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {

                    }

                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {

                    }
                })
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {
                        // Dispatch is by identifier, not position: 0 exit dialog, 1 A_U, 2 A_St, 3
                        // A_Mg, 4 support call, 5 A_Ab, 6 A_Cr. Identifier 3 is also the badge
                        // target of showBadgeCount and clearBadge.
                        if (iDrawerItem != null) {
                            if (iDrawerItem.getIdentifier() == 0) {
                                showExitDialog();
                            } else if (iDrawerItem.getIdentifier() == 1) {
                                Intent iProfile = new Intent(A_M.this, A_U.class);
                                A_M.this.startActivity(iProfile);

                                A_M.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            } else if (iDrawerItem.getIdentifier() == 2) {
                                Intent iStats = new Intent(A_M.this, A_St.class);
                                A_M.this.startActivity(iStats);

                                A_M.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            } else if (iDrawerItem.getIdentifier() == 3) {
                                Intent iMessages = new Intent(A_M.this, A_Mg.class);
                                A_M.this.startActivity(iMessages);

                                A_M.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            } else if (iDrawerItem.getIdentifier() == 4) {
                                Cheetap.callSupport(A_M.this);
                            } else if (iDrawerItem.getIdentifier() == 5) {
                                Intent iAbout = new Intent(A_M.this, A_Ab.class);
                                A_M.this.startActivity(iAbout);

                                A_M.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            } else if (iDrawerItem.getIdentifier() == 6) {
                                Intent iCredit = new Intent(A_M.this, A_Cr.class);
                                A_M.this.startActivity(iCredit);

                                A_M.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        }
                        // Returning false leaves the drawer's own handling in place after the
                        // action runs.
                        return false;
                    }
                })
                .withDrawerGravity(Gravity.END)
                .build();
    }

    //endregion

    //region Animation & Graphic Handlers
    private void showBadgeCount(int count) {
        // Writes the count into the messages item's badge: a count of 4 becomes " 4 " followed by
        // the fixed text.
        drawer.updateBadge(3L, new StringHolder(String.format(" %s پیام جدید " , count)));
    }

    private void showToast(String message) {
        // Error-styled toast shown for 1000 ms; every failure message on this screen goes through
        // here.
        new ChToast(this).showErrorToast(message, chToastTime._1000ms);
    }

    private void showWarningToast(String message) {
        // Uses the info style, also for 1000 ms.
        new ChToast(this).showInfoToast(message, chToastTime._1000ms);
    }

    /**
     * Recolors the indicator's rounded background in place, so its layout background must be a
     * GradientDrawable; callers pass a color resource id, which is resolved here.
     */
    private void setWifiStatus(int colorResource, String message) {
        ((GradientDrawable) llWifiStatus.getBackground()).setColor(getResources().getColor(colorResource));

        tvWifiStatus.setText(message);
    }

    /**
     * Animates the four navigation tiles with a view animation; because that doesn't change the
     * view's real alpha, the target visibility is applied when each animation ends.
     */
    private void fadeViews(float from, float to, int duration, final int visibility) {
        final float startAlpha = from, endAlpha = to;

        View views[] = new View[]{
                frameRating,
                frameTFollow,
                frameMap,
                frameHistory
        };

        for (final View view : views) {
            // Posting defers the start to the view's message queue, so calls made from onCreate
            // begin once the view is attached.
            view.post(new Runnable() {
                @Override
                public void run() {
                    AlphaAnimation hide = new AlphaAnimation(startAlpha, endAlpha);
                    hide.setDuration(duration);

                    hide.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view.setVisibility(visibility);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    view.startAnimation(hide);
                }
            });
        }
    }

    /**
     * Animates scaleX and scaleY together to the same target over duration ms. The switch button
     * is disabled from start to end so it can't be tapped mid-transition; both callers pass a
     * listener.
     */
    private void animateScale(View v, float to, int duration, @Nullable final Iscale listener) {

        // Only the end value is given, so each axis starts from the view's current scale.
        final ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(v, "scaleX", to);
        final ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(v, "scaleY", to);

        scaleDownX.setDuration(duration);
        scaleDownY.setDuration(duration);

        AnimatorSet scaleDown = new AnimatorSet();

        scaleDown.play(scaleDownX).with(scaleDownY);

        scaleDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // ibSwitch is disabled regardless of v; both callers animate ibSwitch itself.
                ibSwitch.setEnabled(false);

                assert listener != null;
                listener.onScaleStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ibSwitch.setEnabled(true);

                assert listener != null;
                listener.onScaleEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        scaleDown.start();
    }

    private void setRatingValue(String rating) {
        tvRatingValue.setText(rating);
    }

    /**
     * Builds a new profile with identifier 11 so updateProfile matches and replaces the entry
     * added in initDrawer; the icon comes from the picture URL string.
     */
    private void setProfile(String name, String mobile, String profilePic) {
        profile = new ProfileDrawerItem()
                .withIdentifier(11L)
                .withName(name)
                .withEmail(mobile)
                .withIcon(profilePic);

        accountHeader.updateProfile(profile);
    }

    /**
     * Hiding dismisses the HUD created by the last show, so a show must come first.
     */
    private void setProgressVisible(boolean visible) {
        if (visible == true) {
            progressHud = KProgressHUD.create(A_M.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDimAmount(0.4f)
                    .setCancellable(false)
                    .show();
        } else {
            progressHud.dismiss();
        }
    }

    /**
     * Enabling starts a fresh spin; disabling only clears the flag, so the icon finishes its
     * current turn before stopping.
     */
    private void setRotationEnabled(boolean enabled) {
        if (enabled) {
            rotating = true;
            startTFollowSpin();
        } else {
            rotating = false;
        }
    }

    private void startTFollowSpin() {
        // Clears any running spin so two rotations don't stack on the icon.
        ibTFollow.clearAnimation();

        // One full turn, 0 to 359 degrees around the icon's center, lasting 1000 ms.
        RotateAnimation rotate = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // keep spinning until rotation is disabled
                if (rotating) {
                    startTFollowSpin();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Attaches the rotation to the icon; when it ends, the listener above chains the next turn
        // while rotating is true.
        ibTFollow.setAnimation(rotate);
    }

    /**
     * Same recoloring as setWifiStatus, applied to the GPS indicator.
     */
    private void setGpsStatus(int colorResource, String message) {
        ((GradientDrawable) llGpsStatus.getBackground()).setColor(getResources().getColor(colorResource));

        tvGpsStatus.setText(message);
    }

    private void clearBadge() {
        // Passing null clears the badge on the messages item.
        drawer.updateBadge(3L, null);
    }

    /**
     * Two-way exit prompt: the positive choice logs out on the server and then wipes local
     * storage; the negative one only goes offline and closes.
     */
    private void showExitDialog() {

        final ChDialog dialog = new ChDialog(A_M.this);

        dialog.showDoubleChoice(
                new ChDialogMessage(
                        "خروج از برنامه",
                        "توجه داشته باشید که در صورت خروج از حساب کاربری مجددا نیاز به ورود و اعتبارسنجی خواهید داشت",
                        "خروج از حساب کاربری",
                        "بستن برنامه"),
                true,
                R.color.md_red_500,
                new IChDialogDoubleEvents() {
                    @Override
                    public void onPositive() {
                        // Storage is wiped only in onNext, after the server accepts the logout; a
                        // failed logout just shows the message.
                        new servImpl()
                                .userServiceDefault()
                                .logout()
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new aObserver<Void>() {
                                    @Override
                                    public void onNext(Void aVoid) {
                                        // Tracking stops before storage is cleared.
                                        stopLocationService();

                                        // deleteAll drops every stored key, including the token
                                        // that startLocationService passes to the service and the
                                        // cached profile.
                                        Hawk.deleteAll();

                                        A_M.this.finish();

                                        A_M.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        showToast(message);
                                    }

                                    @Override
                                    public void onCompleted() {
                                        dialog.close();
                                    }
                                });
                    }

                    @Override
                    public void onNegative() {
                        // Closing without logging out still reports offline and stops tracking.
                        goOffline();

                        A_M.this.finish();

                        A_M.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });
    }

    /**
     * versionStatus picks the prompt: 0 or less shows nothing, 1 offers an optional download,
     * anything higher shows a single-button prompt whose download ends by closing this screen.
     */
    private void checkAppVersion() {
        service.statisticsService().checkVersion()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new aObserver<checkVr>() {
                    @Override
                    public void onNext(final checkVr checkVr) {
                        if (checkVr.getVersionStatus() > 0) {

                            final ChDialog dialog = new ChDialog(A_M.this);
                            if (checkVr.getVersionStatus() == 1) {
                                // In both prompts, "[n]" markers in the change log are replaced
                                // with line breaks.
                                dialog.showDoubleChoice(
                                        new ChDialogMessage(
                                                "نسخه جدیدی از برنامه در دسترس است",
                                                "برخی از ویژگی ها \n" + checkVr.getChangeLog().replace("[n]", "\n"),
                                                "دریافت", "انصراف",
                                                R.drawable.ic_update
                                        ),
                                        true,
                                        R.color.md_light_blue_300,
                                        new IChDialogDoubleEvents() {
                                            @Override
                                            public void onPositive() {
                                                dialog.close();

                                                // The optional download starts after the dialog
                                                // closes; only errors are reported, completion does
                                                // nothing.
                                                new dlMngCntrlImpl(
                                                        A_M.this,
                                                        checkVr.getSetupFileName(),
                                                        checkVr.getSetupUrl())
                                                        .startDownload(new IonCompleteListener() {
                                                            @Override
                                                            public void onComplete() {

                                                            }

                                                            @Override
                                                            public void onError(String message) {
                                                                showToast(message);
                                                            }
                                                        });
                                            }

                                            @Override
                                            public void onNegative() {
                                                dialog.close();
                                            }
                                        });
                            } else {
                                dialog.showSingleChoice(
                                        new ChDialogMessage(
                                                "نسخه جدیدی از برنامه در دسترس است",
                                                "برخی از ویژگی ها \n" + checkVr.getChangeLog().replace("[n]", "\n"),
                                                "متوجه شدم",
                                                R.drawable.ic_update
                                        ),
                                        false,
                                        R.color.md_light_blue_300,
                                        new IChDialogSingleEvent() {
                                            @Override
                                            public void onPositive() {
                                                // Keeps the dialog up in a loading state while the
                                                // required download runs.
                                                dialog.setLoading(true);

                                                new dlMngCntrlImpl(
                                                        A_M.this,
                                                        checkVr.getSetupFileName(),
                                                        checkVr.getSetupUrl())
                                                        .startDownload(new IonCompleteListener() {
                                                            @Override
                                                            public void onComplete() {
                                                                dialog.setLoading(false);
                                                                dialog.close();

                                                                // Once the download completes, this screen closes.
                                                                finish();
                                                            }

                                                            @Override
                                                            public void onError(String message) {
                                                                dialog.setLoading(false);
                                                                dialog.close();

                                                                // Reuses the same dialog to show the error;
                                                                // acknowledging it also closes the screen, so this
                                                                // path ends in finish either way.
                                                                dialog.showSingleChoice(
                                                                        new ChDialogMessage(
                                                                                "خطا در دریافت نسخه جدید",
                                                                                message,
                                                                                R.color.md_red_500
                                                                        ), false, R.color.md_red_500, new IChDialogSingleEvent() {
                                                                    @Override
                                                                    public void onPositive() {
                                                                        dialog.close();

                                                                        finish();
                                                                    }
                                                                });
                                                            }
                                                        });
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(message);
                    }
                });

    }
    //endregion

    //region Operation Handlers
    private void onSwitchChecked() {
        onSwitchOn();
    }

    private void onSwitchUnchecked() {
        onSwitchOff();
    }

    private void persistOnFlag() {
        Hawk.put(hwkKeys.volumeKey, true);
    }

    private void persistOffFlag() {
        Hawk.put(hwkKeys.volumeKey, false);
    }

    public void onSwitchOn() {
    }

    public void onSwitchOff() {
    }

    /**
     * Asks the server whether this driver is online and draws the matching state. An online answer
     * is only shown after the GPS check passes; if it fails, the server is told offline and
     * sendOnlineStatus draws the off state.
     */
    public void loadOnlineState() {
        setLoading(true);

        service.statisticsService().getStatus()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new aObserver<Boolean>() {
                    @Override
                    public void onNext(final Boolean isActive) {

                        // Set before the GPS check so other handlers see the server's answer right
                        // away.
                        isOnline = isActive;

                        if (isActive) {

                            new requMntsImpl(A_M.this)
                                    .checkGpsWithObserver(false, new aObserver<Void>() {
                                        @Override
                                        public void onNext(Void aVoid) {
                                            showOnState();

                                            // " - " is the default returned when no push token is
                                            // stored; in that case the hidden switch is toggled
                                            // once, which fires its listener.
                                            if (Hawk.get(hwkKeys.insTokenKey, " - ").equals(" - ") && !sbTool.isChecked()) {
                                                sbTool.toggle();
                                            }
                                        }

                                        @Override
                                        public void onFailure(String message) {
                                            // resetState=true makes the reply set isOnline false
                                            // and call showOffState.
                                            sendOnlineStatus(false, true);

                                            showToast(message);
                                        }
                                    });
                        } else {
                            showOffState();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        setLoading(false);
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(message);
                        // A failed status request is shown as offline; nothing is sent to the
                        // server.
                        showOffState();
                    }
                });
    }

    /**
     * Reads the cached profile JSON written after the last successful fetch; a failed load leaves
     * the header and score as they were.
     */
    public void loadProfile() {
        response<profile> responseProfile = jsonBakCntrlImpl.loadJson(hwkKeys.profileInfoKey, profile.class);
        if (responseProfile.getStatus()) {
            setProfile(
                    responseProfile.getBody().getFullName(),
                    responseProfile.getBody().mobile,
                    responseProfile.getBody().getProfilePicUrl()
            );
            // Prefixing an empty string turns the numeric score into text.
            setRatingValue("" + responseProfile.getBody().getDriverScore());
        }
    }

    /**
     * Reports offline without resetState, so the screen isn't redrawn; callers use it right before
     * the activity finishes.
     */
    public void goOffline() {
        sendOnlineStatus(false, false);
        stopLocationService();

        onSwitchOff();
    }
    //endregion

    //region Service Handlers
    public synchronized void onServiceStatus(final ServiceStatus serviceStatus) {
        // Cancels the running loop so the one scheduled at the end uses this newer status.
        gpsHandler.removeCallbacksAndMessages(null);

        // warn about poor accuracy at most every 30 seconds (2 minutes after dismissal)
        if (serviceStatus.distance >= accuracyThreshold && lastAlertTime < System.currentTimeMillis()) {
            // Example: with threshold 50, a 65 reading at time t alerts and blocks alerts until
            // t+30000; another 65 reading at t+10000 only updates the indicator. lastAlertTime is
            // static, so the block is shared across instances.
            lastAlertTime = System.currentTimeMillis() + 30000;

            // One dialog instance is created lazily and reused for every accuracy alert.
            if (gpsDialog == null) {
                gpsDialog = new ChDialog(A_M.this);
            }

            Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 500 ms along with the alert.
            v.vibrate(500);

            // The sound only plays in debug builds, as playGpsAlert checks.
            playGpsAlert();

            ChDialogMessage dMessage = new ChDialogMessage(
                    "سرویس gps دستگاه دقت کافی را ندارد",
                    String.format("موقعیت هایی که دقتی پایین تر از %s متر داشته باشند فاقد اعتبار بوده و به سرور ارسال نمی شوند، دستگاه خود را در فضای آزاد قرار دهید تا دقت موقعیت یاب افزایش یابد", accuracyThreshold),
                    "متوجه شدم",
                    R.drawable.ic_gps
            );

            gpsDialog.showSingleChoice(dMessage, false, R.color.md_red_500, new IChDialogSingleEvent() {
                @Override
                public void onPositive() {
                    lastAlertTime = System.currentTimeMillis() + 120000;

                    gpsDialog.close();
                }
            });
        }

        updateGpsStatusDelayed(serviceStatus);
    }

    /**
     * Each tick redraws both indicators from the same captured status and posts the next tick 700
     * ms later, so the display keeps going until onServiceStatus or refreshStatus clears
     * gpsHandler with a newer status, or onDestroy stops it.
     */
    public synchronized void updateGpsStatusDelayed(final ServiceStatus serviceStatus) {
        // re-schedules itself; weak values blink between two shades of red
        gpsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isOnline) {
                    if (blinkColorRes == R.color.md_red_100) {
                        blinkColorRes = R.color.md_red_200;
                    } else {
                        blinkColorRes = R.color.md_red_100;
                    }

                    // Strictly greater here while the alert uses >=, so a reading exactly at the
                    // threshold raises the alert but keeps its own color.
                    if (serviceStatus.distance > accuracyThreshold) {
                        setGpsStatus(blinkColorRes, serviceStatus.distanceText());
                    } else {
                        setGpsStatus(serviceStatus.distanceColor(), serviceStatus.distanceText());
                    }

                    // Latency above 200 blinks red; otherwise the status supplies its own color
                    // and text.
                    if (serviceStatus.latency > 200) {
                        setWifiStatus(blinkColorRes, serviceStatus.latencyText());
                    } else {
                        setWifiStatus(serviceStatus.latencyColor(), serviceStatus.latencyText());
                    }
                } else {
                    // While offline the loop keeps running but shows the inactive label.
                    setWifiStatus(R.color.md_white_1000, "غیر فعال");
                    setGpsStatus(R.color.md_white_1000, "غیر فعال");
                }

                updateGpsStatusDelayed(serviceStatus);
            }
        }, 700);
    }

    /**
     * Sends the requested status and, only when resetState is true, adopts it locally and redraws.
     * Loading is set here and cleared in onCompleted.
     */
    public void sendOnlineStatus(final boolean isOnlineStatusRequest, final boolean resetState) {
        setLoading(true);

        Observable<Void> observable = service.statisticsService()
                .setStatus(new setStatusBinding(isOnlineStatusRequest))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(new aObserver<Void>(observable, this) {
            @Override
            public void onNext(Void aVoid) {
                super.onNext(aVoid);

                if (resetState) {
                    // isOnline takes the requested value only after the server accepted it.
                    isOnline = isOnlineStatusRequest;

                    if (isOnline) {
                        showOnState();

                        // Same no-token check and toggle as in loadOnlineState.
                        if (Hawk.get(hwkKeys.insTokenKey, " - ").equals(" - ") && !sbTool.isChecked()) {
                            sbTool.toggle();
                        }
                    } else {
                        showOffState();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                // failures are not reported here
            }

            @Override
            public void onCompleted() {
                setLoading(false);
            }
        });
    }

    /**
     * Always stops first, so a restart never leaves two receivers registered; the receiver is
     * registered before the service starts so its first broadcasts are caught. The session token
     * travels as an extra under the same key it is stored under.
     */
    public synchronized void startLocationService() {
        try {
            stopLocationService();

            registerLocationReceiver();

            Intent startServiceIntent = new Intent(A_M.this, locCntlImpl.class);
            startServiceIntent.putExtra(hwkKeys.tokenKey, Hawk.get(hwkKeys.tokenKey, ""));

            A_M.this.startService(startServiceIntent);
        } catch (Exception ex) {
            // On failure the same sequence is retried once on the UI thread; a second failure is
            // not caught here.
            Log.e("startLocServ", ex.getMessage());

            A_M.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopLocationService();

                    registerLocationReceiver();

                    Intent startIntent = new Intent(A_M.this, locCntlImpl.class);
                    startIntent.putExtra(hwkKeys.tokenKey, Hawk.get(hwkKeys.tokenKey, ""));

                    A_M.this.startService(startIntent);
                }
            });
        }
    }

    public synchronized void stopLocationService() {
        // Receiver first, then the service, so no broadcast arrives after the stop.
        unregisterLocationReceiver();

        stopService(new Intent(A_M.this, locCntlImpl.class));
    }

    /**
     * Scans the running services for the given class name; refreshStatus uses it to restart a
     * location service that is no longer running.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void showInactiveState() {
        setWifiStatus(R.color.md_white_1000, "غیر فعال");
        setGpsStatus(R.color.md_white_1000, "غیر فعال");
    }

    /**
     * Restarts the location service if it isn't running, then shows the newest stored
     * ServiceStatus and deletes all stored rows, so each row is shown at most once.
     */
    public synchronized void refreshStatus() {
        if (!isServiceRunning(locCntlImpl.class)) {
            stopLocationService();
            startLocationService();
        }

        // orderBy with false sorts by time descending, so index 0 is the newest row.
        List<ServiceStatus> results = new Select().from(ServiceStatus.class).orderBy(ServiceStatus_Table.timeProperty, false).queryList();
        if (results.size() > 0) {
            gpsHandler.removeCallbacksAndMessages(null);

            // Same throttled alert as in onServiceStatus, applied to the newest stored row.
            if (results.get(0).distance >= accuracyThreshold && lastAlertTime < System.currentTimeMillis()) {
                lastAlertTime = System.currentTimeMillis() + 30000;

                if (gpsDialog == null) {
                    gpsDialog = new ChDialog(A_M.this);
                }

                Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(500);

                playGpsAlert();

                ChDialogMessage dMessage = new ChDialogMessage(
                        "سرویس gps دستگاه دقت کافی را ندارد",
                        String.format("موقعیت هایی که دقتی پایین تر از %s متر داشته باشند فاقد اعتبار بوده و به سرور ارسال نمی شوند، دستگاه خود را در فضای آزاد قرار دهید تا دقت موقعیت یاب افزایش یابد", accuracyThreshold),
                        "متوجه شدم",
                        R.drawable.ic_gps
                );

                gpsDialog.showSingleChoice(dMessage, false, R.color.md_red_500, new IChDialogSingleEvent() {
                    @Override
                    public void onPositive() {
                        lastAlertTime = System.currentTimeMillis() + 120000;

                        gpsDialog.close();
                    }
                });
            }

            updateGpsStatusDelayed(results.get(0));
        } else {
            // No stored rows while online: the calculating text stays until the first broadcast
            // arrives.
            if (isOnline) {
                setWifiStatus(R.color.md_white_1000, "در حال محاسبه...");
                setGpsStatus(R.color.md_white_1000, "در حال محاسبه...");
            }
        }

        onStatusUpdated();

        // Every row read is deleted, not only the newest one.
        for (int c = 0; c < results.size(); c++) {
            results.get(c).delete();
        }
    }

    public void registerLocationReceiver() {
        // Unregisters any previous receiver first so registering again never leaves the old one
        // active.
        unregisterLocationReceiver();

        locationReceiver = new broadReceiver();

        IntentFilter intentFilter = new IntentFilter();
        // Matches broadcasts whose action is the simple class name of the location service.
        intentFilter.addAction(locCntlImpl.class.getSimpleName());

        // Only senders holding Cheetap.BROADCAST_PERMISSION can reach this receiver.
        registerReceiver(locationReceiver, intentFilter, Cheetap.BROADCAST_PERMISSION, null);
    }

    public void unregisterLocationReceiver() {
        // The field is never cleared, so a second unregister of the same receiver throws
        // IllegalArgumentException, which the catch absorbs.
        try {
            if (locationReceiver != null) {
                unregisterReceiver(locationReceiver);
            }
        } catch (Exception ex) {
            // ignored
        }
    }

    public synchronized void onStatusUpdated() {
    }
    //endregion

    //region Background Tasks
    public void requestOnlineStatus(final boolean operation, final boolean desiredState) {
        // Runs the GPS check, then sends the toggle of isOnline when operation is true or
        // desiredState when it is false, redrawing on success. Example: isOnline false with
        // operation true sends true; operation false with desiredState false sends false whatever
        // isOnline is.
        new requMntsImpl(this)
                .checkGpsWithObserver(false, new aObserver<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        // Loading is cleared here and set again by sendOnlineStatus for the
                        // network call.
                        setLoading(false);

                        sendOnlineStatus(operation ? !isOnline : desiredState, true);
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(message);
                        setLoading(false);
                    }
                });
    }

    /**
     * The switch stays disabled and the progress line shown while a status request is in flight;
     * INVISIBLE keeps the line's layout space.
     */
    private void setLoading(boolean status) {
        if (status) {
            ibSwitch.setEnabled(false);
            pbline.setVisibility(View.VISIBLE);
        } else {
            pbline.setVisibility(View.INVISIBLE);
            ibSwitch.setEnabled(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers any sticky ServerNotification or PushPayload posted while the
        // screen was stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Events posted while stopped aren't delivered here; the sticky ones wait for the next
        // onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // the status loop and the receiver would outlive the screen
        gpsHandler.removeCallbacksAndMessages(null);
        unregisterLocationReceiver();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // the first resume follows onCreate, which already loads everything
        if (!resumeSkip) {
            // Each later resume, once the network check passes, refreshes the server time offset,
            // the unread badge and the online state.
            new requMntsImpl(A_M.this)
                    .checkNetwork(true, new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            service.statisticsService().getServerTime()
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new aObserver<Long>() {
                                        @Override
                                        public void onNext(Long lSTime) {
                                            // The stored offset is server seconds minus local
                                            // seconds: with server time 1010 and local 1000, 10 is
                                            // saved. The value is in seconds.
                                            long sTime = System.currentTimeMillis() / 1000;
                                            long lTime = lSTime;
                                            lTime = (sTime - lTime) * -1;
                                            jsonBakCntrlImpl.saveJson(hwkKeys.tripMillisKey, lTime);
                                        }

                                        @Override
                                        public void onFailure(String message) {
                                            // A failed time request removes the stored offset so
                                            // no stale value remains.
                                            jsonBakCntrlImpl.removeJson(hwkKeys.tripMillisKey);
                                        }
                                    });

                            service.statisticsService().getUnreadMessageCount()
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new aObserver<Integer>() {
                                        @Override
                                        public void onNext(Integer count) {
                                            // A count of zero clears the badge instead of showing
                                            // 0.
                                            if (count > 0) {
                                                showBadgeCount(count);
                                            } else {
                                                clearBadge();
                                            }
                                        }
                                    });

                            loadOnlineState();
                        }
                    });
        } else {
            resumeSkip = false;
        }
    }

    //endregion

    //region EventBus
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onMessageEvent(final com.syrator.operator.dt.gcm.PushPayload event) {
        // Shows the payload's text and removes it below so it isn't delivered again on the next
        // registration.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(A_M.this, event.toString(), Toast.LENGTH_LONG).show();
            }
        });

        EventBus.getDefault().removeStickyEvent(event);
    }

    //endregion

    //region OverRidden Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: layout, binding, view setup and the off state come before anything that
        // updates the views.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_m);

        // Binding must precede initViews, which uses every bound view.
        ButterKnife.bind(this);

        initViews();

        // Draws the off state first; offPending makes its animation run even though isOn is false.
        // The real state arrives later from loadOnlineState after the network check.
        showOffState();

        try {
            // Starts the push and background services; a failure is only logged and the screen
            // carries on.
            startService(new Intent(this, gcmServImpl.class));
            startService(new Intent(this, bpServCntrlImpl.class));
        } catch (Exception ex) {
            Log.e("gcmServImpl", ex.getMessage());
        }

        setWifiStatus(R.color.md_white_1000, "غیر فعال");
        setGpsStatus(R.color.md_white_1000, "غیر فعال");

        // Everything in this callback waits for the network check, while the loadProfile call at
        // the end runs immediately from cache.
        new requMntsImpl(A_M.this)
                .checkNetwork(true, new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        new servImpl().userServiceDefault().getProfile()
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new aObserver<profile>() {
                                    @Override
                                    public void onNext(profile driverProfile) {
                                        // Caches the profile so later launches can fill the header
                                        // through loadProfile before the network answers.
                                        jsonBakCntrlImpl.saveJson(hwkKeys.profileInfoKey, driverProfile);

                                        setProfile(
                                                driverProfile.getFullName(),
                                                driverProfile.mobile,
                                                driverProfile.getProfilePicUrl()
                                        );

                                        setRatingValue("" + driverProfile.getDriverScore());

                                        // loadProfile re-reads the copy just saved and applies the
                                        // same values again when the load succeeds.
                                        loadProfile();
                                    }
                                });

                        // Sends the stored push token, or " - " when none is stored; the reply is
                        // not used.
                        service.statisticsService().sendToken(new insTkn(Hawk.get(hwkKeys.insTokenKey, " - ")))
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new aObserver<Void>() {

                                });

                        service.statisticsService().getServerTime()
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new aObserver<Long>() {
                                    @Override
                                    public void onNext(Long lSTime) {
                                        long sTime = System.currentTimeMillis() / 1000;
                                        long lTime = lSTime;
                                        lTime = (sTime - lTime) * -1;
                                        jsonBakCntrlImpl.saveJson(hwkKeys.tripMillisKey, lTime);
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        jsonBakCntrlImpl.removeJson(hwkKeys.tripMillisKey);
                                    }
                                });

                        service.statisticsService().getUnreadMessageCount()
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new aObserver<Integer>() {
                                    @Override
                                    public void onNext(Integer count) {
                                        if (count > 0) {
                                            showBadgeCount(count);
                                        } else {
                                            clearBadge();
                                        }
                                    }
                                });

                        // The spin shows while the current trip is looked up.
                        setRotationEnabled(true);

                        service.ticketService().getCurrentTrip()
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new aObserver<TripDetails>() {
                                    @Override
                                    public void onNext(TripDetails trip) {

                                        // An active trip forces online with a redraw before the
                                        // trip screen opens.
                                        sendOnlineStatus(true, true);

                                        jsonBakCntrlImpl.saveJson(hwkKeys.tripInfoKey, trip);
                                        jsonBakCntrlImpl.saveJson(hwkKeys.tripIdKey, trip.tripId);

                                        Intent iPassenger = new Intent(A_M.this, A_F.class);
                                        iPassenger.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                        A_M.this.startActivity(iPassenger);

                                        A_M.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    }

                                    @Override
                                    public void onCompleted() {
                                        setRotationEnabled(false);
                                    }
                                });

                        // The version check and the online status request run alongside the calls
                        // above; their replies can arrive in any order.
                        checkAppVersion();

                        loadOnlineState();
                    }
                });

        // Fills the header from cache right away, before any network reply.
        loadProfile();
    }

    //endregion

    //region BroadReceiver
    private class broadReceiver extends BroadcastReceiver {

        /**
         * Handles one extra per broadcast, checked in the order DATAPASSED, SOCKET_STATUS,
         * SERVICE_STATUS, STATE. Holding the activity lock keeps it from interleaving with the
         * synchronized status methods; a broadcast without extras throws and falls into the outer
         * catch.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (A_M.this) {
                try {
                    if (intent.getExtras().containsKey("DATAPASSED")) {
                        String notificationJson = intent.getExtras().getString("DATAPASSED");
                        Gson json = new Gson();
                        // Gson maps the JSON into a ServerNotification; a null result is skipped.
                        final ServerNotification notification = json.fromJson(notificationJson, ServerNotification.class);

                        if (notification != null) {
                            // skip notifications that were already handled
                            if (Cheetap.hasTripRequest(notification.id)) {
                                return;
                            }

                            // the services post it on EventBus themselves, which reaches onEvent and A_F
                            Cheetap.addTripRequest(notification);
                        }
                    } else if (intent.getExtras().containsKey("SOCKET_STATUS")) {
                        // SOCKET_STATUS text replaces the toolbar title.
                        setTitle(intent.getExtras().getString("SOCKET_STATUS"));
                    } else if (intent.getExtras().containsKey("SERVICE_STATUS")) {
                        try {
                            // A malformed SERVICE_STATUS is dropped without touching the
                            // indicators.
                            ServiceStatus serviceStatus = new Gson().fromJson(intent.getExtras().getString("SERVICE_STATUS"), ServiceStatus.class);
                            onServiceStatus(serviceStatus);
                        } catch (Exception ex) {
                            // ignored
                        }
                    } else if (intent.getExtras().containsKey("STATE")) {
                        try {
                            state state = new Gson().fromJson(intent.getExtras().getString("STATE"), com.syrator.operator.dt.models.state.class);

                            // Zero or negative minimumAccuracy keeps the current threshold.
                            if (state.minimumAccuracy > 0) {
                                accuracyThreshold = state.minimumAccuracy;
                            }
                        } catch (Exception ex) {
                            // ignored
                        }
                    }
                } catch (Exception ex) {
                    // ignored
                }
            }
        }
    }

    /**
     * Callbacks for animateScale: onScaleStart runs as the scale begins and onScaleEnd when it
     * finishes.
     */
    private interface Iscale {
        void onScaleEnd();

        void onScaleStart();
    }
    //endregion

    //region Utilities
    public synchronized void playGpsAlert() {
        // Plays the alert sound only when Cheetap.isDebug() is true; each call creates its own
        // player, released when playback completes.
        if (Cheetap.isDebug()) {
            MediaPlayer player = MediaPlayer.create(A_M.this, R.raw.bad_gps);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        }
    }
    //endregion
}
