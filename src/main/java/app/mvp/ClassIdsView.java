/*
 * View side for id lists: a loading toggle and a call that receives the loaded integer ids.
 */
package app.mvp;

import java.util.List;

public interface ClassIdsView {

    void showLoading();

    void hideLoading();

    void showIds(List<Integer> ids);
}
