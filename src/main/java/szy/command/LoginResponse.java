package szy.command;

/**
 * The control server's answer to a login. result > 0 is success; otherwise it is one of the
 * SzyUtility login codes (0, -1 .. -5), with message set for -4. timeout is in ms, as text;
 * idKeys and idValues are comma-separated lists of the same length.
 */
public final class LoginResponse {
    private int result;
    private String sessionId;
    private String serviceToken;
    private String timeout;
    private String idKeys;
    private String idValues;
    private String message;

    public LoginResponse(int result, String sessionId, String serviceToken, String timeout, String idKeys,
            String idValues, String message) {
        this.result = result;
        this.sessionId = sessionId;
        this.serviceToken = serviceToken;
        this.timeout = timeout;
        this.idKeys = idKeys;
        this.idValues = idValues;
        this.message = message;
    }

    public final int getResult() {
        return this.result;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final String getServiceToken() {
        return this.serviceToken;
    }

    public final String getTimeout() {
        return this.timeout;
    }

    public final String getIdKeys() {
        return this.idKeys;
    }

    public final String getIdValues() {
        return this.idValues;
    }

    public final String getMessage() {
        return this.message;
    }
}
