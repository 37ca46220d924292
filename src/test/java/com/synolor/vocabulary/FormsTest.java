/*
 * Robolectric tests of the form screens. Each test builds a real activity, types into fields by
 * id, taps buttons and reads the toast a tap raised. The reset test walks the checks in the order
 * the screen applies them: the phone first, then the code, then the password, then the repeat. It
 * also shows that the buttons' enabled state follows empty versus non-empty text, while the checks
 * themselves ignore surrounding spaces.
 */
package com.synolor.vocabulary;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.SPUtils;
import com.synolor.vocabulary.ui.common.SaftyActivity;
import com.synolor.vocabulary.ui.user.FastLoginActivity;
import com.synolor.vocabulary.ui.user.ResetActivity;
import com.synolor.vocabulary.ui.user.UserTypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    @Before
    public void clear() {
        // Preferences are emptied before each test, so values saved earlier do not carry over into
        // the next screen.
        SPUtils.getInstance().clear();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the button and returns the toast it shows (null for none). */
    private static String tap(Activity a, int id) {
        // The reset keeps a toast from an earlier tap from being taken as this one's, so null
        // really means this tap showed none.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        Screens.idle(0);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void resetFormEnablesButtonsAndChecksFieldsInOrder() {
        ResetActivity a = Robolectric.buildActivity(ResetActivity.class).setup().get();
        View code = a.findViewById(R.id.code_2), commit = a.findViewById(R.id.text_login);
        assertFalse(code.isEnabled());
        assertFalse(commit.isEnabled());

        // A single space enables the code button, yet tapping it still gives the missing-phone
        // toast. The button follows non-empty text, while the check trims it.
        type(a, R.id.phone_1, " ");
        assertTrue(code.isEnabled());
        assertFalse(commit.isEnabled());
        assertEquals("请输入手机号", tap(a, R.id.code_2));
        type(a, R.id.code_1, " ");
        type(a, R.id.psd_1, " ");
        type(a, R.id.psd_21, " ");
        // Commit becomes enabled only once the phone, the code and both password fields are all
        // non-empty.
        assertTrue(commit.isEnabled());
        assertEquals("请输入手机号", tap(a, R.id.text_login));
        type(a, R.id.phone_1, "13800000000");
        // With a valid phone number, the code button shows no toast.
        assertNull(tap(a, R.id.code_2));
        assertEquals("请输入验证码", tap(a, R.id.text_login));
        type(a, R.id.code_1, "1234");
        assertEquals("请输入密码", tap(a, R.id.text_login));
        type(a, R.id.psd_1, "abc123");
        type(a, R.id.psd_21, "abc124");
        assertEquals("两次输入的密码不一致", tap(a, R.id.text_login));
        // "abc123 " matches "abc123", so the comparison ignores the trailing space. With every
        // field valid, no toast shows.
        type(a, R.id.psd_21, "abc123 ");
        assertNull(tap(a, R.id.text_login));

        EditText psd = a.findViewById(R.id.psd_1);
        assertTrue(psd.getTransformationMethod() instanceof PasswordTransformationMethod);
        ((CheckBox) a.findViewById(R.id.psd_2)).setChecked(true);
        assertFalse(psd.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Emptying the phone field disables both buttons again, even though the other fields are
        // still filled.
        type(a, R.id.phone_1, "");
        assertFalse(code.isEnabled());
        assertFalse(commit.isEnabled());
    }

    @Test
    public void userTypeChoiceIsExclusiveAndHasNoBack() {
        UserTypeActivity a = Robolectric.buildActivity(UserTypeActivity.class).setup().get();
        CheckBox one = a.findViewById(R.id.check_1), two = a.findViewById(R.id.check_2);
        assertEquals(View.GONE, a.findViewById(R.id.toolbar_back).getVisibility());
        // Tapping an image checks its own box and clears the other, so exactly one choice is ever
        // checked.
        a.findViewById(R.id.iv_1).performClick();
        assertTrue(one.isChecked());
        assertFalse(two.isChecked());
        a.findViewById(R.id.iv_2).performClick();
        assertFalse(one.isChecked());
        assertTrue(two.isChecked());
    }

    @Test
    public void titlesShowInToolbarAndVisibleBackCloses() {
        Activity reset = Robolectric.buildActivity(ResetActivity.class).setup().get();
        assertEquals("重置密码", String.valueOf(((Toolbar) reset.findViewById(R.id.title)).getTitle()));
        Activity safty = Robolectric.buildActivity(SaftyActivity.class).setup().get();
        assertEquals("账号安全", String.valueOf(((Toolbar) safty.findViewById(R.id.title)).getTitle()));

        Activity login = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        View back = login.findViewById(R.id.toolbar_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        // A visible back button finishes the activity.
        back.performClick();
        assertTrue(login.isFinishing());
    }
}
