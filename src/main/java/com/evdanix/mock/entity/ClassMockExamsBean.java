package com.evdanix.mock.entity;

import com.evdanix.posters.model.PosterBean;
import java.util.List;

/**
 * A mock exam in a class's or a user's list; a row that carries posters (adDate) is the list's banner.
 */
public class ClassMockExamsBean extends ClassDraleLor {
    private List<PosterBean> adDate;

    public List<PosterBean> getAdDate() {
        return adDate;
    }

    public void setAdDate(List<PosterBean> adDate) {
        this.adDate = adDate;
    }
}
