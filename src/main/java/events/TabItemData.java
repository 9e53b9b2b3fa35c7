package events;

/**
 * A public class to book from a home row: its id, name and start and end times (ms).
 */
public class TabItemData {
    private final int id;
    private final String courseName;
    private final long startTime;
    private final long endTime;

    public TabItemData(int id, String courseName, long startTime, long endTime) {
        this.id = id;
        this.courseName = courseName;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
