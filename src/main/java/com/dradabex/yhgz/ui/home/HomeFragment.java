/*
 * Hosts a web page in a WebView and links it to native features through a JavaScript bridge.
 * onCreateView builds the page address from the selected server and the stored token, then loads
 * it. It registers this fragment as "YMH5Interface", so the page can call the js* methods to
 * reload, go back, play a video or start an upload. An upload request opens an action sheet.
 * Choosing images or recording a video launches another screen, and its result arrives in
 * onActivityResult. That method uploads through UploadUtils and reports back by calling
 * window.onYMH5UploadFileCB or window.onYMH5Toast in the page.
 */
package com.dradabex.yhgz.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bamboo.loading.LoadingFlower;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;
import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;
import com.maple.msdialog.ActionSheetDialog;
import com.maple.msdialog.OnSheetItemClickListener;
import com.maple.msdialog.SheetItem;
import com.dradabex.yhgz.databinding.FragmentHomeBinding;
import com.dradabex.yhgz.lib.GlideEngine;
import com.dradabex.yhgz.utils.CommonUtils;
import com.dradabex.yhgz.utils.MsgUtils;
import com.dradabex.yhgz.utils.SettingUtils;
import com.dradabex.yhgz.utils.UploadUtils;
import com.dradabex.yhgz.utils.YMCallback;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Set in onCreateView and cleared in onDestroyView; mWebView and loadingFlower keep their own
     * references and are not cleared there.
     */
    private FragmentHomeBinding binding;

    private WebView mWebView;
    private LoadingFlower loadingFlower;

    /**
     * Both mUrl and mRoleLevel are assigned again in onCreateView before they are read, so the
     * values used in the page address are the ones set there.
     */
    private String mUrl = "/views/gzz/projectDocHome";
    private int mRoleLevel = 11;
    private Runnable runnable;

    /**
     * Distinct codes let onActivityResult tell results apart; only PIC_REQUEST_CODE and
     * VIDEO_REQUEST_CODE have branches there.
     */
    public static final int PIC_REQUEST_CODE = 233;
    public static final int VIDEO_REQUEST_CODE = 8822;
    public static final int CAMERA_REQUEST_CODE = 6666;
    public static final int RECORD_AUDIO_REQUEST_CODE = 6667;
    public static final int WRITE_STORAGE_REQUEST_CODE = 6668;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // One dialog is built per view creation and shared by both upload paths. Each path shows
        // it before uploading and dismisses it in every callback and catch.
        loadingFlower = new LoadingFlower.Builder(getContext())
                .text("上传中")
                .direction(100)
                .themeColor(Color.WHITE)
                .sizeRatio(0.15f)
                .fadeColor(Color.DKGRAY)
                .build();
        // A tap outside cannot dismiss the dialog while an upload runs; only the upload callbacks
        // or error handling close it.
        loadingFlower.setCanceledOnTouchOutside(false);

        mUrl = "/views/gzz/projectDocHome";
        mRoleLevel = 21;

        mWebView = binding.webView;

        String pageUrl = "http://" + SettingUtils.getInstance().getSelectServer().getIp()
                    + ":" + SettingUtils.getInstance().getSelectServer().getPort()
                    + mUrl + "?roleLevel="
                    + mRoleLevel;
        // The token is appended with "&" because pageUrl already carries the "?" query start.
        String url = pageUrl + "&sessionToken=" + SettingUtils.getInstance().getToken();
        // Only pageUrl is logged, so the sessionToken never reaches logcat.
        Log.d(TAG, "用户打开:" + pageUrl);
        mWebView.loadUrl(url);


        //WebSettings
        WebSettings webSettings = mWebView.getSettings();
        // The page is laid out at the width its viewport asks for, then zoomed out to fit the
        // screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptEnabled(true);

        //给WebView添加js接口
        mWebView.addJavascriptInterface(this, "YMH5Interface");

        // Enables localStorage and sessionStorage for the page's scripts.
        webSettings.setDomStorageEnabled(true);

        // Only tel: links are intercepted. Returning false for every other URL lets the WebView
        // load it itself.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //H5单击超连接
                Log.e("用户单击超连接",url);
                //判断是否是拨打电话
                if(url.startsWith("tel:")){
                    String mobile = url.substring(4).replace("/", "");  //tel:号码 或 tel://号码
                    Log.e("mobile----------->",mobile);

                    //拨打电话
                    final Intent mIntent = new Intent(Intent.ACTION_CALL);
                    mIntent.setData(Uri.parse("tel:"+mobile));
                    // ACTION_CALL places the call directly, so the CALL_PHONE permission must be
                    // granted first. The intent is started only when every requested permission is
                    // granted.
                    XXPermissions.with(getActivity()).permission(Permission.CALL_PHONE).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                startActivity(mIntent);
                            } else {
                                MsgUtils.show(getContext(), "获取拨号权限失败");
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                MsgUtils.show(getContext(), "被永久拒绝授权，请手动授予摄像头、录音和存储权限");
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(getActivity(), permissions);
                            } else {
                                MsgUtils.show(getContext(), "获取拨号权限失败");
                            }
                        }
                    });

                    // Returning true keeps the WebView from trying to load the tel: URL, whether
                    // or not the permission is granted.
                    return true;

                }
                return false;
            }
        });

        // Forwards page console output to logcat with its line and source. Returning true marks
        // each message as handled.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d(TAG, consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                return true;
            }
        });

        // Only ACTION_DOWN is checked, so the matching ACTION_UP falls through. Returning false
        // when there is no history leaves the back key to the host.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                        mWebView.goBack();   //后退
                        return true;
                    }
                }
                return false;
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void jsCloseWebView(){
        // H5页面请求关闭，目前不做处理
    }


    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void jsUploadFile(){

        // The sheet offers two items plus a cancel row, and each item starts a flow whose result
        // comes back to onActivityResult.
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
        dialog.setTitle("请选择操作");
        dialog.setCancelText("取消");
        dialog.setCanceledOnTouchOutside(true);
        dialog.addSheetItem("拍照/相册", Color.BLUE, new OnSheetItemClickListener() {
            @Override
            public void onItemClick(SheetItem item, int which) {
                // Created with this fragment, so the result goes to this fragment's
                // onActivityResult under PIC_REQUEST_CODE. Up to 9 images may be chosen, with a
                // camera button and compression enabled.
                PictureSelector.create(HomeFragment.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(9)
                        .cameraFileName("")
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .compress(true)// 是否压缩 true or false
                        .forResult(PIC_REQUEST_CODE);
            }
        });
        dialog.addSheetItem("拍摄视频", Color.BLUE, new OnSheetItemClickListener() {
            @Override
            public void onItemClick(SheetItem item, int which) {

                //视频录制申请权限包括 录音、相机和存储
                XXPermissions.with(getActivity())
                        .permission(Permission.RECORD_AUDIO)
                        .permission(Permission.CAMERA)
                        .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    gotoVideoRecorder();
                                } else {
                                    MsgUtils.show(getContext(), "获取部分权限成功，但部分权限未正常授予");
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                if (never) {
                                    MsgUtils.show(getContext(), "被永久拒绝授权，请手动授予摄像头、录音和存储权限");
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(getActivity(), permissions);
                                } else {
                                    MsgUtils.show(getContext(), "获取摄像头、录音和存储权限失败");
                                }
                            }
                        });

            }
        });
        dialog.show();


    }

    /**
     * Records a 360x480 clip lasting between 10 s and 60 s (10 * 1000 and 60 * 1000 ms) at up to
     * 25 fps and 500000 bit/s. onActivityResult reads the saved path from the "video_uri" extra
     * under VIDEO_REQUEST_CODE.
     */
    private void gotoVideoRecorder() {

        MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                .fullScreen(false)
                .smallVideoWidth(360)
                .smallVideoHeight(480)
                .recordTimeMax(60 * 1000)
                .recordTimeMin(10 * 1000)
                .maxFrameRate(25)
                .videoBitrate(500000) //比特率
                .captureThumbnailsTime(1)
                .build();

        MediaRecorderActivity.goSmallVideoRecorder(this, config,VIDEO_REQUEST_CODE);
    }

    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void jsReloadWebView(){
        mWebView.post(new Runnable() {  //WebView只能在UI线程调用
            @Override
            public void run() {
                mWebView.reload();
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void jsBackWebView(){
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // Does nothing when the WebView has no history to return to.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void jsBackAndReloadWebView(){
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // The reload is always run, after the optional step back, in the same posted task;
                // with no history it simply reloads the current page.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                mWebView.reload();
            }
        });
    }


    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void jsPlayVideo(String url) {
        // Opens PictureSelector's external player on the given URL.
        PictureSelector.create(this).externalPictureVideo(url);
    }

    /**
     * Returns true when a history step was taken, and false when the history is empty so the
     * caller can handle back itself.
     */
    public Boolean goBack () {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            handleReload();
            return true;
        }
        return false;
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
     * that has one, such as the main thread. The reload runs 50 ms after goBack was called.
     */
    private void handleReload() {
        new Handler().postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                mWebView.reload();
            }
        }, 50);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks and recordings are ignored, and no dialog is shown for them.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PIC_REQUEST_CODE:
                    if (data != null){
                        loadingFlower.show();
                        List picturePaths = PictureSelector.obtainMultipleResult(data);
                        // The number of selected images is kept to compare with the number of URLs
                        // returned. For example, with 5 selected and 3 returned, the page gets the
                        // 3 URLs plus a toast reporting 3 succeeded and 2 failed.
                        int picsCount = picturePaths.size();
                        Log.d("Matisse", "picturePaths: " + picturePaths);
                        UploadUtils.uploadPics(picturePaths, new ArrayList<>(), new YMCallback<List<String>>() {
                            @Override
                            public void onSucc(List<String> imageUrl) {
                                loadingFlower.dismiss();
                                if(imageUrl.size() > 0){
                                    // CommonUtils.convertListString joins all returned URLs into
                                    // one string, which is passed to the page callback as a single
                                    // quoted argument.
                                    mWebView.evaluateJavascript("javascript:window.onYMH5UploadFileCB('"+ CommonUtils.convertListString(imageUrl) +"')", null);
                                    if(picsCount != imageUrl.size()){
                                        mWebView.evaluateJavascript("javascript:window.onYMH5Toast('"+ "上传图片成功 " +imageUrl.size()+"张,失败 "+ (picsCount-imageUrl.size()) +"张')", null);
                                    }

                                }else{
                                    // An empty URL list means every image failed, so the page gets
                                    // only a failure toast.
                                    mWebView.evaluateJavascript("javascript:window.onYMH5Toast('上传图片失败')", null);
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                loadingFlower.dismiss();
                                // JSONObject.quote turns msg into a quoted, escaped string
                                // literal, so quotes or line breaks in the message cannot break
                                // the script. The same message is also shown natively.
                                mWebView.evaluateJavascript("javascript:window.onYMH5Toast("+ JSONObject.quote(msg) +")", null);
                                MsgUtils.show(getActivity(),msg);
                            }
                        });

                    }
                    break;
                case VIDEO_REQUEST_CODE:
                    String path = data.getStringExtra("video_uri");

                    uploadFile(path);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the whole file into memory, Base64-encodes it and uploads it with extension "mp4". The
     * URL returned is passed to the page the same way as image URLs.
     */
    public void uploadFile(String filePath){
        File file = new File(filePath);
        Log.d(TAG, " 文件路径： " + filePath);
        Log.d(TAG, " 上传文件大小： " + file.length());
        loadingFlower.show();
        try {
            InputStream input = new FileInputStream(file);
            // The buffer is sized from File.length(), cast to int, so the whole file is held in
            // memory at once.
            byte[] buffer = new byte[(int) file.length()];
            input.read(buffer);
            input.close();
            // Base64.DEFAULT inserts a line break every 76 output characters. The receiving side
            // therefore gets wrapped Base64 text.
            UploadUtils.upload(Base64.encodeToString(buffer, Base64.DEFAULT), "mp4", new YMCallback<String>() {
                @Override
                public void onSucc(String imageUrl) {
                    loadingFlower.dismiss();
                    // An empty URL skips the page callback; only the dialog is dismissed.
                    if(!imageUrl.isEmpty()){
                        mWebView.evaluateJavascript("javascript:window.onYMH5UploadFileCB('"+ imageUrl +"')", null);
                    }
                }

                @Override
                public void onFail(String msg) {
                    loadingFlower.dismiss();
                    mWebView.evaluateJavascript("javascript:window.onYMH5Toast("+ JSONObject.quote(msg) +")", null);
                    MsgUtils.show(getActivity(),msg);
                }
            });
        } catch (FileNotFoundException e) {
            // Dismisses the dialog shown before the try block and shows the exception message. The
            // IOException branch below does the same.
            loadingFlower.dismiss();
            e.printStackTrace();
            MsgUtils.show(getActivity(), e.getMessage());
        } catch (IOException e) {
            loadingFlower.dismiss();
            e.printStackTrace();
            MsgUtils.show(getActivity(), e.getMessage());
        }
    }
}
