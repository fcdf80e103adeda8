package jp.selrerex.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start: from the launcher, a user with no session signs in on the stand-in server and reaches the top screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.launch();
        app.require(() -> app.onScreen("FirstLoginUxActivity"), "login screen");
        app.type("Login_Id", "user1");
        app.type("Login_AuthKey", "company");
        app.tap("Login_LoginImageBtn");
        app.require(() -> app.onScreen("FirstPasswordInputUxActivity"), "password screen");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void signsInAndShowsTheServiceListOfTheServer() {
        app.type("PasswordInput_Password", "password1");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.onScreen("LicenseViewActivity"), "licence screen");
        app.tap("License_AgreeBtn");
        // The yes/no question is recognised by its yes button's id in the screen text, not by an
        // activity name.
        app.require(() -> app.screenText().contains("#YesNo_YesBtn"), "mobile ID question");
        app.tap("YesNo_YesBtn");
        app.require(() -> app.onScreen("IconTopActivity"), "top screen");
        String screen = app.screenText();
        // Only services marked visible must appear on the top screen. A failure message carries
        // the whole screen text.
        for (stubserver.Service service : app.store.services()) {
            if (!service.visible) {
                continue;
            }
            assertTrue(service.name + " missing:\n" + screen, screen.contains(service.name));
        }
    }

    @Test
    public void aWrongPasswordShowsTheServerError() {
        app.type("PasswordInput_Password", "wrong");
        app.tap("Navigation_DoneBtn");
        app.require(() -> app.screenText().contains("The user ID or password is incorrect."), "server error");
        // After the error, the password screen is still the current activity.
        assertEquals("FirstPasswordInputUxActivity", app.current.getClass().getSimpleName());
    }
}
