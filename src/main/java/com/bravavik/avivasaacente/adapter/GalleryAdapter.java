/*
 * Shows image urls in a grid through the shared Picasso. Tapping a cell starts
 * GalleryDetailActivity with the url list, the tapped position and the gallery name as the IMAGES,
 * POSITION and NAME extras. setItemList swaps the urls and redraws; setName changes only the name
 * sent on later taps.
 */
package com.bravavik.avivasaacente.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bravavik.avivasaacente.BaseActivity;
import com.bravavik.avivasaacente.GalleryDetailActivity;
import com.bravavik.avivasaacente.R;

import java.util.ArrayList;

/**
 * Grid cells of a photo gallery, one image each. A tap opens the full screen pager at that image.
 */
public class GalleryAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> urls;
    /**
     * Sent with each tap; set separately because no cell displays it.
     */
    String name;

    public GalleryAdapter(Context context, ArrayList<String> urls, String name) {
        this.context = context;
        this.urls = urls;
        this.name = name;
    }

    public void setItemList(ArrayList<String> urls) {
        this.urls = urls;
        notifyDataSetChanged();
    }

    public void setName(String name) {
        // No redraw is needed, since the name is not drawn.
        this.name = name;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        if (cell == null) {
            cell = LayoutInflater.from(context).inflate(R.layout.list_item_gallery, parent, false);
        }

        ImageView imageView = cell.findViewById(R.id.imageView);
        // BaseActivity.picasso must exist before the grid is drawn. The placeholder shows while
        // the image loads.
        BaseActivity.picasso.load(urls.get(position))
                .placeholder(R.drawable.placeholder)
                .into(imageView);

        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GalleryDetailActivity.class);
                // Passes a copy of the current urls, and the detail screen opens at POSITION
                // within it; for example, position 3 of 10 urls shows the fourth image.
                intent.putExtra("IMAGES", new ArrayList<String>(urls));
                intent.putExtra("POSITION", position);
                intent.putExtra("NAME", name);
                // NEW_TASK lets the start succeed when context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        return cell;
    }
}
