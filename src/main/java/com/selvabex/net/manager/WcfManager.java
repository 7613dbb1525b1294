/*
 * execute shows the task's dialog on the calling thread, then hands the call to a worker thread
 * from a pool shared by every manager. There the parameters may first pass through an
 * ExtraRunnable, and call builds a SOAP envelope, posts it to serverUrl and pulls the text of the
 * method's Result element out of the reply. Any failure on the way becomes a null result. The
 * result is posted back to the main looper, where deliver drops it if cancel was called and
 * otherwise routes it to the listener and the dialog.
 */
package com.selvabex.net.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Xml;

import com.selvabex.base.Constants;
import com.selvabex.net.loading.interf.Dialog;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ExtraRunTask;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Calls the school's WCF service: each task is sent as a SOAP 1.1 POST on a worker thread, and the
 * text of the reply's methodResult element is handed to the listener on the main thread.
 */
public class WcfManager {

    private static final String TAG = "WcfManager";

    /**
     * The address of the school's service, read here only: the system property school.url, or
     * Constants.URL when it is not set. The WCF calls post to it and Retrofit derives its base from
     * it.
     */
    public static String serverUrl() {
        return System.getProperty("school.url", Constants.URL);
    }

    /**
     * A cached pool starts threads as needed and reuses idle ones, so calls never wait for each
     * other; the threads are daemons named "wcf".
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "wcf");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Bound to the main looper, so deliver runs on the main thread whichever thread called
     * execute.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OnWcfTaskListener listener;
    /**
     * Volatile so a cancel made on any thread is seen when deliver runs on the main thread.
     */
    private volatile boolean canceled;

    public WcfManager(OnWcfTaskListener listener) {
        this.listener = listener;
    }

    /**
     * After this no result of this manager reaches its listener or dialogs (the host is gone).
     */
    public void cancel() {
        canceled = true;
    }

    public void execute(final WcfTask task) {
        // Read once and shown before submission; deliver gets this same instance.
        final Dialog dialog = task.getDialog();
        if (dialog != null) {
            dialog.show();
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    Object[] params = task.getParams();
                    // An ExtraRunTask with no runnable set sends its parameters as they are.
                    if (task instanceof ExtraRunTask && ((ExtraRunTask) task).getExtraRunnable() != null) {
                        params = ((ExtraRunTask) task).getExtraRunnable().onExecute(params);
                    }
                    result = call(task.getMethod(), params);
                } catch (Exception e) {
                    Log.e(TAG, task.getMethod() + " failed", e);
                }
                final String finalResult = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(task, dialog, finalResult);
                    }
                });
            }
        });
    }

    private void deliver(WcfTask task, Dialog dialog, String result) {
        // Checked at delivery, so a request already sent still runs, but its result and dialog
        // updates are dropped.
        if (canceled) {
            return;
        }
        // An empty Result element parses as "", not null, so it reaches onSuccess rather than
        // onError.
        if (result == null) {
            listener.onError(task);
            if (dialog != null) {
                dialog.showFail();
            }
            return;
        }
        // The listener runs before the dialog changes, and its return value chooses between the
        // empty state and dismissing.
        boolean empty = listener.onSuccess(result, task);
        if (dialog != null) {
            if (empty) {
                dialog.showEmpty();
            } else {
                dialog.dismiss();
            }
        }
    }

    /**
     * Posts one SOAP 1.1 request and returns the text of methodResult, or throws.
     */
    private static String call(String method, Object[] params) throws Exception {
        // For method GetList with params {5, null} the operation element reads <GetList
        // xmlns="NAMESPACE"><p0>5</p0><p1></p1></GetList>; a null array adds no children.
        StringBuilder body = new StringBuilder();
        body.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"")
                .append(" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">")
                .append("<soap:Body>")
                .append('<').append(method).append(" xmlns=\"").append(Constants.NAMESPACE).append("\">");
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                body.append("<p").append(i).append('>');
                if (params[i] != null) {
                    // Each value is turned into text with String.valueOf and escaped so characters
                    // such as & or < cannot break the XML.
                    body.append(escape(String.valueOf(params[i])));
                }
                body.append("</p").append(i).append('>');
            }
        }
        body.append("</").append(method).append('>')
                .append("</soap:Body></soap:Envelope>");
        // Encoded once so the byte count can be fixed; it counts bytes, not chars, and a Chinese
        // character takes three bytes in UTF-8.
        byte[] bytes = body.toString().getBytes("UTF-8");

        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl()).openConnection();
        try {
            connection.setConnectTimeout(Constants.TIME_OUT);
            connection.setReadTimeout(Constants.TIME_OUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // The action header is the constant prefix followed directly by the method name.
            connection.setRequestProperty("SOAPAction", Constants.SOAP_ACTION + method);
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            out.write(bytes);
            out.close();

            int code = connection.getResponseCode();
            // Status 400 or above throws before any body is read, so an error reply is never
            // parsed.
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + method);
            }
            InputStream in = connection.getInputStream();
            String reply;
            try {
                reply = read(in);
            } finally {
                in.close();
            }
            // The element looked for is the method name plus "Result", e.g. GetListResult.
            return parseResult(reply, method + "Result");
        } finally {
            // Runs on success and on every failure after the connection is opened.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // The whole body is decoded as UTF-8 whatever charset the response declares.
        return out.toString("UTF-8");
    }

    private static String parseResult(String reply, String resultName) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // With namespaces on, getName gives the local name without its prefix, so the first
        // element of that name anywhere in the reply matches, in any namespace.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(reply));
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && resultName.equals(parser.getName())) {
                // nextText throws if the element holds child elements instead of plain text.
                return parser.nextText();
            }
            event = parser.next();
        }
        // A reply without the element, such as a SOAP fault, ends up as a null result and onError.
        throw new IOException("no " + resultName + " in reply");
    }

    private static String escape(String s) {
        // "a<b & 'c'" becomes "a&lt;b &amp; &apos;c&apos;".
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    public interface OnWcfTaskListener {
        /**
         * @return true when the result holds nothing to show; the task's Dialog then shows its
         * empty state instead of being dismissed.
         */
        boolean onSuccess(String result, WcfTask task);

        void onError(WcfTask task);
    }
}
