/*
 * Shows trip history rows with a time, origin, destination, id, paid or unpaid status and a bill
 * button. onBindViewHolder fills each reused row from the THistoryMdl at that position. It also
 * wires the bill button to open the A_P screen for that trip. ViewHolder looks up the row's views
 * once, when the row is created.
 */
package com.syrator.operator.adp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrator.baselib.V.ChTxt;
import com.syrator.operator.R;
import com.syrator.operator.a.A_P;

import java.util.List;

public class THistoryAdp extends RecyclerView.Adapter<THistoryAdp.ViewHolder> {

    /**
     * Supplies resources for the paid colour and starts the A_P screen when a bill button is
     * tapped.
     */
    Context context;
    List<THistoryMdl> items;

    public THistoryAdp(Context context, List<THistoryMdl> mdls) {
        this.context = context;
        this.items = mdls;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_a_h, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.time.setText(items.get(position).time);
        holder.from.setText(items.get(position).from);
        holder.to.setText(items.get(position).to);
        holder.transactionId.setText(items.get(position).id);
        // Exceptions in the status block are swallowed, so binding continues and the bill button
        // below is still wired.
        try {
            // Paid rows get the received icon and the status label in green; unpaid rows get the
            // payment-required icon.
            if (items.get(position).paid) {
                holder.statusIcon.setImageResource(R.drawable.received);
                holder.payType.setText(items.get(position).statusLabel);
                holder.payType.setTextColor(context.getResources().getColor(R.color.md_green_500));
            } else {
                holder.statusIcon.setImageResource(R.drawable.payment_required);
                // The label is cleared because holders are reused; otherwise a row that showed a
                // paid trip would keep its label after being bound to an unpaid one.
                holder.payType.setText("");
            }
        } catch (Exception ignored) {

        }
        holder.bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trip to bill is passed as the tId extra, taken from the item at the position
                // captured at bind time.
                Intent intent = new Intent(context, A_P.class);
                intent.putExtra("tId", items.get(position).tripId);
                context.startActivity(intent);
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
        // Clears any long-click listener before the holder is recycled.
        holder.itemView.setOnLongClickListener(null);
        super.onViewRecycled(holder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView statusIcon;
        ChTxt time, from, to, payType, transactionId;
        ChTxt bill;

        public ViewHolder(View itemView) {
            super(itemView);
            statusIcon = (ImageView) itemView.findViewById(R.id.li_th_iv_paid);

            time = (ChTxt) itemView.findViewById(R.id.li_th_tv_time);
            from = (ChTxt) itemView.findViewById(R.id.li_th_tv_from);
            to = (ChTxt) itemView.findViewById(R.id.li_th_tv_to);
            payType = (ChTxt) itemView.findViewById(R.id.li_th_tv_pay_type);
            transactionId = (ChTxt) itemView.findViewById(R.id.li_th_tv_id);
            bill = (ChTxt) itemView.findViewById(R.id.li_th_tb_bill);
        }
    }
}
