/*
 * Account-safety screen with two rows, one to log out and one to delete the account. Each row
 * first asks for confirmation in a two-button dialog, and only the right-hand choice calls the
 * presenter. The success callbacks show a toast, set the stored TO_MINE flag to true and leave the
 * screen. Deleting the account also clears the stored user and finishes this activity.
 */
package com.synolor.vocabulary.ui.common;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.di.component.AppComponent;
import com.synolor.vocabulary.R;
import com.synolor.vocabulary.base.BaseSupportActivity;
import com.synolor.vocabulary.di.component.DaggerMainComponent;
import com.synolor.vocabulary.di.module.MainModule;
import com.synolor.vocabulary.entity.enmu.MessageEnum;
import com.synolor.vocabulary.mvp.contract.MainContract;
import com.synolor.vocabulary.mvp.presenter.MainPresenter;
import com.synolor.vocabulary.utils.CommonListener;
import com.synolor.vocabulary.utils.Dialogs;
import com.synolor.vocabulary.utils.Intents;
import com.synolor.vocabulary.utils.StatusBarUtils;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class SaftyActivity extends BaseSupportActivity<MainPresenter> implements MainContract.View {
    private RelativeLayout rl1, rl2;

    @Override
    public void setData(Bundle data) {
        // setData does the screen setup: it sets the title, applies the status bar, then calls the
        // private initView that binds the rows.
        setTitle("账号安全");
        try {
            // Status-bar errors are caught, so the rows are still bound.
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this,false,true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Calls the private no-argument initView, not the override below, which only returns the
        // layout id.
        initView();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_safty;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    private void initView() {
        rl1 = findViewById(R.id.rl_1);
        rl2 = findViewById(R.id.rl_2);
        // Only onRight is overridden, so cancelling makes no presenter call.
        rl1.setOnClickListener(view -> {
            Dialogs.twoDialog(this, new CommonListener() {
                        @Override
                        public void onRight() {
                            mPresenter.loginOut();
                        }
                    }, "退出登录", "退出登录后，用户数据将无法在线存储", "取消"
                    , "确定");
        });
        rl2.setOnClickListener(view -> {
            Dialogs.twoDialog(this, new CommonListener() {
                        @Override
                        public void onRight() {
                            mPresenter.userOff();
                        }
                    }, "注销账号", "注销账号将清空所有用户数据，请谨慎选择!", "取消"
                    , "确定");
        });
    }

    @Override
    public void logoutSuccess() {
        KToast.show("退出登录成功");
        // Sets the TO_MINE flag before navigating; this path leaves clearing user data to
        // Intents.toLogout.
        SPUtils.getInstance().put(MessageEnum.TO_MINE.toString(),true);
        Intents.toLogout(this);
    }

    @Override
    public void logoffSuccess() {
        KToast.show("注销账号成功");
        // Clears the stored user before opening login; finish then removes this screen from the
        // back stack.
        UserInfoManager.clearUser();
        Intents.toLogin(this);
        SPUtils.getInstance().put(MessageEnum.TO_MINE.toString(),true);
        finish();
    }
}
