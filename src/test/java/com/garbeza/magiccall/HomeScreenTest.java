package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Activities.homeScreen.HomeScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends HomeTestBase {

    @Test
    public void homeListsTheServersVoicesAndSavesTheirImages() throws Exception {
        signIn();
        HomeScreenActivity home = openHome().get();
        RecyclerView voices = await(() -> {
            RecyclerView rv = home.findViewById(R.id.rv_voicelist);
            return rv != null && rv.getChildCount() > 0 ? rv : null;
        });
        assertNotNull(voices);
        assertEquals(4, voices.getAdapter().getItemCount());
        assertEquals("Robot", ((TextView) voices.getChildAt(0).findViewById(R.id.iv_name)).getText().toString());
        File images = new File(home.getExternalCacheDir() != null ? home.getExternalCacheDir() : home.getCacheDir(), "voicesImages");
        assertTrue(await(() -> new File(images, "101_Robot.png").length() > 0));
    }
}
