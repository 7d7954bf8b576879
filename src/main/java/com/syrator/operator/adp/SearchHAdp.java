/*
 * Lists saved search entries, each row showing its title beside a grey clock icon. Tapping a row
 * posts the entry's coordinates as a sticky loc event on the default EventBus and then asks the
 * A_A screen to close. Because the event is sticky, a receiver that registers afterwards still
 * gets the chosen place.
 */
package com.syrator.operator.adp;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrator.baselib.V.ChTxt;
import com.syrator.operator.R;
import com.syrator.operator.a.A_A;
import com.syrator.operator.dt.models.SavedAddr;
import com.syrator.operator.dt.models.loc;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchHAdp extends RecyclerView.Adapter<SearchHAdp.ViewHolder> {

    /**
     * Supplies the icon context and the onClose call made after a row is picked.
     */
    A_A context;
    List<SearchHMdl> items;

    public SearchHAdp(A_A context, List<SearchHMdl> mdls) {
        this.context = context;
        this.items = mdls;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_a_a, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.bindItem(items.get(position));
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Coordinates come from the SavedAddr held by the entry at the position
                    // captured when the row was bound.
                    SavedAddr addr = items.get(position).getSavedAddress();
                    // postSticky keeps this as the last loc event, so subscribers that register
                    // after the screen closes still receive it.
                    EventBus.getDefault().postSticky(new loc(addr.getLat(), addr.getLon()));
                    context.onClose();
                } catch (Exception ignored) {

                }
            }
        });
    }

    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        holder.itemView.setOnLongClickListener(null);
        super.onViewRecycled(holder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout content;
        ImageView icon;
        ChTxt address;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (LinearLayout) itemView.findViewById(R.id.li_a_a_ll_content);
            icon = (ImageView) itemView.findViewById(R.id.li_a_a_iv_search_ic);
            address = (ChTxt) itemView.findViewById(R.id.li_a_a_tv_address);
        }

        public void bindItem(SearchHMdl mdl) {
            address.setText(mdl.title);
            icon.setImageDrawable(new IconicsDrawable(context)
                    .icon(Ionicons.Icon.ion_ios_clock_outline)
                    .color(Color.GRAY)
                    .sizeDp(24));
        }
    }
}
