package com.bravavik.avivasaacente.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.bravavik.avivasaacente.model.ServiceReturnModel;

import java.util.ArrayList;

/**
 * Base for the list adapters that show ServiceReturnModel rows. Subclasses only build the row in
 * getView.
 */
public abstract class ServiceReturnModelAdapter extends BaseAdapter {

    Context context;
    ArrayList<ServiceReturnModel> models;

    public ServiceReturnModelAdapter(Context context, ArrayList<ServiceReturnModel> models) {
        this.context = context;
        this.models = models;
    }

    /**
     * Replaces the shown list with the given one (the reference is kept, not copied).
     */
    public void setModel(ArrayList<ServiceReturnModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
