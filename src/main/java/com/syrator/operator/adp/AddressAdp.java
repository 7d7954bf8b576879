/*
 * Feeds address suggestions to an autocomplete view. When the filter is asked to publish text of
 * three or more characters, it waits 700 ms and then fetches places for that text through the map
 * service. It then replaces the list with one AddressMdl per result. The query is started from
 * publishResults rather than performFiltering, and its results come back on the main thread. A
 * single Handler carries both the pending query and the later keyboard hide, and one Subscription
 * field tracks the latest query.
 */
package com.syrator.operator.adp;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.operator.R;
import com.syrator.operator.a.A_A;
import com.syrator.operator.dt.models.PlaceSearch;
import com.syrator.operator.dt.models.PlaceResult;
import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.u.autoCtv.ChAutoCtv;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressAdp extends BaseAdapter implements Filterable {
    private static final int maxItems = 10;
    private List<AddressMdl> items = new ArrayList<>();
    /**
     * Shared by the delayed query and the delayed keyboard hide, so clearing it on a new keystroke
     * cancels both kinds of pending work.
     */
    Handler handler = new Handler();
    /**
     * Serves as the Context for inflation and icons, and supplies the hideKeyboard call made after
     * results arrive.
     */
    private A_A context;
    ChAutoCtv autoCompleteView;
    /** The places query in flight; a newer one drops it, so older suggestions never show last. */
    Subscription query;

    public AddressAdp(A_A context, ChAutoCtv autoCompleteView) {
        this.context = context;
        this.autoCompleteView = autoCompleteView;
    }

    /**
     * Position indexes the current suggestion list, which is swapped out entirely on each
     * successful query, so a position only means something against the latest results.
     */
    public AddressMdl getAddress(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // No filtering happens here: results reach the list through onSuccess below rather
                // than through FilterResults.
                return null;
            }

            @Override
            protected void publishResults(final CharSequence constraint, FilterResults results) {
                // Null, empty or short text starts nothing; for example "ab" is ignored while
                // "abc" schedules a query.
                if (constraint != null && !constraint.toString().equals("") && constraint.toString().length() >= 3) {
                    // Removes any query still waiting out its delay, and any pending keyboard
                    // hide, before scheduling the new one; typing "abc" then "abcd" within 700 ms
                    // sends only "abcd".
                    handler.removeCallbacksAndMessages(null);
                    // Debounce: only query after typing pauses
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The loading indicator turned on here is turned off again in
                            // onCompleted.
                            autoCompleteView.setLoadingVisible(true);
                            if (query != null)
                                query.unsubscribe();
                            // The request runs on a new thread and is observed on the main thread,
                            // so onSuccess can change items and notify the adapter on the UI
                            // thread.
                            query = new servImpl().mapService().getPlaces(new PlaceSearch(constraint.toString()))
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new aObserver<List<PlaceResult>>() {
                                        @Override
                                        public void onSuccess(List<PlaceResult> results) {
                                            // Old suggestions are cleared first, so the list holds
                                            // exactly the latest result set; an empty result
                                            // empties the list.
                                            AddressAdp.this.items.clear();
                                            for (PlaceResult c : results)
                                                AddressAdp.this.items.add(new AddressMdl(c));
                                            AddressAdp.this.notifyDataSetChanged();
                                            // Hides the keyboard 1.5 s after results land; a new
                                            // keystroke in between cancels this through
                                            // removeCallbacksAndMessages.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    context.hideKeyboard();
                                                }
                                            }, 1500);
                                        }

                                        @Override
                                        public void onFailure(String message) {

                                        }

                                        @Override
                                        public void onCompleted() {
                                            autoCompleteView.setLoadingVisible(false);
                                        }
                                    });
                        }
                    }, 700);
                }
            }
        };
    }

    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across result sets.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates actv_item only when no reused row is passed in; otherwise the row is reused and
        // every field below is overwritten.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.actv_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.auto_list_item_address_range))
                .setText(getAddress(position).title);
        ((TextView) convertView.findViewById(R.id.auto_list_item_address))
                .setText(getAddress(position).address);
        ((ImageView) convertView.findViewById(R.id.actv_item_iv))
                .setImageDrawable(new IconicsDrawable(context)
                        .icon(Ionicons.Icon.ion_ios_location)
                        .colorRes(R.color.md_cyan_300)
                        .sizeDp(18));
        return convertView;
    }
}
