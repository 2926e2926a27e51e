/*
 * Fetches the entries for the category currently stored in the shared Session and broadcasts each
 * entry to this app as a plain string. onHandleIntent resets urlList and calls asyncJson.
 * asyncJson builds the URL from session.getCategoriesID() and starts an AsyncTask. The task's
 * background step does an HTTP GET, reads the body as UTF-8 text, parses its "data" array and
 * calls publishResult once per element. The download runs on the AsyncTask's own thread, so
 * onHandleIntent returns before any result arrives. The Session's category id must be set before
 * the service is started, because it is read when the URL is built.
 */
package module.blu.service.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.androidquery.AQuery;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import module.base.Session;
import module.blu.service.base.BaseIntentService;
import module.constants.AppConstants;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceCatUrlList extends BaseIntentService {

    AQuery aQuery = new AQuery(this);
    Session session = Session.getInstance();
    List<String> urlList;

    public ServiceCatUrlList() {
        super("ServiceCatUrlList");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        urlList = new ArrayList<String>();
        asyncJson();
    }

    public void asyncJson() {

        // The id is read when asyncJson runs. For example, an id of 5 gives a request ending in
        // "demo.php?category=5".
        String url = AppConstants.URL + "demo.php?category=" + session.getCategoriesID();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                String response = null;
                InputStream inputstream = null;
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpGet http = new HttpGet(url);
                    HttpParams httpParameters = httpClient.getParams();
                    // Sets only the connection timeout, at 70000 ms, which is 70 seconds. No read
                    // timeout is set here, so a server that accepts the connection but sends
                    // slowly is not cut off by this setting.
                    int timeoutConnection = 70000;
                    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                    HttpResponse httpResponse = httpClient.execute(http);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    // If the request throws, inputstream stays null. The reader below then throws
                    // on construction, that exception is caught, and response stays null.
                    inputstream = httpEntity.getContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(inputstream, "UTF-8"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // readLine strips line terminators, so a "\n" is appended to keep the
                        // text's line structure. The trailing newline it leaves does not affect
                        // JSON parsing.
                        sb.append(line + "\n");
                    }
                    inputstream.close();
                    response = sb.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the connection and its stream, also when reading failed partway.
                    httpClient.getConnectionManager().shutdown();
                }
                // nothing was read, e.g. no connection
                if (response == null) {
                    // Receivers get no broadcast at all in this case and no error signal.
                    return null;
                }
                Log.e("response", response);
                JSONObject mainJsonObject = null;
                try {
                    // Text that is not a JSON object, or one without a "data" array, throws a
                    // JSONException. That exception is caught below and nothing is published.
                    mainJsonObject = new JSONObject(response);
                    if (mainJsonObject != null) {
                        JSONArray list = mainJsonObject.getJSONArray("data");
                        Log.e("data", "data" + list);
                        if (list != null) {
                            for (int i = 0; i < list.length(); i++) {
                                Log.e("TTTTEST", "TTTTEST" + list.length());
                                // Each element is sent as its own broadcast. The call runs on the
                                // AsyncTask's background thread, not on the service's worker
                                // thread.
                                publishResult(list.getString(i));
                            }
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    public void publishResult(String category) {
        Intent intent = new Intent(AppConstants.RECEIVER_CAT_URL_LIST);
        // Restricts delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra(AppConstants.EXTRA_CAT_URL_LIST, category);
        sendBroadcast(intent);
    }

}
