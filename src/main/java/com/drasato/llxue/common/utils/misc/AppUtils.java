/*
 * Small app-wide helpers: rank and price labels for display, this package's version name and code
 * read from the PackageManager, and copying text to the clipboard through the context
 * LLXApplication supplies.
 */
package com.drasato.llxue.common.utils.misc;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.drasato.llxue.LLXApplication;

import java.text.DecimalFormat;

public class AppUtils {
	public static String formatRank(int rank) {
		String price;
		// Zero and negative ranks share one fixed label instead of a number.
		if (rank <= 0) {
			price = "不限";
		} else if (rank < 1000) {
			price = "前" + rank + "名";
		} else {
			// Characters outside the pattern act as a literal prefix and suffix, and the commas
			// set a grouping size of three, so 1234567 becomes 前1,234,567名. The separator
			// character comes from the default locale.
			DecimalFormat df = new DecimalFormat();
			String style = "前###,###,###,###,###名";
			df.applyPattern(style);
			price = df.format(rank);
		}
		return price;
	}
	
	public static String formatPrice(int price_divide){
		String price;
		if (price_divide<=0) {
			price = "不限";
		}else if(price_divide<1000){
			// Values under 1000 need no grouping, so plain concatenation gives the same shape as
			// the pattern path. For example, 250 becomes $250, while 2500 goes below and becomes
			// $2,500.
			price = "$"+price_divide;
		}else{
			DecimalFormat df = new DecimalFormat();  
			String style = "$###,###,###,###,###";  
			df.applyPattern(style);  
			price = df.format(price_divide);  
		}
		return price;
	}

	/**
	 * 获取 应用程序 版本名称信息
	 *
	 * @return 当前应用的版本名称
	 */
	public static String getVersionName(Context context) {
		String name = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			name = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}

	public static int getVersionCode(Context context) {
		int code = 0;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			code = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * 复制到剪贴板
	 */
	public static void copyToClipboard(String text) {
		// Null or empty text does nothing, so no toast is shown.
		if (!TextUtils.isEmpty(text)) {
			ClipboardManager clipboard = (ClipboardManager) LLXApplication.getAppContext()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(text);
			Toast.makeText(LLXApplication.getAppContext(), "复制成功",
					Toast.LENGTH_LONG).show();
		}
	}
}
