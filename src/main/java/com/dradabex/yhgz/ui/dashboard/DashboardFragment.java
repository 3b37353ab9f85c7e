/*
 * Builds the account screen: onCreateView inflates FragmentDashboardBinding, fills the user info
 * widget from the account held by the SettingUtils singleton, and attaches a handler to each row
 * and to the logout button. Row taps open the modify-password or bind-phone activity, start a
 * manual version check, or show action-sheet confirmations for account cancellation and server
 * switching. Server switching and the logout button both call logout, which clears user and
 * setting state and starts LoginActivity as a fresh task. The binding and widget fields are valid
 * only between onCreateView and onDestroyView.
 */
package com.dradabex.yhgz.ui.dashboard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allen.library.CommonTextView;
import com.maple.msdialog.ActionSheetDialog;
import com.maple.msdialog.OnSheetItemClickListener;
import com.maple.msdialog.SheetItem;
import com.dradabex.yhgz.Activity.BindPhoneActivity;
import com.dradabex.yhgz.Activity.LoginActivity;
import com.dradabex.yhgz.Activity.ModifyPasswordActivity;
import com.dradabex.yhgz.Model.ServerAddress;
import com.dradabex.yhgz.databinding.FragmentDashboardBinding;
import com.dradabex.yhgz.ui.widget.UserInfoWidget;
import com.dradabex.yhgz.utils.APPUtil;
import com.dradabex.yhgz.utils.CheckAppVersionUtils;
import com.dradabex.yhgz.utils.DialogUtils;
import com.dradabex.yhgz.utils.MsgUtils;
import com.dradabex.yhgz.utils.NetUtils;
import com.dradabex.yhgz.utils.SettingUtils;
import com.dradabex.yhgz.utils.UserUtils;

public class DashboardFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; the listeners reach views through it or
     * through locals captured at creation.
     */
    private FragmentDashboardBinding binding;
    /**
     * The same widget as binding.miwMine, held separately so the refresh listener can redraw it.
     */
    private UserInfoWidget userInfoWidget;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Passes the container for layout params but attach set to false, because the fragment
        // framework adds the returned view itself; attaching here would give the view a parent
        // before the framework adds it.
        binding = FragmentDashboardBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        userInfoWidget = binding.miwMine;
        // Filled once from the stored account; after this only a pull-to-refresh redraws it.
        userInfoWidget.setData(SettingUtils.getInstance().account);
        binding.ctvModifyPassword.setOnCommonTextViewClickListener(new CommonTextView.OnCommonTextViewClickListener() {
            @Override
            public void onCommonTextViewClick() {
                startActivity(new Intent(getActivity(), ModifyPasswordActivity.class));
            }
        });
        binding.ctvCancel.setOnCommonTextViewClickListener(new CommonTextView.OnCommonTextViewClickListener() {
            @Override
            public void onCommonTextViewClick() {
                // Picking the red confirm item only shows a message through MsgUtils, and this
                // handler makes no other call; the cancel text or a touch outside dismisses the
                // sheet.
                ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
                dialog.setTitle("确定注销账号吗？");
                dialog.setCancelText("取消");
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.addSheetItem("确定", Color.RED, new OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(SheetItem confirmItem, int confirmPosition) {
                        MsgUtils.show(getContext(), "后台已收到您的注销账号要求，请留意电话通知。");
                    }
                });
                dialog.show();
            }
        });
        binding.ctvBindPhone.setOnCommonTextViewClickListener(new CommonTextView.OnCommonTextViewClickListener() {
            @Override
            public void onCommonTextViewClick() {
                startActivity(new Intent(getActivity(), BindPhoneActivity.class));
            }
        });
        CommonTextView ctvCheckUpdate = binding.ctvCheckUpdate;
        // Shows the installed version with a v prefix; a version name of 1.4.2, for example,
        // appears as v1.4.2.
        ctvCheckUpdate.setRightTextString("v" + APPUtil.getVersionName(getContext()));
        ctvCheckUpdate.setOnCommonTextViewClickListener(new CommonTextView.OnCommonTextViewClickListener() {
            @Override
            public void onCommonTextViewClick() {
                // getActivity must be non-null, so this relies on the fragment still being
                // attached when the row is tapped.
                CheckAppVersionUtils.manualCheck(getActivity().getApplicationContext(),
                        getActivity());
            }
        });
        CommonTextView ctvSwitchServer = binding.ctvSwitchServer;
        // The right text is read from the selected server once, when the view is created; a
        // confirmed switch below goes through logout, which starts LoginActivity in a new task.
        ctvSwitchServer.setRightTextString(SettingUtils.getInstance().getSelectServer().getName());
        ctvSwitchServer.setOnCommonTextViewClickListener(new CommonTextView.OnCommonTextViewClickListener() {
            @Override
            public void onCommonTextViewClick() {
                // Two steps: the server sheet from DialogUtils picks an item, then a second sheet
                // asks for confirmation; nothing changes if that second sheet is dismissed.
                DialogUtils.createSwitchServerDialog(getActivity(),
                        ServerAddress.getServerAddressSheetItems(), new OnSheetItemClickListener() {
                            @Override
                            public void onItemClick(SheetItem item, int position) {
                                ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
                                dialog.setTitle("切换服务器将会退出当前用户，是否切换？");
                                dialog.setCancelText("取消");
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.addSheetItem("确定", Color.RED, new OnSheetItemClickListener() {
                                    @Override
                                    public void onItemClick(SheetItem confirmItem, int confirmPosition) {
                                        // logout runs first. startActivity only queues the
                                        // LoginActivity launch, so the server change, the NetUtils
                                        // call and the message below still run within this
                                        // callback.
                                        logout();
                                        // The lookup is by display name, as on the login
                                        // screen, since the sheet order does not follow the codes.
                                        ServerAddress serverAddress = ServerAddress.getByName(item.getShowName());
                                        SettingUtils.getInstance().changeServer(serverAddress);
                                        NetUtils.getInstance().setServer();
                                        MsgUtils.show(getContext(), "服务器地址已切换至" + serverAddress.getName());
                                    }
                                });
                                dialog.show();
                            }
                        }).show();
            }
        });

        binding.logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the rows, the logout button uses a plain View.OnClickListener, but it
                // still asks for confirmation in an action sheet before calling logout.
                ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
                dialog.setTitle("确认退出该账号吗？");
                dialog.setCancelText("取消");
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.addSheetItem("确认退出", Color.RED, new OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(SheetItem item, int position) {
                        logout();
                    }
                });
                dialog.show();
            }
        });

        SwipeRefreshLayout swipeRefreshLayout = binding.vsrlContent;
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh re-reads the stored account rather than fetching anything, then stops
                // the spinner at once because nothing asynchronous is pending.
                userInfoWidget.setData(SettingUtils.getInstance().account);
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return root;
    }

    public void logout() {
        // Clears user state through UserUtils and then through the settings singleton; both run
        // before LoginActivity is started.
        UserUtils.logout();
        SettingUtils.getInstance().logout();
        // The message uses the application context, which remains valid after the task holding
        // this activity is cleared.
        MsgUtils.show(getActivity().getApplicationContext(), "登出成功");
        Intent intent = new Intent();
        // NEW_TASK together with CLEAR_TASK removes every activity of the existing task, so Back
        // from the login screen cannot return here; CLEAR_TASK takes effect only alongside
        // NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(getActivity().getApplicationContext(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view. Dropping the binding and the widget releases the view
        // hierarchy once onDestroyView has run.
        binding = null;
        userInfoWidget = null;
    }
}
