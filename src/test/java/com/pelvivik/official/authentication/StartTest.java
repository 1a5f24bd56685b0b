/*
 * Launches the app the way the home screen does and checks where the splash screen leads. A fresh
 * install goes to language selection and then to login, while a stored sign-in goes straight to
 * the dashboard.
 */
package com.pelvivik.official.authentication;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pelvivik.official.AppTest;
import com.pelvivik.official.R;
import com.pelvivik.official.dashboard.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    /** Starts the app as the phone's launcher does, from the manifest's MAIN/LAUNCHER entry. */
    private static void launch() throws InterruptedException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pelvivik.official");
        // Fails early if the manifest's launcher entry stops pointing at the splash screen.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        start(SplashActivity.class, launcher);
        // Thread.sleep lets wall-clock time pass rather than Robolectric's scheduler time.
        // settle() is called only after that wait.
        Thread.sleep(3500);
        settle();
    }

    @Test
    public void freshInstallPicksLanguageThenLogsIn() throws Exception {
        launch();
        LanguageSelection language = next(LanguageSelection.class);
        click(language, R.id.radio_gujarati);
        click(language, R.id.text_next);
        // Picking Gujarati stores "gu" under defaultLanguage before the login screen opens.
        assertEquals("gu", prefs().getString("defaultLanguage", null));
        next(LoginActivity.class);
    }

    @Test
    public void signedInUserGoesStraightToDashboard() throws Exception {
        signedIn(false);
        launch();
        next(MainActivity.class);
    }
}
