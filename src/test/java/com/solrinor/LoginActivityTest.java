/*
 * Checks the login screen against the loopback server. A listed pair opens MainActivity and stores
 * the login flag and time. A wrong pair, or a stopped server, leaves the screen open with a toast.
 * A stored flag skips the screen at once.
 */
package com.solrinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.solrinor.helper.SharedPreferenceHelper;
import com.solrinor.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    @Test
    public void listedPairOpensPlaylistsAndIsRemembered() throws Exception {
        LoginActivity login = logIn("listener", "opensesame");
        waitUntil(login::isFinishing);

        follow(login, MainActivity.class);
        SharedPreferenceHelper helper = new SharedPreferenceHelper(login);
        assertTrue(helper.getSharedPreferenceIsLogin());
        // The stored time must be within a minute of now, in the milliseconds that
        // Utils.getCurrentMilliseconds gives.
        assertTrue(Utils.getCurrentMilliseconds() - helper.getSharedPreferenceCurrentTime() < 60000);
    }

    @Test
    public void wrongPairShowsErrorAndStays() throws Exception {
        LoginActivity login = logIn("listener", "wrong");
        // The reply arrives asynchronously, so the test waits for any toast before reading its
        // text.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(new SharedPreferenceHelper(login).getSharedPreferenceIsLogin());
    }

    @Test
    public void unreachableServerShowsErrorAndStays() throws Exception {
        // With the server stopped, nothing listens at Constants.defaultUrl, so the test asserts
        // only that some toast appears, not its wording.
        server.stop();
        LoginActivity login = logIn("listener", "opensesame");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void rememberedLoginSkipsTheScreen() {
        new SharedPreferenceHelper(RuntimeEnvironment.getApplication()).setSharedPreferenceIsLogin(true);
        LoginActivity login = launch(LoginActivity.class, null);

        // There is no waitUntil here: with the flag set, the screen is expected to finish during
        // setup, without any request.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
