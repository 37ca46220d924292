/*
 * Checks the edge values of the util classes on the Robolectric runtime, which supplies the
 * toasts, drawables, files and input manager they use. Each test pins one rule with values on both
 * sides of its limit, plus null or missing input where the helper accepts it. Expected values are
 * either written out by hand or computed independently, as with the file hash.
 */
package com.synolor.vocabulary;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.synolor.vocabulary.base.BaseSupportFragment;
import com.synolor.vocabulary.ui.user.ResetActivity;
import com.synolor.vocabulary.utils.FileTypeUtils;
import com.synolor.vocabulary.utils.FormatUtil;
import com.synolor.vocabulary.utils.GsonDoubleInteger;
import com.synolor.vocabulary.utils.HashUtil;
import com.synolor.vocabulary.utils.IconUtil;
import com.synolor.vocabulary.utils.LableUtil;
import com.synolor.vocabulary.utils.ListUtils;
import com.synolor.vocabulary.utils.Verify;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the helpers rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Before
    public void setUp() {
        // Preferences are emptied so every test starts from the same stored state.
        SPUtils.getInstance().clear();
    }

    @Test
    public void passwordNeedsEightToSixteenWithDigitUpperAndLower() {
        // Lengths 8 and 16 pass while 7 and 17 fail. A missing lower-case letter, upper-case
        // letter or digit fails, and null returns false rather than throwing.
        assertTrue(Verify.password("Abcdefg1"));
        assertTrue(Verify.password("Abcdefghijklmn12"));
        assertFalse(Verify.password("Abcdef1"));
        assertFalse(Verify.password("Abcdefghijklmn123"));
        assertFalse(Verify.password("abcdefg1"));
        assertFalse(Verify.password("ABCDEFG1"));
        assertFalse(Verify.password("Abcdefgh"));
        assertFalse(Verify.password((String) null));
    }

    @Test
    public void limitCountsCharactersAndToastsTheField() {
        // "好😀" counts as 2 even though the emoji takes two UTF-16 units, so length is measured in
        // code points. Adding "a" makes 3 > 2, and true means the value was rejected, with a toast
        // naming the field.
        assertFalse(Verify.limit("好😀", 2, "昵称"));
        assertTrue(Verify.limit("好😀a", 2, "昵称"));
        assertEquals("昵称长度不能超过 2", ShadowToast.getTextOfLatestToast());
        // An empty value is also rejected, with a different toast.
        assertTrue(Verify.limit("", 2, "昵称"));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void namesKeepLettersDigitsHanAndDotsOnlyAfterTheLastSlash() {
        // Only the part after the last slash is cleaned: the space, parentheses and "!" go, while
        // the space in "x y" before the slash stays.
        assertEquals("https://a.example/x y/报告v1.pdf", FormatUtil.clean("https://a.example/x y/报告 (v1)!.pdf"));
        // Without a slash, the whole string counts as the name.
        assertEquals("ab1.pdf", FormatUtil.clean("a b(1).pdf"));
    }

    @Test
    public void labelPositionsAndTypes() {
        // Positions 0 to 4 map to types 1 to 5, and any other position gives 0.
        assertEquals(1, LableUtil.posToType(0));
        assertEquals(5, LableUtil.posToType(4));
        assertEquals(0, LableUtil.posToType(5));
        assertEquals(0, LableUtil.posToType(-1));
        // typeAtPos lists the type for each position, so typeToPos must return that position. An
        // unknown type such as 9 gives 0.
        int[] typeAtPos = {2, 1, 3, 5, 4};
        for (int pos = 0; pos < 5; pos++) assertEquals(pos, LableUtil.typeToPos(typeAtPos[pos]));
        assertEquals(0, LableUtil.typeToPos(9));
    }

    @Test
    public void md5OfTextAndFile() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.getMD5String("abc"));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.bin");
        // The bytes follow (byte)(i * 7), and the expected hash is computed separately with
        // MessageDigest over the same bytes.
        byte[] data = new byte[2500];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 7);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        String expected = new java.math.BigInteger(1,
                java.security.MessageDigest.getInstance("MD5").digest(data)).toString(16);
        while (expected.length() < 32) expected = "0" + expected;
        assertEquals(expected, HashUtil.getMD5String(file));
        // A missing file gives null instead of throwing.
        assertNull(HashUtil.getMD5String(new File(file.getParent(), "missing.bin")));
        // A file holding the UTF-8 bytes of "abc" hashes the same as the string "abc".
        assertEquals(HashUtil.getMD5String("abc"), HashUtil.getMD5String(write("abc")));
    }

    private static File write(String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "abc.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @Test
    public void fileIconsFollowTheExtensionAndMatchAvailability() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // "A.XLSX" shows that the extension ignores case, and "c.final.pdf" that the last dot
        // decides. A txt file, a name with no extension and null all fall back to the default
        // icon.
        String[] names = {"A.XLSX", "b.doc", "c.final.pdf", "d.txt", "noext", null};
        int[] icons = {R.drawable.icon_excel, R.drawable.icon_word, R.drawable.icon_pdf,
                R.mipmap.ic_default, R.mipmap.ic_default, R.mipmap.ic_default};
        for (int i = 0; i < names.length; i++) {
            FileTypeUtils.setFileImageViewSrc(view, names[i]);
            assertEquals(names[i], icons[i], shadowOf(view.getDrawable()).getCreatedFromResId());
            // isAvaliable is true exactly for the names that get a non-default icon.
            assertEquals(names[i], icons[i] != R.mipmap.ic_default, FileTypeUtils.isAvaliable(names[i]));
        }
    }

    @Test
    public void listGetIsNullOutsideBounds() {
        List<String> list = Arrays.asList("a", "b");
        assertEquals("b", ListUtils.get(list, 1));
        // Indexes past either end and a null list give null. A null list is also treated as empty,
        // with size 0.
        assertNull(ListUtils.get(list, 2));
        assertNull(ListUtils.get(list, -1));
        assertNull(ListUtils.get(null, 0));
        assertTrue(ListUtils.empty(null));
        assertEquals(0, ListUtils.size(null));
    }

    @Test
    public void showSoftInputShowsTheKeyboardForTheFocusedField() {
        Activity activity = Robolectric.buildActivity(ResetActivity.class).setup().get();
        // Focus is set explicitly, so showSoftInput has a focused field to show the keyboard for.
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.phone_1));
        BaseSupportFragment.showSoftInput(activity);
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void iconNumbersWrapInTheirRanges() {
        // The head numbers wrap every 24 from 7001: 0 gives 7001, 23 gives 7024, and 25 mod 24 = 1
        // gives 7002.
        assertTrue(IconUtil.head(0).endsWith("/7001.png"));
        assertTrue(IconUtil.head(23).endsWith("/7024.png"));
        assertTrue(IconUtil.head(25).endsWith("/7002.png"));
        assertTrue(IconUtil.group(5).endsWith("/8001.png"));
        assertTrue(IconUtil.comment(35).endsWith("/4026.png"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void gsonMapKeepsIntegersAsWritten() {
        // A default Gson turns the 1 into the Double 1.0 in an untyped map. This Gson keeps each
        // value as a JsonElement, so count prints "1" and still reads as the int 1.
        HashMap<String, Object> map = GsonDoubleInteger.getGson()
                .fromJson("{\"count\":1,\"score\":2.5,\"name\":\"x\"}", HashMap.class);
        assertEquals("1", map.get("count").toString());
        assertEquals(1, ((JsonElement) map.get("count")).getAsInt());
        assertEquals("2.5", map.get("score").toString());
        assertEquals("x", ((JsonElement) map.get("name")).getAsString());
    }
}
