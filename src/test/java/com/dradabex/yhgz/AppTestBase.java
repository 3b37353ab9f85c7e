/*
 * Base for the Robolectric tests. Before each test a new BackendServer starts, and the app is
 * pointed at it through ServerAddress.CUSTOM with no account logged in. Helpers let tests wait on
 * the main looper, log in as the app does, build an APK tagged with a channel, make raw HTTP calls
 * and click views by their text.
 */
package com.dradabex.yhgz;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradabex.yhgz.Model.Account;
import com.dradabex.yhgz.Model.ServerAddress;
import com.dradabex.yhgz.utils.NetUtils;
import com.dradabex.yhgz.utils.SettingUtils;
import com.dradabex.yhgz.utils.UserUtils;
import com.dradabex.yhgz.utils.YMCallback;
import com.huawei.hms.jos.AppUpdateClient;
import com.qihoo.appstore.common.updatesdk.lib.UpdateHelper;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.BackendServer;

/**
 * Every test talks to a fresh stand-in backend on 127.0.0.1, selected as ServerAddress.CUSTOM
 * before anything else, so no request goes to an address written in ServerAddress.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Replaced by useBackend and stopped after every test.
     */
    protected BackendServer backend;

    @Before
    public void startBackend() throws IOException {
        // Logout runs after the server switch, so each test starts without an account.
        useBackend(new BackendServer(0, 3_600_000));
        SettingUtils.getInstance().logout();
    }

    @After
    public void stopBackend() {
        backend.stop();
        AppUpdateClient.offerUpdate(null);
        XiaomiUpdateAgent.offerUpdate(null);
        UpdateHelper.offerUpdate(null);
    }

    protected void useBackend(BackendServer server) {
        // Any running server is stopped first, so a test can swap in a differently configured
        // server partway through.
        if (backend != null) backend.stop();
        backend = server;
        backend.start();
        // CUSTOM is filled in before it is selected, and NetUtils is set up only after that
        // selection.
        ServerAddress.CUSTOM.setIp("127.0.0.1");
        ServerAddress.CUSTOM.setPort(backend.getPort());
        SettingUtils.getInstance().changeServer(ServerAddress.CUSTOM);
        NetUtils.getInstance();
        NetUtils.setServer();
    }

    /** Runs the main looper, where Retrofit delivers its callbacks, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        // The deadline is ten seconds ahead on the monotonic clock, so wall-clock changes neither
        // shorten nor stretch the wait.
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end; ) {
            // Tasks that arrived during the previous sleep run before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                // The short sleep gives network and worker threads time to post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }

    /** The server's answer to a login through UserUtils: the Account, or its message. */
    protected static Object loginAnswer(String username, String password) {
        // Holds either the Account or the failure message; null means no answer has arrived yet.
        AtomicReference<Object> answer = new AtomicReference<>();
        UserUtils.login(username, password, new YMCallback<Account>() {
            @Override
            public void onSucc(Account data) {
                answer.set(data);
            }

            @Override
            public void onFail(String msg) {
                answer.set(msg);
            }
        });
        await(() -> answer.get() != null);
        return answer.get();
    }

    /** Logs in through UserUtils and keeps the account as the app does. */
    protected Account login(String username, String password) {
        Object answer = loginAnswer(username, password);
        // Any answer that is not an Account is the server's message, and the test fails with that
        // message as its text.
        if (!(answer instanceof Account)) fail(String.valueOf(answer));
        SettingUtils.getInstance().changeAccount((Account) answer);
        return (Account) answer;
    }

    /**
     * Makes the installed APK one whose signing block carries this channel, as Walle writes it:
     * an ID-value pair 0x71777777 with {"channel": ...} between the entries and the central directory.
     */
    protected static void installChannel(String channel) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // A one-entry ZIP with no archive comment, so its end-of-central-directory record is the
        // last 22 bytes.
        try (ZipOutputStream output = new ZipOutputStream(zip)) {
            output.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            output.write(1);
        }
        byte[] apk = zip.toByteArray();
        // The central directory offset sits 16 bytes into that 22-byte record, which is 6 bytes
        // before the end.
        int centralDirectory = ByteBuffer.wrap(apk).order(ByteOrder.LITTLE_ENDIAN).getInt(apk.length - 6);
        byte[] value = ("{\"channel\":\"" + channel + "\"}").getBytes(StandardCharsets.UTF_8);
        // Layout: an 8-byte size, one pair (8-byte length, 4-byte ID, value), the size again and
        // the 16-byte magic, for 8 + 12 + value + 24 bytes. For channel x the value is 15 bytes
        // and the block 59. Both size fields hold 51, because the size leaves out the leading
        // field.
        ByteBuffer block = ByteBuffer.allocate(8 + 12 + value.length + 24).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(block.capacity() - 8).putLong(4 + value.length).putInt(0x71777777).put(value)
                .putLong(block.capacity() - 8).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer signed = ByteBuffer.allocate(apk.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // The block goes directly before the central directory, which therefore starts capacity
        // bytes later. The record's offset is rewritten to match.
        signed.put(apk, 0, centralDirectory).put(block.array()).put(apk, centralDirectory, apk.length - centralDirectory);
        signed.putInt(signed.capacity() - 6, centralDirectory + block.capacity());
        File file = File.createTempFile("channel", ".apk");
        Files.write(file.toPath(), signed.array());
        // Pointing sourceDir at the temp file makes it the installed APK that the app reads.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = file.getPath();
    }

    /** HTTP status of a raw GET on the stand-in, e.g. to see whether a token still works. */
    protected int status(String pathAndQuery) throws IOException {
        // getResponseCode returns error statuses as plain codes, and the body is never read.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + pathAndQuery).openConnection();
        return connection.getResponseCode();
    }

    protected static byte[] fetch(String url) throws IOException {
        try (InputStream input = new URL(url).openStream()) {
            return input.readAllBytes();
        }
    }

    /** Clicks the visible view showing exactly this text, under root or in the latest dialog. */
    protected static void click(View root, String text) {
        // With a null root, the search runs in the most recently shown dialog.
        View view = find(root == null ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : root, text);
        if (view == null) fail("no view shows " + text);
        view.performClick();
        // Idling runs what the click posted, so its effects are visible as soon as click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // A matching label that is not clickable stands for its parent one level up, as in
            // rows where the container handles the click.
            return view.isClickable() ? view : (View) view.getParent();
        }
        // The search is depth-first in child order and the first match wins, so a repeated text
        // resolves to its earliest occurrence.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
