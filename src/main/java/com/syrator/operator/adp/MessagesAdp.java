/*
 * Shows messages in a RecyclerView, each row with a date, body, title, optional link and
 * thumbnail. onCreateViewHolder inflates li_a_mg rows and ViewHolder looks up their views once.
 * bindMessage then fills a row per message while Picasso loads the thumbnail in the background.
 * Tapping the link opens the message's hyperlink through an ACTION_VIEW intent started from the
 * owning activity.
 */
package com.syrator.operator.adp;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syrator.baselib.V.ChProgress;
import com.syrator.baselib.V.ChTxt;
import com.mikepenz.materialdrawer.view.BezelImageView;
import com.syrator.operator.R;
import com.syrator.operator.a.A_Mg;
import com.syrator.operator.dt.models.msg;
import com.syrator.operator.u.message.ChToast;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MessagesAdp extends RecyclerView.Adapter<MessagesAdp.ViewHolder> {

    /**
     * Used as the context for images and icons, and to start the activity that views a link.
     */
    A_Mg activity;
    /**
     * Indexed directly by adapter position; getItemCount reads its size.
     */
    List<msg> messages;

    public MessagesAdp(A_Mg activity, List<msg> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_a_mg, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.bindMessage(messages.get(position));
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The listener captures the position at bind time and reads that message's hyperlink again
        // when tapped.
        holder.link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception, such as no app being able to handle the intent, shows a long
                // error toast instead of ending the app.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(messages.get(position).getHyperlink()));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    new ChToast(activity).showErrorToast("خطا در دریافت لینک پیام!", Toast.LENGTH_LONG);
                }
            }
        });
    }

    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Clears any long-click listener before the holder goes back to the pool.
        holder.itemView.setOnLongClickListener(null);
        super.onViewRecycled(holder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout content;
        BezelImageView picture;
        ChTxt title, date, message, link;
        ChProgress progress;

        public ViewHolder(View itemView) {
            super(itemView);

            content = (LinearLayout) itemView.findViewById(R.id.li_a_mg_ll_content);

            date = (ChTxt) itemView.findViewById(R.id.li_a_mg_tv_date);
            message = (ChTxt) itemView.findViewById(R.id.li_a_mg_tv_msg);
            title = (ChTxt) itemView.findViewById(R.id.li_a_mg_tv_title);
            link = (ChTxt) itemView.findViewById(R.id.li_a_mg_tv_link);

            picture = (BezelImageView) itemView.findViewById(R.id.li_a_mg_iv_pic);
            progress = (ChProgress) itemView.findViewById(R.id.li_a_mg_pb_pic);
        }

        public void bindMessage(final msg m) {
            date.setText(m.getDate());
            message.setText(m.getBody());
            title.setText(m.getTitle());

            // The link row is shown only for a non-empty hyperlink and is otherwise set to GONE,
            // so it takes no space.
            if (!m.getHyperlink().equals(""))
                link.setVisibility(View.VISIBLE);
            else
                link.setVisibility(View.GONE);

            // The spinner is shown on every bind because holders are reused, and both Picasso
            // callbacks hide it again.
            progress.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(m.getThumbnailUrl()).into(picture, new Callback() {
                @Override
                public void onSuccess() {
                    progress.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    // When the thumbnail fails to load, a grey email icon with padding is drawn in
                    // its place.
                    picture.setImageDrawable(new IconicsDrawable(activity)
                            .icon(Ionicons.Icon.ion_ios_email)
                            .backgroundColorRes(R.color.md_grey_300)
                            .paddingDp(4)
                            .color(Color.GRAY)
                            .sizeDp(24));
                    progress.setVisibility(View.GONE);
                }
            });
        }
    }
}
