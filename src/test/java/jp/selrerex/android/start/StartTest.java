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
        assertTrue(app.waitFor(() -> app.onScreen("FirstLoginUxActivity"), 5000));
        app.type("Login_Id", "user1");
        app.type("Login_AuthKey", "company");
        app.tap("Login_LoginImageBtn");
        assertTrue(app.waitFor(() -> app.onScreen("FirstPasswordInputUxActivity"), 5000));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void signsInAndShowsTheServiceListOfTheServer() {
        app.type("PasswordInput_Password", "password1");
        app.tap("Navigation_DoneBtn");
        assertTrue(app.waitFor(() -> app.onScreen("LicenseViewActivity"), 5000));
        app.tap("License_AgreeBtn");
        assertTrue(app.waitFor(() -> app.screenText().contains("#YesNo_YesBtn"), 5000));
        app.tap("YesNo_YesBtn");
        assertTrue(app.waitFor(() -> app.onScreen("IconTopActivity"), 10000));
        String screen = app.screenText();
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
        assertTrue(app.waitFor(() -> app.screenText().contains("The user ID or password is incorrect."), 5000));
        assertEquals("FirstPasswordInputUxActivity", app.current.getClass().getSimpleName());
    }
}
