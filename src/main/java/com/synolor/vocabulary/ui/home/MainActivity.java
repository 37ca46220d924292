/*
 * Hosts two tabs in one container: the web tab (WebFragment) and the mine tab (MineFragment),
 * switched by a RadioGroup. Both fragments are created once in initFragment and added on first
 * display under the tags drawer_fragment_0 and drawer_fragment_1. After that, a switch only hides
 * the current fragment and shows the other. setData shows tab 0 first, then jumps once to the mine
 * tab if the stored TO_MINE flag is set. Tab changes also tell webFragment to refresh or fade its
 * page.
 */
package com.synolor.vocabulary.ui.home;

import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.di.component.AppComponent;
import com.synolor.vocabulary.R;
import com.synolor.vocabulary.base.BaseSupportActivity;
import com.synolor.vocabulary.di.component.DaggerMainComponent;
import com.synolor.vocabulary.di.module.MainModule;
import com.synolor.vocabulary.entity.enmu.MessageEnum;
import com.synolor.vocabulary.mvp.contract.MainContract;
import com.synolor.vocabulary.mvp.presenter.MainPresenter;
import com.synolor.vocabulary.ui.common.MineFragment;
import com.synolor.vocabulary.ui.common.WebFragment;
import com.synolor.vocabulary.utils.StatusBarUtils;

public class MainActivity extends BaseSupportActivity<MainPresenter> implements MainContract.View, RadioGroup.OnCheckedChangeListener {
    RadioGroup homeGroup;

    RadioButton home_2;


    RadioButton home_1;

    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private WebFragment webFragment;
    private MineFragment mineFragment;
    /**
     * Tag of the fragment currently shown; it stays empty before the first switch.
     */
    private String showTag = "";
    protected String TAG_PRE = "drawer_fragment_";

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_main_new;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void setData(Bundle savedInstanceState) {
        StatusBarUtils.setResStatusBarForActivity(this, false, true);
        initFragment();
        homeGroup = findViewById(R.id.home_group_mine);
        home_1 = findViewById(R.id.home_1);
        home_2 = findViewById(R.id.home_2);
        // The manager must be set before showFragment(0) and before any check() call fires the
        // listener.
        mFragmentManager = getSupportFragmentManager();
        homeGroup.setOnCheckedChangeListener(this);
        showFragment(0);
        // The flag is cleared before check(), which calls onCheckedChanged and switches to tab 1.
        if (SPUtils.getInstance().getBoolean(MessageEnum.TO_MINE.toString(), false)) {
            SPUtils.getInstance().put(MessageEnum.TO_MINE.toString(), false);
            homeGroup.check(R.id.home_2);//选择
        }
    }

    private void initFragment() {
        webFragment = WebFragment.newInstance();
        mineFragment = MineFragment.newInstance();
    }

    /**
     * Example: going from tab 0 to tab 1 hides drawer_fragment_0, then adds drawer_fragment_1 the
     * first time and shows it on later switches. Picking the tab already shown returns before any
     * commit.
     */
    private void showFragment(int i) {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        if (showTag.equals(TAG_PRE + i)) {
            return;
        }
        if (!TextUtils.isEmpty(showTag)) {
            Fragment lastFragment = mFragmentManager.findFragmentByTag(showTag);
            if (lastFragment != null) {
                mFragmentTransaction.hide(lastFragment);
            }
        }
        Fragment fragment = mFragmentManager.findFragmentByTag(TAG_PRE + i);
        if (fragment == null) {
            Fragment fragment1 = getFragment(i);
            if (fragment1 != null) {
                mFragmentTransaction.add(R.id.home_fragment_layout, fragment1, TAG_PRE + i);
            } else {
                showTag = null;
                return;
            }
        } else {
            mFragmentTransaction.show(fragment);
        }
        showTag = TAG_PRE + i;
        // Now, so a tab chosen right after (TO_MINE in setData) finds this fragment to hide.
        mFragmentTransaction.commitNow();
    }

    /**
     * Maps 0 to webFragment and 1 to mineFragment from initFragment; any other index gives null.
     */
    private Fragment getFragment(int i) {
        switch (i) {
            case 0:
                return webFragment;
            case 1:
                return mineFragment;
        }
        return null;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.home_1:
                showFragment(0);
                if (null != webFragment) {
                    if (webFragment.stopPage) {
                        webFragment.refleshPage();
                    }
                }
                break;

            case R.id.home_2:
                showFragment(1);
                if (null != webFragment) {
                    webFragment.onPageFade();
                }
                break;
        }
    }

    /**
     * Reads the secure ANDROID_ID setting and returns an empty string when it is null.
     */
    public String getAndroidID() {
        String androidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        KToast.show("id");
        return null == androidID ? "" : androidID;
    }
}
