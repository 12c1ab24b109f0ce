/*
 * Feeds a photo grid from one comma-separated URL string, dropping the first entry when there are
 * several, and draws each cell as a square ImageView whose URL and a name-plus-position string are
 * passed to ImageLoader.
 */
package adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import constantcodes.Constants;

import java.util.ArrayList;
import java.util.Arrays;

import lazyloading.ImageLoader;

public class HotelGallaryImageAdapter extends BaseAdapter {
	private Context mContext;
	int mGalleryItemBackground;
	public ImageLoader imageLoader;
	 ArrayList<String> imageURL = new ArrayList<String>();
	 ArrayList<String> imageName = new ArrayList<String>();
	 private String[] imageURLarray; 

	public  HotelGallaryImageAdapter(Context c,String image) {
		mContext = c;
		imageLoader = new ImageLoader(c);
		imageURLarray = image.split(",");
		
			imageURL.addAll(Arrays.asList(imageURLarray));
			for(int i=0;i<imageURL.size();i++)
			{
				Log.e("Images", imageURL.get(i));
			}
		
		if(imageURL != null)
		{
			// The assignment shares one list, so the removal below also shifts imageName, and
			// getImageName returns the same entry as the cell's URL.
			imageName =imageURL;
		}
		// For "a,b,c" the grid shows b and c, while a single entry "a" is kept.
		if(imageURL.size()>1)
		{
			imageURL.remove(0);
		}
		
		
	}
	public String getImageName(int position) {
		return imageName.get(position);
	}

	public int getCount() {
		return imageURL.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		 ImageView imageView;
		 if (convertView == null) {
		 imageView = new ImageView(mContext);
		 
		 // Cell size in pixels follows Constants.DeviceVersion: 0 gives 80, 1 gives 120, and any
		 // other value gives 140.
		 if(Constants.DeviceVersion==0)
		 {
		 imageView.setLayoutParams(new AbsListView.LayoutParams(80,80)) ;
		 }
		 else if(Constants.DeviceVersion==1)
		 {
		 imageView.setLayoutParams(new AbsListView.LayoutParams(120,120)) ;
		 }
		 else
		 {
		 imageView.setLayoutParams(new AbsListView.LayoutParams(140,140)) ;
		 }
		 imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		 imageView.setPadding(8, 8, 8, 8);
		 } else {
			 imageView = (ImageView) convertView;
		 }
		// The third argument is the entry followed by the position, for example "b0" for the first
		// cell.
		imageLoader.DisplayImage(imageURL.get(position), imageView,""+ imageName.get(position)+position);
		return imageView;
	}

}
