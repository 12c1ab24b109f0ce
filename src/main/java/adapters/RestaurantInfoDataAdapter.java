/*
 * Lists restaurants, one row per entry, showing the name, cleaned contact numbers and address.
 * Tapping the number dials it directly when the contact field holds one number. When the field
 * holds several comma-separated numbers, tapping opens showAlert's picker instead.
 */
package adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvorix.amritsar.R;

import java.util.ArrayList;

import pojo.POJO_RestaurantData;

public class RestaurantInfoDataAdapter extends BaseAdapter {

	private ArrayList<POJO_RestaurantData> list;
	private LayoutInflater inflater;
	private Activity context;

	public RestaurantInfoDataAdapter(Activity context, ArrayList<POJO_RestaurantData> arrayList) {
		this.context = context;
		this.list = arrayList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must be non-null; its size is the row count.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		int count = 2;
		return count;

	}

	@Override
	public int getItemViewType(int position) {
		// Set the Type of view
		if (position % 3 == 0) {
			return -100;
		}
		return -200;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			this.getItemViewType(position);
			convertView = inflater.inflate(R.layout.activity_restaurantinfodata_row, null);

			// The contact view is underlined once at inflation, and recycled rows keep the flag.
			holder.txtTitle = (TextView) convertView.findViewById(R.id.txt_restaurantinfodata_title);
			holder.txtNumber = (TextView) convertView.findViewById(R.id.txt_restaurantinfodata_contact);
			holder.txtNumber.setPaintFlags(holder.txtNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			holder.txtAddress = (TextView) convertView.findViewById(R.id.txt_restaurnatinfodata_address);

			holder.adView = (LinearLayout) convertView.findViewById(R.id.adview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtTitle.setText(list.get(position).getRestaurant_name());

		// Contact numbers are split on commas; an empty field splits into one empty string, which
		// shows the empty-value text and disables the view.
		final String[] NumberList = list.get(position).getContact_num().toString().split(",");
		if (!NumberList[0].equals("")) {
			String Numebrs = "";
			for (int i = 0; i < NumberList.length; i++) {
				// Spaces are stripped and each number is followed by a comma and a space, so 98 1,
				// 022 2 becomes 981, 0222, and then the trailing comma and space are cut, leaving
				// 981, 0222.
				Numebrs = Numebrs + NumberList[i].replace(" ", "") + ", ";
			}
			// Remove the comma at the end of the String
			if (Numebrs.charAt(Numebrs.length() - 2) == ',') {
				Numebrs = Numebrs.substring(0, Numebrs.length() - 2);
			}
			holder.txtNumber.setText(Numebrs);

		} else {
			holder.txtNumber.setText(context.getResources().getString(R.string.Empty_Value));
			holder.txtNumber.setEnabled(false);
		}

		holder.txtNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click uses the raw split pieces, spaces included, not the cleaned display
				// text.
				if (NumberList != null && NumberList.length > 1) {
					showAlert(NumberList);
				} else {
					// A single number is dialed straight away with ACTION_CALL, which places the
					// call without a dialer confirmation step.
					context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NumberList[0])));
				}
			}
		});
		holder.txtAddress.setText(list.get(position).getAddress().toString());
		return convertView;
	}

	// Alertdialog for showing the Contenact no. of the view
	public void showAlert(final String[] ContactNo) {

		AlertDialog.Builder captionListAlertBuilder = new AlertDialog.Builder(context);
		captionListAlertBuilder.setTitle("Select a number");
		captionListAlertBuilder.setIcon(android.R.drawable.ic_dialog_dialer);

		// A single-choice list adapter holds one entry per number, in the order they appear in the
		// contact field.
		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
				android.R.layout.select_dialog_singlechoice);

		String tempString = null;
		for (int i = 0; i < ContactNo.length; i++) {
			tempString = ContactNo[i];
			arrayAdapter.add(tempString);
		}

		captionListAlertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		captionListAlertBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				String Notxt = arrayAdapter.getItem(item);
				try {
					// A chosen entry is dialed unless its text equals the title text; any failure
					// to start the call is printed.
					if (!Notxt.equals("Select a number")) {
						context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Notxt)));
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		captionListAlertBuilder.show();

	}

	/**
	 * 
	 * @Description View Holder for the list
	 * 
	 */
	private class ViewHolder {
		ImageView img;
		TextView txtTitle, txtNumber, txtAddress;
		LinearLayout adView;
	}

}
