/*
 * Changes the signed-in user's password from a three-field form. One click validates the old, new
 * and repeat fields locally, stopping at the first failing check with a message. Only then does it
 * call UserUtils.changePassword. Success shows a message and closes the screen; failure shows the
 * returned reason and leaves the form as typed.
 */
package com.dradabex.yhgz.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dradabex.yhgz.R;
import com.dradabex.yhgz.ui.widget.AutoTitle;
import com.dradabex.yhgz.utils.CommonUtils;
import com.dradabex.yhgz.utils.MsgUtils;
import com.dradabex.yhgz.utils.UserUtils;
import com.dradabex.yhgz.utils.YMCallback;

public class ModifyPasswordActivity extends AppCompatActivity {
    AutoTitle autoTitle;
    EditText oldET,newET,confirmET;
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        autoTitle = findViewById(R.id.at);
        autoTitle.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        oldET = findViewById(R.id.et_old_password);
        newET = findViewById(R.id.et_new_password);
        confirmET = findViewById(R.id.et_confirm_password);
        button = findViewById(R.id.btn_modify);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = oldET.getText().toString();
                String newPassword = newET.getText().toString();
                String confirmPassword = confirmET.getText().toString();
                // Old and new passwords must each be non-empty and at least six characters;
                // "12345" fails and "123456" passes.
                if (CommonUtils.strIsNull(oldPassword)){
                    MsgUtils.show(getApplicationContext(),"请输入旧密码");
                    return;
                }else{
                    if (oldPassword.length()<6){
                        MsgUtils.show(getApplicationContext(),"旧密码长度必须大于6位");
                        return;
                    }
                }
                if (CommonUtils.strIsNull(newPassword)){
                    MsgUtils.show(getApplicationContext(),"请输入新密码");
                    return;
                }else{
                    if (newPassword.length()<6){
                        MsgUtils.show(getApplicationContext(),"新密码长度必须大于6位");
                        return;
                    }
                }
                // The repeat field is only checked for emptiness here. Its match with the new
                // password is checked after the new-versus-old comparison.
                if (CommonUtils.strIsNull(confirmPassword)){
                    MsgUtils.show(getApplicationContext(),"请输入重复密码");
                    return;
                }
                // Order decides which message appears. With old "abcdef", new "abcdef" and repeat
                // "abcdeg", the user sees the same-as-old message, not the mismatch one.
                if (newPassword.equals(oldPassword)){
                    MsgUtils.show(getApplicationContext(),"新密码不可与旧密码一致");
                    return;
                }
                if (!confirmPassword.equals(newPassword)){
                    MsgUtils.show(getApplicationContext(),"2次密码输入不一致");
                    return;
                }
                // Only the old and new passwords are sent; the repeat field serves just the local
                // match check.
                UserUtils.changePassword(oldPassword, newPassword, new YMCallback() {
                    @Override
                    public void onSucc(Object data) {
                        MsgUtils.show(getApplicationContext(),"密码修改成功");
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        MsgUtils.show(getApplicationContext(),"密码修改失败："+msg);
                    }
                });
            }
        });
    }
}
