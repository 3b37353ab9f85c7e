/*
 * Signs the user in with a username and password against the selected server. A row on the screen
 * opens a sheet of server addresses. Choosing one stores it in SettingUtils, applies it through
 * NetUtils and updates the label. On login, the fields are checked locally, a progress bar is
 * shown and UserUtils.login is called. A returned Account is saved as JSON, and its token and the
 * account go into SettingUtils. The screen then finishes and the account's path list is fetched
 * with LoginJgzPathCallback, which opens the main screen.
 */
package com.dradabex.yhgz.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.maple.msdialog.OnSheetItemClickListener;
import com.maple.msdialog.SheetItem;
import com.dradabex.yhgz.Model.Account;
import com.dradabex.yhgz.Model.ServerAddress;
import com.dradabex.yhgz.databinding.ActivityLoginBinding;
import com.dradabex.yhgz.utils.CommonUtils;
import com.dradabex.yhgz.utils.DialogUtils;
import com.dradabex.yhgz.utils.LocalUtils;
import com.dradabex.yhgz.utils.MsgUtils;
import com.dradabex.yhgz.utils.NetUtils;
import com.dradabex.yhgz.utils.SettingUtils;
import com.dradabex.yhgz.utils.UserUtils;
import com.dradabex.yhgz.utils.YMCallback;

public class LoginActivity extends AppCompatActivity {
    private ActivityLoginBinding binding;
    /**
     * Held as a Context for the dialog helper, because inside the anonymous listeners this refers
     * to the listener, not the activity.
     */
    private Context mActivity=this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        final EditText usernameEditText = binding.username;
        final EditText passwordEditText = binding.password;

        final Button loginButton = binding.login;
        final ProgressBar loadingProgressBar = binding.loading;
        final TextView serverTextView = binding.tvServerAddress;
        LinearLayout llService = binding.llService;

        // The label starts with the name of the server SettingUtils already has selected.
        serverTextView.setText(SettingUtils.getInstance().getSelectServer().getName());
        llService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.createSwitchServerDialog(mActivity, ServerAddress.getServerAddressSheetItems(), new OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(SheetItem item, int position) {
                        // The sheet item's shown name is the key used to find the ServerAddress.
                        ServerAddress server = ServerAddress.getByName(item.getShowName());
                        SettingUtils.getInstance().changeServer(server);
                        // setServer runs only after changeServer has stored the new choice in
                        // SettingUtils.
                        NetUtils.getInstance();
                        NetUtils.setServer();
                        MsgUtils.show(getApplicationContext(),"服务器地址已切换至"+server.getName());
                        serverTextView.setText(server.getName());
                    }
                }).show();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = usernameEditText.getText().toString();
                String password = passwordEditText.getText().toString();
                // Checks run in order and stop at the first failure: empty username, empty
                // password, then a password under six characters. For example, "abc12" is rejected
                // and "abc123" passes.
                if (CommonUtils.strIsNull(username)){
                    MsgUtils.show(getApplicationContext(),"请输入用户名");
                    return;
                }
                if (CommonUtils.strIsNull(password)){
                    MsgUtils.show(getApplicationContext(),"请输入密码");
                    return;
                }else{
                    if (password.length()<6){
                        MsgUtils.show(getApplicationContext(),"密码长度必须大于6位");
                        return;
                    }
                }
                // The bar stays visible on success because the screen finishes; only onFail hides
                // it again.
                loadingProgressBar.setVisibility(View.VISIBLE);
                UserUtils.login(username, password,
                        new YMCallback<Account>() {
                            @Override
                            public void onSucc(Account data) {
                                // The account is persisted as JSON under ACCOUNT_INFO, which
                                // WelcomeActivity reads on a later launch to skip this screen.
                                LocalUtils.save(LocalUtils.ACCOUNT_INFO, JSON.toJSONString(data));
                                SettingUtils.getInstance().setToken(data.token);
                                SettingUtils.getInstance().account = data;
                                // finish runs before the path request. The callback keeps this
                                // activity and starts MainActivity from it once the list arrives.
                                finish();
                                UserUtils.listMyJGZ(new LoginJgzPathCallback(LoginActivity.this));
                            }

                            @Override
                            public void onFail(String msg) {
                                // Hide the bar and show the returned message, leaving the fields
                                // as typed for another try.
                                loadingProgressBar.setVisibility(View.INVISIBLE);
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

}
