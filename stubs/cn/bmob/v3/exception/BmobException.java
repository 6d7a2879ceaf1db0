// Stand-in for the Bmob SDK's BmobException: an error code and message from the (in-memory) back end.
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    private final int errorCode;

    public BmobException(int code, String message) {
        super(message);
        this.errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "BmobException[" + errorCode + "]: " + getMessage();
    }
}
