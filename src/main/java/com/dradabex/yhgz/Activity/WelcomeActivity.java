/*
 * Shows a splash screen with a countdown label, then either asks the user to accept the user
 * agreement or moves straight on. A Timer ticks every second on the UI thread to update the label.
 * A Handler runnable fires after five seconds, or two in a debug build, and calls showReadDialog;
 * tapping the label calls it early and cancels the runnable. gotoMainActivity restores the saved
 * server. When stored account JSON exists, it also restores the account and token and fetches the
 * path list with WelcomeJgzPathCallback; otherwise it opens LoginActivity.
 */
package com.dradabex.yhgz.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.dradabex.yhgz.Model.Account;
import com.dradabex.yhgz.Model.ServerAddress;
import com.dradabex.yhgz.R;
import com.dradabex.yhgz.ui.widget.UserAgreementDialog;
import com.dradabex.yhgz.utils.CommonUtils;
import com.dradabex.yhgz.utils.LocalUtils;
import com.dradabex.yhgz.utils.OnSubmitCancelClickListener;
import com.dradabex.yhgz.utils.SettingUtils;
import com.dradabex.yhgz.utils.UserUtils;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends AppCompatActivity {
    /**
     * Seconds shown on the label; onCreate overwrites it with the actual delay before the first
     * tick.
     */
    private int recLen = 5;
    private TextView tv;
    private Handler handler;
    private Runnable runnable;
    Timer timer = new Timer();
    /**
     * Each tick decrements recLen and shows it, and once it drops below zero the timer stops and
     * the label is hidden. With a delay of 5, the ticks show 4, 3, 2, 1, 0, -1, and the label
     * disappears on the sixth tick.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            //倒计时
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recLen--;
                    tv.setText("跳过 "+recLen);
                    if (recLen < 0) {
                        timer.cancel();
                        tv.setVisibility(View.GONE);
                    }
                }
            });
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // The first tick comes a second later on the UI thread, after onCreate has assigned tv.
        timer.schedule(task,1000, 1000);//等待时间一秒，停顿时间一秒

        tv=findViewById(R.id.tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReadDialog();
                // Cancel the pending auto-advance so showReadDialog is not called a second time.
                if (runnable!=null){
                    handler.removeCallbacks(runnable);
                }
            }
        });

        handler = new Handler();
        // Debug builds wait 2 seconds instead of 5; recLen is set to match so the countdown and
        // the delay agree.
        int delaySeconds = 5;
        if (CommonUtils.isApkInDebug(getApplicationContext())){
            delaySeconds = 2;
        }
        recLen = delaySeconds;
        runnable=new Runnable() {
            @Override
            public void run() {
                showReadDialog();
            }
        };
        handler.postDelayed(runnable,delaySeconds*1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The splash is gone: the pending auto-advance must not show a dialog or open a screen.
        handler.removeCallbacks(runnable);
    }

    /**
     * Shows the agreement dialog until it has been accepted once, which is recorded as the READ
     * flag. Accepting saves the flag and continues; declining closes the splash without going
     * further.
     */
    private void showReadDialog() {
        // Runs once: later taps on the label do nothing.
        tv.setOnClickListener(null);
        if (!LocalUtils.loadBool(LocalUtils.READ)){
            final UserAgreementDialog dialog = new UserAgreementDialog(WelcomeActivity.this);
            dialog.show();
            dialog.setListener(new OnSubmitCancelClickListener() {
                @Override
                public void submitClickListener(Dialog dialog, String content) {
                    dialog.dismiss();
                    LocalUtils.save(LocalUtils.READ,true);
                    gotoMainActivity();
                }

                @Override
                public void cancelClickListener(Dialog dialog, String content) {
                    dialog.dismiss();
                    finish();
                }
            });
        }else{
            gotoMainActivity();
        }

    }

    private void gotoMainActivity(){
        // A stored code above -1 selects that server; any other value leaves the current selection
        // in SettingUtils unchanged.
        int serverCode = LocalUtils.loadInt(LocalUtils.SELECT_SERVER);
        if (serverCode>-1){
            ServerAddress server = ServerAddress.getByCode(serverCode);
            SettingUtils.getInstance().setSelectServer(server);
        }
        String info = LocalUtils.load(LocalUtils.ACCOUNT_INFO);
        if (!CommonUtils.strIsNull(info)){
            Account account = JSON.parseObject(info, Account.class);
            SettingUtils.getInstance().account = account;
            SettingUtils.getInstance().setToken(account.token);
            // The splash finishes right after starting the request. WelcomeJgzPathCallback opens
            // MainActivity from this finished activity when the list arrives.
            UserUtils.listMyJGZ(new WelcomeJgzPathCallback(this));
            finish();
        }else{
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        }
    }

}
