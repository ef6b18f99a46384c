package com.bravavik.avivasaacente.adapter;

import com.bravavik.avivasaacente.model.ServiceReturnModel;

/**
 * Receives the demand type tapped in DemandTypeListAdapter.
 */
public interface DemandTypeListAdapterListener {
    void itemClicked(ServiceReturnModel model);
}
