/*
 * Groups three lists: chapter entities, papers under the name jmyt, and percentage values as
 * strings. The setters store the given list itself and the getters return it, so a change through
 * either reference shows in both, and an unset list reads null.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import com.evdanix.qbank_transfer.bean.TestChapterEntity;
import com.evdanix.qbank_transfer.bean.list.PapersEntity;
import java.util.List;

public class QbankBean {
    private List<TestChapterEntity> chapter;
    private List<PapersEntity.Paper> jmyt;
    private List<String> percentage;

    public List<TestChapterEntity> getChapter() {
        return chapter;
    }

    public void setChapter(List<TestChapterEntity> chapter) {
        this.chapter = chapter;
    }

    public List<PapersEntity.Paper> getJmyt() {
        return jmyt;
    }

    public void setJmyt(List<PapersEntity.Paper> jmyt) {
        this.jmyt = jmyt;
    }

    public List<String> getPercentage() {
        return percentage;
    }

    public void setPercentage(List<String> percentage) {
        this.percentage = percentage;
    }
}
