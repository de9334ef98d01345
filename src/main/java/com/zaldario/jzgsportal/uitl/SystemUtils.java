/*
 * Process and task helpers: SDK level, current process name, whether a process runs, reopening the
 * app and bringing its top screen forward. Task checks use AppManager's activity list, not system
 * task records; process checks scan ActivityManager's running processes.
 */
package com.zaldario.jzgsportal.uitl;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

import com.solviza.base.manager.AppManager;

import java.util.List;

public class SystemUtils {

    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 当前进程名，取不到时为包名
     */
    public static String getAppProcessName(Context context) {
        for (ActivityManager.RunningAppProcessInfo info : getProcesses(context)) {
            // Matched by pid, so in a secondary process this returns that process's own name
            // rather than the package name.
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return context.getPackageName();
    }

    /**
     * 名为packageName的进程是否存活
     */
    public static boolean isAppAlive(Context context, String packageName) {
        for (ActivityManager.RunningAppProcessInfo info : getProcesses(context)) {
            // Exact match on processName, so secondary processes with suffixed names do not count.
            if (info.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否没有打开着的界面
     */
    public static boolean isTaskEmpty(Context context) {
        return AppManager.getInstance().getActivityList().isEmpty();
    }

    /**
     * 重新打开应用的启动页
     */
    public static void reOpenApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK lets this start from any Context, including the Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 把最上面的界面连同它的task带到前台
     */
    public static void setTopApp(Context context) {
        List<? extends Activity> activities = AppManager.getInstance().getActivityList();
        // Uses the last registered activity; with an empty list get(-1) throws
        // IndexOutOfBoundsException.
        Intent intent = new Intent(context, activities.get(activities.size() - 1).getClass());
        // REORDER_TO_FRONT brings an existing instance of that class forward instead of creating
        // another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    private static List<ActivityManager.RunningAppProcessInfo> getProcesses(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // A null list becomes empty, so the loops above simply find no match.
        return processes == null ? java.util.Collections.<ActivityManager.RunningAppProcessInfo>emptyList() : processes;
    }
}
