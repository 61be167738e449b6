package com.oblatix.umeng.update;

/**
 * Key names read from update data for version, download link and notes.
 */
public class Constants {
	public static final String APK_VERSION_CODE = "version";
	public static final String APK_DOWNLOAD_URL = "downloadurl";
	public static final String APK_UPDATE_CONTENT = "notes";
}
