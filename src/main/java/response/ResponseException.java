/*
 * Checked exception pairing a response code with error text. getLocalizedMessage returns the code,
 * while getMessage keeps the text given to the constructor.
 */
package response;

public class ResponseException extends Exception {
    private String mCode;

    public ResponseException(String code, String error) {
        super(error);
        this.mCode = code;
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public String getLocalizedMessage() {
        return mCode;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
