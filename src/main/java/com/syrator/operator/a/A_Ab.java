/*
 * About screen with a title and back button that shows the version string from Cheetap. The views
 * are bound after the layout is set, the fields are filled, and back or the toolbar button close
 * the screen with a fade.
 */
package com.syrator.operator.a;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.baselib.V.ChTxt;
import com.syrator.operator.Cheetap;
import com.syrator.operator.R;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

public class A_Ab extends AppCompatActivity {

	@BindView(R.id.t_tv_t)
	ChTxt tvTitle;

	@BindView(R.id.a_ab_tv_version)
	ChTxt tvVersion;

	@BindView(R.id.t_ib_right)
	ImageButton ibBack;

	private void setupViews() {

		tvTitle.setText("درباره تاکسینو");
		ibBack.setImageDrawable(new IconicsDrawable(this).icon(Ionicons.Icon.ion_arrow_right_c).color(Color.WHITE).sizeDp(18));
	}

	private void showVersion( String version ) {

		// With the version "1.31", the field reads "نسخه : 1.31".
		tvVersion.setText(String.format("نسخه : %s", version));
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_ab);
		// Views must be bound before setupViews and showVersion use the fields.
		ButterKnife.bind(this);

		setupViews();
		showVersion(Cheetap.getVersionName());
	}

	@Override
	public void onBackPressed() {
		onClose();
	}

	@OnClick(R.id.t_ib_right)
	void onClose() {
		// finish runs first, then the fade animations replace the default exit transition.
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

}
