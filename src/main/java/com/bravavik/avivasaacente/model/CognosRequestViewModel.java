/*
 * Request body with a single report type, which Gson writes under the "ReportType" key.
 */
package com.bravavik.avivasaacente.model;

import com.google.gson.annotations.SerializedName;

public class CognosRequestViewModel {
    @SerializedName("ReportType")
    Integer reportType;

    public CognosRequestViewModel(Integer reportType) {
        this.reportType = reportType;
    }
}
