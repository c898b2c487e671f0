/*
 * Checks that the accessory and manual screens show what was put in the injected CurrentAccessory
 * and CurrentManual before they were built, and that their back buttons finish them. The manual
 * test also checks how a wide page image is turned and scaled to the screen width. The last test
 * pins the arithmetic of ManualDetailView.calculateInSampleSize with fixed sizes.
 */
package com.torlenex.smartec.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlenex.smartec.android.client.dao.CurrentAccessory;
import com.torlenex.smartec.android.client.dao.CurrentManual;
import com.torlenex.smartec.android.client.page.AccessDetailView;
import com.torlenex.smartec.android.client.page.AccessInfo;
import com.torlenex.smartec.android.client.page.ManualDetailView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The accessory and manual screens. */
public class DetailViewsTest extends AppTest {

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    @Test
    public void accessoryDetailShowsTheCurrentAccessory() {
        // The accessory is set on the injected holder before the screen is built, so the screen
        // finds it during set-up.
        AccessInfo info = new AccessInfo();
        info.code = "PIR-01";
        info.name = "Motion detector";
        info.desc = "Wireless, for indoor use";
        info.imgId = R.drawable.logo;
        inject(CurrentAccessory.class).setInfo(info);

        AccessDetailView screen = Robolectric.buildActivity(AccessDetailView.class).setup().get();
        // The code appears both in the header and as the title, the name in desc and the
        // description in desc2.
        assertEquals("PIR-01", text(screen, R.id.headerTitle));
        assertEquals("PIR-01", text(screen, R.id.title));
        assertEquals("Motion detector", text(screen, R.id.desc));
        assertEquals("Wireless, for indoor use", text(screen, R.id.desc2));
        // The image is identified by the drawable resource it was created from.
        assertEquals(R.drawable.logo,
                shadowOf(((ImageView) view(screen, R.id.imageView1)).getDrawable()).getCreatedFromResId());
        click(screen, R.id.backBtn);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void manualDetailShowsItsPagesAtScreenWidth() {
        CurrentManual manual = inject(CurrentManual.class);
        manual.setManualTitle("Quick guide");
        manual.setPdfImages(Arrays.asList(R.drawable.logo, R.drawable.btn_arm));

        ManualDetailView screen = Robolectric.buildActivity(ManualDetailView.class).setup().get();
        assertEquals("Quick guide", text(screen, R.id.headerTitle));
        LinearLayout pages = view(screen, R.id.imagesContainer);
        // Each image id in the list becomes one child of the container, in list order.
        assertEquals(2, pages.getChildCount());
        int width = screen.getWindowManager().getDefaultDisplay().getWidth();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds, only the source size is read into outWidth and outHeight, and
        // no bitmap is built.
        BitmapFactory.decodeResource(screen.getResources(), R.drawable.btn_arm, bounds);
        // btn_arm is wider than high: it is turned, and its longer side is taken as the height
        Bitmap shown = ((BitmapDrawable) ((ImageView) pages.getChildAt(1)).getDrawable()).getBitmap();
        assertTrue(shown.getHeight() > shown.getWidth());
        assertEquals(width, pages.getChildAt(1).getLayoutParams().width);
        // After the turn the sides swap, so the height is the source width scaled by screen width
        // over source height. For example, a 200 by 100 source on a 480 wide screen gives 200 *
        // (480 / 100.0) = 960.
        assertEquals((int) (bounds.outWidth * (width / (double) bounds.outHeight)),
                pages.getChildAt(1).getLayoutParams().height);
        click(screen, R.id.backBtn);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void inSampleSizeIsTheRoundedRatioOfTheShorterSide() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 1200;
        options.outHeight = 1600;
        // The expected values fit the smaller of the two rounded ratios. At 1200x1600 into
        // 480x640, both 1200/480 and 1600/640 are 2.5, which rounds to 3. Equal sizes give 1. At
        // 1600x1200, 1200/640 = 1.875 rounds to 2 and 1600/480 ≈ 3.33 rounds to 3, so the result
        // is 2.
        assertEquals(3, ManualDetailView.calculateInSampleSize(options, 480, 640));
        assertEquals(1, ManualDetailView.calculateInSampleSize(options, 1200, 1600));
        options.outWidth = 1600;
        options.outHeight = 1200;
        assertEquals(2, ManualDetailView.calculateInSampleSize(options, 480, 640));
    }
}
