/*
 * Shows delivery records in a RecyclerView, one row per AllDeliveryData, and reports taps on a row
 * or on its phone number to a listener given at construction, by position. onCreateViewHolder
 * inflates row_item_layout and keeps the parent's Context, which onBindViewHolder then uses to
 * read colors, so a holder must be created before any bind. Each bind resets the recycled row,
 * picks a background color and status line from the record's delivery status, and fills the text
 * fields. The list is kept by reference, so the caller's changes to it appear once the adapter is
 * notified.
 */
package com.alvator.milcos.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvator.milcos.R;
import com.alvator.milcos.model.alldelivery.AllDeliveryData;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MainViewHolder> {

    /**
     * Must be non-null, since both click handlers call it without a check.
     */
    OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /**
         * position is the adapter position the row had when it was last bound.
         */
        void onItemClick(int position);

        void onPhoneNumberClick(int position);
    }

    List<AllDeliveryData> data;
    Context context;

    public MainAdapter(OnItemClickListener onItemClickListener, List<AllDeliveryData> data) {
        this.onItemClickListener = onItemClickListener;
        this.data = data;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten on every inflate; color lookups in onBindViewHolder use whichever parent
        // context was seen last.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_layout, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        AllDeliveryData singleData = data.get(position);
        // Must not be null, since equalsIgnoreCase is called on it below.
        String status = singleData.getDeliveryStatus();

        // Status codes are matched as strings. "2", "4" and "5" each show the status line with
        // their own text and background color. A recycled row first drops the last item's.
        holder.orderStatus.setVisibility(View.GONE);
        holder.mainLinear.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        if (status.equalsIgnoreCase("2")) {
            holder.orderStatus.setVisibility(View.VISIBLE);
            holder.orderStatus.setText("Status : Delivered");
            holder.mainLinear.setBackgroundColor(context.getResources().getColor(R.color.greencolor));
        } else if (status.equalsIgnoreCase("4")) { //Updated Quantity Deliverd
            holder.orderStatus.setVisibility(View.VISIBLE);
            holder.mainLinear.setBackgroundColor(context.getResources().getColor(R.color.orangecolor));
            holder.orderStatus.setText("Status : Updated Quantity Deliverd");
        } else if (status.equalsIgnoreCase("5")) {
            holder.orderStatus.setVisibility(View.VISIBLE);
            holder.mainLinear.setBackgroundColor(context.getResources().getColor(R.color.redcolor));
            holder.orderStatus.setText("Status : Undelivered");
        } else if (singleData.getProductQuantity().equalsIgnoreCase("0")) {
            holder.mainLinear.setBackgroundColor(context.getResources().getColor(R.color.notinotreadcolor));
        }
        holder.customerName.setText(singleData.getCustomerName());
        // The amount is appended as returned, so "150" shows "Balance : Rs. 150".
        holder.balance.setText("Balance : Rs. " + singleData.getAmount());
        holder.address.setText("Address : " + singleData.getCustomerAddress());
        holder.custPhone.setText(singleData.getCustomerMobileNo());
        holder.product.setText("Product : " + singleData.getProductName());
        holder.quantity.setText("Quantity : " + singleData.getProductQuantity());

        // Listeners are set again on each bind, so a recycled row reports the position it now
        // shows rather than its old one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });

        // Because custPhone has its own listener, a tap on the number reaches onPhoneNumberClick
        // instead of the row's onItemClick.
        holder.custPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onPhoneNumberClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // data must be non-null; an empty list shows no rows.
        return data.size();
    }

    /**
     * Not static, so each holder keeps a reference to the adapter; its fields are filled through
     * MainAdapter$MainViewHolder_ViewBinding.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mainLinear)
        LinearLayout mainLinear;
        @BindView(R.id.customerName)
        TextView customerName;
        @BindView(R.id.balance)
        TextView balance;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.custPhone)
        TextView custPhone;
        @BindView(R.id.product)
        TextView product;
        @BindView(R.id.quantity)
        TextView quantity;
        @BindView(R.id.orderStatus)
        TextView orderStatus;

        public MainViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor makes every field ready before onBindViewHolder touches
            // it; a layout missing one of the ids fails here.
            ButterKnife.bind(this, itemView);
        }
    }
}
