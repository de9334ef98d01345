/*
 * Wraps android.util.Log behind one global switch, isShow, and for the untagged d and logLzg calls
 * also appends the text to a file. saveLog opens the writer lazily on first use, creating a
 * timestamped .txt file under Constant.Path.PATH_LOG, and reuses it for the rest of the process;
 * if opening fails, the next call tries again. Long messages are split into chunks before going to
 * logcat, which truncates long entries. The tagged v, d, i, w and e calls only print to logcat.
 */
package com.solviza.base.manager;

import android.util.Log;

import com.solviza.base.utils.DateUtil;
import com.solviza.base.utils.LogWriter;

import java.io.File;
import java.io.IOException;

public class LogUtils {
    private static String TAG = "back";
    private static String TAG_LZG = "back";
    public static boolean isShow = true; //是否显示信息
    static int showLength = 3000;
    private static LogWriter mLogWriter;

    public static void d(String info) {
        if (isShow) {
            // Chunks are 2001 characters long, so a 4500-character message prints as 2001, 2001
            // and 498 characters, and the whole unsplit text is then saved once.
            while (info.length() > 2000 + 1) {//大于2000均分多次
                Log.i(TAG, info.substring(0, 2000 + 1));
                info = info.substring(2000 + 1);
            }
            Log.i(TAG, info);
            saveLog(null, info);

        }
    }

    public static void d(Class clazz, String info) {
        if (isShow) {
            // Prints at error level, unlike the other d overloads, and passes the class on to the
            // writer's print(Class, String).
            Log.e(TAG, info);
            saveLog(clazz, info);
        }
    }

    public static void v(String tag, String infor) {
        if (isShow) {
            Log.v(tag, infor);
        }
    }

    public static void d(String tag, String infor) {
        if (isShow) {
            Log.d(tag, infor);
        }
    }

    public static void i(String tag, String infor) {
        if (isShow) {
            Log.i(tag, infor);
        }
    }

    public static void w(String tag, String infor) {
        if (isShow) {
            Log.w(tag, infor);
        }
    }

    public static void e(String tag, String infor) {
        if (isShow) {
            // The tag is wrapped in colons, so a logcat filter on the bare tag will not match
            // these entries.
            Log.e(":::::::::" + tag + ":::::::", infor);
        }
    }

    /**
     * 打印 info
     *
     * @param info
     */

    public static void logLzg(String info) {
        logLzg(null, info);
    }

    public static void logLzg(Class clazz, String info) {
        if (isShow) {
            // Splits into 3000-character pieces and appends each piece's start offset to the tag,
            // so 7000 characters give the tags back0, back3000 and back6000, with the last piece
            // holding 1000 characters.
            if (info.length() > showLength) {
                for (int i = 0; i < info.length(); i += showLength) {
                    if (showLength + i < info.length()) {
                        Log.i(TAG_LZG + i, info.substring(i, showLength + i));
                    } else {
                        Log.i(TAG_LZG + i, info.substring(i, info.length()));
                    }
                }
            } else {
                Log.i(TAG_LZG, info);
            }

            saveLog(clazz, info);
        }
    }

    /**
     * 保存日志
     *
     * @param info
     */
    private static void saveLog(Class clazz, String info) {
        if (mLogWriter == null) {
            initLogWrite();
        }

        try {
            // Still null when initLogWrite failed, and the message is then not written to the
            // file.
            if (mLogWriter != null) {
                if (clazz == null) {
                    mLogWriter.print(info);
                } else {
                    mLogWriter.print(clazz, info);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化日志文件
     */
    private static void initLogWrite() {
        // The timestamp goes down to the second, so each process gets its own file unless two open
        // within the same second.
        String date = DateUtil.getStringDate("yyyyMMdd_HHmmss");

        String folder = Constant.Path.PATH_LOG;
        String fileName = date + ".txt";

        File folderFile = new File(folder);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        File saveFile = new File(folderFile, fileName);

        try {
            mLogWriter = LogWriter.open(saveFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
