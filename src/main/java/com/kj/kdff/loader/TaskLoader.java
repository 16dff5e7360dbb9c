/*
 * Runs background work on a shared thread pool and delivers each result back on the main thread.
 * submit wraps a Task in a Runnable; the pool thread calls run(), packs the return value with the
 * task into a TastResult, and sends it as a Message to a Handler bound to the main Looper, whose
 * handleMessage calls postOnMain with that value. A single static instance, created by
 * getInstance, holds the pool and handler for all callers.
 */
package com.kj.kdff.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 自定义一个任务执行器，使用线程池
 *
 * @see java.util.concurrent.ThreadPoolExecutor
 */
public class TaskLoader {
    private Context context;
    /**
     * volatile lets getInstance's double-checked locking publish a fully built instance; the
     * context passed on any later call is ignored.
     */
    private static volatile TaskLoader sTaskLoader;
    private ExecutorService executorService;
    private Handler mHandler;

    // 核心池的大小
    public static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() + 1;
    // 最大线程数量
    public static final int MAXIMUM_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2 + 1;
    // 非核心线程空闲超时（秒）
    public static final int KEEP_ALIVE = 1;

    private TaskLoader(Context context) {
        this.context = context.getApplicationContext();
        Looper looper =  context.getMainLooper();    // 主线程的looper
        // 使用主线程的looper，发送的消息都会在主线程中处理
        mHandler = new Handler(looper){
            @Override
            public void handleMessage(Message msg) {
                TastResult tastResult = (TastResult) msg.obj;
                tastResult.getTask().postOnMain(tastResult.getResult());
            }
        };
        // With an unbounded LinkedBlockingQueue, tasks wait in the queue once CORE_POOL_SIZE
        // threads are busy, so the pool does not grow toward MAXIMUM_POOL_SIZE; on 4 processors
        // that means 5 threads, not 9.
        executorService = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>()
        );
    }

    public static TaskLoader getInstance(Context context){
        if(sTaskLoader == null){
            synchronized (TaskLoader.class){
                if(sTaskLoader == null){
                    sTaskLoader = new TaskLoader(context);
                }
            }
        }
        return sTaskLoader;
    }

    /**
     * 提交任务
     * @param task
     */
    public void submit(final Task task){
        // A null task is dropped without error or log.
        if(task != null){
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    // run() executes on a pool thread. If it throws, the exception is logged,
                    // no message is sent and postOnMain is never called.
                    TastResult tastResult = new TastResult();
                    try {
                        tastResult.setResult(task.run());
                    } catch (RuntimeException e) {
                        Log.e("TaskLoader", "Task failed", e);
                        return;
                    }
                    tastResult.setTask(task);

                    Message msg = Message.obtain();
                    msg.obj = tastResult;
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    public interface Task<T>{
        /**
         * 执行一个任务！
         */
        T run();

        /**
         * 在主线程中处理run()的结果
         */
        void postOnMain(T t);
    }

    /**
     * Holds a task together with its result so the main-thread handler knows whose postOnMain to
     * call with which value.
     */
    private class TastResult{
        private Task task;
        private Object result;

        public Task getTask() {
            return task;
        }

        public void setTask(Task task) {
            this.task = task;
        }

        public Object getResult() {
            return result;
        }

        public void setResult(Object result) {
            this.result = result;
        }
    }
}
