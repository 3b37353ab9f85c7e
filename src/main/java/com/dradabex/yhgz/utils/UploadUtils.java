/*
 * Uploads images as base64 JSON to the image upload service and hands back the address strings the
 * server returns. uploadPics drives upload one image at a time: each success appends the returned
 * address and recurses on the rest of the list, so uploads run strictly in sequence.
 */
package com.dradabex.yhgz.utils;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class UploadUtils {

    /****
     * 上传图片
     * @param picBuffer 图片base64字符串
     * @param fileFix 文件后缀
     * @param cb  图片地址回调
     */
    public static void upload(String picBuffer, String fileFix, final YMCallback<String> cb) {

        // Body is a JSON object with picData holding the base64 text and picFix the suffix; onSucc
        // below casts the returned d to String.
        String json = JSON.toJSONString(new HashMap<String, String>() {{
            put("picData", picBuffer);
            put("picFix", fileFix);
        }});
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        Call<Result> call = NetUtils.getInstance().getApiService(NetUtils.uploadService.class).imageUpload(requestBody);
        NetUtils.getInstance().enqueue(call, new YMCallback() {
            @Override
            public void onSucc(Object data) {
                cb.onSucc((String) data);
            }
            @Override
            public void onFail(String msg) {
                cb.onFail(msg);
            }
        });
    }

    /**
     * Consumes list by removing each entry as it is sent, so the caller's list ends shorter. Any
     * failure stops the chain yet still reports success if at least one image got through: with
     * three images and the second failing, cb.onSucc gets one address and the third is never sent.
     */
    public static void uploadPics(final List<LocalMedia> list, final List<String> uploadedStr, final YMCallback<List<String>> cb) {
        if(list.size()>0){
            String path = list.get(0).getCompressPath();
            list.remove(0);
            File imgFile = new File(path);
            try {
                FileInputStream fis = new FileInputStream(imgFile);
                byte[] data = new byte[(int) imgFile.length()];
                fis.read(data);
                fis.close();
                // Android's Base64.DEFAULT inserts line breaks into the text.
                String picBuffer = Base64.encodeToString(data, Base64.DEFAULT);
                upload(picBuffer, "jpg", new YMCallback<String>() {
                    @Override
                    public void onSucc(String data) {
                        uploadedStr.add(data);
                        uploadPics(list, uploadedStr, cb);
                    }
                    @Override
                    public void onFail(String msg) {
                        if(uploadedStr.size()>0)
                            cb.onSucc(uploadedStr);
                        else
                            cb.onFail(msg);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                if(uploadedStr.size()>0)
                    cb.onSucc(uploadedStr);
                else
                    cb.onFail(e.getMessage());
            }
        }
        else{
            // An empty list on the first call reports success with uploadedStr unchanged, which is
            // also how a full run ends.
            cb.onSucc(uploadedStr);
        }
    }
}
