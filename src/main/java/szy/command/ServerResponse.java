package szy.command;

/**
 * The dispatcher's answer to which control server serves a user. result 1: use host/port;
 * 5: the same, with a notice in message; 4: refused, message says why.
 */
public final class ServerResponse {
    private int result;
    private String host;
    private int port;
    private String message;

    public ServerResponse(int result, String host, int port, String message) {
        this.result = result;
        this.host = host;
        this.port = port;
        this.message = message;
    }

    public final int getResult() {
        return this.result;
    }

    public final String getHost() {
        return this.host;
    }

    public final int getPort() {
        return this.port;
    }

    public final String getMessage() {
        return this.message;
    }
}
