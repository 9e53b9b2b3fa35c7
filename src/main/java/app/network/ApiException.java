/*
 * Unchecked exception that carries either a caller-supplied message or a fixed message looked up
 * from a numeric reason code.
 */
package app.network;

public class ApiException extends RuntimeException {

    public static final int NO_DATA = 2;
    public ApiException(int reason){
        this(getApiExceptionMessage(reason));
    }

    /**
     * 获取异常说明
     */
    private static String getApiExceptionMessage(int reason) {
        // Only NO_DATA (2) has its own text; any other code falls back to "error".
        switch (reason) {
            case NO_DATA:
                return "无数据";
            default:
                return "error";
        }
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }
}
