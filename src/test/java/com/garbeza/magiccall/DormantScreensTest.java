/*
 * Opens two screens that need no sign-in or server, the text-to-voice screen and the date-time
 * picker, and checks that each inflates its layout. The text-to-voice screen is also checked to
 * show its title and to close when its back button is tapped.
 */
package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garbeza.magiccall.Activities.DateTimePickerActivity;
import com.garbeza.magiccall.Activities.TextToVoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DormantScreensTest {

    @Test
    public void textToVoiceAndDateTimePickerOpen() {
        TextToVoiceActivity textToVoice = Robolectric.buildActivity(TextToVoiceActivity.class).setup().get();
        assertEquals(textToVoice.getString(R.string.saved_recordings),
                ((TextView) textToVoice.findViewById(R.id.tv_gopay_title)).getText().toString());
        // A tap on the back icon should call finish, so the activity reports isFinishing.
        textToVoice.findViewById(R.id.iv_gopay_back).performClick();
        assertTrue(textToVoice.isFinishing());

        DateTimePickerActivity picker = Robolectric.buildActivity(DateTimePickerActivity.class).setup().get();
        // A non-null tab layout is enough to show the picker's layout was inflated.
        assertNotNull(picker.findViewById(R.id.tabLayout));
    }
}
