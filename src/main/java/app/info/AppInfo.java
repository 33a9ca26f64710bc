/*
 * Immutable holder of three strings, an app name, a package name and an icon name, fixed by the
 * constructor and read through getters with no checks.
 */
package app.info;

/**
* Represents info about an app
*/
public class AppInfo {
	private String appName;
	private String packageName;
	private String iconName;
	
	public AppInfo (String appName, String packageName, String iconName){
		this.appName = appName;
		this.packageName = packageName;
		this.iconName = iconName;
	}
	public String getAppName() {
		return appName;
	}
	public String getPackageName() {
		return packageName;
	}
	public String getIconName() {
		return iconName;
	}
	
}
