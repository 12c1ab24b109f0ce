/*
 * Sends HTTP POST requests with Apache HttpClient and turns a 200 response into a Java object with
 * Gson. Each method takes a sample object whose runtime class names the type to parse into. It
 * returns either a newly parsed object or, when the status is not 200 or an exception is caught,
 * the object it was given. postData sends name-value pairs as a form entity and can wrap a bare
 * JSON array under a key. PostRequest and PostPushRequest send a prebuilt string body, and only
 * PostRequest also clears the shared MyApplication.GCM_Exception flag on success.
 */
package com.selvorix.gcm;

import android.util.Log;

import com.selvorix.amritsar.MyApplication;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class GsonParser {

	/**
	 * Each call makes its own DefaultHttpClient and, on the normal path, shuts its connection
	 * manager down afterward, so no connection is kept between calls; name matters only when the
	 * reply body is a JSON array.
	 */
	public Object postData(String URL,List<NameValuePair> mNameValuePairs,Object mObject, String name, int ConnectionTimeout) {

		System.out.println("URL " + URL);
		HttpPost mHttpPost = new HttpPost(URL);
		Gson gson;

		gson = new Gson();
		try {
			// Add data
			HttpClient httpclient = new DefaultHttpClient();
			HttpParams mHttpParams = httpclient.getParams();
			// ConnectionTimeout is in milliseconds and bounds only opening the connection; no
			// limit on reading the response is set here.
			HttpConnectionParams.setConnectionTimeout(mHttpParams, ConnectionTimeout);
			mHttpPost.setHeader("CoProductDetailntent-Type", "application/json");
			mHttpPost.setEntity(new UrlEncodedFormEntity(mNameValuePairs));
			
			// Execute HTTP Post Request
			BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(mHttpPost);
			Log.v("Status Code", "" + httpResponse.getStatusLine().getStatusCode());
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)// if response is successfull 
			{
				
				String responseBody = EntityUtils.toString(httpResponse.getEntity());
				// Gson needs an object at the top level, so an array reply is wrapped under name:
				// with name "items", the body [1,2] becomes {"items":[1,2]}, and the model class
				// must have a matching "items" field.
				if (responseBody.startsWith("[")) {
					responseBody = "{\"" + name + "\":" + responseBody + "}";
				}
				// Gson builds a new instance of mObject's runtime class, so the caller must use
				// the returned object rather than the one it passed in; a null mObject throws here
				// and the method then returns null.
				mObject = gson.fromJson(responseBody, mObject.getClass());

			}
			httpclient.getConnectionManager().shutdown();

		} catch (ConnectTimeoutException e) {

		} catch (SocketTimeoutException e) {
		} catch (Exception e) {

		}
		// After a caught exception this returns whatever mObject holds at that moment, which is
		// the caller's original object unless parsing had already finished.
		return mObject;
	}
	
	/**
	 * Request goes out as is, UTF-8 encoded, with a form content type, so the caller must pass an
	 * already encoded string such as a=1&b=2.
	 */
	public Object PostRequest(String URL, String Request, Object mObject,int ConnectionTimeout)
	{
		String responseBody = "";
		HttpPost httppost = new HttpPost(URL);
		try
		{
			System.out.println("URL: " + URL);
			System.out.println("Paramter: " + Request);
			
			// Add data
			HttpClient httpclient = new DefaultHttpClient();
			HttpParams mHttpParams = httpclient.getParams();
			HttpConnectionParams.setConnectionTimeout(mHttpParams, ConnectionTimeout);
			StringEntity se = new StringEntity(Request,"UTF-8");
			se.setContentType("application/x-www-form-urlencoded");
			httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
		    httppost.setEntity(se);
			
			// Execute HTTP Post Request
			BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httppost);
			Log.v("Status Code", "" + httpResponse.getStatusLine().getStatusCode());
			
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)// if response is successfull 
			{
				// Reset only on a 200 response; this method never sets it to true, and any failure
				// leaves it as it was.
				MyApplication.GCM_Exception=false;
				Log.e("sucess", "true");
				// Get Response String
				responseBody = EntityUtils.toString(httpResponse.getEntity());
				// Initialize Gson parser
				Gson gson = new Gson();
				// Parse response to Java object using modelclass
				mObject = gson.fromJson(responseBody, mObject.getClass());

			}	
			httpclient.getConnectionManager().shutdown();
			// responseBody stays empty unless the status was 200, so a non-200 reply logs an empty
			// body.
			System.out.println("Response Body HTTPOST - " + responseBody);
		}
		catch (ConnectTimeoutException e) {

		} catch (SocketTimeoutException e) {
		}
		 catch (Exception e) {
			 System.out.println(e.getMessage());
		}
		return mObject;
	}
	
	/**
	 * Same request and parsing as PostRequest, but it leaves MyApplication.GCM_Exception untouched
	 * and prints nothing when an exception is caught.
	 */
	public Object PostPushRequest(String URL, String Request, Object mObject,int ConnectionTimeout)
	{
		String responseBody = "";
		HttpPost httppost = new HttpPost(URL);
		try
		{
			System.out.println("URL: " + URL);
			System.out.println("Paramter: " + Request);
			
			// Add data
			HttpClient httpclient = new DefaultHttpClient();
			HttpParams mHttpParams = httpclient.getParams();
			HttpConnectionParams.setConnectionTimeout(mHttpParams, ConnectionTimeout);
			StringEntity se = new StringEntity(Request,"UTF-8");
			se.setContentType("application/x-www-form-urlencoded");
			httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
		    httppost.setEntity(se);
			
			// Execute HTTP Post Request
			BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httppost);
			Log.v("Status Code", "" + httpResponse.getStatusLine().getStatusCode());
			
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)// if response is successfull 
			{
			
				// Get Response String
				responseBody = EntityUtils.toString(httpResponse.getEntity());
				// Initialize Gson parser
				Gson gson = new Gson();
				// Parse response to Java object using modelclass
				mObject = gson.fromJson(responseBody, mObject.getClass());

			} 
			httpclient.getConnectionManager().shutdown();
			System.out.println("Response Body HTTPOST - " + responseBody);
		}
		catch (ConnectTimeoutException e) {
			if (e != null) {
				e.getMessage();
			}

		} catch (SocketTimeoutException e) {
			if (e != null) {
				e.getMessage();
			}
		}
		 catch (Exception e) {
			if (e != null) {
				e.getMessage();
			}
		}
		return mObject;
	}
	
}
