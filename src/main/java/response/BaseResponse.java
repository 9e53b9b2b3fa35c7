/*
 * Abstract response envelope with a code, message and typed payload. ResultMapper compares
 * responseCode() to CODE_SUCCESS to decide whether to emit the payload.
 */
package response;

/**
 * 后台返回数据基类
 */
public abstract class BaseResponse<T > {
    //请求成功的Code
    public static final String  CODE_SUCCESS      = "code_success";
    //请求失败的Code
    public static final String  CODE_ERROR     = "code_error";
    //数据问题的Code
    public static final String  CODE_DATA_ERROR     = "code_data_error";
    //未知问题的Code
    public static final String  CODE_UNKNOWN     = "code_unknown";
    public abstract String getCode();
    public  abstract String getMsg();
    public abstract T getData();
    public abstract String responseCode();
}
