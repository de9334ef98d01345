/*
 * Answers questions about packages and the device from context, which AppTool_ assigns: whether a
 * package is installed, whether this app is debuggable, whether an activity is on top of the
 * running task, and the SDK level.
 */
package com.solviza.base.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class AppTool {

	@RootContext
	Context context;

	/**
	 * 判断该应用是否安装
	 */
	public boolean isInstalled(String packagename) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		// Flag 0 asks for basic package info only; each packageName is copied into pName and
		// matched with String.equals, so the check is exact and case-sensitive.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packagename);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
	}

	public boolean isDebugMode() {
		boolean debug = false;
		try {
			// Any exception while reading the flags leaves the result false.
			debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception e) {
		}
		return debug;
	}

	/**
	 * 判断这个界面是否在最前端
	 */
	public boolean isTopActivity(Activity a) {
		ActivityManager am = (ActivityManager) a
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the most recent task is requested; its top activity's class name is compared with
		// the runtime class name of a.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		String str = runningTaskInfos.get(0).topActivity
				.getClassName();
		return str.equals(a.getClass().getName());
	}

	/**
	 * 操作系统版本
	 */
	public static int OSVersion() {
		int version = 0;
		// A non-numeric value leaves the result 0.
		String ver = Build.VERSION.SDK;
		try {
			version = Integer.valueOf(ver);
		} catch (NumberFormatException e) {

		}
		return version;
	}

}
