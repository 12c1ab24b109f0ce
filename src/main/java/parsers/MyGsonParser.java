/*
 * Performs a blocking HTTP GET on a URL and, when the status is 200, uses Gson to map the JSON
 * body onto a fresh object of the same class as the template passed in. Connect and read timeouts
 * call MyApplication.EnableTimeoutAlert with "Timeout"; a non-200 status or any other exception
 * calls it with "NonTimeout". Exceptions make the method return null, while a non-200 status
 * returns the template itself.
 */
package parsers;

import android.content.Context;
import android.util.Log;

import com.selvorix.amritsar.MyApplication;
import com.google.gson.Gson;

import java.net.HttpRetryException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class MyGsonParser {
	
	public Object getData(String url, Object mObject,
			int timeout, Context context) {
		
		HttpGet httpGet = new HttpGet(url);		
		
		try {

			// Create a new HttpClient
			HttpClient httpclient = new DefaultHttpClient();

			HttpParams mHttpParams = httpclient.getParams();

			// Both timeouts are in milliseconds, and the one value bounds both the connect and
			// each wait for data: for example, 10000 allows 10 s for each.
			HttpConnectionParams.setConnectionTimeout(mHttpParams, timeout);

			HttpConnectionParams.setSoTimeout(mHttpParams, timeout);

			// Execute HTTP GET request
			httpGet.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			HttpResponse httpResponse = (BasicHttpResponse) httpclient
					.execute(httpGet);

			Log.v("Status Code", "" + httpResponse.getStatusLine().getStatusCode());

			if (httpResponse.getStatusLine().getStatusCode() == 200) {

				String responseBody = EntityUtils.toString(httpResponse.getEntity());
				Gson gson = new Gson();
				// The template only supplies the target class. A null template throws here and
				// ends in the general catch, which reports NonTimeout and returns null.
				mObject = gson.fromJson(responseBody, mObject.getClass());

			} else {

				MyApplication.EnableTimeoutAlert("NonTimeout", context);
			}
			httpclient.getConnectionManager().shutdown();
		
		} catch (ConnectTimeoutException e) {

			// These specific catches must stay above the final catch of Exception, which takes
			// every other failure.
			MyApplication.EnableTimeoutAlert("Timeout", context);
			mObject = null;

		} catch (SocketTimeoutException e) {

			MyApplication.EnableTimeoutAlert("Timeout", context);
			mObject = null;

		}

		catch (HttpRetryException ex) {

			Log.v("Status Code", "" + ex.getMessage());
			System.out.println(ex.getMessage());

			MyApplication.EnableTimeoutAlert("NonTimeout", context);

			mObject = null;

		} catch (Exception ex) {

			Log.v("Status Code", "" + ex.getMessage());
			System.out.println(ex.getMessage());

			MyApplication.EnableTimeoutAlert("NonTimeout", context);
			mObject = null;
		}
		
		return mObject;
	}

}
