package stubserver;

/**
 * Stand-in for the groupware server: NSASAuth.do authenticate (sessionID, icCardPassword), as
 * common.data.auth.NsasAuthApiImpl calls it after an NSAS user's Account.do login: checks the
 * IC-card PIN of the session's user; a wrong PIN answers 201 with a message.
 */
public class NsasHandler implements ActionHandler {

    public static final String ACTION_FILE = "NSASAuth.do";

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if (!"authenticate".equals(action)) {
            return null;
        }
        Session session = req.session();
        User user = session.getUser();
        String pin;
        synchronized (req.store()) {
            pin = user.icCardPin;
        }
        if (pin == null || !pin.equals(req.param("icCardPassword"))) {
            throw new ActionFailure(ActionReply.PASSWORD_UNMATCH, "The IC card PIN is incorrect.");
        }
        return req.successFor(session);
    }
}
