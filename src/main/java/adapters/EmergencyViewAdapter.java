/*
 * Shows one row per emergency category name, each row holding a title and a nested list of that
 * category's contacts read from the app's SQLite database. drawView inflates or recycles a row,
 * then calls getList to query the Emergency table for the row's category. getList caches the
 * result in list at the row's index, and drawView hands it to an EmergencyAdapter. Tapping a
 * contact reads its number back from that cached list. A comma-separated value opens showAlert to
 * pick one number, and a single value is dialled straight away.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvorix.amritsar.MyApplication;
import com.selvorix.amritsar.R;

import java.util.ArrayList;

import parsers.EmergencyDetailParser;

@SuppressLint("DefaultLocale")
public class EmergencyViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Per-row contact cache indexed by row position; getList fills it and the click listeners read
	 * it, so a click sees the list from the latest query for that row.
	 */
	private ArrayList<EmergencyDetailParser>[] list;
	private ViewHolder holder = null;
	private Context context = null;
	private ArrayList<String> dbName = new ArrayList<String>();

	/**
	 * Keeps the caller's category list by reference and sizes the cache once from its current
	 * size, so every position used later must stay below that size.
	 */
	public EmergencyViewAdapter(Context context, ArrayList<String> dbName2) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dbName = dbName2;
		list = new ArrayList[dbName.size()];
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// One row per category name.
		return dbName.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		return drawView(position, convertView);
	}

	/**
	 * The database is queried on every call, including when a recycled view is rebound, so
	 * scrolling back to a row re-reads its contacts.
	 */
	private View drawView(final int drawPosition, View convertView) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_emergencyinfodata,
					null);
			holder = new ViewHolder();
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.txtEmergencyTitle);
			holder.emergency = (ListView) convertView
					.findViewById(R.id.lst_emergency_transport);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EmergencyAdapter adapter = new EmergencyAdapter(context,
				getList(dbName.get(drawPosition), drawPosition));

		holder.emergency.setAdapter(adapter);
		holder.emergency.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1,
					int position, long arg3) {
				// drawPosition is fixed for each row's listener, so the inner list's click
				// position indexes that row's cached contacts.
				String mobile = list[drawPosition].get(position).getNumber();
				// Example: "098765,011" splits into two entries and opens the chooser, while
				// "098765" gives one entry and is dialled directly.
				String[] numbers = mobile.split(",");
				if (numbers != null && numbers.length > 1) {

					showAlert(numbers);
				} else if (numbers != null && numbers.length == 1) {
					context.startActivity(new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + mobile)));
				}
			}
		});
		holder.txtTitle.setText(dbName.get(drawPosition));
		return convertView;
	}

	private class ViewHolder {
		TextView txtTitle;
		ListView emergency;
	}

	/**
	 * Runs a parameterised query, so the category name is passed as an argument rather than joined
	 * into the SQL text. Builds one EmergencyDetailParser per result row and stores the list at
	 * postion before returning it. If any step throws, the trace is printed and whatever the cache
	 * already held there is returned, which is null for a row never loaded.
	 */
	private ArrayList<EmergencyDetailParser> getList(String TblName, int postion) {
		try {
			SQLiteDatabase database = SQLiteDatabase.openDatabase(
					MyApplication.database_path, null, SQLiteDatabase.OPEN_READWRITE);
			String strSQL = "SELECT * FROM Emergency where emergency_category=?";
			Cursor cursor = database.rawQuery(strSQL, new String[] { TblName });

			Log.d("Cursor Count", String.valueOf(cursor.getCount()));
			ArrayList<EmergencyDetailParser> contacts = new ArrayList<EmergencyDetailParser>();

			if (cursor.moveToFirst()) {
				do {
					EmergencyDetailParser contact = new EmergencyDetailParser();
					contact.setName(cursor.getString(cursor
							.getColumnIndex("name")));
					contact.setIcon(cursor.getString(cursor
							.getColumnIndex("thumnail_url")));
					contact.setCategory_name(cursor.getString(cursor
							.getColumnIndex("emergency_category")));
					// Normalises for dialling: "91-98 765" becomes "098765"; only a "91-" that starts
					// one of the comma separated numbers is replaced.
					contact.setNumber(cursor
							.getString(cursor
									.getColumnIndex("contactno"))
							.replace(" ", "").replaceAll("(?<![^,])91-", "0"));

					contacts.add(contact);
				} while (cursor.moveToNext() && !cursor.isAfterLast());
			}
			cursor.close();
			database.close();
			// Reached only after a complete read, so a failed query leaves any earlier list for
			// this row in place.
			list[postion] = contacts;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list[postion];
	}

	/**
	 * Lists each split number in a single-choice dialog; choosing one dials it through
	 * ACTION_CALL, and Cancel just closes the dialog.
	 */
	public void showAlert(final String[] ContactNo) {
		AlertDialog.Builder captionListAlertBuilder = new AlertDialog.Builder(
				context);
		captionListAlertBuilder.setTitle("Select a number");
		captionListAlertBuilder.setIcon(android.R.drawable.ic_dialog_dialer);

		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				context, android.R.layout.select_dialog_singlechoice);
		for (int i = 0; i < ContactNo.length; i++) {
			arrayAdapter.add(ContactNo[i]);
		}

		captionListAlertBuilder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

		captionListAlertBuilder.setAdapter(arrayAdapter,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						String Notxt = arrayAdapter.getItem(which);
						try {

							// Skips an entry equal to the dialog title text; dismiss runs only if
							// startActivity returns without throwing.
							if (!Notxt.equals("Select a number")) {

								context.startActivity(new Intent(
										Intent.ACTION_CALL, Uri.parse("tel:"
												+ Notxt)));
								dialog.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		captionListAlertBuilder.show();
	}

}
