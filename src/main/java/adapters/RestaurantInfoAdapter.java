/*
 * Feeds a list of category strings to a ListView, one inflated row per string whose text view
 * shows it; rows are reused through convertView, and each row's position serves as its item id.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvorix.amritsar.R;

import java.util.ArrayList;

/**
 * Adapter for the restaurant categories: one row per category name. The list's own item listener
 * opens a category.
 */
public class RestaurantInfoAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so changes the caller makes to this list show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<String> categories;
	private LayoutInflater inflater;

	public RestaurantInfoAdapter(Activity context, ArrayList<String> categories) {
		this.categories = categories;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A layout is inflated only for a fresh row; a recycled row already has it, so only its
		// text is reset.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_restaurantinfo_row, null);
		}
		((TextView) convertView.findViewById(R.id.categoryItem)).setText(categories.get(position));
		return convertView;
	}
}
