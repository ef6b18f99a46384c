/*
 * Shows each success entry as a row of four text fields: the title, owner, location and
 * description of the ServiceReturnModel at that position. Rows are display only, with no images
 * and no click handling.
 */
package com.bravavik.avivasaacente.adapter;

import android.content.Context;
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
 * The home screen's horizontal list of successes: title, owner, location and description.
 */
public class SuccessesRecyclerViewAdapter extends RecyclerView.Adapter<SuccessesRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference, so a caller that changes the list must notify the adapter before the rows
     * follow.
     */
    ArrayList<ServiceReturnModel> models;
    Context context;

    public SuccessesRecyclerViewAdapter(ArrayList<ServiceReturnModel> models, Context context) {
        this.models = models;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_success, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ServiceReturnModel model = models.get(position);

        // All four fields are set on every bind, so a recycled holder never keeps the previous
        // entry's text.
        holder.textViewTitle.setText(model.getTitle());
        holder.textViewOwner.setText(model.getOwner());
        holder.textViewLocation.setText(model.getLocation());
        holder.textViewDescription.setText(model.getDescription());
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;
        TextView textViewOwner;
        TextView textViewLocation;
        TextView textViewDescription;

        /**
         * Finds the four views once per holder, so binding only sets text.
         */
        ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewOwner = itemView.findViewById(R.id.textViewOwner);
            textViewLocation = itemView.findViewById(R.id.textViewLocation);
            textViewDescription = itemView.findViewById(R.id.textViewDescription);
        }
    }
}
