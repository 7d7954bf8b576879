/*
 * Address search screen. The user types into an autocomplete field filled by AddressAdp; picking a
 * result saves it as a SavedAddr and posts its coordinates as a sticky EventBus event, then
 * closes. Results without coordinates are geocoded through the map service first. Below the field,
 * the ten most recent saved addresses are listed as history.
 */
package com.syrator.operator.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.baselib.V.ChProgress;
import com.syrator.operator.R;
import com.syrator.operator.adp.AddressAdp;
import com.syrator.operator.adp.AddressMdl;
import com.syrator.operator.adp.SearchHAdp;
import com.syrator.operator.adp.SearchHMdl;
import com.syrator.operator.dt.models.SavedAddr;
import com.syrator.operator.dt.models.SavedAddr_Table;
import com.syrator.operator.dt.models.GeoPoint;
import com.syrator.operator.dt.models.loc;
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.u.autoCtv.ChAutoCtv;
import com.syrator.operator.u.message.ChToast;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class A_A extends AppCompatActivity {

	@BindView(R.id.a_a_actv_search)
	ChAutoCtv actvSearch;

	@BindView(R.id.a_a_t_left)
	ImageButton ibBack;

	@BindView(R.id.a_a_pb_search)
	ChProgress pbSearchLoading;

	@BindView(R.id.a_a_recyclerview)
	RecyclerView rvHistory;

	SearchHAdp historyAdapter;
	List<SearchHMdl> historyItems = new ArrayList<>();

	private void showToast( String message ) {

		new ChToast(this).showErrorToast(message);
	}

	private void setupViews() {

		actvSearch.setHint("جستجوی آدرس");
		ibBack.setImageDrawable(new IconicsDrawable(this).icon(Ionicons.Icon.ion_arrow_left_c).color(Color.WHITE).sizeDp(18));

		actvSearch.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Iran_Sans.ttf"), Typeface.BOLD);
	}

	private void setupSearch() {

		// Makes the suggestion drop-down as wide as the screen in pixels.
		actvSearch.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
		// Suggestions are requested once a single character has been typed.
		actvSearch.setThreshold(1);

		AddressAdp adp = new AddressAdp(this, actvSearch);
		actvSearch.setAdapter(adp);

		// The field shows and hides this progress view while suggestions load.
		actvSearch.setLoadingIndicator(pbSearchLoading);

		actvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {

				final AddressMdl item = (AddressMdl) parent.getItemAtPosition(position);

				// Puts the chosen title in the field so the user sees the selection while
				// geocoding runs.
				actvSearch.setText(item.getTitle());

				if (item.hasLocation()) {

					// Saved before posting, so the address appears in history the next time this
					// screen opens.
					new SavedAddr(item).save();

					// Sticky posting keeps the event, so a subscriber that registers after this
					// screen closes still receives it.
					EventBus.getDefault().postSticky(item.getLocation());
					onClose();

				} else {

					// Runs the geocode request on a new thread and delivers the result on the main
					// thread, where UI and finish are allowed.
					new servImpl().mapService()
						.geocode(item.getResponse())
						.subscribeOn(Schedulers.newThread())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new aObserver() {
							public void onSuccess( final GeoPoint val ) {

								// Coordinates are copied into the item before SavedAddr is built
								// from it, so the stored row includes them.
								item.location.latitude = val.latitude;
								item.location.longitude = val.longitude;

								new SavedAddr(item).save();

								EventBus.getDefault().postSticky(new loc(val));
								onClose();
							}

							@Override
							public void onFailure( String error ) {
								// On failure the screen stays open, so the user can pick another
								// suggestion.
								showToast(error);
							}

							@Override
							public void onCompleted() {
							}

							@Override
							public void onNext( Object value ) {
								onSuccess((GeoPoint) value);
							}
						});

				}
			}
		});
	}

	private void loadHistory() {

		// Newest first: a false flag sorts idColumn in descending order, and limit keeps at most
		// 10 rows.
		List<SavedAddr> savedAddrs = new Select().from(SavedAddr.class).orderBy(SavedAddr_Table.idColumn, false).limit(10).queryList();

		for (SavedAddr addr : savedAddrs)
			historyItems.add(new SearchHMdl(addr.getNear(), addr));

		// The adapter is built from the filled list, so the history shows once and is not reloaded
		// while the screen is open.
		historyAdapter = new SearchHAdp(this, historyItems);

		rvHistory.setLayoutManager(new LinearLayoutManager(this));
		rvHistory.setAdapter(historyAdapter);
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_a);
		// Binding must come before the setup calls, because they use the bound view fields.
		ButterKnife.bind(this);

		setupViews();
		setupSearch();
		loadHistory();
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	public void hideKeyboard() {

		InputMethodManager imm = (InputMethodManager) getSystemService(
			Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(actvSearch.getWindowToken(), 0);
	}

	@Override
	public void onBackPressed() {
		// Back goes through onClose so it uses the same fade transition as the toolbar button.
		onClose();
	}

	@OnClick(R.id.a_a_t_left)
	public void onClose() {
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
