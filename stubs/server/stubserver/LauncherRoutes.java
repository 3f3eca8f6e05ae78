// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

/**
 * /launcher/* (LauncherRepository). The app treats every failure as success, but reads a JSON
 * object on 2xx and dereferences appVersion's data, which therefore is never null.
 */
final class LauncherRoutes {
    private final LauncherState launcher;
    private final AccountState accounts;

    LauncherRoutes(LauncherState launcher, AccountState accounts) {
        this.launcher = launcher;
        this.accounts = accounts;
    }

    void register(Router router) {
        router.get("/launcher/slogan", req -> {
            LauncherState.Slogan slogan = launcher.slogan();
            return Response.details(slogan == null ? "暂无标语" : "ok", slogan);
        });
        router.post("/launcher/online", req -> {
            launcher.recordOnline(accounts.requireUser(req.bearerToken()));
            return Response.message("ok");
        });
        router.post("/launcher/communitySignature", req -> {
            launcher.recordSignature();
            return Response.message("ok");
        });
        router.get("/launcher/appVersion", req -> Response.details("ok", launcher.appVersion()));
    }
}
