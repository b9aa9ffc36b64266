// Stands in for the loyalty API server: a failure, sent as {"error":{"id","code","message","type"}}
// with HTTP status = code. The 409 ids below are distinct so the app and tests can tell them apart.
package server;

final class ApiError extends RuntimeException {
    static final int NOT_ENOUGH_POINTS = 1301, SOLD_OUT = 1401, LIMIT = 1402, ALREADY_USED = 1403, ENDED = 1404,
            ACCOUNT_LINKED = 1904, USERNAME_TAKEN = 1906, WRONG_PASSWORD = 1907, WRONG_OTP = 2001,
            SAME_ACCOUNT = 2101, NOT_ENOUGH_BALANCE = 2102;

    private static final long serialVersionUID = 1;
    final int status, id;
    final String type;

    ApiError(int status, int id, String type, String message) {
        super(message);
        this.status = status;
        this.id = id;
        this.type = type;
    }

    static ApiError bad(String message) { return new ApiError(400, 400, "BadRequest", message); }

    static ApiError unauthorized() { return new ApiError(401, 401, "Unauthorized", "Missing or invalid token"); }

    static ApiError notFound(String what) { return new ApiError(404, 404, "NotFound", "Not found: " + what); }

    static ApiError conflict(int id, String type, String message) { return new ApiError(409, id, type, message); }

    String body() {
        return Store.obj("error", Store.obj("id", id, "code", status, "message", getMessage(), "type", type)).toString();
    }
}
