// Part of the stand-in for the mall's HTTP API server: a refused call.
package stubs.backend;

/** Thrown by a handler to answer {"code": code, "message": message} instead of data. */
public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
