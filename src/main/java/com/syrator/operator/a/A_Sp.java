/*
 * Shows a splash screen that grows and slides the logo, shows the version text, and after a fixed
 * delay opens A_L and closes itself. onCreate must inflate and bind before scheduleNext and
 * showVersion run, because both use the bound views. The same animDuration drives the delay and
 * both animations, so the animation ends as the next screen opens. Back is ignored, so the only
 * way out is the timed transition.
 */
package com.syrator.operator.a;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrator.baselib.V.ChTxt;
import com.syrator.operator.Cheetap;
import com.syrator.operator.R;

public class A_Sp extends AppCompatActivity {

    @BindView(R.id.s_sp_iv_logo)
    ImageView ivLogo;
    @BindView(R.id.s_sp_tv_ver)
    ChTxt tvVer;

    /**
     * In milliseconds: 1500 ms is used for the postDelayed delay and for both the scale and the
     * slide animations.
     */
    int animDuration = 1500;

    @Override
    public void onBackPressed() {
        // Back is ignored while the splash screen is shown.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_sp);
        // Fills ivLogo and tvVer, which the next two calls read.
        ButterKnife.bind(this);
        scheduleNext();
        showVersion(Cheetap.getVersionName());
    }

    private void scheduleNext() {
        // A Handler with no argument uses the current thread's looper, here the main thread, so
        // the runnable can start activities.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(A_Sp.this, A_L.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so pressing back on the next
                // screen does not return here.
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }, animDuration);
        animateLogo(ivLogo, 1.3f, animDuration);
    }

    private void animateLogo(ImageView animatedImage, float newScale, int duration) {
        // Each animator runs from the view's current scale to newScale; with 1.3 the logo grows to
        // 130% on both axes.
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(animatedImage, "scaleX", newScale);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(animatedImage, "scaleY", newScale);
        scaleXAnimation.setDuration(duration);
        scaleYAnimation.setDuration(duration);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimation).with(scaleYAnimation);
        animatorSet.start();
        // This view animation runs on ivLogo alongside the property animators, and its duration
        // from the resource is replaced with the given one.
        Animation animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        animSlideUp.setDuration(duration);
        ivLogo.startAnimation(animSlideUp);
    }

    private void showVersion(String ver) {
        // The version is placed into the fixed label at %s; for example "1.2" is shown after the
        // label text.
        tvVer.setText(String.format("نسخه : %s", ver));
    }
}
