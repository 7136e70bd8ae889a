/*
 * Lists the package names of installed packages in the order the PackageManager reports them.
 */
package com.galtelix.carwash.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PackageUtil {
	/**
	 * 获取已安装应用的包名
	 * @param context
	 */
	public static List<String> getInstalledPackageNames(Context context) {
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		List<String> packageNames = new ArrayList<String>();
		// A null list from the manager yields an empty list rather than null.
		if (packageInfos != null){
			for (int i=0; i<packageInfos.size(); i++){
				packageNames.add(packageInfos.get(i).packageName);
			}
		}
		return packageNames;
	}
}
