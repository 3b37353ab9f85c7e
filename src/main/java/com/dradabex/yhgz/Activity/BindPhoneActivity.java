/*
 * Binds a phone number to the signed-in account in two steps on one screen. The first step reads
 * the number, asks UserUtils to send a verification code and, on success, echoes the number and
 * swaps the number entry view for the code entry view. The second step sends the stored number and
 * the typed code to UserUtils and, on success, records the number in SettingUtils and closes.
 * bindPhone sends whatever mPhone the latest getCode call read.
 */
package com.dradabex.yhgz.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dradabex.yhgz.R;
import com.dradabex.yhgz.ui.widget.AutoTitle;
import com.dradabex.yhgz.utils.CommonUtils;
import com.dradabex.yhgz.utils.MsgUtils;
import com.dradabex.yhgz.utils.SettingUtils;
import com.dradabex.yhgz.utils.UserUtils;
import com.dradabex.yhgz.utils.YMCallback;

public class BindPhoneActivity extends AppCompatActivity {
    AutoTitle autoTitle;
    EditText phoneET,codeET;
    TextView phoneTV;
    View codeV,bindV;
    Button getCodeBtn,bindBtn;
    /**
     * mPhone is set by getCode and reused by bindPhone; mCode is read fresh on each bind attempt.
     */
    String mPhone,mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);

        autoTitle = findViewById(R.id.at);
        autoTitle.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Start on the number entry view; the code entry view appears only after a code has been
        // sent.
        codeV = findViewById(R.id.view_code);
        codeV.setVisibility(View.VISIBLE);
        bindV = findViewById(R.id.view_bind);
        bindV.setVisibility(View.GONE);
        phoneTV = findViewById(R.id.tv_phone);
        phoneET = findViewById(R.id.et_phone);
        codeET = findViewById(R.id.et_code);
        getCodeBtn = findViewById(R.id.btn_code);
        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });

        bindBtn = findViewById(R.id.btn_bind);
        bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPhone();
            }
        });
    }

    /**
     * Rejects an empty code or any length other than six before any request, so "12345" never
     * reaches the server. A code that passes is submitted together with mPhone.
     */
    private void bindPhone() {
        mCode = codeET.getText().toString();
        if (CommonUtils.strIsNull(mCode)||mCode.length()!=6){
            MsgUtils.show(getApplicationContext(),"请输入正确的验证码");
            return;
        }
        UserUtils.bindMyPhone(mPhone, mCode, new YMCallback() {
            @Override
            public void onSucc(Object data) {
                // Records the bound number in the SettingUtils singleton before the screen closes.
                SettingUtils.getInstance().changePhone(mPhone);
                MsgUtils.show(getApplicationContext(),"绑定手机成功");
                finish();
            }

            @Override
            public void onFail(String msg) {
                MsgUtils.show(getApplicationContext(),"绑定手机失败："+msg);
            }
        });
    }

    /**
     * Reads the number and asks for a code only when CommonUtils.isMobileNumber accepts it. The
     * number is stored in mPhone even when it is rejected.
     */
    private void getCode() {
        mPhone = phoneET.getText().toString();
        if (CommonUtils.strIsNull(mPhone)||!CommonUtils.isMobileNumber(mPhone)){
            MsgUtils.show(getApplicationContext(),"请输入正确的手机");
        }else {
            UserUtils.getBindPhoneCode(mPhone, new YMCallback() {
                @Override
                public void onSucc(Object data) {
                    // Show the number the code was sent to, then switch to the code entry view.
                    phoneTV.setText(mPhone);
                    codeV.setVisibility(View.GONE);
                    bindV.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(String msg) {
                    MsgUtils.show(getApplicationContext(),"发送验证码失败："+msg);
                    // Keep or restore the number entry view so the user can request a code again.
                    codeV.setVisibility(View.VISIBLE);
                    bindV.setVisibility(View.GONE);
                }
            });
        }
    }
}
