/*
 * Runs a two-step phone login screen. The user enters a phone number and onLogin asks the server
 * for a validation code, which fades in the code section; a second press of the same button signs
 * in with phone and code, saves the returned token and opens A_M. The boolean codeSent is the
 * shared state that decides which step onLogin, onBackPressed and setLoading act on. Every
 * onResume checks runtime permissions and asks the server for the version status, which may show
 * an optional or a mandatory update dialog that downloads a setup file. Network calls run on a new
 * thread and deliver their results on the main thread.
 */
package com.syrator.operator.a;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.baselib.V.ChETxt;
import com.syrator.baselib.V.ChTxt;
import com.syrator.operator.Cheetap;
import com.syrator.operator.R;
import com.syrator.operator.dt.models.checkVr;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.login;
import com.syrator.operator.dt.models.setLogin;
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.dlMng.IonCompleteListener;
import com.syrator.operator.tBox.dlMng.dlMngCntrlImpl;
import com.syrator.operator.tBox.requMnts.requMntsImpl;
import com.syrator.operator.tBox.sha512.SHA_512;
import com.syrator.operator.u.dialog.ChDialog;
import com.syrator.operator.u.dialog.ChDialogMessage;
import com.syrator.operator.u.dialog.IChDialogDoubleEvents;
import com.syrator.operator.u.dialog.IChDialogSingleEvent;
import com.syrator.operator.u.message.ChToast;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;
import com.orhanobut.hawk.Hawk;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class A_L extends AppCompatActivity {

    @BindView(R.id.l_t_header)
    ChTxt tHeader;
    @BindView(R.id.l_tb_login)
    ChTxt tbLogin;
    @BindView(R.id.l_tb_go_driver)
    ChTxt tbGoDriver;

    @BindView(R.id.l_et_phone)
    ChETxt etPhone;
    @BindView(R.id.l_et_code)
    ChETxt etCode;
    @BindView(R.id.l_iv_phone)
    ImageView ivPhone;
    @BindView(R.id.l_iv_code)
    ImageView ivCode;
    @BindView(R.id.a_l_ln_code)
    LinearLayout llCode;
    @BindView(R.id.a_l_ln_phone)
    LinearLayout llPhone;

    @BindView(R.id.a_l_fl_contain)
    FrameLayout flipContainer;
    @BindView(R.id.a_l_progress)
    ProgressBar progressBar;
    /**
     * False in the phone step and true once a code request has succeeded; only showCodeStep and
     * showPhoneStep change it, and setLoading reads it to choose the button label.
     */
    boolean codeSent = false;
    private servImpl apiService =new servImpl();
    /**
     * updateDialog is created once in onCreate and reused for every update prompt, including the
     * error prompt after a failed mandatory download; permissionDialog is replaced each time a
     * check finds a missing permission.
     */
    ChDialog updateDialog,permissionDialog;

    /*
    set Loading state
     */
    private synchronized void setLoading(boolean isLoading) {
        // While a request runs the button is emptied and disabled so a second press cannot start
        // another request; on reset the label follows codeSent, so calling this after showCodeStep
        // gives the code-step label.
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            tbLogin.setText("");
            tbLogin.setEnabled(false);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            if (codeSent) {
                tbLogin.setText("ورود به اگزمپل");
            } else {
                tbLogin.setText("دریافت کد اعتبار سنجی");
            }
            tbLogin.setEnabled(true);
        }
    }

    /*
    setup views and initial data
     */
    private void setupViews() {
        //setup texts
        tHeader.setText("برای دریافت کد اعتبار سنجی شماره موبایل خود را وارد کنید.");
        etPhone.setHint("شماره موبایل");
        etCode.setHint("کد اعتبار سنجی");
        tbLogin.setText("دریافت کد اعتبار سنجی");
        ivPhone.setImageDrawable(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_android_phone_portrait)
                .color(Color.BLACK)
                .sizeDp(18));
        ivCode.setImageDrawable(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_locked)
                .color(Color.BLACK)
                .sizeDp(18));
        // The code field starts inert and only showCodeStep makes it editable and focusable, so
        // input always begins in the phone field.
        etCode.setEnabled(false);
        etCode.setFocusable(false);
        etCode.setFocusableInTouchMode(false);


    }

    /*
    show code section
     */
    private void showCodeStep() {
        // getPhone returns the cleaned number, so the header shows the number that is actually
        // sent rather than the raw input.
        tHeader.setText(String.format("کد اعتبار سنجی 6 رقمی به شماره %s ارسال گردید.",getPhone()));
        etPhone.clearAnimation();
        // The phone field is locked during the code step so the number later passed to signIn
        // matches the one the code was requested for.
        etPhone.setEnabled(false);
        etPhone.setFocusable(false);
        etPhone.setFocusableInTouchMode(false);
        etCode.setEnabled(true);
        etCode.setFocusable(true);
        etCode.setFocusableInTouchMode(true);
        etCode.requestFocus();
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        llCode.setAnimation(animation);
        llCode.setVisibility(View.VISIBLE);
        // Set on the main thread before the observer's onCompleted calls setLoading(false), which
        // then restores the code-step label instead of the phone-step one.
        codeSent = true;
        tbLogin.setText("ورود به اگزمپل");
    }

    /*
    hide code section
     */
    private void showPhoneStep() {
        tHeader.setText("برای دریافت کد اعتبار سنجی شماره موبایل خود را وارد کنید.");
        etCode.clearAnimation();
        etCode.setEnabled(false);
        etCode.setFocusable(false);
        etCode.setFocusableInTouchMode(false);
        etPhone.requestFocus();
        etPhone.setEnabled(true);
        etPhone.setFocusable(true);
        etPhone.setFocusableInTouchMode(true);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
        llCode.setAnimation(animation);
        // GONE removes the code section from the layout entirely while back in the phone step.
        llCode.setVisibility(View.GONE);
        // With the flag cleared, the next onLogin requests a new code instead of signing in.
        codeSent = false;
        tbLogin.setText("دریافت کد اعتبار سنجی");
    }

    /*
    close activity!
     */
    private void closeActivity() {
        this.finish();
        // Applied right after finish so closing uses the fade pair instead of the default
        // transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /*
    check permission states
     */
    private void checkPermissions() {
        // Closing any earlier dialog first keeps repeated checks from onResume, the version result
        // and a denied request from stacking several permission dialogs.
        if (permissionDialog != null) {
            permissionDialog.close();
        }
        //check permission
        if (Build.VERSION.SDK_INT >= 23 && (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            // Reached only on API 23 and above, when either location or storage permission is
            // still missing; older versions never see this dialog.
            permissionDialog = new ChDialog(this);
            permissionDialog.showDoubleChoice(new ChDialogMessage("افزودن دسترسی ها", "به منظور استفاده ازین برنامه دسترسی های مورد نیاز را فعال نمایید!",
                    "تایید", "خروج"), false, R.color.md_teal_600, new IChDialogDoubleEvents() {
                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onPositive() {
                    // 12345 is the request code matched in onRequestPermissionsResult; both
                    // permissions are requested again even if one is already granted.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12345);
                    permissionDialog.close();
                }

                @Override
                public void onNegative() {
                    showError("عدم تایید دسترسی و خروج از برنامه!");
                    // Declining shows the error toast and finishes the activity.
                    closeActivity();
                }
            });
        }
    }

    /*
   get code
   */
    public String getCode() {
        return etCode.getText().toString();
    }

    /*
    get Phone
     */
    public String getPhone() {
        String rawPhone = etPhone.getText().toString();
        // Order matters: "**" becomes "09" before single stars are stripped, so "**123#4" turns
        // into "09123#4" and then "091234", and "***1" gives "09*1" and then "091".
        return rawPhone.replace("**", "09").replace("*", "").replace("#", "").replace("+", "");
    }

    /*
    show a message by a toast
     */
    public void showMessage(String message) {
        new ChToast(this).showSuccessToast(message);
    }

    /*
    show an error by a toast
     */
    public void showError(String message) {
        new ChToast(this).showErrorToast(message);
    }

    public void checkRequirements() {
        // checkVersion runs only when requMntsImpl calls back the Action1, so the version request
        // follows the network check.
        requMntsImpl mImpl = new requMntsImpl(this);
        mImpl.checkNetwork(true, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                checkVersion();
            }
        });
    }

    public void checkVersion() {
        // A fresh servImpl is built here rather than using the apiService field; the request is
        // keyed by SHA_512.defaultHash(), runs on a new thread and is observed on the main thread
        // so the dialogs below can touch views.
        new servImpl()
                .userServiceDefault()
                .checkVersion(SHA_512.defaultHash())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new aObserver() {

                    public void onVersionResult(checkVr version) {
                        // Status 1 offers download or cancel. Status 2 shows one button that
                        // starts the download and finishes the activity on completion or after the
                        // error is acknowledged. Any other status shows no dialog, and in every
                        // case "[n]" markers in the change log become line breaks.
                        if (version.getVersionStatus() == 1) {
                            //need update but optional!
                            ChDialogMessage updateMessage = new ChDialogMessage(
                                    "نسخه جدیدی از برنامه در دسترس است",
                                    "برخی از ویژگی ها \n" + version.getChangeLog().replace("[n]", "\n"),
                                    "دریافت",
                                    "انصراف", R.drawable.ic_update);
                            updateDialog.showDoubleChoice(updateMessage, true, R.color.md_light_blue_300, new IChDialogDoubleEvents() {
                                @Override
                                public void onPositive() {
                                    updateDialog.close();//close update dialog
                                    // Downloads using the setup file name and URL from the server
                                    // result; completion is ignored here and only errors reach a
                                    // toast.
                                    dlMngCntrlImpl dlMngCntrl = new dlMngCntrlImpl(A_L.this, version.getSetupFileName(), version.getSetupUrl());
                                    dlMngCntrl.startDownload(new IonCompleteListener() {
                                        @Override
                                        public void onComplete() {

                                        }

                                        @Override
                                        public void onError(String message) {
                                            showError(message);
                                        }
                                    });
                                }

                                @Override
                                public void onNegative() {
                                    //close dialog
                                    updateDialog.close();
                                }
                            });

                        } else if (version.getVersionStatus() == 2) {
                            //need update but is mandatory
                            ChDialogMessage updateMessage = new ChDialogMessage(
                                    "نسخه جدیدی از برنامه در دسترس است",
                                    "برخی از ویژگی ها \n" + version.getChangeLog().replace("[n]", "\n"),
                                    "متوجه شدم",
                                    R.drawable.ic_update);
                            updateDialog.showSingleChoice(updateMessage, false, R.color.md_light_blue_300, new IChDialogSingleEvent() {
                                @Override
                                public void onPositive() {
                                    // Unlike the optional branch, the dialog stays open in a
                                    // loading state while the download runs.
                                    updateDialog.setLoading(true);
                                    dlMngCntrlImpl dlMngCntrl = new dlMngCntrlImpl(A_L.this, version.getSetupFileName(), version.getSetupUrl());
                                    dlMngCntrl.startDownload(new IonCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            updateDialog.close();
                                            //close activitiy
                                            finish();
                                        }

                                        @Override
                                        public void onError(String message) {
                                            // The same ChDialog is closed and reused to show the
                                            // download error; its only button finishes the
                                            // activity, so a mandatory update never returns to the
                                            // login flow.
                                            updateDialog.close();
                                            //show error
                                            //show error message
                                            updateDialog.showSingleChoice(
                                                    new ChDialogMessage("خطا در دریافت نسخه جدید",
                                                            message,
                                                            R.color.md_red_500),
                                                    false,
                                                    R.color.md_red_500,
                                                    new IChDialogSingleEvent() {
                                                        @Override
                                                        public void onPositive() {
                                                            updateDialog.close();
                                                            finish();
                                                        }
                                                    });
                                        }
                                    });
                                }
                            });
                        }
                        // Runs for every status once the version is known; checkPermissions closes
                        // the dialog left by the earlier onResume check before it shows another.
                        checkPermissions();
                    }



                    @Override
                    public void onFailure(String errorText) {
                        // On failure only the toast is shown; permissions are not checked again
                        // from this path.
                        showError(errorText);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Results arrive through onNext and are cast to checkVr; onVersionResult
                        // is a helper of this anonymous observer, not an override.
                        onVersionResult((checkVr) o);
                    }
                });
    }

    @OnClick(R.id.a_l_tb_call_support)
    void onCallSupport() {
        Cheetap.callSupport(this);
    }

    @Override
    public void onBackPressed() {
        // In the code step, back returns to the phone step so the number can be changed; only in
        // the phone step does it close the screen.
        if (codeSent) {
            showPhoneStep();
        } else {
            closeActivity();
        }
    }

    @OnClick(R.id.l_tb_go_driver)
    void onGoDriver() {
        // Opens the drivers site in whichever app handles ACTION_VIEW for that URL.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://drivers.example"));
        startActivity(intent);
    }

    @OnClick(R.id.l_tb_login)
    void onLogin() {
        // Loading is switched on before validation, so each early exit below must call
        // setLoading(false) itself; on the network paths onCompleted does it.
        setLoading(true);
        if (codeSent) {
            if (!getPhone().equals("") && !getCode().equals("")) {
                //make call and submit code
                apiService.userServiceDefault()
                        .signIn(SHA_512.deriveKey(getPhone(), getCode()), new login(getPhone(), getCode()))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new aObserver() {
                            // Stores the token and sets currentStatusKey to "1", the flag onCreate
                            // reads to skip this screen later, then opens A_M and closes this
                            // activity.
                            public void onLoginSuccess(String token) {
                                //save token and set token

                                //set and save
                                Hawk.put(hwkKeys.tokenKey,token);
                                Hawk.put(hwkKeys.currentStatusKey,"1");
                                //start next activity
                                Intent launchIntent=new Intent(A_L.this, A_M.class);
                                startActivity(launchIntent);
                                closeActivity();

                            }

                            @Override
                            public void onFailure(String errorText) {
                                showError(errorText);
                            }

                            @Override
                            public void onCompleted() {
                                // Loading is reset only when the stream ends, after onNext has
                                // handled the token.
                                setLoading(false);
                            }

                            @Override
                            public void onNext(Object o) {
                                onLoginSuccess((String) o);
                            }
                        });


            } else {
                showError("شماره موبایل و کد اعتبار سنجی نمی توانند خالی باشند");
                setLoading(false);
            }
        } else {
            // The check uses the cleaned number, so input made only of "#" and "+" characters
            // counts as empty.
            if (getPhone().equals("")) {
                showError("شماره موبایل نمی تواند خالی باشد");
                setLoading(false);
            } else {
                //make call and send code

                apiService.userServiceDefault()
                        .requestCode(SHA_512.deriveKeyFromId(getPhone()),new setLogin(getPhone()))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new aObserver() {

                    // Any value returned by requestCode counts as success; its content is not
                    // inspected before switching to the code step.
                    public void onCodeRequested(String success) {
                        showCodeStep();
                    }

                    @Override
                    public void onFailure(String errorText) {
                        showError(errorText);
                    }

                    @Override
                    public void onCompleted() {
                        // Because onNext already ran showCodeStep, codeSent is true here and
                        // setLoading(false) chooses the code-step label.
                        setLoading(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        onCodeRequested((String) o);
                    }
                });

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_l);
        //setup
        ButterKnife.bind(this);
        // setupViews touches the bound fields, so it must come after ButterKnife.bind.
        setupViews();

        //must check is logged in
        if(Hawk.get(hwkKeys.currentStatusKey,"0").equals("1")){
            // A stored status of "1", written after a successful signIn, sends the user straight
            // to A_M; the default "0" keeps the login flow.
            Intent launchIntent=new Intent(this, A_M.class);
            startActivity(launchIntent);
            finish();
        }

        // Runs even after the finish above, because that branch does not return; checkVersion
        // relies on this dialog being non-null.
        updateDialog = new ChDialog(this);







    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only the request code from checkPermissions is handled. Both entries must be
            // granted; a cancelled request gives empty arrays, which fail the length check.
            case 12345: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted!
                    showMessage("دسترسی ها مورد تایید هستند.");
                } else {
                    // Any denial calls checkPermissions again, which shows the dialog anew until
                    // both permissions are granted or the user exits.
                    checkPermissions();
                    // feature denied
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, not only the first launch; the version result later
        // calls checkPermissions a second time.
        checkPermissions();
        checkVersion();

        super.onResume();
    }
}
