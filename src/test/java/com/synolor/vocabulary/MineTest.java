/*
 * Tests the mine tab for a guest and for a named user, and the saving of its ad switch. Each test
 * saves a user through Screens, starts MainActivity and opens the tab through mine, which checks
 * the second radio button and returns the view of fragment "drawer_fragment_1". clickTarget clicks
 * a view and returns the next intent the main activity started, or null if it started none.
 * Preferences are cleared before each test so no user carries over.
 */
package com.synolor.vocabulary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.request.SingleRequest;
import com.synolor.vocabulary.ui.common.SaftyActivity;
import com.synolor.vocabulary.ui.common.WebViewActivity;
import com.synolor.vocabulary.ui.home.MainActivity;
import com.synolor.vocabulary.ui.user.FastLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void clear() {
        SPUtils.getInstance().clear();
    }

    private static View mine(MainActivity main) {
        ((RadioGroup) main.findViewById(R.id.home_group_mine)).check(R.id.home_2);
        // Lets the tab switch finish so the fragment and its view exist before lookup.
        Screens.idle(0);
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("drawer_fragment_1");
        return f.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent clickTarget(MainActivity main, View root, int id) {
        root.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void guestShowsGuestNameNumberedAvatarAndWeChatLogin() throws Exception {
        Screens.saveUser("1", null, 0, 0);
        MainActivity main = Screens.startMain().get();
        View root = mine(main);
        assertEquals("游客", text(root, R.id.text_1));
        // A guest's ID is shown shortened, ending in an ellipsis.
        assertEquals("ID: 12345678...", text(root, R.id.text_2));
        assertEquals(View.VISIBLE, root.findViewById(R.id.func_iv).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rl_3).getVisibility());
        // The avatar address is read from the Glide request kept as the image view's tag; its
        // model field is reached by reflection.
        Object request = root.findViewById(R.id.item_pic).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = SingleRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        // A guest gets the numbered avatar image, checked by the end of its path.
        assertTrue(String.valueOf(model.get(request)).endsWith("/HeaderImage/7003.png"));
        assertEquals(FastLoginActivity.class.getName(),
                clickTarget(main, root, R.id.func_iv).getComponent().getClassName());
    }

    @Test
    public void namedUserShowsNameAvatarAndOpensSecurityAndPages() throws Exception {
        // Writes a real 40 by 40 PNG into the cache so Glide has a local file to decode.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Screens.saveUser(null, "小明", 0, 0).setHeadUrl(png.getAbsolutePath());
        MainActivity main = Screens.startMain().get();
        View root = mine(main);
        assertEquals("小明", text(root, R.id.text_1));
        assertEquals(View.GONE, root.findViewById(R.id.func_iv).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_3).getVisibility());
        ImageView pic = root.findViewById(R.id.item_pic);
        // Polls up to 250 times with 20 ms sleeps, about 5 s, for Glide's decode to set a
        // BitmapDrawable.
        for (int i = 0; i < 250 && !(pic.getDrawable() instanceof BitmapDrawable); i++) {
            Screens.sleep(20);
        }
        assertTrue(pic.getDrawable() instanceof BitmapDrawable);

        // The security row is shown only to a named user and opens SaftyActivity.
        assertEquals(SaftyActivity.class.getName(), clickTarget(main, root, R.id.rl_3).getComponent().getClassName());
        Intent service = clickTarget(main, root, R.id.rl_1);
        assertEquals(WebViewActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("file:///android_asset/Service.html", service.getStringExtra("url"));
        // The first and second rows open WebViewActivity with the service and privacy asset pages.
        assertEquals("file:///android_asset/Privacy.html", clickTarget(main, root, R.id.rl_2).getStringExtra("url"));
    }

    @Test
    public void adSwitchIsSavedOnAndOff() {
        Screens.saveUser("1", null, 0, 0);
        View root = mine(Screens.startMain().get());
        Switch sw = root.findViewById(R.id.sw_2);
        // The switch starts checked; one click stores -1 and a second click stores 1 again.
        assertTrue(sw.isChecked());
        sw.performClick();
        assertEquals(-1, Screens.stored().getAdOpen());
        sw.performClick();
        assertEquals(1, Screens.stored().getAdOpen());
    }
}
