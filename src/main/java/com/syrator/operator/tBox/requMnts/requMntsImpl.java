/*
 * Checks that the GPS provider and a mobile or Wi-Fi connection are available. When they are not,
 * it shows a two-button dialog whose buttons open location settings, retry, or finish the
 * activity. Every method reads the current activity, so withActivity must be called when the
 * screen changes; it also retargets the dialog controller. showGpsDialog and showNetworkDialog go
 * through the dialog controller, while the observer and callback variants build a fresh ChDialog
 * per call. Text comes from the FA strings when the app language is FA and from English otherwise.
 */
package com.syrator.operator.tBox.requMnts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.syrator.operator.Cheetap;
import com.syrator.operator.R;
import com.syrator.operator.dt.models.enums.lan;
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.tBox.dialog.IdlgListener;
import com.syrator.operator.tBox.dialog.dlg;
import com.syrator.operator.tBox.dialog.dlgCntlImpl;
import com.syrator.operator.tBox.eHandler.csException;
import com.syrator.operator.u.dialog.ChDialog;
import com.syrator.operator.u.dialog.ChDialogMessage;
import com.syrator.operator.u.dialog.IChDialogDoubleEvents;

import rx.functions.Action1;

public class requMntsImpl implements IrequMnts {
    /**
     * Created in the constructor for the initial activity; withActivity keeps it in step with
     * activity.
     */
    private dlgCntlImpl dialogController;
    private Activity activity;

    public requMntsImpl(Activity ac) {
        setActivity(ac);
        // The activity is set first because the controller is built from getActivity().
        setDialogController(new dlgCntlImpl(getActivity()));
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setDialogController(dlgCntlImpl dialogController) {
        this.dialogController = dialogController;
    }

    @Override
    public void showGpsDialog(boolean finishOnCancel) {
        LocationManager locManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // With GPS already on, the method returns without showing anything.
        if (locManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            return;


        dlg fa = new dlg("هشدار", "لطفاً سرویس GPS دستگاه خود را فعال کنید", "تایید", "انصراف");


        dlg dia = !Cheetap.getLanguage().equals(lan.FA) ? new dlg("Warning", "Please Enable Your GPS Service", "Accept", "Cancel") : fa;


        getDialogController().showWithNegative(dia, new IdlgListener() {
            @Override
            public void onPositive() {
                getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

            }

            @Override
            public void onNegative() {
                // Cancel does nothing here unless finishOnCancel is true, in which case the
                // activity is finished.
                if (finishOnCancel)
                    getActivity().finish();
            }
        });
    }

    @Override
    public void checkGpsWithObserver(boolean finishOnCancel, aObserver<Void> observer) {
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!gps_enabled) {
            ChDialog cDlg = new ChDialog(getActivity());

            ChDialogMessage fa = new ChDialogMessage("سرویس gps دستگاه غیر فعال است", "برای شروع فعالیت خود لازم است که حتما gps دستگاه را فعال نمایید.", "تایید", "انصراف", R.drawable.ic_gps);

            // The FA message carries the GPS icon; the English one is built without an icon
            // argument.
            ChDialogMessage d = !Cheetap.getLanguage().equals(lan.FA) ? new ChDialogMessage("Warning", "Please Enable Your GPS Service", "Accept", "Cancel") : fa;


            cDlg.showDoubleChoice(d, false, R.color.md_red_500, new IChDialogDoubleEvents() {
                @Override
                public void onPositive() {
                    // Opening settings sends no event to the observer; it is notified only on
                    // cancel or when GPS was already on.
                    getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    cDlg.close();
                }

                @Override
                public void onNegative() {
                    // With finishOnCancel the activity is finished and the observer gets no
                    // onError.
                    if (finishOnCancel)
                        getActivity().finish();
                    else
                        observer.onError(new csException("فعال بودن gps دستگاه الزامی است"));
                    cDlg.close();
                }
            });
        } else {
            // With GPS on, the observer gets a null value and completes synchronously within this
            // call.
            observer.onNext(null);
            observer.onCompleted();
        }


    }

    @Override
    public void checkNetwork(boolean retry, Action1<Void> callBack) {
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // Passing needs an active network that is connected or connecting and also a mobile or
        // Wi-Fi network in that state; an active network of any other type fails and shows the
        // dialog.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            NetworkInfo niWifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo niMobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if ((niMobile != null && niMobile.isConnectedOrConnecting()) ||
                    niWifi != null && niWifi.isConnectedOrConnecting()) {
                // The callback runs with null only on success, returning before any dialog is
                // created.
                callBack.call(null);
                return;
            }
        }
        ChDialog cDlg = new ChDialog(getActivity());
        ChDialogMessage fa = new ChDialogMessage("خطا در ارتباط با سرور", "لطفا دسترسی به اینترنت را بررسی کنید و از اطمینان از اتصال، مجددا تلاش کنید", "تلاش مجدد", "خروج", R.drawable.ic_internet);

        ChDialogMessage d = !Cheetap.getLanguage().equals(lan.FA) ? new ChDialogMessage("Error", "No Network Available!", "Retry", "Exit") : fa;

        cDlg.showDoubleChoice(d, false, R.color.md_red_500, new IChDialogDoubleEvents() {
            @Override
            public void onPositive() {
                cDlg.close();
                // Retrying calls checkNetwork again, which either runs the callback or opens a new
                // dialog; without retry this button just closes and the callback never runs.
                if (retry) {
                    checkNetwork(true, callBack);
                }
            }

            @Override
            public void onNegative() {
                // The activity is finished only when retry is true.
                if (retry)
                    getActivity().finish();
                cDlg.close();
            }
        });
    }

    public dlgCntlImpl getDialogController() {
        return dialogController;
    }

    @Override
    public requMntsImpl withActivity(Activity activity) {
        this.activity = activity;
        // Returns this so calls can be chained, as in withActivity(a).checkNetwork(...).
        getDialogController().withActivity(activity);
        return this;
    }

    public void showNetworkDialog(boolean retry) {
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // Same connectivity test as checkNetwork, but success returns silently with no callback.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            NetworkInfo niWifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo niMobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if ((niMobile != null && niMobile.isConnectedOrConnecting()) ||
                    niWifi != null && niWifi.isConnectedOrConnecting())
                return;
        }

        dlg fa = new dlg("خطا", "دسترسی به شبکه امکان پذیر نیست", "تلاش مجدد", "خروج");

        dlg dia = Cheetap.getLanguage().equals(lan.FA) ? fa : new dlg("Error", "No Network Available!", "Retry", "Exit");

        getDialogController().showWithNegative(dia, new IdlgListener() {
            @Override
            public void onPositive() {
                // Without retry, the positive button does nothing further.
                if (retry)
                    showNetworkDialog(true);
            }

            @Override
            public void onNegative() {
                // Unlike checkNetwork, exit finishes the activity regardless of retry.
                getActivity().finish();
            }
        });
    }
}
