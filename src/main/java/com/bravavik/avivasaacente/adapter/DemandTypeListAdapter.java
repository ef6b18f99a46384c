/*
 * Shows each demand type in the shared category row with its icon hidden, and hands the tapped
 * model to the listener given at construction.
 */
package com.bravavik.avivasaacente.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavik.avivasaacente.R;
import com.bravavik.avivasaacente.model.ServiceReturnModel;

import java.util.ArrayList;

/**
 * Rows of the demand type picker: the title only. Taps go to listener.
 */
public class DemandTypeListAdapter extends ServiceReturnModelAdapter {

    /**
     * Called on every tap without a null check, so it must be non-null.
     */
    DemandTypeListAdapterListener listener;

    public DemandTypeListAdapter(Context context, ArrayList<ServiceReturnModel> models, DemandTypeListAdapterListener listener) {
        super(context, models);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.list_item_category, parent, false);
        }

        final ServiceReturnModel model = models.get(position);

        ImageView imageView = row.findViewById(R.id.imageView);
        TextView textViewTitle = row.findViewById(R.id.textViewTitle);

        // The shared category layout has an icon; hiding it leaves only the title.
        imageView.setVisibility(View.GONE);
        textViewTitle.setText(model.getTitle());

        // Replaced on each getView so a recycled row reports its current model.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClicked(model);
            }
        });

        return row;
    }
}
