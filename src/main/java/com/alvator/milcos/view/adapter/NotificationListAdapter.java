/*
 * Lists notifications in a RecyclerView, one card per NotificationListData, and opens a detail
 * screen when a card is tapped. Each bind fills title, message and time, colors the card from its
 * status, and loads the first attached image with Picasso or shows the app icon. A tap builds a
 * NotificationDescriptionFragment holding the whole record in its arguments and swaps it into the
 * activity's fragment_container on the back stack, so Back returns to the list. The activity
 * supplies resources, the Picasso instance and the fragment manager.
 */
package com.alvator.milcos.view.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvator.milcos.R;
import com.alvator.milcos.model.notificationmodel.NotificationListData;
import com.alvator.milcos.view.fragment.NotificationDescriptionFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {
    /**
     * Kept by reference and must be non-null, since the constructor calls size() on it at once.
     */
    private List<NotificationListData> notifications;
    /**
     * Its layout must contain fragment_container, which the click handler replaces.
     */
    FragmentActivity activity;

    public NotificationListAdapter(FragmentActivity activity, List<NotificationListData> notifications) {
        this.activity = activity;
        this.notifications = notifications;
        Log.i("TAG", "NotificationListAdapter: " + notifications.size());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notifications_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        Log.i("TAG", "NotificationTime: " + notifications.get(position).getSentOn());
        holder.textTitle.setText(notifications.get(position).getSubject());
        holder.textDesc.setText(notifications.get(position).getMsg());
        holder.notificationTime.setText(notifications.get(position).getSentOn());
        // Only status "1" gets a white card; any other value, such as "0", gets notinotreadcolor.
        // Both branches set a color, so a recycled card never keeps the previous one. getStatus
        // must be non-null.
        if(notifications.get(position).getStatus().equals("1")){
            holder.cardView.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        }else {
            holder.cardView.setBackgroundColor(activity.getResources().getColor(R.color.notinotreadcolor));
        }


        // getFilename must return a non-null list, or this log call throws before the image check
        // below.
        Log.i("TAG", "onClick: " + notifications.get(position).getFilename().size());
        // An image is loaded only when the list has a first entry and that entry is non-empty.
        // Later filenames are ignored, and app_icon shows until the load ends. Without one, a
        // recycled row drops the last item's load and shows app_icon.
        if (notifications.get(position).getFilename().size() > 0 && !TextUtils.isEmpty(notifications.get(position).getFilename().get(0))) {
            Picasso.with(activity)
                    .load(notifications.get(position).getFilename().get(0))
                    .placeholder(R.drawable.app_icon)
                    .into(holder.image);
        } else {
            Picasso.with(activity).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.app_icon);
        }

        // Re-set on every bind so the handler reads the position this row now shows.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new NotificationDescriptionFragment();
                Bundle bundle = new Bundle();
                Log.i("TAG", "onClick1: " + notifications.get(position).getFilename().size());
                // putSerializable accepts only a Serializable, so NotificationListData must
                // implement it for this line to compile.
                bundle.putSerializable("intent_notification_data", notifications.get(position));
                fragment.setArguments(bundle);
                // replace removes whatever fragment is in fragment_container, and
                // addToBackStack(null) lets Back restore it; commit schedules the transaction
                // rather than running it at once.
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Logs on every call, and RecyclerView calls this often during layout.
        Log.e("nsize",String.valueOf(notifications.size()));
        return notifications.size();

    }

    /**
     * Static, so holders keep no reference to the adapter; fields are filled through
     * NotificationListAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        /**
         * textCountDown, linearCount, mainLinear and RelativeLayout1 are bound but never read by
         * this adapter.
         */
        @BindView(R.id.text_count_down)
        TextView textCountDown;
        @BindView(R.id.linear_count)
        LinearLayout linearCount;
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.text_desc)
        TextView textDesc;
        @BindView(R.id.main_linear)
        LinearLayout mainLinear;
        @BindView(R.id.notification_time)
        TextView notificationTime;
        @BindView(R.id.RelativeLayout1)
        RelativeLayout RelativeLayout1;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.main_Layout)
        LinearLayout mainLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
