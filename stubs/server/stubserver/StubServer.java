// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In-memory HTTP server answering the app's "new API" at one base URL (http://localhost:PORT, the
 * paths of shared/api.md with the hosts dropped). It listens on the loopback address only.
 * State is held per area and can be set up and read by a test through the accessors.
 */
public final class StubServer {
    private final AccountState accounts = new AccountState();
    private final LauncherState launcher = new LauncherState();
    private final NotificationState notifications = new NotificationState();
    private final FileStore files = new FileStore();
    private final CapsuleState capsules = new CapsuleState();
    private final FavoriteState favorites = new FavoriteState();
    private final CommentState comments = new CommentState();
    private final SupportState support = new SupportState(notifications);
    private final LetterState letters = new LetterState();
    private final Router router = new Router();
    private HttpServer server;
    private ExecutorService executor;

    public StubServer() {
        new LauncherRoutes(launcher, accounts).register(router);
        new AuthRoutes(accounts).register(router);
        new AccountRoutes(accounts, files).register(router);
        new NotificationRoutes(notifications, accounts).register(router);
        new CapsuleRoutes(capsules, favorites, comments, support, accounts, files).register(router);
        new CommentRoutes(comments, capsules, support, notifications, accounts).register(router);
        new FavoriteRoutes(favorites, capsules, accounts).register(router);
        new LetterRoutes(letters, accounts).register(router);
        new SupportRoutes(support, accounts).register(router);
        router.get("/files/{name}", req -> {
            FileStore.StoredFile file = files.get(req.param("name"));
            if (file == null) {
                throw new HttpError(404, "文件不存在");
            }
            return Response.bytes(file.contentType(), file.data());
        });
    }

    /** Starts listening on 127.0.0.1:port (0 = any free port; see port()). */
    public synchronized StubServer start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", router);
        server.start();
        return this;
    }

    public synchronized int port() {
        if (server == null) {
            throw new IllegalStateException("not started");
        }
        return server.getAddress().getPort();
    }

    /** "http://localhost:PORT", what the app's requests should be pointed at. */
    public String baseUrl() {
        return "http://localhost:" + port();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public AccountState accounts() {
        return accounts;
    }

    public LauncherState launcher() {
        return launcher;
    }

    public NotificationState notifications() {
        return notifications;
    }

    public FileStore files() {
        return files;
    }

    public CapsuleState capsules() {
        return capsules;
    }

    public FavoriteState favorites() {
        return favorites;
    }

    public CommentState comments() {
        return comments;
    }

    public SupportState support() {
        return support;
    }

    public LetterState letters() {
        return letters;
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println("Stub server listening on " + stub.baseUrl());
    }
}
