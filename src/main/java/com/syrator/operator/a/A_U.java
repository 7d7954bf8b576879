/*
 * Screen showing the signed-in user's profile, with an avatar, name, mobile, email, address and
 * sex. `onCreate` inflates and binds the views, sets icons, and fills every value with "-". Each
 * `onStart` shows a non-cancellable HUD and reads a cached profile through `jsonBakCntrlImpl`. On
 * a cache hit it fills the fields at once. Otherwise it requests the profile from the user
 * service, fills the fields on the main thread, and caches the result. `onStop` cancels a pending
 * request and hides its HUD. Phone and birthday are shown as " - " on both paths.
 */
package com.syrator.operator.a;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.baselib.V.ChTxt;
import com.mikepenz.materialdrawer.view.BezelImageView;
import com.syrator.operator.R;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.profile;
import com.syrator.operator.dt.models.response;
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.jsonBak.jsonBakCntrlImpl;
import com.syrator.operator.u.message.ChToast;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The annotated fields are assigned by `ButterKnife.bind`, which uses the generated
 * `A_U_ViewBinding`, and are usable only after `onCreate` has called it.
 */
public class A_U extends AppCompatActivity
{
    @BindView(R.id.a_u_tv_user_account)    ChTxt tvUserAccount;
    @BindView(R.id.a_u_tv_name)            ChTxt tvName;
    @BindView(R.id.a_u_tv_name_value)      ChTxt tvNameValue;
    @BindView(R.id.a_u_tv_phone)           ChTxt tvPhone;
    @BindView(R.id.a_u_tv_mobile)          ChTxt tvMobile;
    @BindView(R.id.a_u_tv_email)           ChTxt tvEmail;
    @BindView(R.id.a_u_tv_address)         ChTxt tvAddress;
    @BindView(R.id.a_u_tv_birthday)        ChTxt tvBirthday;
    @BindView(R.id.a_u_tv_sex)             ChTxt tvSex;

    @BindView(R.id.a_u_iv_phone)    ImageView ivPhone;
    @BindView(R.id.a_u_iv_mobile)   ImageView ivMobile;
    @BindView(R.id.a_u_iv_email)    ImageView ivEmail;
    @BindView(R.id.a_u_iv_address)  ImageView ivAddress;
    @BindView(R.id.a_u_iv_birthday) ImageView ivBirthday;
    @BindView(R.id.a_u_iv_sex)      ImageView ivSex;

    @BindView(R.id.a_u_ib_tool_back) ImageButton ibToolbarBack;

    @BindView(R.id.a_u) RelativeLayout rlRoot;

    @BindView(R.id.a_u_iv_driver) BezelImageView ivImage;

    /**
     * Only the most recently created HUD is stored here. `showProgress(false)` dismisses this one
     * and no earlier one.
     */
    private KProgressHUD progressHud;
    /** The profile request of this start, dropped at stop; the next start asks again. */
    private Subscription profileRequest;

    /**
     * Needs the bound fields, so it may run only after `ButterKnife.bind`. The label texts are
     * fixed literals, not resource strings.
     */
    private void setupViews ()
    {
        this.tvUserAccount.setText("حساب کاربری");
        this.tvName.setText("نام و نام خانوادگی");

        // Every icon is built the same way: a white Ionicons glyph at 18dp. Only the back button
        // uses the right-pointing arrow.
        this.ibToolbarBack.setImageDrawable(new IconicsDrawable(this).icon(Ionicons.Icon.ion_arrow_right_c).color(Color.WHITE).sizeDp(18));

        this.ivPhone.setImageDrawable(new IconicsDrawable(this).icon(Ionicons.Icon.ion_android_call).color(Color.WHITE).sizeDp(18));
        this.ivMobile.setImageDrawable(new IconicsDrawable(this).icon(Ionicons.Icon.ion_android_phone_portrait).color(Color.WHITE).sizeDp(18));
        this.ivEmail.setImageDrawable(new IconicsDrawable(this).icon(Ionicons.Icon.ion_email).color(Color.WHITE).sizeDp(18));
        this.ivAddress.setImageDrawable(new IconicsDrawable(this).icon(Ionicons.Icon.ion_home).color(Color.WHITE).sizeDp(18));
        this.ivBirthday.setImageDrawable(new IconicsDrawable(this).icon(Ionicons.Icon.ion_calendar).color(Color.WHITE).sizeDp(18));
        this.ivSex.setImageDrawable(new IconicsDrawable(this).icon(Ionicons.Icon.ion_man).color(Color.WHITE).sizeDp(18));

        // Dashes act as placeholders until the cached or fetched profile replaces them.
        this.setProfileFields("-", "-", "-", "-", "-", "-", "-");
    }

    /**
     * Arguments are positional and all are strings. Swapping two of them silently puts values
     * under the wrong labels; for example, `mobile` is the third argument and lands in `tvMobile`.
     */
    private void setProfileFields (String name,String phone,String mobile,String email,String address,String birthday,String sex)
    {
        this.tvNameValue.setText(name);
        this.tvPhone.setText(phone);
        this.tvMobile.setText(mobile);
        this.tvEmail.setText(email);
        this.tvAddress.setText(address);
        this.tvBirthday.setText(birthday);
        this.tvSex.setText(sex);
    }

    /**
     * `true` always creates and shows a new HUD, replacing the stored reference. `false` dismisses
     * the stored one, so it must follow a `true` call. Calls are meant to pair up as show and then
     * hide.
     */
    private void showProgress (boolean show)
    {
        if (show) {
            // Not cancellable, so the user cannot dismiss it with back. It dims the screen by 40%
            // and stays until code calls `dismiss`.
            this.progressHud = KProgressHUD.create(this)
                                           .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                           .setDimAmount(0.4f)
                                           .setCancellable(false)
                                           .show();
        }else {
            this.progressHud.dismiss();
        }
    }

    /**
     * An empty URL is replaced by a non-empty path before loading. If the load fails, `onError`
     * draws a grey person icon in place of the avatar.
     */
    private void loadAvatar (String url)
    {
        Picasso.with(this).load(url.equals("") ? "empty" : url).into(this.ivImage, new Callback ()
        {
            @Override
            public void onSuccess ()
            {

            }

            @Override
            public void onError ()
            {
                // The fallback is a grey person glyph on a light-grey 24dp background with 4dp
                // padding, so a missing picture still fills the avatar slot.
                A_U.this.ivImage.setImageDrawable(
                                      new IconicsDrawable(A_U.this)
                                          .icon(Ionicons.Icon.ion_person)
                                          .backgroundColorRes(R.color.md_grey_300)
                                          .paddingDp(4)
                                          .color(Color.GRAY)
                                          .sizeDp(24)
                                 );
            }
        });
    }

    /**
     * Uses the error style of `ChToast`; the request failure handler is the only caller shown.
     */
    public void showToast (String pMsg)
    {
        new ChToast(this).showErrorToast(pMsg);
    }

    /**
     * The system back button is routed through `onClose`, so it gets the same fade transition as
     * the toolbar back button.
     */
    @Override
    public void onBackPressed ()
    {
        this.onClose();
    }

    @OnClick(R.id.a_u_ib_tool_back)
    void onClose ()
    {
        // `overridePendingTransition` must come right after `finish()` for the fade to apply to
        // this exit.
        finish();
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        // Order matters here. `setContentView` must run before `bind` so the ids can be found, and
        // `bind` must run before `setupViews`, which uses the fields.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_u);
        ButterKnife.bind(this);

        this.setupViews();
    }

    @Override
    protected void onStart ()
    {
        super.onStart();

        // Shown on every start; each branch below must hide it again.
        this.showProgress(true);

        // Show the cached profile if there is one, otherwise fetch it and cache the result.
        response<profile> profileResponse = jsonBakCntrlImpl.loadJson(hwkKeys.profileInfoKey,profile.class);

        // A true status means the cache had a profile. In that case no network request is made and
        // `profileRequest` keeps whatever value it already had.
        if (profileResponse.getStatus()) {
            this.loadAvatar(profileResponse.getBody().getProfilePicUrl());
            // Same field order as the network path: name, a fixed " - " for phone, mobile, email,
            // address, a fixed " - " for birthday, and sex.
            this.setProfileFields(profileResponse.getBody().fullName,
                                  " - ",
                                  profileResponse.getBody().mobile,
                                  profileResponse.getBody().email,
                                  profileResponse.getBody().address,
                                  " - ",
                                  profileResponse.getBody().sex);
            showProgress(false);
        }else {
            // The request is subscribed on a new thread and observed on the main thread, so all
            // the callbacks below may touch views directly. The `Subscription` is stored so that
            // `onStop` can cancel it.
            profileRequest = new servImpl()
                .userServiceDefault()
                .getProfile()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new aObserver<profile>() {
                    @Override
                    public void onCompleted ()
                    {
                        // The HUD is hidden on completion, after `onNext` has filled the fields.
                        A_U.this.showProgress(false);
                    }

                    @Override
                    public void onNext (profile _profile)
                    {
                        A_U.this.loadAvatar(_profile.getProfilePicUrl());
                        A_U.this.setProfileFields(_profile.fullName," - ", _profile.mobile, _profile.email, _profile.address," - ", _profile.sex);

                        // Saving under `profileInfoKey` means the next `onStart` takes the cache
                        // branch and skips the request.
                        jsonBakCntrlImpl.saveJson(hwkKeys.profileInfoKey, _profile);
                    }

                    @Override
                    public void onFailure (String error)
                    {
                        // A failure shows only the error message; this handler does not touch the
                        // fields, which keep their "-" placeholders.
                        A_U.this.showToast(error);
                    }
                });
        }
    }

    @Override
    protected void onStop ()
    {
        super.onStop();
        // A request still in flight is dropped with its HUD; the next start shows both again.
        if (profileRequest != null && !profileRequest.isUnsubscribed()) {
            profileRequest.unsubscribe();
            showProgress(false);
        }
    }
}
