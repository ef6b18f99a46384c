/*
 * Shows a list of ServiceReturnModel items in a ListView through a DailyListAdapter. reload(list)
 * stores a new list and hands it to the adapter once the view exists. reload() hands the stored
 * list to the adapter again.
 */
package com.bravavik.avivasaacente;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravavik.avivasaacente.adapter.DailyListAdapter;
import com.bravavik.avivasaacente.model.ServiceReturnModel;

import java.util.ArrayList;

public class DailyListFragment  extends BaseFragment {

    @BindView(R.id.listView)
    ListView listView;

    DailyListAdapter adapter;
    /**
     * Starts empty so onCreateView can build the adapter before any data arrives; a list passed to
     * reload before then is used instead.
     */
    ArrayList<ServiceReturnModel> models = new ArrayList<>();
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_list, container, false);
        ButterKnife.bind(this, view);

        adapter = new DailyListAdapter(getContext(), models);
        listView.setAdapter(adapter);
        
        return view;
    }

    public void reload(ArrayList<ServiceReturnModel> models) {
        this.models = models;
        // Before onCreateView the adapter is null, so the list is only stored, and onCreateView
        // picks it up later.
        if (this.adapter != null) {
            this.adapter.setModel(this.models);
        }
    }

    public void reload() {
        if (this.adapter != null) {
            this.adapter.setModel(this.models);
        }
    }

    public static DailyListFragment newInstance() {
        DailyListFragment fragment = new DailyListFragment();
        return fragment;
    }
}
