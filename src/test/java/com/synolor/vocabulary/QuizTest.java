/*
 * Robolectric tests of the quiz page that the main screen shows in its first drawer fragment. The
 * page reports each answer through the PGAndroid bridge. WebFragment saves the new progress at
 * once and, when the screen is shown on the quiz tab, opens an answer dialog. The dialog's
 * countdown ends in a button that sends the next question back to the page as window.__ElfNext__.
 * Every test starts from a saved user at index 4 with 3 right answers and token tok-1, so each
 * expected number is that start after one answer.
 */
package com.synolor.vocabulary;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.basis.entity.User;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.synolor.vocabulary.entity.AnsResult;
import com.synolor.vocabulary.ui.common.WebFragment;
import com.synolor.vocabulary.ui.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * A right answer worth 5 points to question 4; from the saved start it moves progress to index
     * 5 and rightNumber 4.
     */
    private static final String RIGHT = "{\"right\":1,\"index\":4,\"rightNumber\":3,\"score\":5,\"title\":\"apple\",\"answer\":\"苹果\"}";
    /**
     * The same answer marked wrong (right 0), which resets both counters to 0 instead.
     */
    private static final String WRONG = "{\"right\":0,\"index\":4,\"rightNumber\":3,\"score\":5,\"title\":\"apple\",\"answer\":\"苹果\"}";

    private ActivityController<MainActivity> controller;
    private WebFragment web;
    private ShadowWebView page;

    @Before
    public void start() {
        SPUtils.getInstance().clear();
        Screens.saveUser("1", null, 4, 3);
        controller = Screens.startMain();
        // The fragment is found by tag, so this cast and the getView calls below depend on the
        // main screen adding WebFragment as drawer_fragment_0 before startMain returns.
        web = (WebFragment) controller.get().getSupportFragmentManager().findFragmentByTag("drawer_fragment_0");
        page = Screens.web(web.getView().findViewById(R.id.x5_webView));
    }

    /** The page's call, made on a thread of its own as the JavaScript bridge does. */
    private void submit(String json) throws InterruptedException {
        // Joining waits only for appSubmit itself; work it posts to the main looper runs at a
        // later Screens.idle, which is why the tests idle before looking for dialogs.
        WebFragment.AndroidJSClass bridge = (WebFragment.AndroidJSClass) page.getJavascriptInterface("PGAndroid");
        Thread t = new Thread(() -> bridge.appSubmit(json));
        t.start();
        t.join();
    }

    private static List<Dialog> answerDialogs() {
        List<Dialog> found = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs whose layout holds view4 are counted, so other shown dialogs are left
            // out.
            if (d.findViewById(R.id.view4) != null) found.add(d);
        }
        return found;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void pageLoadsSavedProgressAndButtonsRestartReloadReward() {
        assertEquals("https://app.example/h5/words?index=4&rightNumber=3&Authorization=tok-1", page.getLastLoadedUrl());
        View row = (View) web.getView().findViewById(R.id.text_1).getParent();
        View x5 = web.getView().findViewById(R.id.x5_webView);
        int[] at = new int[2];
        x5.getLocationOnScreen(at);
        // Both the row holding text_1 and the web view must be laid out with real height, and the
        // web view's bottom must lie inside the window.
        assertTrue(row.getHeight() > 0 && x5.getHeight() > 0);
        assertTrue(at[1] + x5.getHeight() <= controller.get().getWindow().getDecorView().getHeight());

        // Changing the in-memory user before tapping text_2 checks that a reload builds its URL
        // from the current user, here index 6, not from the first URL.
        UserInfoManager.get().setIndex(6);
        web.getView().findViewById(R.id.text_2).performClick();
        assertEquals("https://app.example/h5/words?index=6&rightNumber=3&Authorization=tok-1", page.getLastLoadedUrl());

        // text_1 restarts: it sends index 0 and rightNumber 0 to the page and saves 0 as the
        // stored index.
        web.getView().findViewById(R.id.text_1).performClick();
        JsonObject next = Screens.next(page.getLastEvaluatedJavascript());
        assertEquals(0, next.get("index").getAsInt());
        assertEquals(0, next.get("rightNumber").getAsInt());
        assertEquals(0, Screens.stored().getIndex());

        web.getView().findViewById(R.id.text_4).performClick();
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        assertEquals("获得翻倍奖励 x 2", text(reward, R.id.reward_text_2));
    }

    @Test
    public void rightAnswerSavesScoreThenDialogCountsDownToNextQuestion() throws Exception {
        // The answer is saved before any dialog shows: 4 + 1 = 5 for index and 3 + 1 = 4 for
        // rightNumber.
        submit(RIGHT);
        User saved = Screens.stored();
        assertEquals(5, saved.getIndex());
        assertEquals(4, saved.getRightNumber());
        // The dialog appears with a delay: it is absent after 400 ms of looper time and present
        // after 500.
        Screens.idle(400);
        assertTrue(answerDialogs().isEmpty());
        Screens.idle(100);
        Dialog d = answerDialogs().get(0);
        assertEquals("+5积分", text(d, R.id.text_2));
        // While the button shows the countdown, tapping it leaves the dialog open.
        assertEquals("3s", text(d, R.id.text_4));
        d.findViewById(R.id.text_4).performClick();
        assertTrue(d.isShowing());

        // The countdown runs on real time, so a little over three seconds must pass before the
        // button offers the next question.
        Screens.sleep(3300);
        assertEquals("下一题", text(d, R.id.text_4));
        d.findViewById(R.id.text_4).performClick();
        assertFalse(d.isShowing());
        // The button sends the saved progress, index 5 and rightNumber 4, with multiplying 1.0
        // because no video was watched.
        JsonObject next = Screens.next(page.getLastEvaluatedJavascript());
        assertEquals(5, next.get("index").getAsInt());
        assertEquals(4, next.get("rightNumber").getAsInt());
        assertEquals(1.0, next.get("multiplying").getAsDouble(), 0);
        assertEquals(5, Screens.stored().getIndex());
    }

    @Test
    public void wrongAnswerResetsReplaysAndRestarts() throws Exception {
        submit(WRONG);
        assertEquals(0, Screens.stored().getIndex());
        assertEquals(0, Screens.stored().getRightNumber());
        Screens.idle(500);
        Dialog d = answerDialogs().get(0);
        // For a wrong answer view4 is shown, with the title and correct answer taken from the
        // submitted JSON.
        assertEquals(View.VISIBLE, d.findViewById(R.id.view4).getVisibility());
        assertEquals("apple", text(d, R.id.text_5));
        assertEquals("苹果", text(d, R.id.text_6));

        d.findViewById(R.id.iv_func).performClick();
        assertEquals("window.__ElfPlay__(\"\")", page.getLastEvaluatedJavascript());

        Screens.sleep(3300);
        assertEquals("重新开始", text(d, R.id.text_4));
        d.findViewById(R.id.text_4).performClick();
        JsonObject next = Screens.next(page.getLastEvaluatedJavascript());
        assertEquals(0, next.get("index").getAsInt());
        assertEquals(0, next.get("rightNumber").getAsInt());
    }

    @Test
    public void malformedDataIsDropped() throws Exception {
        // A truncated object and a non-JSON string are both dropped: no dialog after a second, and
        // the stored index stays at 4.
        submit("{\"right\":1,");
        submit("not json");
        Screens.idle(1000);
        assertTrue(answerDialogs().isEmpty());
        assertEquals(4, Screens.stored().getIndex());
    }

    @Test
    public void onMineTabScoreIsSavedWithoutDialog() throws Exception {
        ((RadioGroup) controller.get().findViewById(R.id.home_group_mine)).check(R.id.home_2);
        // With the mine tab (home_2) checked, the answer is still scored, but no dialog opens.
        submit(RIGHT);
        Screens.idle(1000);
        assertEquals(5, Screens.stored().getIndex());
        assertTrue(answerDialogs().isEmpty());
    }

    @Test
    public void whilePausedResultIsHeldAndShownOnceOnResume() throws Exception {
        controller.pause();
        submit(WRONG);
        Screens.idle(1000);
        assertTrue(answerDialogs().isEmpty());
        assertEquals(0, Screens.stored().getIndex());

        // Resuming shows the held dialog once; a second pause and resume finds nothing held, so
        // the count stays at one.
        controller.resume();
        Screens.idle(1000);
        assertEquals(1, answerDialogs().size());
        controller.pause();
        controller.resume();
        Screens.idle(1000);
        assertEquals(1, answerDialogs().size());
    }

    @Test
    public void rewardVideoAfterRightAnswerDoublesTheNextQuestion() throws Exception {
        submit(RIGHT);
        Screens.idle(500);
        Dialog d = answerDialogs().get(0);
        // text_3 (看广告可以双倍领取) is hidden as coded (closeAD); its handler starts the video.
        d.findViewById(R.id.text_3).performClick();
        // The answer dialog closes as the video starts; idle(0) runs the posted work that shows
        // the reward dialog.
        assertFalse(d.isShowing());
        Screens.idle(0);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        assertEquals("获得翻倍奖励 x 2", ((TextView) reward.findViewById(R.id.reward_text_2)).getText().toString());
        String before = page.getLastEvaluatedJavascript();

        // For 2.9 s the page gets nothing new; at 3 s the reward dialog closes itself and sends
        // the same progress with multiplying 2.0.
        Screens.idle(2900);
        assertEquals(before, page.getLastEvaluatedJavascript());
        Screens.idle(100);
        assertFalse(reward.isShowing());
        JsonObject next = Screens.next(page.getLastEvaluatedJavascript());
        assertEquals(2.0, next.get("multiplying").getAsDouble(), 0);
        assertEquals(5, next.get("index").getAsInt());
        assertEquals(4, next.get("rightNumber").getAsInt());
    }

    @Test
    public void updateScoreInfoAddsOrResetsOnlyWithUpdate() {
        web.updateScoreInfo(GsonUtils.fromJson(RIGHT, AnsResult.class), true);
        assertEquals(5, Screens.stored().getIndex());
        assertEquals(4, Screens.stored().getRightNumber());
        web.updateScoreInfo(GsonUtils.fromJson(WRONG, AnsResult.class), true);
        assertEquals(0, Screens.stored().getIndex());
        assertEquals(0, Screens.stored().getRightNumber());
        // With update false nothing is added or reset: storage takes the result's own index 4 and
        // rightNumber 3, replacing the 0 left by the call before.
        web.updateScoreInfo(GsonUtils.fromJson(WRONG, AnsResult.class), false);
        assertEquals(4, Screens.stored().getIndex());
        assertEquals(3, Screens.stored().getRightNumber());
    }

    @Test
    public void restartAfterAnAnswerSavesAndSendsZero() throws Exception {
        // A restart after an answer replaces the 5 and 4 just saved: the page and storage both get
        // 0.
        submit(RIGHT);
        Screens.idle(500);
        web.getView().findViewById(R.id.text_1).performClick();
        JsonObject next = Screens.next(page.getLastEvaluatedJavascript());
        assertEquals(0, next.get("index").getAsInt());
        assertEquals(0, Screens.stored().getIndex());
        assertEquals(0, Screens.stored().getRightNumber());
    }
}
