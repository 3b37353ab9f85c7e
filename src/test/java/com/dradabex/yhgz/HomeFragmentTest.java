/*
 * Tests the home fragment inside a real MainActivity after a login. It checks the page URL loaded
 * from the selected server and the JavaScript bridge calls that reload, step back or play a video.
 * It also covers the upload paths for gallery photos and recorded video, fetching each resulting
 * URL back from the backend. Permission answers are fed in by hand. The WebView shadow records
 * loads, reloads, back steps and evaluated JavaScript for the assertions.
 */
package com.dradabex.yhgz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.dradabex.yhgz.Activity.MainActivity;
import com.dradabex.yhgz.Model.Account;
import com.dradabex.yhgz.lib.GlideEngine;
import com.dradabex.yhgz.ui.home.HomeFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureVideoPlayActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The web home and its bridge, photo upload, video upload, calls from a tel link. */
public class HomeFragmentTest extends AppTestBase {
    private Account account;
    private MainActivity activity;
    private WebView web;
    private HomeFragment bridge;

    @Before
    public void openHome() {
        account = login("zhangsan", "123456");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = activity.findViewById(R.id.webView);
        // The object registered with the page under YMH5Interface is the HomeFragment itself, so
        // bridge calls and onActivityResult reach the same instance.
        bridge = (HomeFragment) shadowOf(web).getJavascriptInterface("YMH5Interface");
    }

    private String lastJs() {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // Null before any JavaScript has run; the empty string keeps the contains checks inside
        // await from throwing.
        return js == null ? "" : js;
    }

    private static File file(String name, byte[] content) throws Exception {
        // Written into the app's cache directory, so the upload code can read it through a normal
        // path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content);
        return file;
    }

    private static LocalMedia compressed(File file) {
        LocalMedia media = new LocalMedia();
        // Only the compress path is set, and the uploaded bytes match the file, so this is the
        // path the upload reads.
        media.setCompressPath(file.getPath());
        return media;
    }

    private void answerPermissions(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same result, where -1 is PERMISSION_DENIED.
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Idle so that whatever the result handler posted, such as a toast or a started activity,
        // has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the bridge on its own thread, as the page does: the WebView is touched only once the main looper runs. */
    private void onBridgeThread(Runnable call) throws InterruptedException {
        // Reloads and back steps are summed so either kind counts. join makes sure the bridge
        // method has returned before the counts are compared.
        int calls = shadowOf(web).getReloadInvocations() + shadowOf(web).getGoBackInvocations();
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        assertEquals(calls, shadowOf(web).getReloadInvocations() + shadowOf(web).getGoBackInvocations());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageOfTheSelectedServerLoadsAndTheBridgeDrivesTheWebView() throws Exception {
        // Built from the backend's port, the fixed page path and the session token of the account
        // logged in at setup.
        String url = "http://127.0.0.1:" + backend.getPort() + "/views/gzz/projectDocHome?roleLevel=21&sessionToken=" + account.token;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String page = new String(fetch(url), StandardCharsets.UTF_8);
        // The fetched page shows the user's name and calls jsUploadFile through the bridge.
        assertTrue(page.contains("张三") && page.contains("window.YMH5Interface.jsUploadFile()"));

        onBridgeThread(bridge::jsReloadWebView);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // With history reported, both back calls step back. Together with the earlier reload, this
        // gives 2 back steps and 2 reloads.
        shadowOf(web).setCanGoBack(true);
        onBridgeThread(bridge::jsBackWebView);
        onBridgeThread(bridge::jsBackAndReloadWebView);
        assertEquals(2, shadowOf(web).getGoBackInvocations());
        assertEquals(2, shadowOf(web).getReloadInvocations());
        bridge.jsCloseWebView();
        // Closing the web view must not finish the main screen.
        assertFalse(activity.isFinishing());

        Thread.sleep(800); // PictureSelector ignores a call within 800 ms of the one before
        bridge.jsPlayVideo("http://127.0.0.1/clip.mp4");
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureVideoPlayActivity.class.getName(), player.getComponent().getClassName());
        // The clip's URL reaches the player as the videoPath extra.
        assertEquals("http://127.0.0.1/clip.mp4", player.getStringExtra("videoPath"));
    }

    @Test
    public void photosPickedInTheGalleryAreUploadedAndTheirUrlsGoToThePage() throws Exception {
        Thread.sleep(800); // PictureSelector ignores a call within 800 ms of the one before
        bridge.jsUploadFile();
        // Picks the photo option in the dialog that jsUploadFile opened.
        click(null, "拍照/相册");
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), gallery.getComponent().getClassName());
        assertTrue(PictureSelectionConfig.imageEngine instanceof GlideEngine);

        byte[] first = {1, 2, 3};
        byte[] second = {4, 5};
        List<LocalMedia> picked = new ArrayList<>(Arrays.asList(compressed(file("a.jpg", first)), compressed(file("b.jpg", second))));
        // Two compressed files of 3 and 2 bytes come back from the gallery as its result.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // A progress dialog stays up during the upload and closes once the page callback has run.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> lastJs().contains("onYMH5UploadFileCB"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The regex keeps what is inside ('...'), so a call such as onYMH5UploadFileCB('u1,u2')
        // yields u1 and u2.
        String[] urls = lastJs().replaceAll(".*\\('(.*)'\\)", "$1").split(",");
        assertEquals(2, urls.length);
        // Each URL serves exactly the bytes of its own file, in picking order.
        assertArrayEquals(first, fetch(urls[0]));
        assertArrayEquals(second, fetch(urls[1]));
    }

    @Test
    public void partlyOrNotUploadedPhotosAreReportedToThePage() throws Exception {
        // One file exists and one path does not, so one upload succeeds and one fails. The page
        // then gets a summary toast instead of the URL callback.
        List<LocalMedia> picked = new ArrayList<>(Arrays.asList(compressed(file("a.jpg", new byte[]{1})), compressed(new File("/no/such.jpg"))));
        bridge.onActivityResult(HomeFragment.PIC_REQUEST_CODE, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        await(() -> lastJs().contains("onYMH5Toast"));
        assertEquals("javascript:window.onYMH5Toast('上传图片成功 1张,失败 1张')", lastJs());

        // The empty pick is checked without await, because its failure toast is sent before any
        // request could run.
        bridge.onActivityResult(HomeFragment.PIC_REQUEST_CODE, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>()));
        assertEquals("javascript:window.onYMH5Toast('上传图片失败')", lastJs());
    }

    @Test
    public void recordedVideoIsUploadedOncePermissionsAreGranted() throws Exception {
        // Granting up front skips the permission request, so the option opens the recorder
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        bridge.jsUploadFile();
        click(null, "拍摄视频");
        Intent recorder = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaRecorderActivity.class.getName(), recorder.getComponent().getClassName());

        byte[] video = "a short clip".getBytes(StandardCharsets.UTF_8);
        // The recorder returns the file path in the video_uri extra.
        Intent result = new Intent().putExtra("video_uri", file("clip.mp4", video).getPath());
        shadowOf(activity).receiveResult(recorder, Activity.RESULT_OK, result);
        await(() -> lastJs().contains("onYMH5UploadFileCB"));
        String url = lastJs().replaceAll(".*\\('(.*)'\\)", "$1");
        // The stored URL keeps the .mp4 ending and serves the recorded bytes.
        assertTrue(url.endsWith(".mp4"));
        assertArrayEquals(video, fetch(url));
    }

    @Test
    public void deniedRecordingPermissionsAreReportedAndOpenTheSettings() {
        bridge.jsUploadFile();
        click(null, "拍摄视频");
        // Nothing was granted and no rationale is set here, so a denial is treated as permanent: a
        // toast appears, then the app's settings page opens.
        answerPermissions(-1);
        assertEquals("被永久拒绝授权，请手动授予摄像头、录音和存储权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void telLinkCallsTheNumberOnlyWithThePermission() {
        // With a rationale expected, a denied call permission gives only the failure toast.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        // The app handles a tel link itself; returning true keeps the WebView from loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel://13800000000"));
        answerPermissions(-1);
        assertEquals("获取拨号权限失败", ShadowToast.getTextOfLatestToast());
        // Whatever activity starts next is not a call.
        assertNotEquals(Intent.ACTION_CALL, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // A URL that merely contains tel is left to the WebView and starts nothing.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/hotel"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:13800000000");
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent carries the link unchanged as its data.
        assertEquals("tel:13800000000", call.getDataString());
    }
}
