/*
 * Runs one HTTP exchange per HttpClient over HttpURLConnection: RequestBuilder gathers url, query,
 * headers, body and timeouts, and build() copies them into a Request stamped with a process-wide
 * sequence number used in log lines. get, post and getStream make up to retries+1 attempts and
 * delegate to executeRequest, which reads the whole reply as UTF-8 text and disconnects, or
 * executeStream, which hands the reply body back as a stream that disconnects when closed. The
 * volatile cancelled flag on Request is checked between 1024-unit reads while sending and
 * receiving and before each attempt, so cancel() from another thread stops the transfer at the
 * next check.
 */
package com.fenreria.sdk;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.zip.GZIPInputStream;

public class HttpClient {
    /**
     * Incremented only inside build() under the class lock, so concurrent builds get distinct ids.
     */
    public static int sequence;

    /**
     * Set by RequestBuilder.build(); get, post, getStream and cancel all read it.
     */
    public Request request;

    /**
     * Always sends GET. On success the caller owns the returned stream and must close it to
     * disconnect; its inner stream is null when getInputStream threw, for example on an error
     * status, but close still disconnects.
     */
    public static Response executeStream(Request r) throws IOException {
        int id = r.sequenceId;
        InputStream in = null;
        OutputStream out = null;
        boolean failed = false;

        Objects.toString(r.headers);

        // Rewinds the body so every attempt, including retries after an earlier attempt consumed
        // it, sends it from the start.
        if (r.body != null) drainAndReset(r.body);

        String method = "GET";

        HttpURLConnection conn = (HttpURLConnection) new URL(appendQuery(r.url, r.query)).openConnection();
        r.connection = conn;
        conn.setUseCaches(false);
        conn.setConnectTimeout(r.connectTimeout);
        conn.setReadTimeout(r.readTimeout);
        conn.setRequestMethod(method);

        for (Map.Entry<String, String> entry : r.headers.entrySet()) {
            conn.addRequestProperty(entry.getKey(), entry.getValue());
        }

        try {
            if (r.body != null) {
                conn.setDoOutput(true);
                out = conn.getOutputStream();
                byte[] buf = new byte[1024];
                int n = 0;
                while (true) {
                    // Checked before each 1024-byte chunk, so a cancel from another thread aborts
                    // the upload with an IOException, which the retry loop then stops on.
                    if (r.cancelled) {
                        throw new IOException("Cancelled by user.");
                    }
                    n = r.body.read(buf);
                    if (n > 0) {
                        out.write(buf, 0, n);
                    } else {
                        break;
                    }
                }
                // The body must be complete before getResponseCode sends the request and waits for
                // the status.
                out.close();
            }

            int code = 0;
            Map<String, List<String>> headers = null;
            InputStream err = null;
            code = conn.getResponseCode();
            code = conn.getResponseCode();
            // Set for error statuses; readStream drains it, closes it and its text is logged with
            // the sequence id.
            err = conn.getErrorStream();
            if (err != null) {
                String errMessage = readStream(err, r);
                Log.e("Http", "seq=" + id + " " + errMessage);
                err = null;
            }

            // getInputStream throws for error statuses; that is tolerated and leaves in null so
            // the status code can still be returned.
            try {
                in = conn.getInputStream();
            } catch (Exception ex) {
            }
            // The request advertises gzip itself, so a gzip-encoded reply is decompressed here.
            if (in != null && "gzip".equals(conn.getHeaderField("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            headers = conn.getHeaderFields();

            // From here the returned ConnectionInputStream owns the connection and disconnects it
            // on close.
            r.connection = null;

            return new Response<InputStream>(new ConnectionInputStream(in, conn), code, headers);
        } catch (IOException ex) {
            // Tells the finally block to close the reply stream, which on success belongs to the
            // caller.
            failed = true;
            StringWriter writer = new StringWriter();
            Log.e("Http", "seq=" + id + " " + writer.toString());
            r.connection = null;
            // On failure no stream wrapper will disconnect, so the connection is released here
            // before rethrowing.
            conn.disconnect();
            throw ex;
        } finally {
            try {
                // Closing a ByteArrayInputStream has no effect, so drainAndReset can still rewind
                // it for the next retry.
                if (r.body != null) {
                    r.body.close();
                }
                if (out != null) {
                    out.close();
                }
                // on success the input stream is handed over to the caller
                if (failed && in != null) {
                    in.close();
                }
            } catch (Exception exi) {
                StringWriter writer = new StringWriter();
                Log.e("Http", "seq=" + id + " " + writer.toString());
            }
        }
    }

    /**
     * Sends the request with the given method, reads the whole reply body as UTF-8 text and always
     * disconnects in the finally block, so the returned Response holds no open resources; its body
     * is null when no input stream was available.
     */
    public static Response executeRequest(Request r, String method) throws IOException {
        int id = r.sequenceId;
        InputStream in = null;
        OutputStream out = null;

        Objects.toString(r.headers);

        if (r.body != null) drainAndReset(r.body);

        HttpURLConnection conn = (HttpURLConnection) new URL(appendQuery(r.url, r.query)).openConnection();
        r.connection = conn;
        conn.setUseCaches(false);
        conn.setConnectTimeout(r.connectTimeout);
        conn.setReadTimeout(r.readTimeout);
        conn.setRequestMethod(method);

        for (Map.Entry<String, String> entry : r.headers.entrySet()) {
            conn.addRequestProperty(entry.getKey(), entry.getValue());
        }

        try {
            if (r.body != null) {
                conn.setDoOutput(true);
                out = conn.getOutputStream();
                byte[] buf = new byte[1024];
                int n = 0;

                int ava = r.body.available();
                while (true) {
                    if (r.cancelled) {
                        throw new IOException("Cancelled by user.");
                    }
                    n = r.body.read(buf);
                    if (n > 0) {
                        out.write(buf, 0, n);
                    } else {
                        break;
                    }
                }
                out.close();
            }

            int code = 0;
            String body = null;
            InputStream err = null;
            code = conn.getResponseCode();
            code = conn.getResponseCode();
            err = conn.getErrorStream();
            if (err != null) {
                String errMessage = readStream(err, r);
                Log.e("Http", "seq=" + id + " " + errMessage);
                err = null;
            }

            try {
                in = conn.getInputStream();
            } catch (Exception ex) {
            }
            if (in != null) {
                // A HEAD reply carries no body, so no gzip wrapper is put around it.
                if (!"HEAD".equals(method.toUpperCase())) {
                    if ("gzip".equals(conn.getHeaderField("Content-Encoding"))) {
                        in = new GZIPInputStream(in);
                    }
                }
                // readStream closes the stream; the close in the finally block is then a repeat.
                body = readStream(in, r);

                // The connection has already removed any chunk framing, so the text is used as read.
            }
            r.connection = null;

            // Header fields are read before the finally block disconnects the connection.
            return new Response<String>(body, code, conn.getHeaderFields());
        } catch (IOException ex) {
            StringWriter writer = new StringWriter();
            Log.e("Http", "seq=" + id + " " + writer.toString());
            r.connection = null;
            throw ex;
        } finally {
            try {
                // Runs on success and failure alike, releasing the connection after the body has
                // been read or the error rethrown.
                conn.disconnect();
            } catch (Exception exi) {
            }
            try {
                if (r.body != null) {
                    r.body.close();
                }
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception exi) {
                StringWriter writer = new StringWriter();
                Log.e("Http", "seq=" + id + " " + writer.toString());
            }
        }
    }


    /**
     * Reads the stream to its end as UTF-8 in 1024-char chunks, checking cancellation before each
     * read, and always closes the stream; a cancel throws IOException and discards the partial
     * text.
     */
    public static String readStream(InputStream in, Request r) throws IOException {
        char[] buf = new char[1024];
        int n = 0, bufSize;
        StringBuilder capBuf = new StringBuilder(bufSize = 1024);
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(in, Charset.forName("utf8")));
            while (true) {
                if (r.cancelled) {
                    throw new IOException("Cancelled by user.");
                }
                n = br.read(buf);
                if (n == -1) {
                    break;
                } else {
                    capBuf.append(buf, 0, n);
                }
            }
            return capBuf.toString();
        } finally {
            // Closing the reader afterwards closes the underlying stream again, which stream
            // closes tolerate.
            in.close();
            br.close();
        }
    }

    /**
     * Decodes chunked text of the form hex size, CRLF, data, CRLF, stopping at a zero-size chunk
     * or when no further CRLF exists. For "5\r\nhello\r\n0\r\n\r\n": size line "5" gives size 5,
     * "hello" is taken from 3 to 8, pos becomes 10, the next size line is "0" and the result is
     * "hello". A non-hex size line throws NumberFormatException and a size past the end throws an
     * index exception.
     */
    public static String decodeChunked(String s) {
        StringBuilder buf = new StringBuilder(s.length());
        int pos = 0;
        int n = 0;
        String nS = null;
        while (true) {
            n = s.indexOf("\r\n", pos);
            if (n == -1) break;
            nS = s.substring(pos, n);
            n += 2;
            int size = Integer.parseInt(nS, 16);
            if (size == 0) break;
            buf.append(s.subSequence(n, n + size));
            pos = n + size + 2;
        }
        // Text with no CRLF at all is returned unchanged, so "abc" yields "abc".
        if (buf.length() == 0 && s.length() > 0 && !s.contains("\r\n")) {
            buf.append(s);
        }
        return buf.toString();
    }

    public static String appendQuery(String url, String query) {
        if (query == null || "".equals(query)) return url;
        int n = 0;
        StringBuilder buf = new StringBuilder(2048);
        n = url.indexOf("?");
        buf.append(url);
        buf.append(n != -1 ? "&" : "?");
        buf.append(query);
        return buf.toString();
    }

    /**
     * Only sets the flag; the transfer stops at the next chunk check in a send or read loop, or
     * before the next retry.
     */
    public final void cancel() {
        request.cancelled = true;
        if (request.connection != null) {
            Thread.currentThread().getName();
        }
    }

    /**
     * Reads the stream to its end as UTF-8 and keeps nothing; the reset in finally rewinds it to
     * its mark, the start for a freshly made ByteArrayInputStream, even when reading fails.
     */
    public static void drainAndReset(ByteArrayInputStream in) {
        try {
            char[] buf = new char[1024];
            int n = 0;
            StringBuffer capBuf = new StringBuffer(1024);
            BufferedReader br = new BufferedReader(new InputStreamReader(in, Charset.forName("utf8")));
            while (true) {
                n = br.read(buf);
                if (n == -1) {
                    break;
                } else {
                    capBuf.append(buf, 0, n);
                }
            }

            br.close();
        } catch (Exception ex) {
            Log.e("Http", "", ex);
        } finally {
            in.reset();
        }
    }

    /**
     * Ties the connection's lifetime to the reply stream: every read, mark and skip call goes to
     * the inner stream, and close also disconnects.
     */
    public static class ConnectionInputStream extends InputStream {
        public final HttpURLConnection connection;
        public final InputStream stream;

        public ConnectionInputStream(InputStream in, HttpURLConnection conn) {
            this.connection = conn;
            this.stream = in;
        }

        @Override
        public final int available() throws IOException {
            return stream.available();
        }

        @Override
        public final void close() throws IOException {
            HttpURLConnection conn = connection;
            try {
                if (stream != null) {
                    stream.close();
                }
            } finally {
                // In finally so the connection is released even when closing the stream throws.
                conn.disconnect();
            }
        }

        @Override
        public final synchronized void mark(int i) {
            stream.mark(i);
        }

        @Override
        public final boolean markSupported() {
            return stream.markSupported();
        }

        @Override
        public final int read() throws IOException {
            return stream.read();
        }

        @Override
        public final int read(byte[] buf) throws IOException {
            return stream.read(buf);
        }

        @Override
        public final int read(byte[] buf, int off, int len) throws IOException {
            return stream.read(buf, off, len);
        }

        @Override
        public final synchronized void reset() throws IOException {
            stream.reset();
        }

        @Override
        public final long skip(long n) throws IOException {
            return stream.skip(n);
        }
    }

    /**
     * Defaults: retries 1 gives two attempts, connect timeout 10 s and read timeout 20 s in
     * milliseconds.
     */
    public static class RequestBuilder {
        public final int retries = 1;
        public final int connectTimeout = 10000;
        public int readTimeout = 20000;
        public String url;
        public String query = null;
        public final HashMap<String, String> headers;
        public ByteArrayInputStream body;

        public RequestBuilder(String u) {
            this();
            this.url = u;
        }

        public RequestBuilder() {
            this.headers = new HashMap<String, String>();
            headers.put("Accept", "*/*");
            headers.put("Accept-Encoding", "gzip");
        }

        public final void addHeader(String key, String s) {
            headers.put(key, s);
        }

        public final HttpClient build() {
            Request r = new Request();

            r.retries = retries;
            r.connectTimeout = connectTimeout;
            r.readTimeout = readTimeout;
            r.url = url;
            r.query = query;
            // The same map object is passed on, not copied, so later addHeader calls on this
            // builder also change the built request.
            r.headers = headers;
            r.body = body;
            synchronized (HttpClient.class) {
                r.sequenceId = sequence++;
            }

            HttpClient c = new HttpClient();

            c.request = r;

            return c;
        }

        /**
         * Compares headers, body, query and url only; timeouts and retries are ignored, and body
         * is compared by identity since ByteArrayInputStream does not override equals.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null) return false;
            if (RequestBuilder.class != o.getClass()) return false;
            RequestBuilder other = (RequestBuilder) o;
            if (headers == null) {
                if (other.headers != null) return false;
            } else if (!headers.equals(other.headers)) return false;
            if (body == null) {
                if (other.body != null) return false;
            } else if (!body.equals(other.body)) return false;
            if (!Arrays.equals((Object[]) null, (Object[]) null)) return false;
            if (query == null) {
                if (other.query != null) return false;
            } else if (!query.equals(other.query)) return false;
            if (url == null) {
                if (other.url != null) return false;
            } else if (!url.equals(other.url)) return false;
            return true;
        }

        /**
         * Uses the same fields as equals, so equal builders hash alike.
         */
        @Override
        public final int hashCode() {
            final int prime = 31;
            int result = 32;
            int hs = 0;
            hs = headers ==  null ? 0 : headers.hashCode();
            result = prime * result + hs;

            hs = body == null ? 0 : body.hashCode();
            result = prime * result + hs;

            result = prime * result + Arrays.hashCode((Object[]) null);
            result = prime * result + (query == null ? 0 : query.hashCode());
            result = prime * result + (url == null ? 0 : url.hashCode());

            return result;
        }
    }

    /**
     * Holds the status code and header fields; body is a String or an InputStream depending on
     * which execute method built it.
     */
    public static class Response<T> {
        public final T body;
        public final int code;
        public final Map<String, List<String>> headers;

        public Response(T b, int c, Map<String, List<String>> h) {
            body = b;
            code = c;
            headers = h;
        }
    }

    /**
     * cancelled is volatile so a cancel() on another thread is seen by the transfer loops;
     * connection is set while a request runs and cleared when it finishes.
     */
    public static class Request {
        public int sequenceId;
        public int retries;
        public int connectTimeout;
        public int readTimeout;
        public String url;
        public String query = null;
        public HashMap<String, String> headers;
        public ByteArrayInputStream body;
        public volatile boolean cancelled = false;
        public HttpURLConnection connection;
    }

    /**
     * tries counts down from retries to 0, so retries 1 means two attempts, the second logged as
     * retry count 1; a negative value still allows one attempt.
     */
    public final Response<String> get() throws IOException {
        IOException exception = null;
        for (int tries = Math.max(request.retries, 0); tries >= 0; --tries) {
            if (request.cancelled) {
                exception = new IOException("Cancelled by user.");
                break;
            }

            try {
                int retries = request.retries;
                if ((retries - tries) > 0) {
                    Log.e("Http", "seq=" + request.sequenceId + " retry count: " + (retries - tries));
                }
                return executeRequest(request, "GET");
            } catch (IOException ex) {
                exception = ex;
                Log.e("Http", "", ex);
                // SocketTimeoutException extends InterruptedIOException, so timeouts end the
                // retries at once instead of waiting again.
                if (ex instanceof InterruptedIOException) break;
            }
        }

        // Never null here: the loop runs at least once and every path out of it without returning
        // sets exception.
        throw exception;
    }

    /**
     * Same retry rules as get, sending the body with POST.
     */
    public final Response<String> post() throws IOException {
        IOException exception = null;
        for (int tries = Math.max(request.retries, 0); tries >= 0; --tries) {
            if (request.cancelled) {
                exception = new IOException("Cancelled by user.");
                break;
            }
            try {
                int retries = request.retries;
                if ((retries - tries) > 0) {
                    Log.e("Http", "seq=" + request.sequenceId + " retry count: " + (retries - tries));
                }
                return executeRequest(request, "POST");

            } catch (IOException ex) {

                exception = ex;
                Log.e("Http", "", ex);
                if (ex instanceof InterruptedIOException) break;
            }
        }

        throw exception;
    }


    /**
     * Same retry rules as get, but returns the open reply stream from executeStream, which the
     * caller must close.
     */
    public final Response<InputStream> getStream() throws IOException {
        IOException exception = null;
        for (int tries = Math.max(request.retries, 0); tries >= 0; --tries) {
            if (request.cancelled) {
                exception = new IOException("Cancelled by user.");
                break;
            }
            try {
                int retries = request.retries;
                if ((retries - tries) > 0) {
                    Log.e("Http", "seq=" + request.sequenceId + " retry count: " + (retries - tries));
                }
                return executeStream(request);
            } catch (IOException ex) {

                exception = ex;
                Log.e("Http", "", ex);
                if (ex instanceof InterruptedIOException) break;
            }
        }

        throw exception;
    }
}
