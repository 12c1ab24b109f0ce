/*
 * Lays out a hotel's detail screen as seven fixed list rows, each with its own layout and view
 * type. The rows are description, policy, facts, location text, an interactive map, room amenities
 * and a photo grid. getView first inflates or recycles the row's views into a ViewHolder, then
 * fills them from the POJO_HotelDetail given at construction. The amenities row reads the shared
 * MyApplication.hotelAmenities list instead. The map row centres on the hotel and pans and zooms
 * through its buttons, and its direction button checks connectivity and location providers before
 * opening MapFull. Tapping a photo opens ImageFull with a URL offset to line up with the gallery
 * adapter's trimmed list.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvorix.amritsar.GMapPinOverlay;
import com.selvorix.amritsar.ImageFull;
import com.selvorix.amritsar.MapFull;
import com.selvorix.amritsar.MyApplication;
import com.selvorix.amritsar.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pojo.POJO_HotelDetail;
import pojo.Pojo_MapView4Hotel;

public class HotelDetailViewAdapter extends BaseAdapter {
	private Activity context;
	private POJO_HotelDetail hotel_Detail;
	private LayoutInflater mInflater;
	private ViewHolder holder = null;
	/**
	 * Full comma-split image list used to map a tapped grid cell back to its URL, with cell p
	 * matching index p + 1 here.
	 */
	private ArrayList<String> imageURL = new ArrayList<String>();
	/**
	 * Row positions double as view types; each constant names one row, from 0 to 6.
	 */
	private static final int VIEW1 = 0;
	private static final int VIEW2 = 1;
	private static final int VIEW3 = 2;
	private static final int VIEW4 = 3;
	private static final int VIEW5 = 4;
	private static final int VIEW6 = 5;
	private static final int VIEW7 = 6;

	/**
	 * Used only to test whether GPS or network location is switched on before directions open.
	 */
	private LocationManager lm;
	/**
	 * Passed to MapFull as the Name extra.
	 */
	private String hotelname;
	private static final int VIEW_MAX_COUNT = 7;
	/**
	 * The inflated map row, kept for this adapter's screen and reused whenever the map row is
	 * created again.
	 */
	private View mapView;

	public HotelDetailViewAdapter(Activity context,
			POJO_HotelDetail hotel_Detail, String hotelname) {
		this.context = context;
		this.hotel_Detail = hotel_Detail;
		mInflater = LayoutInflater.from(context);
		lm = (LocationManager) 	context.getSystemService(Context.LOCATION_SERVICE);
		this.hotelname = hotelname;
	}

	@Override
	public int getItemViewType(int position) {
		// Each of the seven rows is its own view type, so a recycled view always comes from the
		// same row and its tag holds the ViewHolder fields that row's layout filled.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_MAX_COUNT;
	}

	@Override
	public int getCount() {

		// The row count is fixed and must equal getViewTypeCount, since a row's type is its
		// position.
		return VIEW_MAX_COUNT;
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
		int view = getItemViewType(position);

		// Views are looked up only when a row is first inflated; a recycled view reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (view) {
			case VIEW1:
				convertView = mInflater.inflate(
						R.layout.activity_hoteldetail_screen1, null);
				holder.textView1 = (TextView) convertView
						.findViewById(R.id.txtHotelinfo);
				break;
			case VIEW2:
				convertView = mInflater.inflate(
						R.layout.activity_hoteldetail_screen2, null);
				holder.textView1 = (TextView) convertView
						.findViewById(R.id.txtHotelpolicy);
				break;

			case VIEW3:
				convertView = mInflater.inflate(
						R.layout.activity_hoteldetail_screen3, null);
				holder.textView1 = (TextView) convertView
						.findViewById(R.id.txt_rs_min);
				holder.textView2 = (TextView) convertView
						.findViewById(R.id.txt_rs_max);
				holder.textView3 = (TextView) convertView
						.findViewById(R.id.txt_Floors);
				holder.textView4 = (TextView) convertView
						.findViewById(R.id.txt_Rooms);
				holder.textView5 = (TextView) convertView
						.findViewById(R.id.txt_CheckIn);
				holder.textView6 = (TextView) convertView
						.findViewById(R.id.txt_CheckOut);
				break;
			case VIEW4:
				convertView = mInflater.inflate(
						R.layout.activity_hoteldetail_screen4, null);
				holder.textView1 = (TextView) convertView
						.findViewById(R.id.txtLocalDescription);
				holder.textView2 = (TextView) convertView
						.findViewById(R.id.txtHotelInfo);
				break;
			case VIEW5:
				try {
					// This screen's one map view is handed back on every inflate.
					if (mapView == null)
						mapView = mInflater.inflate(
								R.layout.activity_mustvisit_detail_map, null);
					convertView = mapView;
					holder.myMapView = (MapView) convertView
							.findViewById(R.id.mapView);
					holder.btDirection = (Button) convertView
							.findViewById(R.id.btDrivingDirection);
					holder.btLeft = (Button) convertView
							.findViewById(R.id.btLeft);
					holder.btRight = (Button) convertView
							.findViewById(R.id.btRight);
					holder.btUp = (Button) convertView.findViewById(R.id.btUp);
					holder.btDown = (Button) convertView
							.findViewById(R.id.btDown);
					holder.btZoomIn = (Button) convertView
							.findViewById(R.id.btZoomIn);
					holder.btZoomOut = (Button) convertView
							.findViewById(R.id.btZoomOut);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case VIEW6:
				convertView = mInflater.inflate(

				R.layout.activity_hoteldetail_screen6, null);
				holder.textView1 = (TextView) convertView
						.findViewById(R.id.txtRoomType);
				break;
			case VIEW7:
				convertView = mInflater.inflate(
						R.layout.activity_hoteldetail_screen7, null);
				holder.gridView = (GridView) convertView
						.findViewById(R.id.gridView);

				holder.noimgtxt = (TextView) convertView
						.findViewById(R.id.noimagetxt);
				break;
			}
			// The guard covers the map row, whose convertView stays null if inflating its layout
			// throws inside the try.
			if (convertView != null) {
				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		switch (view) {
		case VIEW1:
			// Description and check-in instructions are both rendered as HTML, with the
			// instructions placed right after the description under a bold heading.
			holder.textView1.setText(Html.fromHtml(hotel_Detail
					.getPropertyDescription()
					+ "<b>Checkin Instruction</b><br/>"
					+ hotel_Detail.getCheckInInstructions()));
			break;
		case VIEW2:
			holder.textView1.setText(Html.fromHtml(
					"<b>Hotel Policy</b><br/></br/>"
							+ hotel_Detail.getHotelPolicy()));
			break;

		case VIEW3:
			// Each fact falls back to "-" when it is null or empty, since TextUtils.isEmpty treats
			// both as empty.
			if (TextUtils.isEmpty(hotel_Detail.getNumberOfFloors()))
				holder.textView3.setText("-");
			else
				holder.textView3.setText(hotel_Detail.getNumberOfFloors());
			if (TextUtils.isEmpty(hotel_Detail.getNumberOfRooms()))
				holder.textView4.setText("-");
			else
				holder.textView4.setText(hotel_Detail.getNumberOfRooms());
			if (TextUtils.isEmpty(hotel_Detail.getCheckInTime()))
				holder.textView5.setText("-");
			else
				holder.textView5.setText(hotel_Detail.getCheckInTime());
			if (TextUtils.isEmpty(hotel_Detail.getCheckOutTime()))
				holder.textView6.setText("-");
			else
				holder.textView6.setText(hotel_Detail.getCheckOutTime());
			break;

		case VIEW4:
			holder.textView1.setText(hotel_Detail.getLocationDescription());
			// The location description is shown as plain text, while the area information is
			// parsed as HTML.
			holder.textView2.setText(Html.fromHtml(hotel_Detail.getAreaInformation()));
			break;
		case VIEW5:
			try {
				// A missing or non-numeric coordinate throws here, and the catch below skips the
				// rest of the map setup, leaving the pin and button listeners as they were.
				double inicialLatitude = Double.parseDouble(hotel_Detail
						.getLatitude());
				double inicialLongitude = Double.parseDouble(hotel_Detail
						.getLongitude());
				
				// GeoPoint takes micro-degrees: a latitude of 31.62 becomes 31620000, and the int
				// cast truncates toward zero past the sixth decimal place.
				holder.geoPoint = new GeoPoint(
						(int) (inicialLatitude * 1000000),
						(int) (inicialLongitude * 1000000));
				holder.myMC = holder.myMapView.getController();
				holder.myMC.animateTo(holder.geoPoint);
				holder.myMC.setZoom(15);
				GMapPinOverlay mapOverlay = new GMapPinOverlay(context,
						holder.geoPoint);
				List<Overlay> listOfOverlays = holder.myMapView.getOverlays();
				// Clearing first keeps a single pin when the row is bound again on the same map.
				listOfOverlays.clear();
				listOfOverlays.add(mapOverlay);
				holder.myMapView.invalidate();
				// Bundles the map and its controller so each pan and zoom listener below works on
				// the same instances.
				final Pojo_MapView4Hotel pojo_MapView = new Pojo_MapView4Hotel();
				pojo_MapView.setMyMapView(holder.myMapView);
				pojo_MapView.setMyMC(holder.myMC);

				holder.btDirection
						.setOnClickListener(new View.OnClickListener() {
							@SuppressLint("WorldWriteableFiles")
							@Override
							public void onClick(View v) {
								// Three outcomes follow. With no network, a dialog leads to Wi-Fi
								// settings. With no enabled location provider, a dialog leads to
								// location settings. Otherwise MapFull is started.
								if (!((MyApplication) context
										.getApplicationContext())
										.checkNetworkRechability()) {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											context);
									builder.setTitle(R.string.alertDialogTitle);
									builder.setMessage(R.string.NoInternet);

									builder.setPositiveButton(
											"Settings",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent wifiSettingsIntent = new Intent(
															android.provider.Settings.ACTION_WIFI_SETTINGS);
													wifiSettingsIntent
															.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													context.startActivity(wifiSettingsIntent);
													dialog.dismiss();
												}
											});
									builder.setNegativeButton(
											"Cancel",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											});
									AlertDialog alert = builder.create();
									alert.show();

								} else {
									// Either GPS or network location being on is enough to
									// continue to MapFull.
									if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
											&& !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

										final AlertDialog alertDialog = new AlertDialog.Builder(
												context).create();
										alertDialog
												.setTitle(context
														.getResources()
														.getString(
																R.string.alertDialogTitle));
										alertDialog.setMessage(context
												.getResources().getString(
														R.string.NetworkMessage));
										// Touching outside does not close this dialog; its one
										// Settings button cancels it before opening location
										// settings.
										alertDialog.setCanceledOnTouchOutside(false);

										alertDialog
												.setButton(
														AlertDialog.BUTTON_POSITIVE,
														"Settings",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																alertDialog
																		.cancel();
																Intent callGPSSettingIntent = new Intent(
																		android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
																callGPSSettingIntent
																		.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
																context.startActivity(callGPSSettingIntent);
															}
														});

										alertDialog
												.setIcon(android.R.drawable.ic_dialog_alert);
										alertDialog.show();
									} else {

										Toast.makeText(context,
												"Please Wait..",
												Toast.LENGTH_LONG).show();
										String address = "";

										// No first address line gives "Address not Available", no
										// second line gives "line1, city", and otherwise the text
										// is "line1, line2, city".
										if (hotel_Detail.getAddress1() == null) {
											address = "Address not Available";
										} else if (hotel_Detail.getAddress2() == null) {
											address = hotel_Detail.getAddress1()
													+ ", "
													+ hotel_Detail.getCity();
										} else if (hotel_Detail.getAddress2() != null) {
											address = hotel_Detail.getAddress1()
													+ ", "
													+ hotel_Detail.getAddress2()
													+ ", "
													+ hotel_Detail.getCity();
										}

										Intent i = new Intent(context,
												MapFull.class);
										i.putExtra("Name", hotelname);
										// Coordinates go as the parsed doubles, not the
										// micro-degree ints used for the GeoPoint.
										i.putExtra("lat", inicialLatitude);
										i.putExtra("long", inicialLongitude);
										i.putExtra("Address", address);
										context.startActivity(i);

									}
								}
							}
						});

				holder.btLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Left and right shift the map 100 pixels in opposite horizontal
						// directions; up and down do the same vertically.
						pojo_MapView.getMyMC().scrollBy(100, 0);
					}
				});

				holder.btRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pojo_MapView.getMyMC().scrollBy(-100, 0);
					}
				});

				holder.btUp.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pojo_MapView.getMyMC().scrollBy(0, 100);
					}
				});

				holder.btDown.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pojo_MapView.getMyMC().scrollBy(0, -100);
					}
				});

				holder.btZoomIn.setOnClickListener(new View.OnClickListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View v) {
						// Zoom steps by one level from the current level, which starts at 15 on
						// each bind.
						pojo_MapView.getMyMC().zoomIn();
					}
				});

				holder.btZoomOut.setOnClickListener(new View.OnClickListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View v) {
						pojo_MapView.getMyMC().zoomOut();

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case VIEW6:
			String finalAmenities = "";
			String amenities = "";
			String RoomType = "";
			// Each room type is written directly before its amenity text, with a blank line (two
			// br tags) after every entry but the last. For types "Deluxe" and "Suite" with
			// amenities "AC" and "TV", the HTML is "DeluxeAC<br><br>SuiteTV". An empty list leaves
			// the text empty.
			for (int i = 0; i < MyApplication.hotelAmenities.size(); i++) {
				if (i == MyApplication.hotelAmenities.size() - 1) {
					RoomType = MyApplication.hotelAmenities.get(i)
							.getRoom_type();
					amenities = MyApplication.hotelAmenities.get(i)
							.getRoom_amenity();

					finalAmenities = finalAmenities + RoomType + amenities;
				} else {
					RoomType = MyApplication.hotelAmenities.get(i)
							.getRoom_type();
					amenities = MyApplication.hotelAmenities.get(i)
							.getRoom_amenity();
					finalAmenities = finalAmenities + RoomType + amenities
							+ "<br><br>";
				}
			}

			holder.textView1.setText(Html.fromHtml(finalAmenities));

			break;
		case VIEW7:
			// A non-empty comma-separated string fills the grid, and an empty one shows the
			// no-image text instead.
			if (!hotel_Detail.getImageUrllist().toString()
					.equalsIgnoreCase("")) {
				String[] imageURLarray = hotel_Detail.getImageUrllist().split(
						",");
				imageURL.addAll(Arrays.asList(imageURLarray));
				// The gallery adapter gets the raw string and drops its first entry when there are
				// several, so grid cell p shows entry p + 1 of the full split list.
				final HotelGallaryImageAdapter adapter = new HotelGallaryImageAdapter(
						context, hotel_Detail.getImageUrllist());
				Log.e("ImageList", hotel_Detail.getImageUrllist());
				adapter.notifyDataSetChanged();
				holder.gridView.setAdapter(adapter);
				holder.gridView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View v, int position, long id) {
								Intent intent = new Intent(context,
										ImageFull.class);
								intent.putExtra("image",
										adapter.getImageName(position));
								// position + 1 skips the entry the gallery leaves out; for "a,b,c"
								// the first cell shows b and opens with b.
								intent.putExtra("ImageUrl",
										imageURL.get(position + 1));
								context.startActivity(intent);
							}
						});
			} else {
				holder.noimgtxt.setVisibility(View.VISIBLE);
			}
			break;
		}

		return convertView;
	}

	/**
	 * One holder type serves all rows; each row fills only the fields its layout has, and the rest
	 * stay null for that row.
	 */
	public static class ViewHolder {
		TextView textView1, textView2, textView3, textView4, textView5,
				textView6, noimgtxt;
		Button btDirection, btLeft, btRight, btUp, btDown, btZoomIn, btZoomOut;
		GridView gridView;
		MapView myMapView = null;
		MapController myMC = null;
		GeoPoint geoPoint = null;
		ListView roomtypelist;
	}
}
