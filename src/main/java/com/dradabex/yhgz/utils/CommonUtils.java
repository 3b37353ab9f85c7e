/*
 * Stateless static helpers for screen code, so they can be called in any order. They check strings
 * and phone numbers, mask phone and ID numbers, read the debug flag, draw a text avatar into a
 * bitmap, encode PNG and join lists with commas. NAME_COLORS holds resource ids, not ARGB values,
 * so an entry must be resolved through the resources before it is passed as the color of
 * convertTextToBitmap.
 */
package com.dradabex.yhgz.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.dradabex.yhgz.R;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class CommonUtils {

    /**
     * Portrait background colours; UserInfoWidget picks one of the 12 at random.
     */
    public static final int[] NAME_COLORS = {
            R.color.name_color_1, R.color.name_color_2, R.color.name_color_3, R.color.name_color_4,
            R.color.name_color_5, R.color.name_color_6, R.color.name_color_7, R.color.name_color_8,
            R.color.name_color_9, R.color.name_color_10, R.color.name_color_11, R.color.name_color_12};

    /**
     * Null and the empty string count as empty; LocalUtils.load gives "" for a missing key.
     */
    public static boolean strIsNull(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNumber(String str) {
        // matches needs the whole string to fit, so only exactly 11 digits pass; 12345678901 fails
        // on its second digit.
        return str != null && str.matches("1[3-9]\\d{9}");
    }

    public static boolean isApkInDebug(Context context) {
        // FLAG_DEBUGGABLE reflects the manifest's debuggable setting, which debug builds switch
        // on.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Keeps the first 3 and last 4 characters. Null and texts shorter than 7, such as the widget's
     * default text, come back unchanged.
     */
    public static String hidePhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // The result always has exactly four stars, so 12345678901 gives 123****8901.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Keeps the first 6 and last 4 characters. Null and texts shorter than 11, such as the widget's
     * default text, come back unchanged.
     */
    public static String hideIdNumber(String idNumber) {
        if (idNumber == null || idNumber.length() < 11) {
            return idNumber;
        }
        StringBuilder builder = new StringBuilder(idNumber.substring(0, 6));
        // One star is added for each character beyond the first ten. An 18-character number keeps
        // 6, gets 8 stars and keeps 4, so it stays 18 long; 11 characters give a single star.
        for (int i = 10; i < idNumber.length(); i++) {
            builder.append('*');
        }
        return builder.append(idNumber.substring(idNumber.length() - 4)).toString();
    }

    /**
     * A width x height bitmap filled with color, the text drawn in white at its centre.
     */
    public static Bitmap convertTextToBitmap(String text, int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(height / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Text size is half the height. ascent is negative and descent positive, so this baseline
        // centres the glyph box vertically on height / 2.
        canvas.drawText(text, width / 2f, (height - metrics.ascent - metrics.descent) / 2f, paint);
        return bitmap;
    }

    public static byte[] convertBitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    /**
     * Joins the list with commas, e.g. "url1,url2".
     */
    public static String convertListString(List<String> list) {
        return TextUtils.join(",", list);
    }
}
