/*
 * Plain stand-in for the small-video recorder com.mabeijianxi.smallvideorecord2: recording is the
 * device's camera work and is not rebuilt. This screen can't record, says so, and returns no video
 * (RESULT_CANCELED). A real recorder returns RESULT_OK with the file path under "video_uri".
 */
package com.mabeijianxi.smallvideorecord2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;

public class MediaRecorderActivity extends Activity {

    public static void goSmallVideoRecorder(Fragment fragment, MediaRecorderConfig config, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), MediaRecorderActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "此设备无法录像", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
