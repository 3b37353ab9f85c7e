/*
 * Drives the change-password and bind-phone screens against the local backend after a login
 * through AppTestBase. Local input checks are asserted right after a click, with no await, because
 * they answer before any request is sent. Server outcomes are awaited on the main looper and then
 * confirmed by logging in again or by reading the stored account.
 */
package com.dradabex.yhgz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradabex.yhgz.Activity.BindPhoneActivity;
import com.dradabex.yhgz.Activity.ModifyPasswordActivity;
import com.dradabex.yhgz.Model.Account;
import com.dradabex.yhgz.utils.LocalUtils;
import com.dradabex.yhgz.utils.SettingUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Change password, bind phone. */
public class AccountScreensTest extends AppTestBase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void changePassword(ModifyPasswordActivity activity, String oldPassword, String newPassword, String confirm) {
        type(activity, R.id.et_old_password, oldPassword);
        type(activity, R.id.et_new_password, newPassword);
        type(activity, R.id.et_confirm_password, confirm);
        // All three fields are filled before the click, so each attempt is judged on exactly these
        // values.
        activity.findViewById(R.id.btn_modify).performClick();
    }

    @Test
    public void passwordChecksRunInOrderAndSendNothing() {
        login("zhangsan", "123456");
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // Each row fills the fields so that every earlier check passes and only the next one
        // fails, which pins down the order of the checks. The last column is the expected toast.
        String[][] cases = {
                {"", "", "", "请输入旧密码"}, {"12345", "", "", "旧密码长度必须大于6位"},
                {"123456", "", "", "请输入新密码"}, {"123456", "abcde", "", "新密码长度必须大于6位"},
                {"123456", "abcdef", "", "请输入重复密码"}, {"123456", "123456", "123456", "新密码不可与旧密码一致"},
                {"123456", "abcdef", "abcdeg", "2次密码输入不一致"}};
        for (String[] input : cases) {
            changePassword(activity, input[0], input[1], input[2]);
            assertEquals(input[3], ShadowToast.getTextOfLatestToast());
        }
        // A login with the old password still works, so none of these attempts reached the server.
        assertTrue(loginAnswer("zhangsan", "123456") instanceof Account);
    }

    @Test
    public void passwordChangeWorksOnTheServerAndAWrongOldPasswordKeepsTheScreen() {
        login("zhangsan", "123456");
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // The old password is wrong, so the server refuses: the screen stays open and the typed
        // new password is kept.
        changePassword(activity, "1234567", "abcdef", "abcdef");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码修改失败：旧密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("abcdef", ((TextView) activity.findViewById(R.id.et_new_password)).getText().toString());

        changePassword(activity, "123456", "abcdef", "abcdef");
        await(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Once the password has changed, the server answers a login with the old password with its
        // message string instead of an Account.
        assertEquals("用户名或密码错误", loginAnswer("zhangsan", "123456"));
        assertTrue(loginAnswer("zhangsan", "abcdef") instanceof Account);
    }

    @Test
    public void phoneIsBoundWithTheRightCodeOnlyAndThenChangesLocally() {
        Account account = login("zhangsan", "123456");
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        View phoneStep = activity.findViewById(R.id.view_code);
        View codeStep = activity.findViewById(R.id.view_bind);
        // A number whose second digit is 2 is refused locally, and the code step stays hidden.
        type(activity, R.id.et_phone, "12345678901");
        activity.findViewById(R.id.btn_code).performClick();
        assertEquals("请输入正确的手机", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, codeStep.getVisibility());

        type(activity, R.id.et_phone, "13900001111");
        activity.findViewById(R.id.btn_code).performClick();
        // A valid number sends the request. The screen swaps steps only when the backend answers,
        // and it echoes the number.
        await(() -> codeStep.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, phoneStep.getVisibility());
        assertEquals("13900001111", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        // The code the backend generated for this phone, read back so the test can type it.
        String code = backend.lastCode("13900001111");
        assertNotNull(code);

        // Five digits fail the local check without any request.
        type(activity, R.id.et_code, "12345");
        activity.findViewById(R.id.btn_bind).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // Picks a six-digit code that is certain to differ from the real one, so the backend
        // itself must reject it.
        type(activity, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        activity.findViewById(R.id.btn_bind).performClick();
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("绑定手机失败"));
        assertEquals("绑定手机失败：验证码错误", ShadowToast.getTextOfLatestToast());
        // After the rejection, the locally kept account still carries the test user's original
        // phone.
        assertEquals("13812345678", SettingUtils.getInstance().account.user.profile.phone);

        type(activity, R.id.et_code, code);
        activity.findViewById(R.id.btn_bind).performClick();
        await(activity::isFinishing);
        assertEquals("绑定手机成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900001111", SettingUtils.getInstance().account.user.profile.phone);
        // The new number is also written to the stored account info, and the token stays the same.
        // A fresh login then shows that the server kept the new number.
        assertTrue(LocalUtils.load(LocalUtils.ACCOUNT_INFO).contains("13900001111"));
        assertEquals(account.token, SettingUtils.getInstance().getToken());
        assertEquals("13900001111", login("zhangsan", "123456").user.profile.phone);
    }
}
