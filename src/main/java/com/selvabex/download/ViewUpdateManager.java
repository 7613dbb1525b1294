/*
 * Keeps at most one DownloadTask per download link and tracks which view each task draws into, so
 * a view reused for another item stops getting that task's progress. startTask creates tasks, put
 * rebinds views, and the listener callbacks drop a finished task and its views so the link can be
 * started again.
 */
package com.selvabex.download;

import android.view.View;
import android.widget.TextView;

import com.selvabex.app.micro.ResourceItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ViewUpdateManager implements DownloadTask.OnDownloadListener {

    private volatile static ViewUpdateManager instance;

    private volatile HashMap<String, DownloadTask> taskMap;
    private volatile HashMap<View, DownloadTask> viewTaskMap;

    private ViewUpdateManager() {
        taskMap = new HashMap<String, DownloadTask>();
        viewTaskMap = new HashMap<View, DownloadTask>();
    }

    public static ViewUpdateManager getInstance() {
        if (instance == null) {
            // Double-checked locking; the volatile field lets the inner check see a fully built
            // instance.
            synchronized (ViewUpdateManager.class) {
                if (instance == null) {
                    instance = new ViewUpdateManager();
                }
            }
        }
        return instance;
    }

    public void put(ResourceItem resourceItem, TextView view) {
        DownloadTask oldTask = viewTaskMap.get(view);
        if (oldTask != null) {
            // Detaches the view's previous task so that task stops writing into a view that now
            // shows another item.
            oldTask.setView(null);
        }
        DownloadTask task = taskMap.get(resourceItem.getDownload_link());
        if (task != null) {
            viewTaskMap.put(view, task);
            task.setView(view);
            // When no task exists for the link, the item is left unchanged.
            resourceItem.setProgress(task.getCurrentPer());
            resourceItem.setState(task.getState());
        }
    }

    public void startTask(ResourceItem resourceItem, TextView view) {
        DownloadTask task = taskMap.get(resourceItem.getDownload_link());
        // An existing task for the link is not restarted or pointed at this view; only the view
        // mapping is added.
        if (task == null) {
            task = new DownloadTask(view, this);
            taskMap.put(resourceItem.getDownload_link(), task);
            task.executeTask(DownloadTask.THREAD_POOL_EXECUTOR, resourceItem);
        }
        viewTaskMap.put(view, task);
    }

    public void stopTask(ResourceItem resourceItem, View view) {
        DownloadTask task = taskMap.get(resourceItem.getDownload_link());
        if (task != null) {
            task.stop();
        }
    }

    public void stopAll() {
        // Entries leave the map only through OnComplete or OnError.
        for (Map.Entry<String, DownloadTask> entry : taskMap.entrySet()) {
            entry.getValue().stop();
        }
    }

    @Override
    public void OnComplete(ResourceItem resourceItem) {
        // Removed so that a later startTask for this link creates a new task; the views drawn by
        // the finished task are let go with it.
        viewTaskMap.values().removeAll(Collections.singleton(taskMap.remove(resourceItem.getDownload_link())));
    }

    @Override
    public void OnError(ResourceItem resourceItem) {
        // taskMap.remove yields the task or null, and removeAll drops every view entry pointing to
        // it.
        viewTaskMap.values().removeAll(Collections.singleton(taskMap.remove(resourceItem.getDownload_link())));
    }

}
