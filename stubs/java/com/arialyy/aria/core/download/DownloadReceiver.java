// Stand-in for Aria downloader: download commands and the registry of listeners and task records.
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.scheduler.NormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadReceiver {
    private static final Map<Object, NormalTaskListener<DownloadTask>> LISTENERS = new LinkedHashMap<>();
    /**
     * Held in memory only, so records vanish when the process ends; Aria keeps its task records in
     * its database across restarts.
     */
    private static final Map<Long, DownloadEntity> RECORDS = new LinkedHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Object obj;

    public DownloadReceiver(Object obj) {
        this.obj = obj;
    }

    /**
     * Makes obj a listener through its generated "$$DownloadListenerProxy" class.
     */
    @SuppressWarnings("unchecked")
    public void register() {
        try {
            Class<?> proxyClass = Class.forName(obj.getClass().getName() + "$$DownloadListenerProxy");
            NormalTaskListener<DownloadTask> proxy = (NormalTaskListener<DownloadTask>) proxyClass.newInstance();
            proxy.setListener(obj);
            synchronized (LISTENERS) {
                LISTENERS.put(obj, proxy);
            }
        } catch (Exception e) {
            throw new IllegalStateException("no download listener proxy for " + obj.getClass().getName(), e);
        }
    }

    public void unRegister() {
        synchronized (LISTENERS) {
            LISTENERS.remove(obj);
        }
    }

    /**
     * The oldest recorded task for this url, or null.
     */
    public DownloadEntity getFirstDownloadEntity(String url) {
        synchronized (RECORDS) {
            for (DownloadEntity entity : RECORDS.values()) {
                if (entity.getUrl().equals(url)) {
                    return entity;
                }
            }
        }
        return null;
    }

    public HttpBuilderTarget load(String url) {
        return new HttpBuilderTarget(url);
    }

    public HttpNormalTarget load(long taskId) {
        return new HttpNormalTarget(taskId);
    }

    public static class HttpNormalTarget {
        private final long taskId;

        HttpNormalTarget(long taskId) {
            this.taskId = taskId;
        }

        public void removeRecord() {
            synchronized (RECORDS) {
                RECORDS.remove(taskId);
            }
        }
    }

    public static class HttpBuilderTarget {
        private final String url;
        private String filePath;

        HttpBuilderTarget(String url) {
            this.url = url;
        }

        public HttpBuilderTarget ignoreCheckPermissions() {
            return this;
        }

        public HttpBuilderTarget setFilePath(String filePath, boolean forceDownload) {
            this.filePath = filePath;
            return this;
        }

        /**
         * Starts the download and returns its task id.
         */
        public long create() {
            DownloadEntity entity = new DownloadEntity(NEXT_ID.getAndIncrement(), url, filePath);
            synchronized (RECORDS) {
                RECORDS.put(entity.getId(), entity);
            }
            WORKER.execute(() -> run(entity));
            return entity.getId();
        }
    }

    private static void run(DownloadEntity entity) {
        DownloadTask task = new DownloadTask(entity);
        post(l -> l.onTaskStart(task));
        HttpURLConnection connection = null;
        try {
            // Sends no Range request, so every download starts again from byte zero; Aria can
            // resume a partial file.
            connection = (HttpURLConnection) new URL(entity.getUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new java.io.IOException("HTTP " + code);
            }
            entity.fileSize = connection.getContentLengthLong();
            File file = new File(entity.getFilePath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                long lastReport = 0;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    entity.currentProgress += read;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 200) {
                        lastReport = now;
                        post(l -> l.onTaskRunning(task));
                    }
                }
            }
            if (entity.fileSize <= 0) {
                entity.fileSize = entity.currentProgress;
            }
            post(l -> l.onTaskRunning(task));
            post(l -> l.onTaskComplete(task));
        } catch (Exception e) {
            post(l -> l.onTaskFail(task, e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private interface Call {
        void on(NormalTaskListener<DownloadTask> listener);
    }

    private static void post(Call call) {
        MAIN.post(() -> {
            List<NormalTaskListener<DownloadTask>> listeners;
            synchronized (LISTENERS) {
                listeners = new ArrayList<>(LISTENERS.values());
            }
            for (NormalTaskListener<DownloadTask> listener : listeners) {
                call.on(listener);
            }
        });
    }
}
