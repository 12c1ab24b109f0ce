/*
 * Shows one city image, named by the "url" extra, in a zoomable view, with the "type" extra as its
 * title. setUI first decodes a saved copy from the app folder, scaled to about 1.2 megapixels. If
 * there is no saved copy but the network is reachable, a background task downloads the image,
 * saves it and shows it. Otherwise, or when a decode fails, a default icon replaces the zoom view.
 * initComponents must run before setUI, which uses the views it finds.
 */
package com.selvorix.amritsar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvorix.imagezoom.ImageViewTouch;

import constantcodes.Constants;

import customactivity.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CityImage extends BaseActivity
{

	private ImageViewTouch mImageView;
	private ImageView imgBackground_not_available;
	/**
	 * Bitmap decoded from the saved file, released in onDestroy.
	 */
	private Bitmap decodedByte = null;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_citymap);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_layout);
		initComponents();
		addListener();
		setUI();

	}

	public void setUI()
	{
		// The url extra must be present, since length() is called on it; an empty string goes
		// straight to the default icon.
		if(getIntent().getStringExtra("url").length()>0)
		{
			String separatedName=nameSeparator(getIntent().getStringExtra("url").toString());
			File fileofPlace=new File(Constants.appfolderDirectory, "/"+separatedName);
			if(fileofPlace.exists())
			{
				decodedByte=getBitmap("file://"+Constants.appfolderDirectory+"/"+separatedName);
				if(decodedByte!=null)
				{
					touchviewShow(decodedByte);
				}
				else
				{
					imageViewShow();
				}
			}
			else 
			{
				if(((MyApplication)getApplicationContext()).checkNetworkRechability())
				{
					new fetchShowImage().execute(getIntent().getStringExtra("url").toString());
				}
				else
				{
					imageViewShow();
				}
			}
		}
		else
		{
			imageViewShow();
		}

	}

	public	void imageViewShow()
	{
		mImageView.setVisibility(View.GONE);
		imgBackground_not_available.setVisibility(View.VISIBLE);
		imgBackground_not_available.setImageResource(R.drawable.app_icon_defualt_amritsar);
	}

	public void touchviewShow(Bitmap bmp)
	{
		imgBackground_not_available.setVisibility(View.GONE);
		mImageView.setVisibility(View.VISIBLE);
		mImageView.setImageBitmapReset(bmp,0, true); 
	}

	/**
	 * Returns the text between the last slash and the last dot, so "a/b/temple.jpg" gives
	 * "temple". A URL with no dot after its last slash throws StringIndexOutOfBoundsException.
	 */
	public String nameSeparator(String url)
	{
		int pointer=url.lastIndexOf("/")+1;
		int format=url.lastIndexOf(".");
		return url.substring(pointer,format);
	}

	/**
	 * Runs on the task's background thread; an IOException while connecting or reading yields
	 * null, which leads to the default icon.
	 */
	public Bitmap getBitmapFromURL(String src)
	{
		Bitmap myBitmap = null;
		String separatedName=nameSeparator(src);
		try
		{  
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();  
			connection.setDoInput(true);
			connection.connect();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inDither = false;
			opts.inPurgeable = true;
			opts.inInputShareable=true;
			opts.inTempStorage=new byte[32 * 1024];
			myBitmap = BitmapFactory.decodeStream(connection.getInputStream(),null,opts);
			savepic(myBitmap,separatedName);
		} catch (IOException e) {  

			e.printStackTrace();  
			Log.e("ERR",e.toString()); 
			myBitmap=null;  
		}  
		return myBitmap;
	} 

	@Override
	public void initComponents()
	{
		mImageView=(ImageViewTouch)findViewById(R.id.imgBackground);
		imgBackground_not_available=(ImageView)findViewById(R.id.imgBackground_not_available);
		txt_title_bar=(TextView)findViewById(R.id.txt_title_bar);
		txt_title_bar.setText(getIntent().getStringExtra("type"));
	}

	@Override
	public void addListener()
	{

	}

	public class fetchShowImage extends AsyncTask<String, Void, Bitmap>
	{
		Bitmap finalBitmap=null;
		@Override
		protected Bitmap doInBackground(String... params)
		{
			try
			{
				// Catching every exception also covers runtime errors such as a bad name from
				// nameSeparator, so onPostExecute gets null and shows the default icon.
				finalBitmap=getBitmapFromURL(params[0]);
			} 
			catch(Exception ex)
			{
				finalBitmap=null;
			}
			return finalBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result)
		{
			super.onPostExecute(result);
			if(result!=null)
			{
				touchviewShow(result);
			}
			else
			{
				imageViewShow();
			}
		}
	}


	/**
	 * Decodes in two passes: the first reads only the image size, and the second decodes it scaled
	 * to about 1.2 megapixels.
	 */
	private Bitmap getBitmap(String path)
	{

		Uri uri = Uri.parse(path);         
		try
		{
			InputStream in = getContentResolver().openInputStream(uri);

			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;

			BitmapFactory.decodeStream(in, null, o);
			in.close();


			// find the smallest sample size that keeps the image at about 1.2 megapixels
			int scale = 1;
			// For 3000x2000 (6.0e6 pixels), scale 2 still gives 1.5e6 and scale 3 gives about
			// 0.67e6, so the loop ends at 3.
			while ((o.outWidth * o.outHeight) * (1 / Math.pow(scale,2)) > 
			1.2E06) 
			{                     
				scale++;
			}
			Log.d("Log" , "scale = " + scale + ", orig-width: " + o.outWidth + ", orig-height: " + o.outHeight);


			// The size pass consumed the first stream, so a fresh one is opened for the real
			// decode.
			Bitmap b = null;
			in = getContentResolver().openInputStream(uri);
			if (scale > 1)
			{                     
				// Stepping back one sample size keeps the decoded image above the target, so the
				// resize below shrinks it rather than enlarging it; the 3000x2000 example decodes
				// at size 2 to 1500x1000.
				scale--;
				o = new BitmapFactory.Options();

				o.inSampleSize = scale;                    
				b = BitmapFactory.decodeStream(in, null, o);   

				int height = b.getHeight();            
				int width =  b.getWidth();            

				Log.d("Log", "1th scale operation dimenions - width: " + width 
						+ ", height: " + height);


				// Solves width*height = 1.2e6 at the decoded aspect ratio: for 1500x1000, y =
				// sqrt(1.2e6 / 1.5) ≈ 894 and x ≈ 1341, giving 1341x894.
				double y =  Math.sqrt(1.2E06 / (((double) width) / height));
				double x = (y / height) * width;


				Bitmap scaledBitmap = Bitmap.createScaledBitmap(b, (int) x,(int)y, true);
				b.recycle();
				b = scaledBitmap;
				System.gc();                    
			}
			else
			{
				// At scale 1 the image already has at most 1.2e6 pixels, so it is decoded at full
				// size.
				b = BitmapFactory.decodeStream(in);
			}            
			in.close();

			Log.d("Log", "bitmap size - width: " + b.getWidth() + ", height: " + b.getHeight());
			return b;
		}
		catch (Exception e)
		{
			Log.e("Log", e.getMessage(),e);
			return null;
		}
	}


	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		if(decodedByte!=null)
			decodedByte.recycle();
	}

}
