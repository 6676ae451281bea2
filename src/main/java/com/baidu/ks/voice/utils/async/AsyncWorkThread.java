/*
 * Runs queued tasks on its own looper thread, while all bookkeeping happens on the main thread.
 * The constructor starts the thread at once. run() builds the worker handler on that thread, then
 * posts back to the main thread to store the handler and flush tasks queued before it existed.
 * Each public call first hops to the main thread through TaskDispatcher when made from elsewhere,
 * so the pending list and the handler field are only touched on the main thread. Messages are
 * keyed by the task's hash code, and cancellation uses that key to remove them from the worker
 * queue.
 */
package com.baidu.ks.voice.utils.async;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AsyncWorkThread extends Thread {
    // 工作线程Handler就绪前暂存的任务
    private ArrayList<AsyncTask2> tasks;
    private Handler handler;                            // 工作线程的Handler，在主线程中赋值
    private static final String DEFAULT_THREAD_NAME = "AsyncWorkThread";

    private void setHandler(Handler handler) {
        this.handler = handler;
    }

    private Handler getHandler() {
        return handler;
    }

    public AsyncWorkThread(String name) {
        setup(name);
    }

    /**
     * An empty or null name falls back to the default thread name. start() comes last so the
     * pending list already exists when run() posts the handler setup that flushes it.
     */
    private void setup(String name) {
        long l = System.currentTimeMillis();
        if (!TextUtils.isEmpty(name)) {
            setName(name);
        } else {
            setName(DEFAULT_THREAD_NAME);
        }

        tasks = new ArrayList<AsyncTask2>();
        start();
    }

    /**
     * Runs on the main thread once the handler is set. Each stored task that is non-null and not
     * canceled is sent with zero delay, so a delay requested before the handler existed is not
     * kept. Canceled tasks are dropped when the list is cleared.
     */
    private void flushTasks() {
        if (tasks != null && tasks.size() > 0) {
            for (final AsyncTask2 task : tasks) {
                if (task != null && !task.isCanceled()) {
                    sendTaskDelayed(task, 0);
                }
            }
            tasks.clear();
        }
    }

    private void addTask(AsyncTask2 task) {
        if (tasks != null) {
            tasks.add(task);
        }
    }

    private void removeTask(AsyncTask2 task) {
        if (tasks != null) {
            tasks.remove(task);
        }
    }

    /**
     * Searches only the pending list, which holds tasks posted before the handler was ready; after
     * flushTasks clears it, a tag lookup finds nothing. Returns the first task whose tag equals
     * the given one, and null for a null tag.
     */
    private AsyncTask2 findTask(Object tag) {
        if (tag == null) {
            return null;
        }

        if (tasks == null) {
            return null;
        }

        for (int i = 0; i < tasks.size(); i++) {
            if (tag.equals(tasks.get(i).getTag())) {
                return tasks.get(i);
            }
        }
        return null;
    }

    /**
     * Cancellation always runs on the main thread, either directly or through a posted main task,
     * so it never overlaps sendTaskDelayed or flushTasks on the pending list.
     */
    public void cancelTask(final AsyncTask2 task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cancelAndRemove(task);
        } else {
            TaskDispatcher.getInstance().postMainTask(new VoiceTask() {
                @Override
                public void doTask() {
                    cancelAndRemove(task);
                }
            });
        }
    }

    public void cancelTaskByTag(final Object tag) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AsyncTask2 task = findTask(tag);
            if (task != null) {
                cancelAndRemove(task);
            }
        } else {
            TaskDispatcher.getInstance().postMainTask(new VoiceTask() {
                @Override
                public void doTask() {
                    AsyncTask2 task = findTask(tag);
                    if (task != null) {
                        cancelAndRemove(task);
                    }
                }
            });
        }
    }

    /**
     * Marks the task canceled, so WorkHandler skips it if its message is still delivered. It then
     * drops the task from the pending list and removes every queued message whose what equals its
     * hash code.
     */
    private void cancelAndRemove(AsyncTask2 task) {
        if (task != null) {
            task.cancel();
            removeTask(task);
            if (getHandler() != null) {
                getHandler().removeMessages(task.hashCode());
            }
        }
    }

    /**
     * On the main thread the result is the handler's send result, or false when the task is null
     * or only stored for later. On any other thread the work is posted to the main thread, and
     * true is returned before the outcome is known.
     */
    public final boolean postTask(final AsyncTask2 task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return sendTaskDelayed(task, 0);
        } else {
            TaskDispatcher.getInstance().postMainTask(new VoiceTask() {
                @Override
                public void doTask() {
                    sendTaskDelayed(task, 0);
                }
            });
            return true;
        }
    }

    public final boolean postTaskDelayed(final AsyncTask2 task, final long delayMillis) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 直接发送msg
            return sendTaskDelayed(task, delayMillis);
        } else {
            // 先发送到主线程, 然后再根据工作线程是否已经初始化，决定是直接放到工作线程，还是暂存后再放
            TaskDispatcher.getInstance().postMainTask(new VoiceTask() {
                @Override
                public void doTask() {
                    // 捞到主线程后，只能直接发送msg
                    sendTaskDelayed(task, delayMillis);
                }
            });
            return true;
        }
    }

    /**
     * Must run on the main thread. With a handler, it wraps the task in a message whose what is
     * the task's hash code, the key cancelAndRemove uses. Without a handler it stores the task and
     * returns false. Example: a task posted before run() has set the handler returns false here
     * but still runs after flushTasks.
     */
    private final boolean sendTaskDelayed(AsyncTask2 task, long delayMillis) {
        if (task != null) {
            if (getHandler() != null) {
                Message msg = Message.obtain();
                msg.obj = task;
                msg.what = task.hashCode();
                return handler.sendMessageDelayed(msg, delayMillis);
            } else {
                // 保存
                addTask(task);
            }
        }

        return false;
    }

    /**
     * The quit request is itself a task on this thread's queue, so messages already due ahead of
     * it are handled first.
     */
    public void quitSafely2() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            postQuitSafely();
        } else {
            TaskDispatcher.getInstance().postMainTask(new VoiceTask() {
                @Override
                public void doTask() {
                    postQuitSafely();
                }
            });
        }
    }

    private void postQuitSafely() {
        postTask(new VoiceTask() {
            @Override
            public void doTask() {
                // Looper.myLooper() is the worker's looper here, because this body runs inside
                // WorkHandler on this thread. quitSafely still lets messages already due run,
                // while quit discards everything left.
                if (Build.VERSION.SDK_INT >= 18) {
                    Looper.myLooper().quitSafely();
                } else {
                    Looper.myLooper().quit();
                }
            }
        });
    }

    /**
     * Unlike quitSafely2 on API 18 and above, quit() discards every message still queued when the
     * quit task runs, including delayed ones.
     */
    public void quit2() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            postQuit();
        } else {
            TaskDispatcher.getInstance().postMainTask(new VoiceTask() {
                @Override
                public void doTask() {
                    postQuit();
                }
            });
        }
    }

    private void postQuit() {
        postTask(new VoiceTask() {
            @Override
            public void doTask() {
                Looper.myLooper().quit();
            }
        });
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void run() {
        // prepare() must come before WorkHandler is created, because the handler binds to the
        // current thread's looper. loop() then blocks until a quit task runs.
        Looper.prepare();

        // 初始化WorkHandler只可以创建在工作线程
        final WorkHandler h = new WorkHandler(this);

        // 通知进行赋值
        TaskDispatcher.getInstance().postMainTask(new VoiceTask() {
            @Override
            public void doTask() {
                // The handler is stored on the main thread rather than here, so each read of it
                // happens on one thread. Flushing right after sends whatever was queued while the
                // field was null.
                setHandler(h);
                flushTasks();
            }
        });
        Looper.loop();
    }

    /**
     * Runs tasks on the worker thread. Only VoiceTask objects are executed; any other message
     * object is ignored, and a task canceled after posting is skipped.
     */
    private static class WorkHandler extends Handler {
        private WeakReference<AsyncWorkThread> owner;

        WorkHandler(AsyncWorkThread thread) {
            owner = new WeakReference<AsyncWorkThread>(thread);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof VoiceTask) {
                VoiceTask task = (VoiceTask) msg.obj;
                if (task == null) {
                    return;
                }

                if (task.isCanceled()) {
                    return;
                }

                long startTime = System.currentTimeMillis();
                task.doTask();
                long endTime = System.currentTimeMillis();
            }
        }
    }

}
