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
 * Rows of the photo gallery's category list, each with a folder icon. Taps go to listener.
 */
public class CategoryListAdapter extends ServiceReturnModelAdapter {

    public CategorySelect listener;

    public CategoryListAdapter(Context context, ArrayList<ServiceReturnModel> models) {
        super(context, models);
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

        textViewTitle.setText(model.getName());
        imageView.setImageResource(R.drawable.icons_8_folder);

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.selected(model);
            }
        });

        return row;
    }
}
