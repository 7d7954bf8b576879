/*
 * Shows a trip's total cost, discount and payable amount, lets the user choose cash or credit, and
 * submits the payment. onCreate binds the views and gets the trip from the server when the
 * launching intent carries a "tId" extra. Otherwise it reads the locally saved JSON copy and
 * closes the screen if that read reports failure; either path then calls onPayStatus. onPayStatus
 * asks the server for the invoice status, and setPayState turns that status into the pay button's
 * colour, label and enabled flag. onPay needs a method chosen first through onCash or onCredit; on
 * success it sets a new invoice status on the trip, saves the trip under the same key, posts a
 * sticky result event and closes. Every server call runs on a new thread and reports back on the
 * main thread.
 */
package com.syrator.operator.a;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.baselib.V.ChProgress;
import com.syrator.baselib.V.ChTxt;
import com.syrator.baselib.V.ChViewHolder;
import com.syrator.operator.R;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.inStatus;
import com.syrator.operator.dt.models.response;
import com.syrator.operator.dt.models.TripRef;
import com.syrator.operator.dt.models.TripDetails;
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.jsonBak.jsonBakCntrlImpl;
import com.syrator.operator.u.message.ChToast;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class A_P extends AppCompatActivity {

    @BindView(R.id.t_ib_right)
    ImageButton ibBack;
    @BindView(R.id.t_tv_t)
    ChTxt tvTitle;

    @BindView(R.id.a_p_tb_pay_cash)
    ChTxt tbPayCash;
    @BindView(R.id.a_p_tb_pay_credit)
    ChTxt tbPayCredit;

    @BindView(R.id.a_p_tv_travel_cost)
    ChTxt tvTravelCost;
    @BindView(R.id.a_p_tv_travel_discount)
    ChTxt tvTravelDiscount;
    @BindView(R.id.a_p_tv_travel_payable)
    ChTxt tvTravelPayable;

    @BindView(R.id.a_p_tb_pay)
    ChTxt tbPay;
    @BindView(R.id.a_p_vf_pay_contain)
    ChViewHolder vfPay;
    /**
     * Remembers the enabled state that setPayState chose for tbPay, so setLoading can disable the
     * button during a request and restore that state afterwards.
     */
    boolean payEnabled;


    @BindView(R.id.a_p_cvb_pay_status)
    CardView cvbPayStatus;
    @BindView(R.id.a_p_pb_pay_button_title)
    ChTxt tvPayButtonTitle;
    @BindView(R.id.a_p_tv_pay_status_dsc)
    ChTxt tvPayStatusDsc;
    @BindView(R.id.a_p_pb_pay_status)
    ChProgress pbPayStatus;

    /**
     * Starts as an empty object so onPayStatus and onPay have something to read before a trip
     * arrives; onCreate replaces it with the loaded trip.
     */
    TripDetails travel = new TripDetails();
    /**
     * 0 means no method is chosen and makes onPay refuse; onCash sets 1 and onCredit sets 2.
     */
    int payMethod = 0;
    /**
     * Stored from the "tId" extra; the rest of the class reads the trip id from travel instead.
     */
    long travelId = 0;

    private void setupViews() {
        tvTitle.setText("پرداخت هزینه");
        ibBack.setImageDrawable(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_arrow_right_c)
                .color(Color.WHITE)
                .sizeDp(18));

        // setLoading switches vfPay between child 0 and child 1, and these animations play on each
        // switch.
        vfPay.setInAnimation(this, android.R.anim.slide_in_left);
        vfPay.setOutAnimation(this, android.R.anim.slide_out_right);
    }

    // 1: invoice not final yet, 2: payable, anything else: already paid
    private void setPayState(int forStatus) {
        // Example: status 2 gives a green, enabled button; 1 gives a disabled button on blue-grey;
        // 0, 3, 5 or any other value fall to default and show a disabled paid state.
        switch (forStatus) {
            case 1:
                vfPay.setBackgroundColor(getResources().getColor(R.color.md_blue_grey_300));
                // The assignment also updates payEnabled, so a later setLoading(false) restores
                // exactly this state.
                tbPay.setEnabled(payEnabled = false);
                tbPay.setText("فاکتور غیر قطعی است");
                break;
            case 2:
                vfPay.setBackgroundColor(getResources().getColor(R.color.md_light_green_700));
                tbPay.setEnabled(payEnabled = true);
                tbPay.setText("پرداخت");
                break;
            default:
                vfPay.setBackgroundColor(getResources().getColor(R.color.md_grey_500));
                tbPay.setEnabled(payEnabled = false);
                tbPay.setText("پرداخت شده");
                break;
        }
    }

    private void showCosts(String totalText, String discountText, String payableText) {
        tvTravelCost.setText(totalText);
        tvTravelDiscount.setText(discountText);
        tvTravelPayable.setText(payableText);
    }

    private void setLoading(boolean loading) {
        if (loading) {
            vfPay.setDisplayedChild(1);
            // The snapshot is taken before disabling, so a button that was already disabled stays
            // disabled when loading ends. Example: status 1 leaves it false, and setLoading(false)
            // re-applies false.
            payEnabled = tbPay.isEnabled();
            tbPay.setEnabled(false);
        } else {
            vfPay.setDisplayedChild(0);
            tbPay.setEnabled(payEnabled);
        }
    }


    /**
     * Both option backgrounds must be GradientDrawable shapes, or the cast throws
     * ClassCastException. Painting both grey leaves at most one highlighted after onCash or
     * onCredit.
     */
    private void resetPaymentHighlight() {
        ((GradientDrawable) tbPayCredit.getBackground())
                .setColor(getResources().getColor(R.color.md_grey_300));
        ((GradientDrawable) tbPayCash.getBackground())
                .setColor(getResources().getColor(R.color.md_grey_300));
    }

    private void setStatusText(String statusDsc) {
        tvPayStatusDsc.setText(statusDsc);
    }


    /**
     * Separate from setLoading: this covers the status card and its progress bar and is used only
     * around the invoice-status request. Clearing the description at the start hides the previous
     * status until the new one arrives.
     */
    private void setPaymentBusy(boolean busy) {
        if (busy) {
            pbPayStatus.setVisibility(View.VISIBLE);
            cvbPayStatus.setEnabled(false);
            tvPayButtonTitle.setTextColor(getResources().getColor(R.color.md_grey_600));
            tvPayStatusDsc.setText("");
        } else {
            pbPayStatus.setVisibility(View.GONE);
            cvbPayStatus.setEnabled(true);
            tvPayButtonTitle.setTextColor(getResources().getColor(R.color.md_black_1000));
        }
    }

    public void showToast(String message) {
        new ChToast(this).showErrorToast(message);
    }

    @Override
    public void onBackPressed() {
        onClose();
    }

    /**
     * Like the other click handlers here it is synchronized, so these handlers never run at the
     * same time on the activity's lock; the observers below also call it.
     */
    @OnClick(R.id.t_ib_right)
    synchronized void onClose() {
        // The grey reset runs before finish, so the option backgrounds are left unhighlighted when
        // the screen closes.
        resetPaymentHighlight();
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_p);
        ButterKnife.bind(this);

        setupViews();

        // The server path is taken only when the intent has extras containing "tId"; getLong
        // yields 0 if the stored value is not a long.
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("tId")) {
            travelId = getIntent().getExtras().getLong("tId", 0);
            // Loading stays on for the whole trip request and is ended in onCompleted.
            setLoading(true);
            new servImpl().ticketService()
                    .getTravel(new TripRef(getIntent().getExtras().getLong("tId", 0)))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new aObserver() {

                        // travel is replaced before onPayStatus runs, so the status request uses
                        // the freshly loaded trip id.
                        public void handleTrip(TripDetails result) {
                            travel = result;
                            showCosts(travel.getTotalValWhole() + " تومان",
                                    travel.getDiscountValWhole() + " تومان",
                                    travel.getPayableValWhole() + " تومان");
                            onPayStatus();

                        }

                        @Override
                        public void onFailure(String message) {
                            // When the trip cannot be loaded, the screen closes because it has
                            // nothing to pay against.
                            onClose();
                        }

                        @Override
                        public void onCompleted() {
                            setLoading(false);

                        }

                        @Override
                        public void onNext(Object o) {
                            // The untyped item is cast to TripDetails; an item of any other type
                            // would throw ClassCastException here.
                            handleTrip((TripDetails) o);
                        }
                    });
        } else {
            // The local path reads the trip saved under hwkKeys.tripInfoKey, the same key onPay
            // writes to after a payment.
            response<TripDetails> result = jsonBakCntrlImpl.loadJson(hwkKeys.tripInfoKey, TripDetails.class);
            // When getStatus is false, the screen closes without showing any costs.
            if (result.getStatus()) {
                travel = result.getBody();
                showCosts(result.getBody().getTotalValWhole() + " تومان",
                        result.getBody().getDiscountValWhole() + " تومان",
                        result.getBody().getPayableValWhole() + " تومان");
                onPayStatus();
            } else {
                onClose();
            }
        }

    }

    @OnClick(R.id.a_p_tb_pay_credit)
    synchronized void onCredit() {
        // Choosing a method only records it and highlights the option; nothing is sent until
        // onPay.
        payMethod = 2;
        resetPaymentHighlight();
        ((GradientDrawable) tbPayCredit.getBackground())
                .setColor(getResources().getColor(R.color.md_cyan_100));

    }

    @OnClick(R.id.a_p_tb_pay_cash)
    synchronized void onCash() {
        payMethod = 1;
        resetPaymentHighlight();
        ((GradientDrawable) tbPayCash.getBackground())
                .setColor(getResources().getColor(R.color.md_cyan_100));

    }

    /**
     * Bound to the status card so the user can refresh the status by hand; it is also called once
     * the trip is loaded.
     */
    @OnClick(R.id.a_p_cvb_pay_status)
    synchronized void onPayStatus() {
        setPaymentBusy(true);
        // Reads travel.getTripId(), so it must run after travel is set; onCreate calls it only
        // after that assignment.
        new servImpl().ticketService()
                .getInvoiceStatus(new TripRef(travel.getTripId()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new aObserver() {
                    public void onStatusLoaded(inStatus result) {
                        setStatusText(result.getInvoiceStatusDescription());
                        // The description is shown as the server sent it, and the numeric status
                        // drives the pay button through setPayState.
                        setPayState(result.getInvoiceStatus());
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(message);
                    }

                    @Override
                    public void onCompleted() {
                        setPaymentBusy(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        onStatusLoaded((inStatus) o);
                    }
                });
    }

    @OnClick(R.id.a_p_tb_pay)
    synchronized void onPay() {
        // With no method chosen, the user only gets an error toast and no request is made.
        if (payMethod == 0) {
            showToast("انتخاب روش پرداخت الزامی است");
            return;
        }
        // Disables tbPay for the request; setLoading(false) in onCompleted restores its earlier
        // state.
        setLoading(true);
        if (payMethod == 1)
            new servImpl().ticketService()
                    .payCash(new TripRef(travel.getTripId()))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new aObserver() {

                        public void onPaid(Void result) {
                            // A cash payment sets invoice status 3 and a credit payment sets 5
                            // below. Both fall outside 1 and 2, so setPayState would show the paid
                            // state for this saved trip.
                            travel.tripInvoiceStatus = 3;
                            // Saves under the key that onCreate's local path reads, so reopening
                            // the screen without "tId" shows the paid trip.
                            jsonBakCntrlImpl.saveJson(hwkKeys.tripInfoKey, travel);
                            // A sticky post keeps the latest result available to subscribers that
                            // register after this activity has closed.
                            EventBus.getDefault().postSticky(new result(travel));
                            onClose();

                        }

                        @Override
                        public void onFailure(String message) {
                            showToast(message);
                        }

                        @Override
                        public void onCompleted() {
                            setLoading(false);

                        }

                        @Override
                        public void onNext(Object o) {
                            onPaid((Void) o);
                        }
                    });
        else if (payMethod == 2)
            new servImpl().ticketService()
                    .payCredit(new TripRef(travel.getTripId()))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new aObserver() {

                        public void onPaid(Void result) {
                            travel.tripInvoiceStatus = 5;
                            jsonBakCntrlImpl.saveJson(hwkKeys.tripInfoKey, travel);
                            EventBus.getDefault().postSticky(new result(travel));
                            onClose();

                        }

                        @Override
                        public void onFailure(String message) {
                            showToast(message);
                        }

                        @Override
                        public void onCompleted() {
                            setLoading(false);

                        }

                        @Override
                        public void onNext(Object o) {
                            onPaid((Void) o);
                        }
                    });
    }

    /**
     * The event payload posted after a successful payment holds a success flag that starts true,
     * the updated trip, and a fixed status message. It is a non-static inner class, so each
     * instance is created from an A_P instance.
     */
    public class result {
        public boolean success = true;
        public TripDetails bill;
        // the text A_F shows for an invoice above 2, which a payment leaves
        public String message = "پرداخت شده - قطعی";

        public result(TripDetails travel) {
            bill = travel;
        }
    }
}
