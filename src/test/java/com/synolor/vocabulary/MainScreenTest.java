/*
 * Tests MainActivity's two tabs, whose fragments are found by the tag "drawer_fragment_" plus the
 * tab index. The mine tab's fragment exists only once that tab is first selected. Switching
 * happens by checking the radio group, after which the shown fragment is visible and the other
 * hidden. Each test starts with cleared preferences and a user saved through Screens.saveUser.
 */
package com.synolor.vocabulary;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.SPUtils;
import com.synolor.vocabulary.entity.enmu.MessageEnum;
import com.synolor.vocabulary.ui.common.MineFragment;
import com.synolor.vocabulary.ui.common.WebFragment;
import com.synolor.vocabulary.ui.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void clear() {
        SPUtils.getInstance().clear();
        Screens.saveUser("1", null, 4, 3);
    }

    private static Fragment tab(MainActivity main, int i) {
        // Returns null for a tab whose fragment has not been created yet.
        return main.getSupportFragmentManager().findFragmentByTag("drawer_fragment_" + i);
    }

    @Test
    public void tabsShowOneFragmentAndTheQuizReloadsOnReturn() {
        MainActivity main = Screens.startMain().get();
        WebFragment web = (WebFragment) tab(main, 0);
        assertTrue(web.isVisible());
        // The mine tab is created only when it is first selected.
        assertNull(tab(main, 1));

        RadioGroup group = main.findViewById(R.id.home_group_mine);
        group.check(R.id.home_2);
        // Lets the tab switch finish before the fragments' states are checked.
        Screens.idle(0);
        assertTrue(tab(main, 1) instanceof MineFragment);
        assertTrue(tab(main, 1).isVisible());
        assertTrue(web.isHidden());
        // Hiding the quiz tab sets its stopPage.
        assertTrue(web.stopPage);

        // Changing the stored index before returning shows that the reload reads the current user:
        // the loaded URL carries index=7.
        UserInfoManager.get().setIndex(7);
        group.check(R.id.home_1);
        Screens.idle(0);
        assertTrue(web.isVisible());
        assertTrue(tab(main, 1).isHidden());
        assertFalse(web.stopPage);
        assertEquals("https://app.example/h5/words?index=7&rightNumber=3&Authorization=tok-1",
                Screens.web(web.getView().findViewById(R.id.x5_webView)).getLastLoadedUrl());
    }

    @Test
    public void toMineFlagOpensTheMineTabOnceAndIsCleared() {
        // The flag makes the main screen open on the mine tab.
        SPUtils.getInstance().put(MessageEnum.TO_MINE.toString(), true);
        MainActivity main = Screens.startMain().get();
        assertEquals(R.id.home_2, ((RadioGroup) main.findViewById(R.id.home_group_mine)).getCheckedRadioButtonId());
        assertTrue(tab(main, 1).isVisible());
        assertTrue(tab(main, 0).isHidden());
        // The default passed here is true, so false proves the flag was written back as false, not
        // merely left unread.
        assertFalse(SPUtils.getInstance().getBoolean(MessageEnum.TO_MINE.toString(), true));

        MainActivity again = Screens.startMain().get();
        assertTrue(tab(again, 0).isVisible());
        // Once the flag is cleared, a new main screen opens on the quiz tab, and the mine tab is
        // not created.
        assertNull(tab(again, 1));
    }
}
