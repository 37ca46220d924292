/*
 * WeChat login tests against an ApiServer started once for the class. answer builds the intent the
 * WeChat SDK would send back and gives it to WXEntryActivity. That activity either signs the user
 * in and opens a new main task, or just closes. Preferences are cleared before each test, and
 * unlike the other screen tests no privacy flag is set.
 */
package com.synolor.vocabulary;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import com.basis.entity.User;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.SPUtils;
import com.synolor.vocabulary.stub.ApiServer;
import com.synolor.vocabulary.ui.home.MainActivity;
import com.synolor.vocabulary.ui.user.FastLoginActivity;
import com.synolor.vocabulary.utils.WXUtil;
import com.synolor.vocabulary.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat login: the request from FastLoginActivity, and WeChat's answer delivered to
 * WXEntryActivity as the WeChat SDK's channel builds it, then the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = Flow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clear() {
        SPUtils.getInstance().clear();
    }

    /**
     * The intent WeChat sends for a login answer: the Resp's bundle with WeChat's token mark,
     * sent through the SDK's MMessageActV2 (which adds the content, package and checksum).
     */
    private static Intent answer(int errCode, String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "vocabulary_wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + WXUtil.APP_ID;
        args.bundle = bundle;
        // send must report success; Robolectric records the intent it started on the application,
        // and that intent is returned.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void codeFromWeChatLogsInNamedUser() {
        FastLoginActivity fast = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        fast.findViewById(R.id.rl_func_1).performClick();
        // Before the agreement box is checked, tapping the WeChat row only shows the agreement
        // toast.
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) fast.findViewById(R.id.check)).setChecked(true);
        // With the box checked the tap goes ahead; what it sends is not checked, only the answer
        // that follows.
        fast.findViewById(R.id.rl_func_1).performClick();

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                answer(BaseResp.ErrCode.ERR_OK, "wx-code-1")).setup().get();
        // An ERR_OK answer with code wx-code-1 ends in MainActivity in a new, cleared task, and
        // the entry screen finishes.
        Intent main = Flow.nextStarted(entry);

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        int fresh = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(fresh, main.getFlags() & fresh);
        assertTrue(entry.isFinishing());
        User user = UserInfoManager.get();
        // The WeChat login gives a named user with no role, unlike the guest login in SaftyTest,
        // which gets role "1".
        assertTrue(user.getNickname().startsWith("微信用户"));
        assertNull(user.getRoleId());
        assertFalse(user.getAccessToken().isEmpty());
    }

    @Test
    public void cancelledOrForeignAnswerJustCloses() {
        // A cancelled answer and an intent with no WeChat data both just finish, with no next
        // screen and no token saved.
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class,
                answer(BaseResp.ErrCode.ERR_USER_CANCEL, null)).setup().get();
        WXEntryActivity foreign = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        Flow.waitFor(() -> true);

        for (WXEntryActivity entry : new WXEntryActivity[]{cancelled, foreign}) {
            assertTrue(entry.isFinishing());
            assertNull(shadowOf(entry).getNextStartedActivity());
        }
        assertNull(UserInfoManager.get().getAccessToken());
    }
}
