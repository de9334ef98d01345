package com.solviza.base.utils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One shared instance. Every call to open closes the last writer and reopens the file in append
 * mode, but the path from the first call is kept for all later calls.
 */
public class LogWriter {

    private static LogWriter mLogWriter;
    private static String mPath;
    private static Writer mWriter;
    private static SimpleDateFormat df;

    private LogWriter(String path) {
        mPath = path;
        mWriter = null;
    }

    public static LogWriter open(String path) throws IOException {
        if (mLogWriter == null) {
            mLogWriter = new LogWriter(path);
        }
        if (mWriter != null) mWriter.close();
        mWriter = new BufferedWriter(new FileWriter(
                mPath, true), 2048);
        df = new SimpleDateFormat("[yy-MM-dd HH:mm:ss]: ");

        return mLogWriter;
    }

    public void close() throws IOException {
        mWriter.close();
    }

    public void print(String message) throws IOException {
        print(null, message);
    }

    /**
     * Requires open to have been called first. Each entry is flushed at once and ends with a
     * newline followed by a space.
     */
    public void print(Class cls, String message) throws IOException {
        mWriter.write(df.format(new Date()));
        if (null != cls)
            mWriter.write(cls.getSimpleName() + "--");
        mWriter.write(message);
        mWriter.write("\n ");

        mWriter.flush();
    }
}
