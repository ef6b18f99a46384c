/*
 * Binds a list of ServiceReturnModel entries into RecyclerView rows that show each title. A tap
 * builds an ACTION_VIEW intent from the entry's app center target url and starts it from the
 * stored context.
 */
package com.bravavik.avivasaacente.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavik.avivasaacente.R;
import com.bravavik.avivasaacente.model.ServiceReturnModel;

import java.util.ArrayList;

/**
 * The home screen's horizontal application list. A tap opens the application's address in the
 * browser.
 */
public class ApplicationsRecyclerViewAdapter extends RecyclerView.Adapter<ApplicationsRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference, so a caller that changes this list must notify the adapter before the
     * rows follow.
     */
    ArrayList<ServiceReturnModel> models;
    Context context;

    public ApplicationsRecyclerViewAdapter(ArrayList<ServiceReturnModel> models, Context context) {
        this.models = models;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_application, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click listener can read this row's model. The listener is replaced on every
        // bind, so a recycled holder never opens a previous row's address.
        final ServiceReturnModel model = models.get(position);

        holder.textViewTitle.setText(model.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getAppCenterTargetUrl()));
                // NEW_TASK lets the start succeed when the stored context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;

        ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
        }
    }
}
