/*
 * Calls loadImage on two fresh image views, once with a loopback URL and once with null. It then
 * reads what each view shows right after the calls, with no looper idling.
 */
package com.baidu.ks.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A Glide load shows its placeholder at once; a null url starts no load and leaves the view alone. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void placeholderShowsForUrlButNotForNullUrl() {
        int placeholder = android.R.drawable.ic_delete;
        ImageView loaded = new ImageView(RuntimeEnvironment.getApplication());
        ImageView skipped = new ImageView(RuntimeEnvironment.getApplication());

        // The asserts run straight after these calls, so only what loadImage sets on the view
        // before returning is seen.
        ImageLoader.getInstance().loadImage(loaded, "http://127.0.0.1:9/cover.png", loaded, placeholder);
        ImageLoader.getInstance().loadImage(skipped, null, skipped, placeholder);

        // getCreatedFromResId reports which resource the shown drawable was built from, which ties
        // it to the placeholder id.
        assertEquals(placeholder, Shadows.shadowOf(loaded.getDrawable()).getCreatedFromResId());
        assertNull(skipped.getDrawable());
    }
}
