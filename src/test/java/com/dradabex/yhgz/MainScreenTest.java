package com.dradabex.yhgz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradabex.yhgz.Activity.LoginActivity;
import com.dradabex.yhgz.Activity.MainActivity;
import com.dradabex.yhgz.Model.Account;
import com.dradabex.yhgz.ui.dashboard.DashboardFragment;
import com.dradabex.yhgz.ui.home.HomeFragment;
import com.dradabex.yhgz.utils.LocalUtils;
import com.dradabex.yhgz.utils.NetUtils;
import com.dradabex.yhgz.utils.SettingUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.qihoo.appstore.common.updatesdk.lib.UpdateHelper;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Main screen, account card, updates, switch server, log out, cancel account. */
public class MainScreenTest extends AppTestBase {
    private MainActivity activity;

    private View openMine() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_dashboard);
        return fragment(DashboardFragment.class).getView();
    }

    private <T> T fragment(Class<T> type) {
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    @Test
    public void tabsSwitchUpdatesAreCheckedOnceAndBackStepsTheWebPageFirst() throws Exception {
        login("zhangsan", "123456");
        installChannel("xiaomi");
        XiaomiUpdateAgent.offerUpdate("1.0.1");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("发现新版本 1.0.1", ShadowToast.getTextOfLatestToast());

        HomeFragment home = fragment(HomeFragment.class);
        DashboardFragment mine = fragment(DashboardFragment.class);
        assertTrue(home.isVisible() && !mine.isVisible());
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_dashboard);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mine.isVisible() && !home.isVisible());
        nav.setSelectedItemId(R.id.navigation_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isVisible() && !mine.isVisible());

        WebView web = activity.findViewById(R.id.webView);
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountCardShowsTheMaskedProfileAndPullToRefreshReloadsIt() throws Exception {
        login("zhangsan", "123456");
        View mine = openMine();
        for (String text : new String[]{"张三", "男", "138****5678", "330106********1234"}) {
            assertNotNull(text, find(mine, text));
        }
        SettingUtils.getInstance().logout();
        SwipeRefreshLayout refresh = mine.findViewById(R.id.vsrl_content);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        for (String text : new String[]{"未知", "无", "无手机号", "无身份证"}) {
            assertNotNull(text, find(mine, text));
        }
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void checkUpdateShowsTheVersionAndTakesTheChannelsStorePath() throws Exception {
        View mine = openMine();
        assertNotNull(find(mine, "v1.0.0"));
        click(mine, "检查更新");
        assertNull(ShadowToast.getLatestToast());

        installChannel("huawei");
        click(mine, "检查更新");
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        installChannel("xiaomi");
        XiaomiUpdateAgent.offerUpdate("2.0.0");
        click(mine, "检查更新");
        assertEquals("发现新版本 2.0.0", ShadowToast.getTextOfLatestToast());
        installChannel("360");
        UpdateHelper.offerUpdate("3.0.0");
        click(mine, "检查更新");
        assertEquals("发现新版本 3.0.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchServerLogsOutOnTheOldServerThenSelectsThePickedOne() throws Exception {
        Account account = login("zhangsan", "123456");
        View mine = openMine();
        click(mine, "切换服务器");
        click(null, "内部测试3002");
        click(null, "确定");

        assertEquals(4, LocalUtils.loadInt(LocalUtils.SELECT_SERVER));
        assertEquals("服务器地址已切换至内部测试3002", ShadowToast.getTextOfLatestToast());
        assertEquals("192.168.2.54", NetUtils.getInstance().getApiService(NetUtils.UserService.class).listMyJGZ().request().url().host());
        await(() -> tokenEnded(account.token));
    }

    @Test
    public void logoutEndsTheTokenAndOpensLoginInAFreshTask() {
        Account account = login("zhangsan", "123456");
        View mine = openMine();
        click(mine, "退出");
        click(null, "确认退出");

        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", LocalUtils.load(LocalUtils.ACCOUNT_INFO));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        await(() -> tokenEnded(account.token));
    }

    @Test
    public void cancelAccountConfirmsTheRequestWasReceived() {
        View mine = openMine();
        click(mine, "注销账号");
        click(null, "确定");
        assertEquals("后台已收到您的注销账号要求，请留意电话通知。", ShadowToast.getTextOfLatestToast());
    }

    private boolean tokenEnded(String token) {
        try {
            return status("/apiV2/jgz/list/MyJGZ?sessionToken=" + token) == 401;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
