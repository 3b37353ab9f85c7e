package com.dradabex.yhgz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dradabex.yhgz.Activity.LoginActivity;
import com.dradabex.yhgz.Activity.MainActivity;
import com.dradabex.yhgz.Activity.WelcomeActivity;
import com.dradabex.yhgz.Model.Account;
import com.dradabex.yhgz.Model.JgzPath;
import com.dradabex.yhgz.ui.widget.UserAgreementDialog;
import com.dradabex.yhgz.utils.LocalUtils;
import com.dradabex.yhgz.utils.SettingUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Splash and agreement, start routing, my JGZ list on the way to the main screen. */
public class StartFlowTest extends AppTestBase {

    private WelcomeActivity startSplash() {
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void splashCountsDownThenAgreementAgreeOpensLogin() {
        WelcomeActivity splash = startSplash();
        TextView label = splash.findViewById(R.id.tv);
        await(() -> label.getText().toString().matches("跳过 [1-4]"));
        String next = "跳过 " + (label.getText().charAt(3) - '1');
        await(() -> label.getText().toString().equals(next));
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserAgreementDialog);
        click(null, "同意");

        assertTrue(LocalUtils.loadBool(LocalUtils.READ));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rejectClosesSplashAndAcceptedAgreementIsNotShownAgain() {
        WelcomeActivity splash = startSplash();
        splash.findViewById(R.id.tv).performClick();
        click(null, "不同意并退出");
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(LocalUtils.loadBool(LocalUtils.READ));

        LocalUtils.save(LocalUtils.READ, true);
        ShadowDialog.reset();
        WelcomeActivity again = startSplash();
        again.findViewById(R.id.tv).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashBeforeTheDelayOpensNothingAfterIt() {
        LocalUtils.save(LocalUtils.READ, true);
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        splash.get().getOnBackPressedDispatcher().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void storedAccountRestoresTokenAndOpensMainOnceTheJgzListIsStored() {
        Account account = login("zhangsan", "123456");
        String stored = LocalUtils.load(LocalUtils.ACCOUNT_INFO);
        SettingUtils.getInstance().logout();
        SettingUtils.getInstance().setSelectServer(null);
        LocalUtils.save(LocalUtils.ACCOUNT_INFO, stored);
        LocalUtils.save(LocalUtils.READ, true);

        WelcomeActivity splash = startSplash();
        splash.findViewById(R.id.tv).performClick();
        assertEquals("自定义", SettingUtils.getInstance().getSelectServer().getName());
        assertEquals(account.token, SettingUtils.getInstance().getToken());
        assertEquals("张三", SettingUtils.getInstance().account.user.profile.name);

        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        List<JgzPath> jgz = JSON.parseArray(LocalUtils.load(LocalUtils.JGZ), JgzPath.class);
        assertEquals("一号工区", jgz.get(0).name);
        assertEquals(2, jgz.get(0).nodes.size());
        assertEquals(2, SettingUtils.getInstance().getMyJgz().get(0).nodes.size());
    }

    @Test
    public void jgzListFailureShowsTheMessageAndOpensNothing() {
        login("zhangsan", "123456");
        backend.stop();
        LocalUtils.save(LocalUtils.READ, true);
        WelcomeActivity splash = startSplash();
        splash.findViewById(R.id.tv).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
