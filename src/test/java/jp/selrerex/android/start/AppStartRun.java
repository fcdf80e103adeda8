package jp.selrerex.android.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The run behind {@link AppStart}: not a test (its name keeps it out of the test run). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartRun {

    @Test
    public void start() throws Exception {
        // Any non-empty "log" property sends Robolectric's log output to standard output.
        if (System.getProperty("log", "").length() > 0) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        AppDriver app = new AppDriver();
        try {
            System.out.println("stand-in server: " + app.server.baseUrl());
            // the chat module binds its socket service once signed in
            app.bindsOwnService(jp.selrerex.businesschat.webrtc.socket.SocketService.class);
            app.launch();
            // An empty property splits into one empty step, which matches no prefix and is
            // skipped, as is any unknown step.
            for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
                if (step.startsWith("set:")) {
                    // The limit of 2 keeps later '=' signs in the text, so set:A=b=c types "b=c";
                    // a step with no '=' throws ArrayIndexOutOfBoundsException.
                    String[] kv = step.substring(4).split("=", 2);
                    app.type(kv[0], kv[1]);
                } else if (step.startsWith("field:")) {
                    String[] kv = step.substring(6).split("=", 2);
                    // field:N=TEXT takes N as an int, so a non-numeric index throws
                    // NumberFormatException.
                    app.typeDialogField(Integer.parseInt(kv[0]), kv[1]);
                } else if (step.startsWith("tap:")) {
                    app.tap(step.substring(4));
                    // The condition never holds, so this call only serves as a pause of up to 1500
                    // ms.
                    app.waitFor(() -> false, 1500);
                } else if (step.startsWith("text:")) {
                    // Steps are split on whitespace, so underscores stand for spaces: text:Sign_in
                    // taps "Sign in".
                    app.tapText(step.substring(5).replace('_', ' '));
                    app.waitFor(() -> false, 1500);
                } else if (step.startsWith("bar:")) {
                    app.tapToolbar(step.substring(4).replace('_', ' '));
                    app.waitFor(() -> false, 1500);
                } else if (step.startsWith("function:")) {
                    String[] kv = step.substring(9).split("=", 2);
                    app.turnOnFunction(kv[0], kv[1]);
                } else if (step.equals("back")) {
                    app.pressBack();
                    app.waitFor(() -> false, 1500);
                } else if (step.startsWith("touch:")) {
                    app.touchText(step.substring(6).replace('_', ' '));
                    app.waitFor(() -> false, 1500);
                } else if (step.startsWith("signin:")) {
                    // Splits at the first '/', so the password may itself contain '/'.
                    String[] up = step.substring(7).split("/", 2);
                    app.signIn(up[0], up[1]);
                } else if (step.startsWith("wait:")) {
                    app.waitFor(() -> false, Long.parseLong(step.substring(5)));
                }
            }
            System.out.print(app.screenText());
            for (android.content.Intent i : app.handedOver) {
                System.out.println("handed to another app: " + i);
            }
            String png = System.getProperty("screenshot", "target/screen.png");
            app.screenshot(png);
            System.out.println("screenshot: " + png);
        } finally {
            // Runs even when a step fails.
            app.stop();
        }
    }
}
