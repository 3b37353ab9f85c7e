/*
 * Stand-in for com.meituan.android.walle (Walle), which no registry here serves: a working
 * replacement with only the members this app calls.
 */
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel that was written into the installed APK's signing block (APK Signature
 * Scheme v2): the ID-value pair 0x71777777 holds a JSON object whose "channel" names the market.
 */
public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int END_OF_CENTRAL_DIRECTORY = 0x06054b50;
    private static final String SIGNING_BLOCK_MAGIC = "APK Sig Block 42";

    private WalleChannelReader() {
    }

    /**
     * The channel, or null when the APK has no signing block, no channel entry, or cannot be read.
     */
    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            // The end of central directory record (22 bytes and a comment of up to 65535) holds
            // the central directory's offset; the signing block ends right before it.
            long eocd = -1;
            for (long at = apk.length() - 22; at >= Math.max(0, apk.length() - 22 - 0xffff) && eocd < 0; at--) {
                if (read(apk, at, 4).getInt() == END_OF_CENTRAL_DIRECTORY) eocd = at;
            }
            if (eocd < 0) return null;
            long centralDirectory = read(apk, eocd + 16, 4).getInt() & 0xffffffffL;
            ByteBuffer footer = read(apk, centralDirectory - 24, 24);
            long blockSize = footer.getLong();
            byte[] magic = new byte[16];
            footer.get(magic);
            if (!SIGNING_BLOCK_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))) return null;
            // Layout: size, ID-value pairs (each: uint64 length, uint32 id, value), size, magic.
            ByteBuffer pairs = read(apk, centralDirectory - blockSize, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                int length = (int) pairs.getLong();
                int id = pairs.getInt();
                byte[] value = new byte[length - 4];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
