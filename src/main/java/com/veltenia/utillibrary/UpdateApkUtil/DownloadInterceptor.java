/*
 * Wraps each response body in a counting source. Each read that returns bytes adds them to a
 * running total and reports the new percentage. Progress is therefore driven by whoever consumes
 * the body, not by the call itself.
 */
package com.veltenia.utillibrary.UpdateApkUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Hands on the response with a body that reports, as it is read, the share of the content length
 * read so far in percent to the listener.
 */
public class DownloadInterceptor implements Interceptor {

    private final DownloadListener downloadListener;

    public DownloadInterceptor(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Only the body is replaced; newBuilder keeps the status and headers.
        return response.newBuilder().body(new ProgressBody(response.body())).build();
    }

    private class ProgressBody extends ResponseBody {

        private final ResponseBody body;
        private BufferedSource source;

        ProgressBody(ResponseBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The wrapped source is created once and reused, so repeated source() calls share one
            // running total instead of restarting it.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long totalRead = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // Nothing is reported at end of stream (-1), or when the length is unknown
                        // (-1) or zero, since there is no total to divide by.
                        if (read != -1 && contentLength() > 0) {
                            totalRead += read;
                            // Multiplying before dividing keeps precision in long arithmetic:
                            // 512000 of 2048000 bytes gives 51200000 / 2048000 = 25. The listener
                            // may receive the same value many times in a row.
                            downloadListener.onProgress((int) (totalRead * 100 / contentLength()));
                        }
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
