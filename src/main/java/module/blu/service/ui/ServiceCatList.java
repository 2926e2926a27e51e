/*
 * Fetches the full category list from the server as JSON and hands it to the rest of the app as
 * broadcasts limited to this app's package. onHandleIntent starts an AQuery request, and AQuery
 * later calls the callback with the parsed body. The callback walks the "data" array, builds one
 * CategoryBeen per element from its "id" and "category" fields, and passes each to publishResult.
 * If the body is null, the callback shows a toast with the request status instead.
 */
package module.blu.service.ui;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import module.been.CategoryBeen;
import module.blu.service.base.BaseIntentService;
import module.constants.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceCatList extends BaseIntentService {

	AQuery aQuery = new AQuery(this);

	public ServiceCatList() {
		super("ServiceCatList");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		super.onHandleIntent(intent);
		asyncJson();
	}

	public void asyncJson() {

		// The query string is left empty, so the request asks for every category rather than one.
		String url = AppConstants.URL + "demo.php?";
		aQuery.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {

				if (json != null) {
					try {
						// Any JSONException in this block ends the whole loop, for example a
						// missing "data" key or an element without "id" or "category". Categories
						// already published before that element have still been sent.
						JSONObject mainJsonObject = new JSONObject(json.toString());
						if (mainJsonObject != null) {
							JSONArray list = mainJsonObject.getJSONArray("data");
							if (list != null) {
								for (int i = 0; i < list.length(); i++) {

									JSONObject subObject = list.getJSONObject(i);

									CategoryBeen category = new CategoryBeen();

									category.id = subObject.getInt("id");
									category.catName = subObject.getString("category");

									// Each category gets its own broadcast, so receivers must
									// collect them one by one instead of getting a single list.
									publishResult(category);
									Log.d("-------cat name in aQuery--------", category.catName);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// A null json means the request failed or the body was not JSON, and
					// status.getMessage() gives the reason.
					Toast.makeText(aQuery.getContext(), "Error:" + status.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	public void publishResult(CategoryBeen category) {
		// setPackage limits delivery to this app's receivers. putExtra only compiles here if
		// CategoryBeen is Serializable or Parcelable.
		Intent intent = new Intent(AppConstants.RECEIVER_CAT_LIST);
		intent.setPackage(getPackageName());
		intent.putExtra(AppConstants.EXTRA_CAT_LIST, category);
		sendBroadcast(intent);
	}
}
