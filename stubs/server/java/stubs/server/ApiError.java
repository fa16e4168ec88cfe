package stubs.server;

/**
 * An error answer: the HTTP status and the body {"code": ..., "message": ...} that the app reads into
 * HttpExceptionBean (callers compare getCode() with names such as "InvalidPassword",
 * "AccountNotExist", "ValidationError", "InvalidToken").
 */
public class ApiError extends RuntimeException {
    public final int status;
    public final String code;

    public ApiError(int status, String code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    /** 400 with the given code. */
    public static ApiError bad(String code, String message) {
        return new ApiError(400, code, message);
    }

    /** 422 ValidationError: a field is missing or malformed. */
    public static ApiError validation(String message) {
        return new ApiError(422, "ValidationError", message);
    }

    /** 401 InvalidToken: no Authorization header, or a token this server never issued. */
    public static ApiError invalidToken() {
        return new ApiError(401, "InvalidToken", "Invalid or missing token");
    }

    /** 404 NotFound. */
    public static ApiError notFound(String message) {
        return new ApiError(404, "NotFound", message);
    }
}
