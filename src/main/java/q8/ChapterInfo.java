package q8;

/**
 * A chapter of the question bank as the home row shows it; id -1 with type 2 is the overview.
 */
public class ChapterInfo {
    private final int chapterId;
    private final int chapterType;

    public ChapterInfo(int chapterId, int chapterType) {
        this.chapterId = chapterId;
        this.chapterType = chapterType;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getChapterType() {
        return chapterType;
    }
}
