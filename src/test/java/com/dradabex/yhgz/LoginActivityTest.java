package com.dradabex.yhgz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dradabex.yhgz.Activity.LoginActivity;
import com.dradabex.yhgz.Activity.MainActivity;
import com.dradabex.yhgz.Model.Account;
import com.dradabex.yhgz.utils.LocalUtils;
import com.dradabex.yhgz.utils.NetUtils;
import com.dradabex.yhgz.utils.SettingUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, pick the server at login. */
public class LoginActivityTest extends AppTestBase {

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void submit(LoginActivity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.username)).setText(username);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
    }

    @Test
    public void emptyOrShortFieldsAreRefusedWithoutARequest() {
        LoginActivity activity = open();
        String[][] cases = {{"", "123456", "请输入用户名"}, {"zhangsan", "", "请输入密码"}, {"zhangsan", "12345", "密码长度必须大于6位"}};
        for (String[] input : cases) {
            submit(activity, input[0], input[1]);
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.loading).getVisibility());
        }
    }

    @Test
    public void goodLoginStoresAccountAndTokenThenOpensMain() throws Exception {
        LoginActivity activity = open();
        submit(activity, "zhangsan", "123456");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Account stored = JSON.parseObject(LocalUtils.load(LocalUtils.ACCOUNT_INFO), Account.class);
        assertEquals("张三", stored.user.profile.name);
        assertEquals(stored.token, SettingUtils.getInstance().getToken());
        assertEquals(200, status("/apiV2/jgz/list/MyJGZ?sessionToken=" + stored.token));
        assertEquals("一号工区", SettingUtils.getInstance().getMyJgz().get(0).name);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndHidesProgress() {
        LoginActivity activity = open();
        submit(activity, "zhangsan", "654321");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loading).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", LocalUtils.load(LocalUtils.ACCOUNT_INFO));
    }

    @Test
    public void serverSheetMarksTheCurrentOneAndAPickRepointsTheApp() {
        LoginActivity activity = open();
        activity.findViewById(R.id.ll_service).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String name : new String[]{"余杭工长制", "临平工长制", "内部测试3002", "自定义  ✓"}) {
            assertTrue(name, find(sheet, name) != null);
        }
        click(null, "临平工长制");

        assertEquals(1, LocalUtils.loadInt(LocalUtils.SELECT_SERVER));
        assertEquals("临平工长制", ((TextView) activity.findViewById(R.id.tv_server_address)).getText().toString());
        assertEquals("服务器地址已切换至临平工长制", ShadowToast.getTextOfLatestToast());
        assertEquals("203.0.113.2", NetUtils.getInstance().getApiService(NetUtils.UserService.class).listMyJGZ().request().url().host());
    }
}
