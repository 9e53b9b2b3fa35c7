/*
 * Event that TextDownManager posts after queue changes. It holds a task list, a current task that
 * only completeTask sets, and a position code naming the operation: 0 completed, 1 queued, 2
 * single pause, 3 delete, 4 resume, 5 pause.
 */
package textdown.manager;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import java.util.List;

public class DownloadTaskState {
    TextDownTaskInfo currentTask;
    int position;
    List<TextDownTaskInfo> taskList;

    public TextDownTaskInfo getCurrentTask() {
        return currentTask;
    }

    public int getPosition() {
        return position;
    }

    public List<TextDownTaskInfo>  getTaskList() {
        return taskList;
    }

    public void setCurrentTask(TextDownTaskInfo currentTask) {
        this.currentTask = currentTask;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTaskList(List<TextDownTaskInfo> taskList) {
        this.taskList = taskList;
    }
}
