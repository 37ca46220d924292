/*
 * Shows the current user's profile page: avatar, display name, shortened ID, an ad-interaction
 * switch, and rows that open the service and privacy pages, account safety, and a quick-login
 * entry. initData sets the status-bar padding, binds the views, attaches the listeners and then
 * calls loadData, in that order. loadData runs again in onResume and whenever the fragment is
 * unhidden, so the page keeps following the user held by UserInfoManager. The switch writes its
 * state back to that same user object and saves it at once.
 */
package com.synolor.vocabulary.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.basis.entity.User;
import com.basis.utils.TextFormat;
import com.basis.utils.UserInfoManager;
import com.bumptech.glide.Glide;
import com.jess.arms.di.component.AppComponent;
import com.synolor.vocabulary.R;
import com.synolor.vocabulary.base.BaseSupportFragment;
import com.synolor.vocabulary.di.component.DaggerMainComponent;
import com.synolor.vocabulary.di.module.MainModule;
import com.synolor.vocabulary.mvp.contract.MainContract;
import com.synolor.vocabulary.mvp.presenter.MainPresenter;
import com.synolor.vocabulary.utils.GlideUtils;
import com.synolor.vocabulary.utils.Intents;
import com.synolor.vocabulary.utils.StatusBarUtils;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class MineFragment extends BaseSupportFragment<MainPresenter> implements MainContract.View {
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    private ImageView item_pic;
    private TextView text_1,text_2,func_iv;
    private RelativeLayout rl_1,rl_2,rl_3;
    private Switch sw_2;

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Status-bar failures are only logged, so view binding and data loading still run.
        try {
            UltimateBarX.addStatusBarTopPadding(getView().findViewById(R.id.cons_class_title));
            StatusBarUtils.setResStatusBarForActivity(getActivity(),false,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        initListener();
        loadData();
    }

    /**
     * Rebuilds every shown value from UserInfoManager; it must run after initView, because it
     * writes to the bound view fields.
     */
    void loadData(){
        String ic,name;
        User user = UserInfoManager.get();
        // A non-null role id selects the branch with a fixed name and a generated avatar. This
        // branch shows the quick-login entry and hides the account-safety row; the else branch
        // does the reverse.
        if(user.getRoleId() != null){
            name = "游客";
            int i = 1;
            try {
                // If headUrl is not a number, i stays 1: a headUrl of "3" gives image 7003, while
                // "abc" gives 7001.
                i = Integer.parseInt(user.getHeadUrl());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            ic = "https://sysicon.oss-cn-chengdu.aliyuncs.com/HeaderImage/" + (7000+i) + ".png";
            func_iv.setVisibility(View.VISIBLE);
            rl_3.setVisibility(View.GONE);
        }else{
            name = user.getNickname();
            ic = user.getHeadUrl();
            func_iv.setVisibility(View.GONE);
            rl_3.setVisibility(View.VISIBLE);
        }
        text_1.setText(name);
        text_2.setText("ID: " + TextFormat.clipSimple(user.getUserId(),8));
        // If the avatar fails to load, the shape drawable is shown instead, and both are clipped
        // by the circle transform.
        Glide.with(getActivity()).load(ic).error(com.basis.R.drawable.shape_img).apply(GlideUtils.circle()).into(item_pic);
        // An ad flag of 0 is treated as on. The listener is attached earlier, so when setChecked
        // changes the switch state it fires that listener, which saves the value.
        if(user.getAdOpen() == 0){
            user.setAdOpen(1);
        }
        sw_2.setChecked(user.getAdOpen() == 1);
    }

    void initListener(){
        rl_1.setOnClickListener(view -> {
            Intents.toWebView(getContext(),"file:///android_asset/Service.html");
        });
        rl_2.setOnClickListener(view -> {
            Intents.toWebView(getContext(),"file:///android_asset/Privacy.html");
        });
        rl_3.setOnClickListener(view -> {
            Intents.toSafty(getContext());
        });
        func_iv.setOnClickListener(view -> {
            Intents.toFastLogin(getContext());
        });
        // Stores 1 for on and -1 for off, and saves immediately, so 0 is left only for a user the
        // switch has not yet touched.
        sw_2.setOnCheckedChangeListener((compoundButton, isCheck) -> {
            //广告互动
            UserInfoManager.get().setAdOpen(isCheck ? 1 : -1);
            UserInfoManager.saveCurrent();
        });
    }

    /**
     * Must run before initListener and loadData, which both dereference these fields.
     */
    void initView(){
        item_pic = getView().findViewById(R.id.item_pic);
        text_1 = getView().findViewById(R.id.text_1);
        text_2 = getView().findViewById(R.id.text_2);
        func_iv = getView().findViewById(R.id.func_iv);

        rl_1 = getView().findViewById(R.id.rl_1);
        rl_2 = getView().findViewById(R.id.rl_2);
        rl_3 = getView().findViewById(R.id.rl_3);
        sw_2 = getView().findViewById(R.id.sw_2);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible, not when it is hidden.
        if(!hidden) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }
}
