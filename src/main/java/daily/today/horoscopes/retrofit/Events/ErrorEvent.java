package daily.today.horoscopes.retrofit.Events;

/**
 * Bus event for a request that failed, with its error code and message.
 */
public class ErrorEvent {
    private int errorCode;
    private String errorMessage;

    public ErrorEvent(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
