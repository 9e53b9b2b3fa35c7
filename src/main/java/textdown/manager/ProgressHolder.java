/*
 * Event carrying an int; getTasksByType posts one holding the requested type.
 */
package textdown.manager;

public class ProgressHolder {
    int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
