/*
 * writeTo wraps the given stream in a counting filter and lets the parent class write the whole
 * multipart body through it, so every byte is counted before it reaches the real stream.
 */
package com.garbeza.magiccall.Utils;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** A multipart request body that tells its listener how many bytes have been written so far. */
public class AndroidMultiPartEntity extends MultipartEntity {

    public interface ProgressListener {
        /**
         * Gets the running total so far, not the size of the last chunk.
         */
        void transferred(long num);
    }

    private final ProgressListener listener;

    public AndroidMultiPartEntity(ProgressListener listener) {
        super(HttpMultipartMode.BROWSER_COMPATIBLE);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // A new filter is made on each call, so the count restarts at zero; writes of 100 and then
        // 50 bytes report 100 and then 150.
        super.writeTo(new FilterOutputStream(outstream) {
            private long transferred;

            // Overridden so that a whole chunk is written in one call; the inherited array write
            // goes byte by byte and would call the listener once for every byte.
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                transferred += len;
                listener.transferred(transferred);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                transferred++;
                listener.transferred(transferred);
            }
        });
    }
}
