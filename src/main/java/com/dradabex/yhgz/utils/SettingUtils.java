/*
 * Keeps the session's account, token, JGZ list and chosen server in memory, backed by LocalUtils
 * storage. The change methods and setMyJgz write both places, while setToken and setSelectServer
 * touch memory only; reads of token, JGZ list and server fall back to storage when the memory copy
 * is empty. changeAccount and changeToken keep token equal to account.token.
 */
package com.dradabex.yhgz.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dradabex.yhgz.Model.Account;
import com.dradabex.yhgz.Model.JgzPath;
import com.dradabex.yhgz.Model.ServerAddress;

import java.util.List;

public class SettingUtils {
    private static final String TAG = SettingUtils.class.getName();
    public Account account;
    private static SettingUtils instance = new SettingUtils();
    private String token = "";
    private List<JgzPath> myJgz;
    private ServerAddress selectServer;  //当前选择的服务器

    private SettingUtils() {

    }

    public static SettingUtils getInstance() {
        return instance;
    }

    /**
     * Needs a logged-in account, since account and its profile are dereferenced without checks.
     */
    public void changePhone(String newPhone) {
        account.user.profile.phone = newPhone;
        changeAccount(account);
    }

    public void changeAccount(Account targetAccount) {
        token = targetAccount.token;
        account = targetAccount;
        LocalUtils.save(LocalUtils.ACCOUNT_INFO, JSON.toJSONString(account));
    }

    public void changeToken(String newToken) {
        token = newToken;
        account.token = newToken;
        LocalUtils.save(LocalUtils.ACCOUNT_INFO, JSON.toJSONString(account));
    }

    public void logout() {
        token = null;
        account = null;
        LocalUtils.remove(LocalUtils.ACCOUNT_INFO);
    }

    /**
     * Only stores the choice; NetUtils keeps its base URL until NetUtils.setServer runs again.
     */
    public void changeServer(ServerAddress selectServer) {
        this.selectServer = selectServer;
        LocalUtils.save(LocalUtils.SELECT_SERVER, selectServer.getCode());
    }

    public List<JgzPath> getMyJgz() {
        // A list loaded from storage is not cached, so each call parses it again until setMyJgz is
        // called.
        if (myJgz != null) return myJgz;
        else return JSONArray.parseArray(LocalUtils.load(LocalUtils.JGZ), JgzPath.class);
    }

    public void setMyJgz(List<JgzPath> myJgz) {
        this.myJgz = myJgz;
        LocalUtils.save(LocalUtils.JGZ, JSON.toJSONString(myJgz));
    }

    public String getToken() {
        // Both null and empty count as missing, so after logout the stored account is looked up
        // again.
        if (CommonUtils.strIsNull(token)) {
            String accountStr = LocalUtils.load(LocalUtils.ACCOUNT_INFO);
            Account localAccount = JSON.parseObject(accountStr, Account.class);
            if (localAccount != null) {
                Log.d(TAG, "从硬盘读取token");
                token = localAccount.token;
            }
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ServerAddress getSelectServer() {
        if(selectServer==null) {
            int serverCode = LocalUtils.loadInt(LocalUtils.SELECT_SERVER);
            // A stored code of zero or less selects YHGZ.
            if (serverCode > 0) {
                selectServer = ServerAddress.getByCode(serverCode);
            } else {
                selectServer = ServerAddress.YHGZ;
            }
        }
        return selectServer;
    }

    public void setSelectServer(ServerAddress selectServer) {
        this.selectServer = selectServer;
    }
}
