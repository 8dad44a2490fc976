/*
 * Hosts five tab pages in a ViewPager, with five RadiusTextView buttons whose selected state marks
 * the current page. initView builds the pages and the tab wiring. initDatas starts the push,
 * login, analytics, share, patch, ad and trade SDKs. loadData asks the presenter for the cart
 * count and the login. Every onResume sends any non-blank clipboard text to a parsing service and
 * may show a popup. Button clicks, page changes and a new intent carrying a "pos" extra all clear
 * every button and select one. A back press needs a second press within two seconds before all
 * activities are closed.
 */
package com.data.yjh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.AlibcTradeBiz;
import com.alibaba.baichuan.trade.common.AlibcTradeCommon;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.data.yjh.R;
import com.data.yjh.databinding.ActivityMainBinding;
import com.data.yjh.entity.TabEntity;
import com.data.yjh.entity.TbHotSearchEntity;
import com.data.yjh.http.DTKRetrofitHelp;
import com.data.yjh.http.DefaultSubscriber;
import com.data.yjh.pop.ClipboardHintPop;
import com.data.yjh.ui.ad.TTAdManagerHolder;
import com.data.yjh.ui.home.HomeFragment;
import com.data.yjh.ui.home.WebViewFragment;
import com.data.yjh.ui.home.presenter.HomeMainPresenter;
import com.data.yjh.ui.home.view.IMainView;
import com.data.yjh.ui.mine.TwoMineFragment;
import com.data.yjh.ui.mine.fragment.HomeOilStorageBarrelFragment;
import com.data.yjh.ui.oil.fragment.NewOilListFragment;
import com.data.yjh.ui.oilstore.OilStroreOpenFragment;
import com.zaltatia.libs.baselib.framework.base.baseactivity.BaseMVPNormalActivity;
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter;
import com.zaltatia.libs.baselib.framework.tools.AppManager;
import com.zaltatia.libs.baselib.util.NumberUtils;
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.lxj.xpopup.XPopup;
import com.taobao.sophix.SophixManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The ViewPager index is the shared key: page i, button i, title i and icon i all describe the
 * same tab.
 */
public class MainActivity extends BaseMVPNormalActivity<ActivityMainBinding, IMainView, HomeMainPresenter> implements IMainView {

    /**
     * The page fragments in tab order. onKeyDown reads index 2 directly, so reordering these pages
     * changes which page handles the back key.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * The bottom buttons in page order. A button's position here must equal its page index,
     * because selection and setCurrentItem use the same number.
     */
    private ArrayList<RadiusTextView> mTextViews = new ArrayList<>();

    private String[] mTitles = {"首页", "油店", "我要拼团", "加油", "我的"};
    private int[] mIconUnselectIds = {
            R.mipmap.unchecked_shouye, R.mipmap.new_home_youyou_unsel,
            R.mipmap.new_home_bottm_duihuan, R.mipmap.home_jy_unsel,
            R.mipmap.unchecked_geren};
    private int[] mIconSelectIds = {
            R.mipmap.checked_shouye, R.mipmap.new_home_youyou_sel,
            R.mipmap.new_home_bottm_duihuan, R.mipmap.home_jy_sel,
            R.mipmap.checked_geren};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    MyPagerAdapter myPagerAdapter;
    /**
     * The time in milliseconds of the back press that last showed the exit hint. Its starting
     * value of 0 makes the first press always show the hint.
     */
    private long mExitTime = 0;

    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }

    /**
     * Stores the target tab under "pos", which onNewIntent reads. The plain start overload leaves
     * that extra unset, so it falls back to 0.
     */
    public static void start(Context context, int position) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.putExtra("pos", position);
        context.startActivity(starter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra gives 0, the first tab. A value outside 0..4 throws
            // IndexOutOfBoundsException at get(pos) before the pager moves.
            int pos = intent.getIntExtra("pos", 0);
            for (int i = 0; i < mTextViews.size(); i++) {
                mTextViews.get(i).setSelected(false);
            }
            mTextViews.get(pos).setSelected(true);
            // Passing false switches pages without a smooth-scroll animation. onPageSelected then
            // runs setIndexSel again, which does no harm because it only repeats the same
            // selection.
            bindIng.viewPager.setCurrentItem(pos, false);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        hideTitleBar();


        mFragments.add(new HomeFragment());
        mFragments.add(OilStroreOpenFragment.Companion.newInstance(0));
        mFragments.add(new NewOilListFragment());
        mFragments.add(new HomeOilStorageBarrelFragment());
        mFragments.add(new TwoMineFragment());


        // An empty list is passed as the page titles.
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments, new ArrayList<>());

        for (int i = 0; i < mTitles.length; i++)
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));

        bindIng.viewPager.setAdapter(myPagerAdapter);

        mTextViews.add(bindIng.rtvOne);
        mTextViews.add(bindIng.rtvTwo);
        mTextViews.add(bindIng.rtvThree);
        mTextViews.add(bindIng.rtvFour);
        mTextViews.add(bindIng.rtvFive);

        // With five pages, a limit of 5 covers all four pages that are not shown, so no page
        // fragment is torn down when tabs switch.
        bindIng.viewPager.setOffscreenPageLimit(5);
        bindIng.viewPager.setNoScroll(true);
        // Keeps the buttons in step with any page change that does not come from a button click.
        // Only onPageSelected does any work here.
        bindIng.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndexSel(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each button first marks itself selected and then jumps to its page without animation.
        // The two lambdas differ only in the index, which must match the button's position in
        // mTextViews.
        bindIng.rtvOne.setOnClickListener(view -> {
            setIndexSel(0);
            bindIng.viewPager.setCurrentItem(0, false);
        });
        bindIng.rtvTwo.setOnClickListener(view -> {
            setIndexSel(1);
            bindIng.viewPager.setCurrentItem(1, false);
        });
        bindIng.rtvThree.setOnClickListener(view -> {
            setIndexSel(2);
            bindIng.viewPager.setCurrentItem(2, false);
        });
        bindIng.rtvFour.setOnClickListener(view -> {
            setIndexSel(3);
            bindIng.viewPager.setCurrentItem(3, false);
        });
        bindIng.rtvFive.setOnClickListener(view -> {
            setIndexSel(4);
            bindIng.viewPager.setCurrentItem(4, false);
        });

    }

    @Override
    public void initDatas() {
        // Asks AppManager to close the other activities, then initialises the third-party SDKs in
        // the order written.
        AppManager.getInstance().killOthersActivity(MainActivity.this);


        // 推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(MyApp.getApp());
        // 一键登录
        JVerificationInterface.init(MyApp.getApp());
        JVerificationInterface.setDebugMode(false);
        // 统计
        JAnalyticsInterface.setDebugMode(false);
        JAnalyticsInterface.init(MyApp.getApp());
        JAnalyticsInterface.initCrashHandler(MyApp.getApp());
        UMConfigure.init(MyApp.getApp(), UMConfigure.DEVICE_TYPE_PHONE, "");
        // 微信应用appid
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");


        // 阿里热更新
        SophixManager.getInstance().queryAndLoadNewPatch();
        // 穿山甲初始化
        TTAdManagerHolder.init(this);

        // 电商
        AlibcTradeSDK.asyncInit(MyApp.getApp(), new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                LogUtils.e(">>> 阿里百川初始化成功 ");
            }

            @Override
            public void onFailure(int i, String s) {
                LogUtils.e(">>> 阿里百川初始化失败  i = " + i + "\n s = " + s);
            }
        });
        AlibcTradeCommon.turnOffDebug();
        AlibcTradeBiz.turnOffDebug();

    }

    @Override
    public void loadData() {
        // On data load, requests the cart count and then the presenter's appLogin.
        refreshCartNum(1);
        mPresenter.appLogin();
    }

    /**
     * Only asks the presenter for the cart count. The badge itself changes in getTotalCartNum.
     */
    public void refreshCartNum(int type) {
        mPresenter.getCartnum();
    }

    @Override
    protected HomeMainPresenter initPresenter() {
        return new HomeMainPresenter();
    }

    @Override
    public void getTotalCartNum(double total) {
        // A total of 0 hides the badge and returns before any text is set.
        if (total == 0 || total == 0) {
            bindIng.rtvCartNum.setVisibility(View.GONE);
            return;
        }
        bindIng.rtvCartNum.setVisibility(View.VISIBLE);
        String cartTotal;
        // For example, 5 shows "+" followed by the killling result, and 120 shows the same with a
        // trailing "+". 99 itself gets no trailing "+", because the check is strictly greater than
        // 99.
        if (total > 99) {
            cartTotal = "+" + NumberUtils.killling(total) + "+";
        } else {
            cartTotal = "+" + NumberUtils.killling(total);
        }

        bindIng.rtvCartNum.setText(cartTotal);
    }


    /**
     * Clears every button and then selects one, so at most one tab looks active. A position
     * outside 0..4 throws after the others have already been cleared.
     */
    public void setIndexSel(int position) {
        //需要全部设为false
        for (int i = 0; i < mTextViews.size(); i++) {
            mTextViews.get(i).setSelected(false);
        }
        mTextViews.get(position).setSelected(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            try {
                // When the third page is current, the fragment at index 2 is cast to
                // WebViewFragment and asked to go back. A false result consumes the key without
                // showing the exit hint. Any exception from the cast or the call is swallowed, and
                // the press falls through to the exit logic.
                if (bindIng.viewPager.getCurrentItem() == 2) {
                    boolean goback = ((WebViewFragment) mFragments.get(2)).goback();
                    if (!goback) {
                        return true;
                    }
                }
            } catch (Exception e) {
            }

            // Example: a press at 10000 ms shows the hint and stores 10000. A press at 11500 ms is
            // 1500 ms later, within the 2000 ms window, so all activities are killed. A press at
            // 12500 ms would instead show the hint again and restart the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtils.show("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                AppManager.getInstance().killAllActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // copied text (a Taobao link) is parsed by the goods partner and offered in a popup, which clears it
        CharSequence copied = ClipboardUtils.getText();
        // Null or whitespace-only clipboard text ends here, so no request is made.
        if (copied == null || copied.toString().trim().isEmpty()) {
            return;
        }
        String appKey = "YOUR_DTK_APP_KEY";
        String key = "YOUR_DTK_APP_SECRET";
        // The current epoch time in milliseconds, as a decimal string. It is both signed and sent
        // with the request.
        String timer = String.valueOf(System.currentTimeMillis());
        // six-digit random nonce for the request signature
        String nonce = String.valueOf((int) ((Math.random() * 9 + 1) * 100000));
        // The MD5 hex of "appKey=…&timer=…&nonce=…&key=…" is upper-cased. The key itself is only
        // part of the hashed string; the request sends appKey, the signature, nonce and timer.
        String signRan = EncryptUtils.encryptMD5ToString("appKey=" + appKey + "&timer=" + timer + "&nonce=" + nonce + "&key=" + key).toUpperCase();
        // The request runs on the io scheduler and delivers on the main thread, so the popup is
        // built on the UI thread. bindToLifecycle ties the subscription to this activity's
        // lifecycle.
        DTKRetrofitHelp.getIns().getService().parseClipboard(appKey, "v1.0.0", signRan, nonce, timer, copied.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .safeSubscribe(new DefaultSubscriber<TbHotSearchEntity>() {
                    @Override
                    public void _onNext(TbHotSearchEntity entity) {
                        // Only code 0 with non-null data opens the popup. Other codes, null data
                        // and errors pass silently.
                        if (entity.getCode() == 0 && entity.getData() != null) {
                            new XPopup.Builder(MainActivity.this).asCustom(new ClipboardHintPop(MainActivity.this, entity.getData())).show();
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
