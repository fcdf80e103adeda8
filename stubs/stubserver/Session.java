package stubserver;

/**
 * Stand-in for the groupware server: a login session, named by the sessionID form field the
 * client sends on every call after login.
 */
public final class Session {

    private final String id;
    private final User user;
    private final long created;
    private long lastAccess;

    Session(String id, User user, long now) {
        this.id = id;
        this.user = user;
        this.created = now;
        this.lastAccess = now;
    }

    public String getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public long getCreated() {
        return created;
    }

    public long getLastAccess() {
        return lastAccess;
    }

    void touch(long now) {
        lastAccess = now;
    }
}
