package app.chart.highlight;

public final class Range {
    /** start of range */
    public float from;

    /** end of range */
    public float to;

    public Range(float from,float to){
        this.from = from;
        this.to = to;
    }

    /**
     * 如果传入的值在range内，是return true
     * @param value
     * @return
     */
    public boolean contains(float value){
        // Open at from and closed at to, so adjacent ranges never both contain their shared bound.
        return value > from && value <= to;
    }
}
