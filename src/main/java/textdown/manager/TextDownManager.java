/*
 * Singleton that queues file downloads, persists each task through DownloadRepository and posts
 * DownloadTaskState events after most changes. The tasks list mirrors the repository, and
 * disposables maps each file path to the DownloadTaskHolder subscribed to its download, so pause,
 * fail, delete and complete can cancel by path. Task status is an int: startDownload sets 1,
 * queueing and resuming set 0, pausing sets 2 and failing sets 4. startNextTask restarts a
 * status-1 task before it starts the first status-0 task. The DownTaskEntity methods share the
 * same map but use the statuses 100, 200 and 400.
 */
package textdown.manager;

import android.os.Handler;

import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.duiadown.DuiaDownManager;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.tool_core.base.DelayCallback;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.efs.sdk.net.OkHttpInterceptor;
import com.efs.sdk.net.OkHttpListener;
import com.tencent.mars.xlog.Log;

import app.network.ApiException;
import app.network.RetryWithDelay;

import events.EventDispatcher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.greenrobot.greendao.AbstractDao;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import textdown.api.DownloadApi;
import textdown.config.DownloadConfig;
import textdown.data.DaoManager;
import textdown.data.DownloadRepository;
import textdown.data.UrlHelper;
import textdown.interceptor.ProgressInterceptor;
import textdown.task.DownloadTaskHolder;

public class TextDownManager {

    /**
     * volatile so that the double-checked lock in getInstance never hands out a partly built
     * instance.
     */
    private static volatile TextDownManager instance;

    /**
     * Kept in insertion order; the next-task searches take the first match, so this order decides
     * which task runs next.
     */
    private List<TextDownTaskInfo> tasks = new ArrayList<>();
    private DownloadConfig helper;

    /**
     * startDownload overwrites any earlier holder stored for the same path.
     */
    private HashMap<String, DownloadTaskHolder> disposables = new HashMap<>();

    private DownloadRepository downloadRepo = DownloadRepository.getInstance();
    List<TextDownTaskInfo> cachedTasks;

    /**
     * Restores tasks only when the repository returns a non-empty list, so a null or empty load
     * leaves tasks empty. No download is started here.
     */
    private TextDownManager() {
        cachedTasks = downloadRepo.loadTasks();
        if (cachedTasks != null && cachedTasks.size() > 0) {
            if (tasks != cachedTasks) {
                tasks.clear();
                tasks.addAll(cachedTasks);
            }
        }
        if (helper == null) {
            helper = new DownloadConfig();
            helper.init();
        }
    }

    // 从 start 偏移处把响应体写入文件
    public static void writeBody(ResponseBody responseBody, File file, long start, long end) {
        InputStream is = null;
        FileChannel channelOut = null;
        RandomAccessFile randomAccessFile = null;
        try {
            // Creates any missing parent directories and then an empty file, so that
            // RandomAccessFile can open it in rwd mode.
            if (!file.getParentFile().exists()) {
                Log.e("TextDown", "writeCaches文件夹不存在000000");
                file.getParentFile().mkdirs();
                Log.e("TextDown", "writeCaches文件夹不存在111111");
            }
            Log.e("TextDown", "writeCaches2222222");
            if (!file.exists()) {
                Log.e("TextDown", "writeCaches文件不存在333333");
                file.getParentFile().mkdirs();
                Log.e("TextDown", "writeCaches文件不存在444444");
                file.createNewFile();
            }
            Log.e("TextDown", "writeCaches文件444444");
            long allLength;
            // allLength is the end offset of the mapped region. With end 0 it is the body length:
            // start 0 and a 4000-byte body map bytes 0 to 4000. Otherwise start is added: start
            // 1000, end 5000 and a 4000-byte body give allLength 5000, which maps 4000 bytes from
            // offset 1000.
            if (0 == end) {
                allLength = responseBody.contentLength();
            } else {
                allLength = responseBody.contentLength() + start;
            }
            is = responseBody.byteStream();
            randomAccessFile = new RandomAccessFile(file, "rwd");
            channelOut = randomAccessFile.getChannel();
            MappedByteBuffer mappedBuffer = channelOut.map(FileChannel.MapMode.READ_WRITE, start, allLength - start);
            byte[] buffer = new byte[1024 * 4];
            int length = 0;
            // Each chunk is put right after the previous one, so the bytes land at start plus the
            // count already read.
            while ((length = is.read(buffer)) != -1) {
                mappedBuffer.put(buffer, 0, length);
            }
        } catch (IOException e) {
            Log.e("TextDown", "下载课件文件写入失败----" + e.getMessage());
            throw new ApiException(e.getMessage());
        } finally {
            // Closes the stream, the channel and the file in that order. A failure while closing
            // is also rethrown and replaces any exception from the try block.
            try {
                if (is != null)
                    is.close();
                if (channelOut != null)
                    channelOut.close();
                if (randomAccessFile != null)
                    randomAccessFile.close();
            } catch (IOException e) {
                Log.e("TextDown", "下载课件文件写入失败--" + e.getMessage());
                throw new ApiException(e.getMessage());
            }
        }
    }

    /**
     * The unsynchronised check skips the lock once the instance exists; the second check stops two
     * threads that both saw null from building two managers.
     */
    public static TextDownManager getInstance() {
        if (instance == null) {
            synchronized (TextDownManager.class) {
                if (instance == null) {
                    instance = new TextDownManager();
                }
            }
        }
        return instance;
    }

    public void startDownload(TextDownTaskInfo task) {
        // A null task is ignored; this is how startNextTask ends when nothing is waiting.
        if (task == null) {
            return;
        }
        // The holder is stored before subscribing, so pause, fail and delete can find and dispose
        // this download by file path while it runs.
        DownloadTaskHolder<TextDownTaskInfo> holder = new DownloadTaskHolder<>(task);
        disposables.put(task.getFilePath(), holder);

        ProgressInterceptor interceptor = new ProgressInterceptor(holder);

        // Each download gets a fresh client with a 5-second connect timeout and an interceptor
        // built around the holder.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .eventListenerFactory(OkHttpListener.get())
                .addNetworkInterceptor(new OkHttpInterceptor());

        builder.connectTimeout(5, TimeUnit.SECONDS).addInterceptor(interceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(UrlHelper.resolveBaseUrl(task.getDownUrl()))
                .build();

        DownloadApi downloadApi = retrofit.create(DownloadApi.class);

        // Status 1 marks the task as running; restartRunningTask, the pause methods and queueTask
        // look for this value.
        task.setStatus(1);

        // The Range header asks for everything from the start offset: start 2048 sends
        // "bytes=2048-". The request runs on the io scheduler with RetryWithDelay, the body is
        // written in map on that thread, and the holder then receives the task on the main thread.
        downloadApi.download("bytes=" + task.getStart() + "-", task.getDownUrl())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay())
                .map(new Function<ResponseBody, Object>() {
                    @Override
                    public Object apply(@NonNull ResponseBody responseBody) throws Exception {
                        saveBody(responseBody, new File(task.getFilePath()), task);
                        return task;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(holder);
    }

    /**
     * Cancels and forgets every tracked download, reloads the tasks (an empty load keeps the
     * current list), then restarts the running task or starts the first waiting one.
     */
    public void reload() {
        if (disposables.size() != 0) {
            for (String key : disposables.keySet()) {
                disposables.get(key).getDisposable().dispose();
            }
            disposables.clear();
        }

        cachedTasks = downloadRepo.loadTasks();
        if (cachedTasks != null && cachedTasks.size() > 0) {
            if (tasks != cachedTasks) {
                tasks.clear();
                tasks.addAll(cachedTasks);
            }
        }
        startNextTask();
    }

    public void saveBody(ResponseBody requestBody, File file, TextDownTaskInfo info) {
        writeBody(requestBody, file, info.getStart(), info.getEnd());
    }

    /**
     * Every task ends at status 2, including waiting and failed ones. Only status-1 tasks also
     * have their download disposed and their holder removed. The full list is then posted with
     * position 5.
     */
    public void pauseAll() {
        for (TextDownTaskInfo entity : tasks) {
            if (entity.getStatus() == 1) {
                //目前应该只有唯一一条
                DownloadTaskHolder holder = disposables.get(entity.getFilePath());

                if (holder != null) {
                    holder.getDisposable().dispose();
                    disposables.remove(entity.getFilePath());
                }
            }
            entity.setStatus(2);
            downloadRepo.updateTask(entity);
        }


        DownloadTaskState state = new DownloadTaskState();

        state.setTaskList(tasks);
        state.setPosition(5);


        EventDispatcher.getDefault().post(state);

    }

    /**
     * Unlike pauseAll, only running tasks of the given type move to status 2, and the other tasks
     * keep their status. The full list is still posted with position 5.
     */
    public void pauseByType(int type) {
        for (TextDownTaskInfo entity : tasks) {
            if (entity.getStatus() == 1 && entity.getDownType() == type) {
                //目前应该只有唯一一条
                DownloadTaskHolder holder = disposables.get(entity.getFilePath());

                if (holder != null) {
                    holder.getDisposable().dispose();
                    disposables.remove(entity.getFilePath());
                }
                entity.setStatus(2);
                downloadRepo.updateTask(entity);
            }

        }

        DownloadTaskState state = new DownloadTaskState();
        state.setTaskList(tasks);

        state.setPosition(5);
        EventDispatcher.getDefault().post(state);
    }

    /**
     * Resets every task that is not running, paused or failed alike, to status 0 so the next-task
     * search can pick it. The next task starts before the position-4 event is posted.
     */
    public void resumeAll() {
        for (TextDownTaskInfo entity : tasks) {

            if (entity.getStatus() == 1) {
                continue;
            }
            entity.setStatus(0);
            downloadRepo.updateTask(entity);
        }
        startNextTask();


        DownloadTaskState state = new DownloadTaskState();

        state.setTaskList(tasks);
        state.setPosition(4);
        EventDispatcher.getDefault().post(state);
    }

    /**
     * Only non-running tasks of this type go back to 0, and the next task is chosen within that
     * type.
     */
    public void resumeByType(int type) {
        for (TextDownTaskInfo entity : tasks) {

            if (entity.getStatus() == 1) {
                continue;
            }

            if (entity.getDownType() == type) {
                entity.setStatus(0);
                downloadRepo.updateTask(entity);
            }
        }
        startNextByType(type);

        DownloadTaskState state = new DownloadTaskState();

        state.setTaskList(tasks);
        state.setPosition(4);
        EventDispatcher.getDefault().post(state);
    }

    /**
     * Returns the repository's tasks of this type at once and posts a ProgressHolder holding the
     * type 500 ms later. new Handler() binds to the calling thread's Looper, so the caller must be
     * on a thread that has one, such as the main thread.
     */
    public List<TextDownTaskInfo> getTasksByType(int type) {
        List<TextDownTaskInfo> list = downloadRepo.loadByType(type);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressHolder progress = new ProgressHolder();
                progress.setProgress(type);
                EventDispatcher.getDefault().post(progress);
            }
        }, 500);
        return list;
    }

    /**
     * Counts tasks whose status is below 5; every status this class assigns (0, 1, 2, 4) is
     * counted.
     */
    public int countUnfinished() {
        int count = 0;
        if (tasks != null) {
            for (TextDownTaskInfo task : tasks) {
                if (task.getStatus() < 5) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns the first status-0 task in list order, or null when there is none.
     */
    public TextDownTaskInfo nextWaitingTask() {
        TextDownTaskInfo info = null;
        for (TextDownTaskInfo task : tasks) {
            if (task.getStatus() == 0) {
                info = task;
                break;
            }
        }
        return info;
    }

    public TextDownTaskInfo nextWaitingTaskByType(int type) {
        TextDownTaskInfo info = null;
        for (TextDownTaskInfo task : tasks) {
            if (task.getStatus() == 0 && task.getDownType() == type) {
                info = task;
                break;
            }
        }
        return info;
    }

    /**
     * Disposes the first running task's download and starts it again from its start offset;
     * startDownload replaces the map entry under the same path. Returns false when nothing is
     * running.
     */
    public boolean restartRunningTask() {
        for (TextDownTaskInfo task : tasks) {
            if (task.getStatus() == 1) {
                //目前应该只有唯一一条
                DownloadTaskHolder holder = disposables.get(task.getFilePath());

                if (holder != null) {
                    holder.getDisposable().dispose();
                }

                startDownload(task);
                return true;
            }
        }
        return false;
    }

    /**
     * Same as restartRunningTask, limited to a running task of the given type.
     */
    public boolean restartRunningTaskByType(int type) {
        for (TextDownTaskInfo task : tasks) {
            if (task.getStatus() == 1 && task.getDownType() == type) {
                //目前应该只有唯一一条
                DownloadTaskHolder holder = disposables.get(task.getFilePath());

                if (holder != null) {
                    holder.getDisposable().dispose();
                }

                startDownload(task);
                return true;
            }
        }
        return false;
    }

    /**
     * Status 400 makes this a no-op. Otherwise any download for the entity's path is stopped and
     * forgotten, with the holder's disposable cleared. For status 200, after 100 ms the entity is
     * also removed by file name from DuiaDownData.getDownTasks() and its database, and mustLoop is
     * called.
     */
    public void cleanupTask(DownTaskEntity entity) {
        if (entity.getStatus() != 400) {
            if (disposables.containsKey(entity.getFilePath())) {

                DownloadTaskHolder holder = disposables.get(entity.getFilePath());

                if (holder != null && holder.getDisposable() != null) {
                    holder.getDisposable().dispose();
                    holder.setDisposable(null);
                }

                disposables.remove(entity.getFilePath());
            }

            if (entity.getStatus() == 200) {

                BindingClickHelper.runDelayed(TimeUnit.MILLISECONDS, 100L, null, new DelayCallback() {
                    @Override
                    public void onDelay(Long delay) {
                        DuiaDownData.getDownTasks().remove(entity.getFileName());
                        DuiaDownData.remove2db(entity.getFileName());
                        DuiaDownManager.getInstance();
                        DuiaDownManager.mustLoop();
                    }
                });

            }

        }
    }


    public void deleteTasks(List<TextDownTaskInfo> taskList) {

        if (taskList != null && taskList.size() > 0) {
            for (TextDownTaskInfo task : taskList) {

                // The task leaves the list before startNextTask runs, so a deleted running task is
                // not restarted.
                tasks.remove(task);
                if (task.getStatus() == 1) {
                    //目前应该只有唯一一条
                    DownloadTaskHolder holder = disposables.get(task.getFilePath());

                    if (holder != null) {
                        holder.getDisposable().dispose();
                    }
                }

                downloadRepo.deleteTask(task);

            }
        }

        if (tasks.size() > 0) {
            startNextTask();
        }
        // The event carries the deleted list, not the remaining tasks, with position 3, and it is
        // posted even for a null or empty argument.
        DownloadTaskState state = new DownloadTaskState();

        state.setTaskList(taskList);
        state.setPosition(3);
        EventDispatcher.getDefault().post(state);
    }

    // 已有任务在下载时只排队等待，否则立即开始下载
    public void queueTask(TextDownTaskInfo info) {
        // One position-1 event is posted for each running task found. info does not have to be in
        // tasks, and nothing here adds it there.
        boolean entityExsits = false;
        for (TextDownTaskInfo entity : tasks) {
            if (entity.getStatus() == 1) {
                info.setStatus(0);
                downloadRepo.updateTask(info);
                entityExsits = true;
                DownloadTaskState updateState = new DownloadTaskState();
                updateState.setTaskList(downloadRepo.loadByType(info.getDownType()));
                updateState.setPosition(1);
                EventDispatcher.getDefault().post(updateState);
            }
        }

        // With nothing running, info is saved as waiting, the event is posted, and its download
        // starts at once; startDownload then sets its status to 1.
        if (!entityExsits) {
            info.setStatus(0);
            downloadRepo.updateTask(info);
            DownloadTaskState updateState = new DownloadTaskState();
            updateState.setTaskList(downloadRepo.loadByType(info.getDownType()));
            updateState.setPosition(1);
            EventDispatcher.getDefault().post(updateState);
            startDownload(info);
        }
    }

    /**
     * Stops and forgets any download under the entity's path; the entity's status is left as it
     * was.
     */
    public void disposeEntity(DownTaskEntity entity) {
        if (entity != null) {
            if (disposables.containsKey(entity.getFilePath())) {

                DownloadTaskHolder holder = disposables.get(entity.getFilePath());

                if (holder != null && holder.getDisposable() != null) {
                    holder.getDisposable().dispose();
                }

                disposables.remove(entity.getFilePath());
            }
        }
    }

    /**
     * Sets status 4, passes a bare Throwable to the listener, cancels and forgets the download,
     * saves the task, then moves on to the next task. No state event is posted.
     */
    public void failTask(TextDownTaskInfo task) {
        if (task == null) {
            return;
        }
        task.setStatus(4);
        if (task.getListener() != null) {
            task.getListener().onError(new Throwable());
        }
        if (disposables.containsKey(task.getFilePath())) {
            disposables.get(task.getFilePath()).getDisposable().dispose();
            disposables.remove(task.getFilePath());
        }
        downloadRepo.updateTask(task);
        startNextTask();
    }

    /**
     * Status 400 makes cleanupTask skip this entity later. The entity is saved through
     * DuiaDownData before its download is stopped.
     */
    public void markEntityFailed(DownTaskEntity entity) {
        if (entity != null) {
            entity.setStatus(400);
            DuiaDownData.updateTask(entity);
            if (disposables.containsKey(entity.getFilePath())) {

                DownloadTaskHolder holder = disposables.get(entity.getFilePath());

                if (holder != null && holder.getDisposable() != null) {
                    holder.getDisposable().dispose();
                }

                disposables.remove(entity.getFilePath());
            }

        }
    }

    /**
     * If a TextDownBean with the same download URL and type exists, the first match is set to
     * status 1 and updated; otherwise a new bean built from the task is inserted.
     */
    public void completeTask(TextDownTaskInfo task) {
        Log.e("TextDown", "下载课件完成--" + task.toString());

        TextDownBean textDownBean = new TextDownBean(task);


        AbstractDao<TextDownBean, Long> textDownBeanDao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();

        List<TextDownBean> list = textDownBeanDao.queryBuilder()
                .where(TextDownBeanDao.Properties.DownUrl.eq(task.getDownUrl()),
                        TextDownBeanDao.Properties.DownType.eq(task.getDownType()))
                .list();
        if(CollectionUtils.isNotEmpty(list)){
            TextDownBean textDownBean1 = list.get(0);
            textDownBean1.setStatus(1);
            textDownBeanDao.update(textDownBean1);
        }else{
            textDownBeanDao.insert(textDownBean);
        }

        // The task is dropped from the repository and the list, and every holder in the map is
        // dropped without being disposed. Position 0 is posted with this task as current, and then
        // the next task starts.
        downloadRepo.deleteTask(task);
        tasks.remove(task);
        disposables.clear();
        DownloadTaskState state = new DownloadTaskState();

        state.setTaskList(downloadRepo.loadByType(task.getDownType()));
        state.setCurrentTask(task);
        state.setPosition(0);
        EventDispatcher.getDefault().post(state);

        startNextTask();

    }

    /**
     * Same as disposeEntity without the null check, so entity must not be null.
     */
    public void cancelEntity(DownTaskEntity entity) {
        if (disposables.containsKey(entity.getFilePath())) {

            DownloadTaskHolder holder = disposables.get(entity.getFilePath());

            if (holder != null && holder.getDisposable() != null) {
                holder.getDisposable().dispose();
            }

            disposables.remove(entity.getFilePath());
        }
    }

    /**
     * Status 2 is set before startNextTask, so this task is not restarted. Another running task is
     * restarted if there is one; otherwise the first waiting task starts. Position 2 is then
     * posted with the tasks of this type.
     */
    public void pauseTask(TextDownTaskInfo task) {
        if (task == null) {
            return;
        }
        task.setStatus(2);
        if (task.getListener() != null) {
            task.getListener().onPause();
        }
        if (disposables.containsKey(task.getFilePath())) {
            disposables.get(task.getFilePath()).getDisposable().dispose();
            disposables.remove(task.getFilePath());
        }
        downloadRepo.updateTask(task);
        startNextTask();
        DownloadTaskState state = new DownloadTaskState();

        state.setTaskList(downloadRepo.loadByType(task.getDownType()));
        state.setPosition(2);
        EventDispatcher.getDefault().post(state);

    }

    /**
     * Stops any download under the entity's path, then saves the entity with status 100 through
     * DuiaDownData.
     */
    public void resetEntity(DownTaskEntity entity) {
        if (disposables.containsKey(entity.getFilePath())) {

            DownloadTaskHolder holder = disposables.get(entity.getFilePath());

            if (holder != null && holder.getDisposable() != null) {
                holder.getDisposable().dispose();
            }

            disposables.remove(entity.getFilePath());
        }

        entity.setStatus(100);
        DuiaDownData.updateTask(entity);
    }

    /**
     * Detaches every listener, then restarts the running task or starts the next waiting one.
     */
    public void clearTaskData() {
        for (TextDownTaskInfo task : tasks)
            task.setListener(null);
        startNextTask();
    }

    /**
     * Appends to the queue without saving to the repository. If a download is already running,
     * startNextTask re-requests it from its start offset.
     */
    public void addTask(TextDownTaskInfo task) {
        tasks.add(task);
        startNextTask();
    }

    /**
     * A running task takes precedence and is re-requested. Otherwise the first waiting task
     * starts, and with neither nothing happens.
     */
    public void startNextTask() {
        if (!restartRunningTask()) {
            TextDownTaskInfo newTask = nextWaitingTask();
            startDownload(newTask);
        }
    }

    /**
     * Same choice limited to one type; a running task of another type is left alone.
     */
    public void startNextByType(int type) {
        if (!restartRunningTaskByType(type)) {
            TextDownTaskInfo newTask = nextWaitingTaskByType(type);
            startDownload(newTask);
        }
    }

    /**
     * Same pipeline as startDownload for a DownTaskEntity, with the URL taken from getColumn2().
     * Unlike startDownload, it sets no status.
     */
    public void startEntityDownload(DownTaskEntity entity) {
        if (entity == null) {
            return;
        }
        DownloadTaskHolder<DownTaskEntity> holder = new DownloadTaskHolder<>(entity);
        disposables.put(entity.getFilePath(), holder);

        ProgressInterceptor interceptor = new ProgressInterceptor(holder);

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .eventListenerFactory(OkHttpListener.get())
                .addNetworkInterceptor(new OkHttpInterceptor());

        builder.connectTimeout(5, TimeUnit.SECONDS).addInterceptor(interceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(UrlHelper.resolveBaseUrl(entity.getColumn2()))
                .build();

        DownloadApi downloadApi = retrofit.create(DownloadApi.class);


        downloadApi.download("bytes=" + entity.getStart() + "-", entity.getColumn2())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay())
                .map(new Function<ResponseBody, Object>() {
                    @Override
                    public Object apply(@NonNull ResponseBody responseBody) throws Exception {
                        // Calls writeBody directly with the entity's start and end, because
                        // saveBody only accepts a TextDownTaskInfo.
                        writeBody(responseBody, new File(entity.getFilePath()), entity.getStart(), entity.getEnd());
                        return entity;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(holder);
    }
}
