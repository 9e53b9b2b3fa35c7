/*
 * Pairs one paper-list item that heads a group with a list of child items. The heading is fixed
 * after construction, while setChildren can swap in the children later.
 */
package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * A special-practice group and its papers (null until they are loaded).
 */
public class SpecialPracticeLev0 {
    private PaperList.PaperListItem specialPracticealVo;
    private List<PaperList.PaperListItem> children;

    public SpecialPracticeLev0(PaperList.PaperListItem specialPracticealVo, List<PaperList.PaperListItem> children) {
        this.specialPracticealVo = specialPracticealVo;
        this.children = children;
    }

    public PaperList.PaperListItem getSpecialPracticealVo() {
        return specialPracticealVo;
    }

    public List<PaperList.PaperListItem> getChildren() {
        return children;
    }

    /**
     * Replaces the list reference as a whole; the list passed in is kept as given, not copied.
     */
    public void setChildren(List<PaperList.PaperListItem> children) {
        this.children = children;
    }
}
