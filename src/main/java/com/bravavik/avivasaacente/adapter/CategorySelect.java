package com.bravavik.avivasaacente.adapter;

import com.bravavik.avivasaacente.model.ServiceReturnModel;

/**
 * Receives the row tapped in a category or file list.
 */
public interface CategorySelect {
    void selected(ServiceReturnModel model);
}
