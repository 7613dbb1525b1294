/*
 * Downloads one ResourceItem's link to its save path, showing progress on a TextView label and on
 * the RoundProgressDrawable set as that view's background. doInBackground streams the body through
 * copyStream, whose cumulative byte counts reach onProgressUpdate, and onPostExecute settles the
 * state, the label and the listener. setView can swap the bound view while a download runs.
 */
package com.selvabex.download;

import android.os.Build;
import android.widget.TextView;

import com.selvabex.app.micro.ResourceItem;
import com.selvabex.tools.FileUtils;
import com.selvabex.tools.IoUtils;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadTask extends AsyncTask<ResourceItem, Integer, Boolean> {

    /**
     * OnComplete follows a successful copy and OnError follows any failure; both are called from
     * onPostExecute.
     */
    public interface OnDownloadListener {
        void OnComplete(ResourceItem resourceItem);

        void OnError(ResourceItem resourceItem);
    }

    private ResourceItem.DownloadState mState = ResourceItem.DownloadState.UN_DOWNLOAD;
    public OnDownloadListener onDownloadListener;
    private TextView mView;

    public DownloadTask(TextView view, OnDownloadListener onDownloadListener) {
        init(view);
        this.onDownloadListener = onDownloadListener;
    }

    /**
     * Synchronized with onProgressUpdate so a progress step never pairs the new view with the old
     * drawable; passing null detaches the task from any view.
     */
    public synchronized void setView(TextView view) {
        init(view);
    }

    private void init(TextView view) {
        this.mView = view;
        try {
            // Cleared first so that a null view or a background of another type leaves it null
            // rather than still holding the previous view's drawable.
            drawable = null;
            drawable = (RoundProgressDrawable) view.getBackground();
        } catch (Exception e) {
            // view is null or its background is not a RoundProgressDrawable
        }
    }

    private static final int MY_CORE_POOL_SIZE = 5;
    private static final int MY_MAXIMUM_POOL_SIZE = 128;
    private static final int MY_KEEP_ALIVE = 1;
    private static final ThreadFactory MY_THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "DownloadTask #" + mCount.getAndIncrement());
        }
    };
    private static final BlockingQueue<Runnable> MY_POOL_WORK_QUEUE = new LinkedBlockingQueue<Runnable>(10);
    /**
     * With these sizes, 20 tasks submitted at once give 5 core threads, 10 queued tasks and 5
     * extra threads; idle extra threads end after 1 second.
     */
    public static final Executor MY_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(MY_CORE_POOL_SIZE, MY_MAXIMUM_POOL_SIZE, MY_KEEP_ALIVE,
                                                                                  TimeUnit.SECONDS, MY_POOL_WORK_QUEUE, MY_THREAD_FACTORY);
    /**
     * Together with the 100 ms pause in copyStream, this caps throughput near 320 KB per second.
     */
    private static final int BUFFER_SIZE = 1024 * 32;

    private ResourceItem resourceItem;
    /**
     * fileSize is -1 when the server gives no length; current counts the bytes written so far.
     */
    private int fileSize;
    private int current;

    /**
     * 取消下载
     */
    public void stop() {
        // Acts only once doInBackground has opened the connection; it then disconnects the
        // connection being read and deletes the partial file.
        if (urlConnection != null) {
            urlConnection.disconnect();
            FileUtils.deleteFile(resourceItem.getSavePath());
        }
    }

    /**
     * For example, 16384 of 65536 bytes gives 0.25; before a length is known fileSize is 0 and the
     * result is NaN.
     */
    public float getCurrentPer() {
        return current / (float) fileSize;
    }

    public ResourceItem.DownloadState getState() {
        return mState;
    }

    public void executeTask(Executor exec, ResourceItem... params) {
        executeOnExecutor(exec, params);
    }

    private HttpURLConnection urlConnection;

    @Override
    protected Boolean doInBackground(ResourceItem... params) {
        resourceItem = params[0];
        // Posted to the handler instead of called directly, so the label change runs on the
        // handler's thread rather than on the download thread.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                onBeginExecute();
            }
        });
        OutputStream outputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            disableConnectionReuseIfNecessary();
            // Created before connecting, so any later failure leaves a file that the failure
            // branch of onPostExecute deletes.
            FileUtils.createFile(resourceItem.getSavePath());
            URL url = new URL(resourceItem.getDownload_link());
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            fileSize = urlConnection.getContentLength();
            bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());
            outputStream = new FileOutputStream(resourceItem.getSavePath());
            copyStream(bufferedInputStream, outputStream);
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils.closeSilently(bufferedInputStream);
            IoUtils.closeSilently(outputStream);
        }
    }

    private RoundProgressDrawable drawable;

    @Override
    protected synchronized void onProgressUpdate(Integer... values) {
        float per = values[0] / (float) fileSize;
        resourceItem.setProgress(per);
        if (drawable != null && mView != null) {
            // A full bar is drawn as 0, so a finished download shows no fill.
            if (per != 1) {
                drawable.updateProgress(mView, per);
            } else {
                drawable.updateProgress(mView, 0);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        mState = ResourceItem.DownloadState.WAIT;
        setText("等待下载");
    }

    protected void onBeginExecute() {
        mState = ResourceItem.DownloadState.DOWNLOADING;
        setText("正在下载");
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // mState is set before the listener runs, so the listener can read the final state through
        // getState.
        if (success) {
            publishProgress(fileSize);
            mState = ResourceItem.DownloadState.DOWNLOADED;
            if (onDownloadListener != null) {
                onDownloadListener.OnComplete(resourceItem);
            }
            setText("点击查看");
        } else {
            publishProgress(0);
            mState = ResourceItem.DownloadState.UN_DOWNLOAD;
            FileUtils.deleteFile(resourceItem.getSavePath());
            if (onDownloadListener != null) {
                onDownloadListener.OnError(resourceItem);
            }
            setText("点击下载");
        }
    }

    private void setText(String txt) {
        if (mView != null) {
            mView.setText(txt);
        }
    }

    /**
     * Publishes the running total after each chunk; an interrupt during the sleep is printed and
     * copying continues. current is never reset.
     */
    private void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] bytes = new byte[BUFFER_SIZE];
        int count;
        while (true) {
            count = is.read(bytes, 0, BUFFER_SIZE);
            if (count == -1) {
                break;
            } else {
                os.write(bytes, 0, count);
                current += count;
                publishProgress(current);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void disableConnectionReuseIfNecessary() {
        // Turns off HTTP keep-alive for the whole process on releases below FROYO; on later
        // releases it does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }

}
