package com.evdanix.qbank.bean.points;

import java.util.ArrayList;

/**
 * A knowledge point of the synthesis export, with its child points and whether it goes into the PDF.
 */
public class TestingPointsEntity {
    private long id;
    private boolean exportPdfState;
    private ArrayList<TestingPointsEntity> childPoints;

    public long getId() {
        return id;
    }

    public boolean isExportPdfState() {
        return exportPdfState;
    }

    public void setExportPdfState(boolean exportPdfState) {
        this.exportPdfState = exportPdfState;
    }

    public ArrayList<TestingPointsEntity> getChildPoints() {
        return childPoints;
    }
}
