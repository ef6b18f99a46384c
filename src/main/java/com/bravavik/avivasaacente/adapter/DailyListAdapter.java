/*
 * Builds each daily row from a ServiceReturnModel: the title, the already formatted created text,
 * and an optional rollup image loaded through BaseActivity's shared Picasso. A tap hands a new
 * DailyDetailFragment for that model to TabbarActivity.gotoFragment, which puts it on the back
 * stack.
 */
package com.bravavik.avivasaacente.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavik.avivasaacente.BaseActivity;
import com.bravavik.avivasaacente.DailyDetailFragment;
import com.bravavik.avivasaacente.R;
import com.bravavik.avivasaacente.TabbarActivity;
import com.bravavik.avivasaacente.model.ServiceReturnModel;

import java.util.ArrayList;

/**
 * Rows of a daily tab (announcements, campaigns, news). The context must be the TabbarActivity,
 * because a tap opens the detail over the current tab.
 */
public class DailyListAdapter extends ServiceReturnModelAdapter {

    public DailyListAdapter(Context context, ArrayList<ServiceReturnModel> models) {
        super(context, models);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused when the list offers one; only a missing row is inflated.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.list_item_daily, parent, false);
        }

        final ServiceReturnModel model = models.get(position);

        ImageView imageView = row.findViewById(R.id.imageView);
        TextView textViewTitle = row.findViewById(R.id.textViewTitle);
        TextView textViewDate = row.findViewById(R.id.textViewDate);

        textViewTitle.setText(model.getTitle());
        // The created text was already turned into display text by DailyFragment.
        textViewDate.setText(model.getCreated());

        String image = model.getPublishingRollupImage();
        // Null and empty both hide the image. Visibility is set in both branches because a reused
        // row may still carry the previous row's state.
        if (image != null && !image.isEmpty()) {
            imageView.setVisibility(View.VISIBLE);
            // The stored value is a path relative to the portal root, so the fixed prefix is
            // prepended. BaseActivity.picasso must already exist, as BaseFragment.initPicasso
            // ensures.
            BaseActivity.picasso.load("https://portal.example/" + image)
                    .placeholder(R.drawable.placeholder)
                    .into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // Set on every bind so a reused row opens its current model.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TabbarActivity) context).gotoFragment(DailyDetailFragment.newInstance(model));
            }
        });

        return row;
    }
}
