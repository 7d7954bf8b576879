/*
 * Shown when a session is rejected: its only button clears the saved login state and replaces this
 * screen with A_L.
 */
package com.syrator.operator.a;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.operator.R;
import com.syrator.operator.dt.models.hwkKeys;
import com.orhanobut.hawk.Hawk;

/**
 * Log in again: the server refused the session (HTTP 401), so the token and status are dropped
 * and A_L opens.
 */
public class A_Un extends AppCompatActivity {

	@Override
	protected void onCreate( Bundle savedInstanceState ) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_un);
		ButterKnife.bind(this);
	}

	@OnClick(R.id.a_un_go_login)
	void onLoginAgain() {
		// Only the token and current status keys are removed; every other Hawk entry stays.
		Hawk.delete(hwkKeys.tokenKey);
		Hawk.delete(hwkKeys.currentStatusKey);

		startActivity(new Intent(A_Un.this, A_L.class));
		// finish keeps the back key from returning here once A_L is open.
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

}
