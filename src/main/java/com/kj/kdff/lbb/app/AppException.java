/*
 * Installs itself once as the process's default uncaught-exception handler. It appends each crash,
 * with the thread name and stack trace, to a daily log file under SystemParams.LOG_ERR_URL. Then
 * it passes the crash to the handler it replaced. getInstance must run before a crash for that
 * crash to be logged.
 */
package com.kj.kdff.lbb.app;

import com.caldeto.mylib.common.SystemParams;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局未捕获异常处理：把异常写入SystemParams.LOG_ERR_URL下的日志文件，再交给原来的处理器
 */
public class AppException implements Thread.UncaughtExceptionHandler {

    private static AppException instance;

    /**
     * 安装本处理器之前的默认处理器
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private AppException() {
        // The previous handler is read before replacing it, so uncaughtException can chain to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 第一次调用时安装为默认的未捕获异常处理器
     */
    public static synchronized AppException getInstance() {
        if (instance == null) {
            instance = new AppException();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveErrorLog(thread, ex);
        // With no earlier handler, nothing runs after logging.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 每天一个日志文件，例如 err_20240101.log，追加写入
     */
    private void saveErrorLog(Thread thread, Throwable ex) {
        PrintWriter pw = null;
        try {
            File dir = new File(SystemParams.LOG_ERR_URL);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            Date now = new Date();
            String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(now);
            File logFile = new File(dir, "err_" + day + ".log");
            pw = new PrintWriter(new FileWriter(logFile, true));
            pw.println("--------" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now)
                    + " thread:" + thread.getName() + "--------");
            ex.printStackTrace(pw);
        } catch (Exception e) {
            // A failure while logging is only printed, so it does not replace the original crash.
            e.printStackTrace();
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
    }
}
