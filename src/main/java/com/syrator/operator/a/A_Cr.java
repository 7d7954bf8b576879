/*
 * Shows the driver's credit. onCreate sets the toolbar title and back icon, then reads the profile
 * cached under hwkKeys.profileInfoKey and fills in the amount and its description. Both the
 * toolbar button and the system back key close the screen with a fade.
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
import com.syrator.operator.R;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.profile;
import com.syrator.operator.dt.models.response;
import com.syrator.operator.tBox.jsonBak.jsonBakCntrlImpl;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

/**
 * The driver's credit and its description, from the profile A_M caches.
 */
public class A_Cr extends AppCompatActivity {

	@BindView(R.id.t_tv_t)
	ChTxt tvTitle;

	@BindView(R.id.t_ib_right)
	ImageButton ibBack;

	@BindView(R.id.a_cr_tv_credit)
	ChTxt tvCredit;

	@BindView(R.id.a_cr_tv_dsc)
	ChTxt tvDsc;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_cr);
		ButterKnife.bind(this);

		tvTitle.setText("اعتبار");
		ibBack.setImageDrawable(new IconicsDrawable(this).icon(Ionicons.Icon.ion_arrow_right_c).color(Color.WHITE).sizeDp(18));

		response<profile> profileResponse = jsonBakCntrlImpl.loadJson(hwkKeys.profileInfoKey, profile.class);
		// When the load reports a false status, both labels keep whatever text the layout set.
		if (profileResponse.getStatus()) {
			tvCredit.setText(profileResponse.getBody().getDriverCreditWhole() + " تومان");
			tvDsc.setText(profileResponse.getBody().getDriverCreditDsc());
		}
	}

	@Override
	public void onBackPressed() {
		// Routed through onClose so the back key gets the same fade as the toolbar button.
		onClose();
	}

	@OnClick(R.id.t_ib_right)
	void onClose() {
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

}
