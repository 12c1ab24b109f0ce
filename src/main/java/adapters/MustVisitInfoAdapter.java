/*
 * Binds two parallel lists, place names and image URLs, to list rows. Each row shows the name at a
 * position, plus an image fetched through ImageLoader, or a default app icon when that position's
 * URL is null or empty. Both lists are read at the same position, so the image list must be at
 * least as long as the name list. The row count follows the name list alone.
 */
package adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvorix.amritsar.R;

import java.util.ArrayList;

import lazyloading.ImageLoader;

public class MustVisitInfoAdapter extends BaseAdapter {

	private ArrayList<String> mustvisitname;
	private ArrayList<String> mustvisitimage;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public MustVisitInfoAdapter(Activity context, ArrayList<String> mustvisitname,
			ArrayList<String> mustvisitimage, String networkState) {

		this.mustvisitname = mustvisitname;
		this.mustvisitimage = mustvisitimage;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new ImageLoader(context);

	}

	@Override
	public int getCount() {
		// A null or empty name list yields zero rows, so no row is built.
		return (mustvisitname != null && mustvisitname.size() > 0) ? mustvisitname.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mustvisitname.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Rows are inflated once and their child views cached in a ViewHolder tag; recycled
			// rows skip findViewById and only get new content below.
			convertView = inflater.inflate(R.layout.activity_mustvisit_info_row, null);

			holder.txtTitle = (TextView) convertView.findViewById(R.id.txt_hotel);
			holder.imagemustvisit = (ImageView) convertView.findViewById(R.id.image_mustvisit);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every call overwrites both the image and the title, so a recycled row never keeps the
		// previous position's content.
		if (mustvisitimage.get(position) != null && mustvisitimage.get(position).toString().length() > 0) {
			imageLoader.DisplayImage(mustvisitimage.get(position), holder.imagemustvisit, mustvisitname.get(position)
					.toString());
		} else {
			holder.imagemustvisit.setImageResource(R.drawable.app_icon_defualt_amritsar);
		}

		holder.txtTitle.setText(mustvisitname.get(position).toString());

		return convertView;
	}

	/**
	 * 
	 * @Description Convert the Byte[] array into bitmap
	 * 
	 */
	public Bitmap setIcon(byte[] icon_base) {
		// Decodes the whole array starting at offset 0; a null array throws when its length is
		// read.
		Bitmap decodedByte = BitmapFactory.decodeByteArray(icon_base, 0, icon_base.length);
		return decodedByte;
	}

	/**
	 * 
	 * @Description View Holder for the list
	 * 
	 */
	private class ViewHolder {
		TextView txtTitle;
		ImageView imagemustvisit;
	}
}
