/*
 * Declares the callbacks a chapter screen implements to show progress, an empty state, chapter
 * lists and a dialog.
 */
package ai.view;

import com.evdanix.ai_class.entity.ChapterBean;

import java.util.ArrayList;
import java.util.List;

public interface ChapterView {
    void showProgress();
    void hideProgress();
    void hideContent();
    void showEmpty();
    void showChapters(List<ChapterBean> chapters, int examTaskId);
    void showLivingRedDialog(ArrayList<String> data);
}
