// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

/** Thrown by handlers and state to answer with a status and a plain-text body the app shows verbatim. */
public class HttpError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    final int status;

    public HttpError(int status, String message) {
        super(message, null, false, false);
        this.status = status;
    }

    public int status() {
        return status;
    }
}
