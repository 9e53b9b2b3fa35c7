package duia.exem_time_select.entity;

/**
 * A city: its name (as the hot-city list sends it) and its pinyin initial and pinyin for the
 * letter-sorted list.
 */
public class HotCrty {
    private String name;
    private String sortLetters;
    private String sortLettersString;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getSortLettersString() {
        return sortLettersString;
    }

    public void setSortLettersString(String sortLettersString) {
        this.sortLettersString = sortLettersString;
    }
}
