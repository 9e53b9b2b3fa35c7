package pay.clientZfb;

/**
 * A purchase: what it is (its type of page) and where it is sold.
 */
public class PayInfo {
    private String type;

    public PayInfo(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
