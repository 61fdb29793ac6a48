/*
 * Reads an input stream fully into a UTF-8 string and closes streams quietly. A failed close is
 * printed, not thrown.
 */
package com.zalrilin.qile.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IOUtil {

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public String readInputStream(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 only at the end of the stream. Each chunk of up to 4096 bytes is
            // copied as it arrives.
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // Runs even when a read throws, so the stream is closed and the IOException still
            // reaches the caller.
            closeIO(is);
        }
        return out.toString("UTF-8");
    }

    public static void closeIO(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            // Null entries are skipped, so callers may pass streams that were never opened.
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
