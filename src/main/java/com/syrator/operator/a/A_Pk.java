/*
 * Lets the user pick one of a fixed set of short messages and send it to the server for the trip
 * saved locally. onCreate binds the views, styles them and fills the number picker from the poke
 * string array. onSend reads the saved trip, maps the picker value to a poke type and sends the
 * poke on a new thread, with results delivered on the main thread. On success it shows a toast and
 * closes the screen; on failure it shows the server's message and nothing closes the screen.
 * setLoading shows vfSend's second child and disables the send button for the length of the
 * request.
 */
package com.syrator.operator.a;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.baselib.V.ChTxt;
import com.syrator.baselib.V.ChViewHolder;
import com.syrator.operator.R;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.poke;
import com.syrator.operator.dt.models.response;
import com.syrator.operator.dt.models.TripDetails;
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.jsonBak.jsonBakCntrlImpl;
import com.syrator.operator.u.message.ChToast;
import com.syrator.pick.ChNumPick;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class A_Pk extends AppCompatActivity {

    @BindView(R.id.t_ib_right)
    ImageButton ibBack;
    @BindView(R.id.t_tv_t)
    ChTxt tvTitle;

    @BindView(R.id.a_pk_iv_header)
    ImageView ivHeader;

    @BindView(R.id.m_pk_pick)
    ChNumPick pick;
    @BindView(R.id.a_pk_tb_send)
    ChTxt tbSend;
    @BindView(R.id.a_pk_vf_send)
    ChViewHolder vfSend;


    private void setupViews() {
        tvTitle.setText(getString(R.string.a_pk_title));
        ibBack.setImageDrawable(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_arrow_right_c)
                .color(Color.WHITE)
                .sizeDp(18));
        ivHeader.setImageDrawable(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_chatbubble_working)
                .colorRes(R.color.md_amber_600)
                .sizeDp(36));

        // The font is loaded from assets on every onCreate and applied to both the picker's
        // content and its hint text; createFromAsset throws if the asset file is missing.
        Typeface IranSans = Typeface.createFromAsset(getAssets(), "fonts/Iran_Sans.ttf");
        pick.setContentTextTypeface(IranSans);
        pick.setHintTextTypeface(IranSans);

        vfSend.setInAnimation(this, android.R.anim.slide_in_left);
        vfSend.setOutAnimation(this, android.R.anim.slide_out_right);
    }

    /**
     * Unlike A_P, this saves no prior state: the send button is simply re-enabled when loading
     * ends.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            vfSend.setDisplayedChild(1);
            tbSend.setEnabled(false);
        } else {
            vfSend.setDisplayedChild(0);
            tbSend.setEnabled(true);
        }
    }

    private void loadPokeOptions() {
        // The order of entries in the poke array must match the switch in onSend, where picker
        // values 0 to 3 map to the four poke types.
        String[] options = getResources().getStringArray(R.array.poke);

        pick.refreshDisplayedValues(options);
    }

    private String getSelectedContent() {
        return pick.getContentByCurrValue();
    }

    private int getSelectedValue() {
        return pick.getValue();
    }


    public void showSuccess(String message) {
        new ChToast(this).showSuccessToast(message);
    }


    public void showError(String message) {
        new ChToast(this).showErrorToast(message);
    }


    @Override
    public void onBackPressed() {
        onClose();
    }

    /**
     * onBackPressed calls this too, so both the back key and the toolbar button close the screen
     * with the same fade.
     */
    @OnClick(R.id.t_ib_right)
    void onClose() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_pk);
        ButterKnife.bind(this);

        setupViews();
        loadPokeOptions();
    }

    @OnClick(R.id.a_pk_tb_send)
    void onSend() {
        setLoading(true);
        // The trip comes only from the locally saved JSON under hwkKeys.tripInfoKey, the key A_P
        // writes after a payment.
        response<TripDetails> result = jsonBakCntrlImpl.loadJson(hwkKeys.tripInfoKey, TripDetails.class);
        // If the saved trip cannot be read or its body is null, the user gets an error toast and
        // the screen closes without contacting the server.
        if (!result.getStatus() || result.getBody() == null) {
            showError("اطلاعات سفر شما در دسترس نیست");
            onClose();
            return;
        }
        // picker position -> poke type sent to the server
        byte poke_type = 0;
        // Example: picker value 2 sends poke._type._5min's byte; any value outside 0 to 3 leaves
        // poke_type at 0.
        switch (getSelectedValue()) {
            case 0:
                poke_type = poke._type.waitForYou.getByteValue();
                break;
            case 1:
                poke_type = poke._type.now.getByteValue();
                break;
            case 2:
                poke_type = poke._type._5min.getByteValue();
                break;
            case 3:
                poke_type = poke._type._10min.getByteValue();
                break;
        }
        // The poke carries the saved trip's id together with the chosen type byte.
        new servImpl().ticketService()
                .sendPoke(new poke(result.getBody().getTripId(), poke_type))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new aObserver() {
                    // After a successful send, the toast is shown first and then the screen
                    // closes.
                    public void onSent(Void result) {
                        showSuccess("پیام شما با موفقیت ارسال شد");
                        onClose();
                    }

                    @Override
                    public void onFailure(String message) {
                        showError(message);
                    }

                    @Override
                    public void onCompleted() {
                        setLoading(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The item is cast to Void, so the request is expected to carry no body;
                        // onSent ignores its argument.
                        onSent((Void) o);
                    }
                });

    }
}
