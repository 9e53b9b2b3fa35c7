package classcallback;

/**
 * The result of a class-module request: data, a code and whether it failed.
 */
public interface ResultCallback {
    void successCallBack(Object data, int code, boolean failed);
}
