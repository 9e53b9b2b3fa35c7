/*
 * Class status operations reported through callbacks: course code lookup by class id, progress as
 * an integer, a download check, start and cancel, and saving a record per class id. isDownloaded
 * also returns its answer directly as a boolean.
 */
package app.mvp;

import com.evdanix.tool_core.net.MVPModelCallbacks;

import app.callback.ResultCallback;

public interface ClassStatusRepository {

    void fetchCourseCode(long classId, MVPModelCallbacks<String> callbacks);

    void fetchProgress(MVPModelCallbacks<Integer> callbacks);

    boolean isDownloaded(ResultCallback callbacks);

    void startDownload(ResultCallback callbacks);

    void cancelDownload(ResultCallback callbacks);

    void saveRecord(long classId, ResultCallback callbacks);
}
