/*
 * Declares the callbacks a video player screen implements for playback and refresh events.
 */
package ai.view;

public interface PlayerView {
    void refresh();

    void RequestInterfaceAgain();

    void setProgress(float currentPosition);

    void showContent();

    void onVideoEnd();
}
