/*
 * Holds the app's shared constants: broadcast action names paired with their extra keys, the
 * server base URL, folder paths on external storage, and two small nested groups. Each RECEIVER_
 * action is used together with the EXTRA_ key that follows it. A sender and its receiver must use
 * the same pair, so renaming either value means changing both sides.
 */
package module.constants;

import android.os.Environment;

public class AppConstants {

	public final static String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	public final static String APP_ID = "";
	public final static String DEVELOPER_ID = "";

	/**
	 * ServiceCatList sends its broadcasts under this action, and a receiver's filter must list the
	 * same string to get them.
	 */
	public final static String RECEIVER_CAT_LIST = "com.multiphotoframes.unlimited.RECEIVER_CAT_LIST";
	public final static String EXTRA_CAT_LIST = "categorieslist";

	/**
	 * ServiceCatUrlList uses this action, with a String extra under EXTRA_CAT_URL_LIST.
	 */
	public final static String RECEIVER_CAT_URL_LIST = "com.multiphotoframes.unlimited.RECEIVER_CAT_URL_LIST";
	public final static String EXTRA_CAT_URL_LIST = "categoriesurllist";

	/**
	 * Ends in "/" because callers append "demo.php?..." directly. The system property
	 * "frames.api.url" points it at another server, such as the stand-in in stubs/.
	 */
	public final static String URL = System.getProperty("frames.api.url", "http://frames-api.example/photoframe/");

	/**
	 * Both paths are computed once, when the class loads. GT_FOLDER_PATH ends in "/" but
	 * STORE_IMAGES_IN_CACHE does not, so a file name added to the cache path needs its own
	 * separator.
	 */
	public final static String GT_FOLDER_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/"
			+ "PhotoFrameEditor/";
	public final static String STORE_IMAGES_IN_CACHE = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/PhotoFrameEditor/Cache";

	public final static int PHOTO_VIEW_ID = 1000;

	public static class Config {

		public static final boolean DEVELOPER_MODE = false;
	}

	public static class Extra {

		public static final String IMAGES = "com.multiphotoframes.unlimited.universalimageloader.IMAGES";
		public static final String IMAGE_POSITION = "com.multiphotoframes.unlimited.universalimageloader.IMAGE_POSITION";
	}
}
