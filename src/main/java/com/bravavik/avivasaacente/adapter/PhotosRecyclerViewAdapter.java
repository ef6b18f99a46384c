/*
 * Binds each ServiceReturnModel to a row with an image and a title. The image is loaded through
 * BaseActivity's shared Picasso from the portal root prefix plus the model's server relative url.
 * Rows have no click handling.
 */
package com.bravavik.avivasaacente.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavik.avivasaacente.BaseActivity;
import com.bravavik.avivasaacente.R;
import com.bravavik.avivasaacente.model.ServiceReturnModel;

import java.util.ArrayList;

/**
 * The home screen's horizontal photo list: the image, relative to the portal root, and its title.
 */
public class PhotosRecyclerViewAdapter extends RecyclerView.Adapter<PhotosRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference; getItemCount reads its size on every call.
     */
    ArrayList<ServiceReturnModel> models;
    Context context;

    public PhotosRecyclerViewAdapter(ArrayList<ServiceReturnModel> models, Context context) {
        this.models = models;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ServiceReturnModel model = models.get(position);

        holder.textViewTitle.setText(model.getTitle());
        // The server relative url is appended directly after the prefix's trailing slash. The
        // placeholder covers the previous image while a recycled holder loads its new url.
        BaseActivity.picasso.load("https://portal.example/" + model.getServerRelativeUrl())
                .placeholder(R.drawable.placeholder)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textViewTitle;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, not on every bind.
            imageView = itemView.findViewById(R.id.imageView);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
        }
    }
}
