// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import java.util.HashMap;
import java.util.Map;

/** Uploaded files, served back publicly at GET /files/{name} (Glide loads image URLs without a token). */
public final class FileStore {
    public record StoredFile(String contentType, byte[] data) {
    }

    private final Map<String, StoredFile> files = new HashMap<>();
    private int next = 1;

    /** Stores the bytes and returns the name they are served under. */
    public synchronized String put(String prefix, String extension, String contentType, byte[] data) {
        String name = prefix + "-" + next++ + (extension.isEmpty() ? "" : "." + extension);
        files.put(name, new StoredFile(contentType, data));
        return name;
    }

    public synchronized StoredFile get(String name) {
        return files.get(name);
    }
}
