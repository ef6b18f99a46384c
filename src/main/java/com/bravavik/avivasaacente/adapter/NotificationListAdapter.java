/*
 * Shows each notification's title and message, with its created value turned into display text by
 * DailyFragment.convertDate. A tap starts DailyDetailActivity with the model as the DATA extra.
 */
package com.bravavik.avivasaacente.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravavik.avivasaacente.DailyDetailActivity;
import com.bravavik.avivasaacente.DailyFragment;
import com.bravavik.avivasaacente.R;
import com.bravavik.avivasaacente.model.ServiceReturnModel;

import java.util.ArrayList;

/**
 * Rows of the notification list. A tap opens the page the notification points to.
 */
public class NotificationListAdapter extends ServiceReturnModelAdapter {

    public NotificationListAdapter(Context context, ArrayList<ServiceReturnModel> models) {
        super(context, models);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.list_item_notification, parent, false);
        }

        // Final so the click listener can change and send this exact model.
        final ServiceReturnModel model = models.get(position);

        TextView textViewTitle = row.findViewById(R.id.textViewTitle);
        TextView textViewMessage = row.findViewById(R.id.textViewMessage);
        TextView textViewDate = row.findViewById(R.id.textViewDate);

        textViewTitle.setText(model.getTitle());
        textViewMessage.setText(model.getMessage());
        // Unlike DailyListAdapter, which gets text that is already formatted, this adapter
        // converts the raw created value at bind time.
        textViewDate.setText(DailyFragment.convertDate(model.getCreated()));

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen loads by ID, so the notification's page id is used as its ID.
                model.setID(model.getPageId());
                // The ID change was made on the object held in the adapter's list, so that entry
                // keeps the page id after the tap.
                Intent intent = new Intent(context, DailyDetailActivity.class);
                intent.putExtra("DATA", model);
                // NEW_TASK lets the start succeed when context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        return row;
    }
}
