package result;

/**
 * A server reply: STATE_SUCCESS or an error state with its text, and the data.
 */
public class ApiResult<T> {
    public static final int STATE_SUCCESS = 0;

    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public T getData() {
        return resInfo;
    }
}
