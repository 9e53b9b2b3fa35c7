/*
 * Walks a tree of testing-point entities, where each node may hold a nested child list, and either
 * flags or unflags every node for PDF export, or collects the ids of flagged nodes into one
 * comma-separated string. Each recursive method handles a node before descending into its
 * children, so collected ids come out in pre-order.
 */
package com.evdanix.qbank.utils;

import com.evdanix.qbank.bean.points.TestingPointsEntity;

import java.util.ArrayList;

/**
 * 综合知识点PDF生成工具
 */
public class PointsExportUtils {
    /**
     * Recurses into the children whether or not the parent is flagged, so a flagged child under an
     * unflagged parent is still collected; e.g. flagged parent 5 with children 7 (flagged) and 8
     * (not) appends "5,7,". A null or empty list appends nothing.
     */
    public static void appendIds(StringBuffer param, ArrayList<TestingPointsEntity> data) {
        if (data == null || data.size() <= 0) {
            return;
        }
        for (TestingPointsEntity parentPointsEntity : data) {
            if (parentPointsEntity.isExportPdfState()) {
                param.append(parentPointsEntity.getId() + ",");
            }
            if (parentPointsEntity.getChildPoints() != null && parentPointsEntity.getChildPoints().size() > 0) {
                appendIds(param, parentPointsEntity.getChildPoints());
            }
        }
    }

    /**
     * The result keeps its trailing comma and is an empty string when no node is flagged.
     */
    public static String collectIds(ArrayList<TestingPointsEntity> param) {
        StringBuffer ids = new StringBuffer();
        appendIds(ids, param);
        return ids.toString();
    }

    /**
     * Sets the flag on every node at every depth of the tree.
     */
    public static void markExportPdf(ArrayList<TestingPointsEntity> data) {
        if (data == null || data.size() <= 0) {
            return;
        }
        for (TestingPointsEntity parentPointsEntity : data) {
            parentPointsEntity.setExportPdfState(true);
            if (parentPointsEntity.getChildPoints() != null && parentPointsEntity.getChildPoints().size() > 0) {
                markExportPdf(parentPointsEntity.getChildPoints());
            }
        }
    }

    /**
     * Clears the flag on every node at every depth of the tree.
     */
    public static void unmarkExportPdf(ArrayList<TestingPointsEntity> data) {
        if (data == null || data.size() <= 0) {
            return;
        }
        for (TestingPointsEntity parentPointsEntity : data) {
            parentPointsEntity.setExportPdfState(false);
            if (parentPointsEntity.getChildPoints() != null && parentPointsEntity.getChildPoints().size() > 0) {
                unmarkExportPdf(parentPointsEntity.getChildPoints());
            }
        }
    }

    /**
     * Only the nodes of the given list are checked, not their children; a null or empty list
     * counts as all exported.
     */
    public static boolean allExportPdf(ArrayList<TestingPointsEntity> data) {
        if (data == null || data.size() <= 0) {
            return true;
        }
        for (TestingPointsEntity parentPointsEntity : data) {
            if (!parentPointsEntity.isExportPdfState()) {
                return false;
            }
        }
        return true;
    }
}
