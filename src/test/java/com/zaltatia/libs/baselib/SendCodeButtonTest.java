/*
 * Runs a SendCodeButton under Robolectric: start disables it and shows the seconds left, ticking
 * once a second on the main looper from 59 down to 1, then re-enables it with a resend label and
 * restores its count so the next start runs the full minute again.
 */
package com.zaltatia.libs.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.zaltatia.libs.baselib.widget.view.SendCodeButton;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SMS code button that the login and bind-phone screens start after sending a code. */
@RunWith(RobolectricTestRunner.class)
public class SendCodeButtonTest {

    @Test
    public void countsDownOncePerSecondThenOffersToResend() {
        SendCodeButton button = new SendCodeButton(RuntimeEnvironment.getApplication());
        // Before any start the button shows its first-send label.
        assertEquals("获取验证码", button.getText().toString());

        button.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        // The first tick runs as soon as the looper idles, so the count shows 59, not 60, and the
        // button is disabled.
        assertEquals("59s后获取", button.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        // 58 more seconds bring the count from 59 to 1.
        assertEquals("1s后获取", button.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(button.isEnabled());
        // One more second ends the count: the button is enabled again and offers to resend.
        assertEquals("重新获取", button.getText().toString());

        // The count is restored, so a second send counts the full minute again.
        button.start();
        shadowOf(Looper.getMainLooper()).idle();
        // The second run starts again from 59.
        assertEquals("59s后获取", button.getText().toString());
    }
}
