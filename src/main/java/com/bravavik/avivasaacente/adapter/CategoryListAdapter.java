package com.bravavik.avivasaacente.adapter;

import android.content.Context;

import com.bravavik.avivasaacente.R;
import com.bravavik.avivasaacente.model.ServiceReturnModel;

import java.util.ArrayList;

/**
 * Rows of the photo gallery's category list: document rows that are all folders. Taps go to
 * listener.
 */
public class CategoryListAdapter extends FilesListAdapter {

    public CategoryListAdapter(Context context, ArrayList<ServiceReturnModel> models) {
        super(context, models);
    }

    @Override
    int iconFor(ServiceReturnModel model) {
        return R.drawable.icons_8_folder;
    }
}
