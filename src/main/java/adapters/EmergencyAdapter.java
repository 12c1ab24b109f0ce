package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvorix.amritsar.R;

import java.util.ArrayList;

import parsers.EmergencyDetailParser;

/**
 * Adapter for the contacts of one emergency category: a row with each contact's name and number.
 * A null list shows no rows. The list's own item listener makes the call.
 */
public class EmergencyAdapter extends BaseAdapter {

	/**
	 * May be null; getCount treats that as an empty list.
	 */
	private ArrayList<EmergencyDetailParser> contacts;
	private LayoutInflater inflater;

	public EmergencyAdapter(Context context, ArrayList<EmergencyDetailParser> contacts) {
		this.contacts = contacts;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view shows nothing and never asks for a
		// row.
		return contacts == null ? 0 : contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when none is handed back for reuse. Both texts are set on
			// every call, so a reused row never keeps another contact's name or number.
			convertView = inflater.inflate(R.layout.activity_emergencyinfodata_row, null);
		}
		((TextView) convertView.findViewById(R.id.txt_emergency)).setText(contacts.get(position)
				.getName());
		((TextView) convertView.findViewById(R.id.contactno)).setText(contacts.get(position)
				.getNumber());
		return convertView;
	}
}
