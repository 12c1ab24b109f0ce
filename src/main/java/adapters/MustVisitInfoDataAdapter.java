/*
 * Backs a fixed three-row detail screen for one must-visit place: row 0 shows the HTML description
 * in a WebView, row 1 the large image, and row 2 a map pinned at the place with pan, zoom and
 * driving-direction buttons. The constructor looks for a cached copy of the large image in the app
 * folder and, if it finds one, decodes it once through getBitmap into decodedByte. That bitmap is
 * shared by the image row and by GestureListener, which opens a zoomable dialog on a single tap.
 * Without a cached file, the image row falls back to ImageLoader fetching the URL. getView first
 * builds or reuses a row's views, then binds that row's content.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvorix.amritsar.GMapPinOverlay;
import com.selvorix.amritsar.MapFull;
import com.selvorix.amritsar.MyApplication;
import com.selvorix.amritsar.R;
import com.selvorix.imagezoom.ImageViewTouch;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import constantcodes.Constants;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import lazyloading.ImageLoader;

import pojo.POJO_MustVisitInfoData;
import pojo.Pojo_MapView4Hotel;

/**
 * 
 * @Description MustVisitDetail List
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class MustVisitInfoDataAdapter extends BaseAdapter {

    private POJO_MustVisitInfoData mustvisitdata;
    private LayoutInflater mInflater;
    /**
     * Row indexes double as view types, and VIEW_MAX_COUNT is both the row count and the type
     * count, so each row has its own type.
     */
    private static final int VIEW1 = 0;
    private static final int VIEW2 = 1;
    private static final int VIEW3 = 2;
    private static final int VIEW_MAX_COUNT = 3;
    /**
     * Latitude and longitude are parsed when the map row is bound; the direction button reads them
     * later, at click time.
     */
    private double dLat = 0.0d;
    private double dLng = 0.0d;
    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound.
     */
    private ViewHolder holder = null;
    /**
     * Cached large image, or null when no cached file exists or decoding fails; null disables the
     * tap-to-zoom dialog.
     */
    private Bitmap decodedByte = null;
    private ImageLoader imageLoader;
    private LocationManager locationManager;
    private Context context;
    GestureDetector gestureDetector;

    public MustVisitInfoDataAdapter(Context context, POJO_MustVisitInfoData mustvisitdata) {
        this.context = context;
        this.mustvisitdata = mustvisitdata;
        this.mInflater = LayoutInflater.from(context);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        gestureDetector = new GestureDetector(context, new GestureListener());
        imageLoader = new ImageLoader(context);
        // The cache file name is the image URL's last path segment without its extension, so
        // .../images/temple.jpg becomes temple; nameSeparator throws if the URL has no dot after
        // its last slash.
        File fileofPlace = new File(Constants.appfolderDirectory, "/"
                + nameSeparator(mustvisitdata.getLarge_imageurl()));
        if (fileofPlace.exists()) {
            // The path is turned into a file URI so getBitmap can read it through the content
            // resolver.
            decodedByte = getBitmap("file://" + Constants.appfolderDirectory + "/"
                    + nameSeparator(mustvisitdata.getLarge_imageurl()));
        } else {
            decodedByte = null;
        }
    }

    public int getItemViewType(int position) {
        // Returning the position works only because getCount and getViewTypeCount are both 3, so
        // types stay within 0 to 2 and a recycled view always comes from the same row.
        return position;
    }

    public int getViewTypeCount() {
        return VIEW_MAX_COUNT;
    }

    public int getCount() {
        return VIEW_MAX_COUNT;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        int view = getItemViewType(position);
        System.out.println("Loaded View " + view);
        if (convertView == null) {
            holder = new ViewHolder();
            // Each type inflates its own layout and fills only the holder fields that layout has;
            // the other fields stay null for that row.
            switch (view) {
                case VIEW1:
                    convertView = mInflater.inflate(R.layout.activity_mustvisit_detail_history, null);
                    holder.txtdesc = (TextView) convertView.findViewById(R.id.txtdescription);
                    holder.web_History = (WebView) convertView.findViewById(R.id.web_History);
                    // JavaScript is enabled for the description HTML, and a transparent background
                    // lets the row's layout show behind it.
                    holder.web_History.getSettings().setJavaScriptEnabled(true);
                    holder.web_History.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case VIEW2:
                    convertView = mInflater.inflate(R.layout.activity_mustvisit_detail_image, null);
                    holder.mImageView = (ImageView) convertView.findViewById(R.id.imgBackground);
                    break;
                case VIEW3:
                    convertView = mInflater.inflate(R.layout.activity_mustvisit_detail_map, null);
                    holder.myMapView = (MapView) convertView.findViewById(R.id.mapView);
                    holder.btDirection = (Button) convertView.findViewById(R.id.btDrivingDirection);
                    holder.btLeft = (Button) convertView.findViewById(R.id.btLeft);
                    holder.btRight = (Button) convertView.findViewById(R.id.btRight);
                    holder.btUp = (Button) convertView.findViewById(R.id.btUp);
                    holder.btDown = (Button) convertView.findViewById(R.id.btDown);
                    holder.btZoomIn = (Button) convertView.findViewById(R.id.btZoomIn);
                    holder.btZoomOut = (Button) convertView.findViewById(R.id.btZoomOut);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding runs on every call, for new and recycled views alike, so content and listeners
        // are reattached each time the row appears.
        switch (view) {
            case VIEW1:
                if (!mustvisitdata.getPlace_desc().toString().equals("")) {
                    holder.web_History.loadDataWithBaseURL("", mustvisitdata.getPlace_desc().toString(), "text/html",
                            "UTF-8", "");
                } else {
                    // An empty description hides the WebView and shows the plain text view from
                    // the layout in its place.
                    holder.web_History.setVisibility(View.GONE);
                    holder.txtdesc.setVisibility(View.VISIBLE);
                }
                break;

            case VIEW2:
                if (decodedByte != null) {
                    holder.mImageView.setImageBitmap(decodedByte);
                    // Touches go to gestureDetector, whose GestureListener opens the zoom dialog
                    // on a single tap; only the cached bitmap gets this listener.
                    holder.mImageView.setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                            // For the Touch Listiner on the Image
                            return gestureDetector.onTouchEvent(event);

                        }
                    });
                } else {
                    // Without a cached bitmap, ImageLoader loads the image from the URL, with the
                    // place name passed along, and no zoom is offered.
                    imageLoader.DisplayImage(mustvisitdata.getLarge_imageurl(), holder.mImageView,
                            mustvisitdata.getPlace_name());
                }
                break;

            case VIEW3:
                // Show Map with Direction
                // Creating a geopoint with longitude and latitude
                dLat = Double.parseDouble(mustvisitdata.getLatitude());
                // Both strings must parse as doubles; a null or non-numeric latitude or longitude
                // throws from parseDouble.
                dLng = Double.parseDouble(mustvisitdata.getLongitude());
                // GeoPoint takes integer microdegrees, so 12.345678 becomes 12345678; the cast
                // truncates toward zero.
                holder.geoPoint = new GeoPoint((int) (dLat * 1e6), (int) (dLng * 1e6));

                // Creating a new MapController
                holder.myMC = holder.myMapView.getController();
                holder.myMC.animateTo(holder.geoPoint);
                // Centers the map on the place with an animated move, then sets zoom level 15.
                holder.myMC.setZoom(15);

                GMapPinOverlay mapOverlay = new GMapPinOverlay(context, holder.geoPoint);
                List<Overlay> listOfOverlays = holder.myMapView.getOverlays();
                // Clearing first keeps a single pin each time the row is rebound, instead of
                // stacking a new overlay on every call.
                listOfOverlays.clear();
                listOfOverlays.add(mapOverlay);
                holder.myMapView.invalidate();

                // The controller is held in a final object so the anonymous button listeners below
                // can reach it after getView returns.
                final Pojo_MapView4Hotel pojo_MapView = new Pojo_MapView4Hotel();
                pojo_MapView.setMyMapView(holder.myMapView);
                pojo_MapView.setMyMC(holder.myMC);

                holder.btDirection.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("WorldWriteableFiles")
                    @Override
                    public void onClick(View v) {
                        // Checks run in order. With no network, a dialog offers Wi-Fi settings.
                        // With network but neither the GPS nor the network location provider
                        // enabled, a non-cancelable dialog offers location settings. Only when
                        // both checks pass does it open MapFull with the place's lat, long and
                        // Name extras.
                        if (!((MyApplication) context.getApplicationContext()).checkNetworkRechability()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(R.string.alertDialogTitle);
                            builder.setMessage(R.string.NoInternet);
                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                            builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    // NEW_TASK is set because context is only typed as Context,
                                    // and starting an activity from a non-Activity context
                                    // requires it.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            // Create the AlertDialog
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        } else if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setTitle(context.getResources().getString(R.string.alertDialogTitle));
                            builder.setMessage(context.getResources().getString(R.string.NetworkMessage));
                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                            builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            // Create the AlertDialog
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        } else {
                            Toast.makeText(context, "Please Wait..", Toast.LENGTH_LONG)
                                    .show();
                            // dLat and dLng are read when the button is clicked, so they hold the
                            // values last parsed while binding the map row.
                            context.startActivity(new Intent(context, MapFull.class).putExtra("lat", dLat)
                                    .putExtra("long", dLng)
                                    .putExtra("Name", mustvisitdata.getPlace_name().toString()));
                        }

                    }
                });
                holder.btLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each pan button moves the map by 100 pixels along one axis through the
                        // shared controller; the zoom buttons step one level.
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
                    @Override
                    public void onClick(View v) {
                        pojo_MapView.getMyMC().zoomIn();
                    }
                });
                holder.btZoomOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pojo_MapView.getMyMC().zoomOut();
                    }
                });
                break;
        }
        return convertView;
    }

    public String nameSeparator(String name) {
        // Returns the text between the last slash and the last dot. With no slash it starts at
        // index 0; with no dot, or a dot before the last slash, substring throws.
        int pointer = name.lastIndexOf("/") + 1;
        int format = name.lastIndexOf(".");
        return name.substring(pointer, format);
    }

    /**
     * @Description View Holder for the list
     */
    public class ViewHolder {
        TextView txtdesc;
        WebView web_History;
        ImageView mImageView;
        Button btDirection, btLeft, btRight, btUp, btDown, btZoomIn, btZoomOut;
        /**
         * Map-row fields; myMC and geoPoint are set when the map row is bound.
         */
        MapView myMapView = null;
        MapController myMC = null;
        GeoPoint geoPoint = null;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown claims the gesture, so the detector goes on to report
            // onSingleTapUp.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.e("Tap", "TAPED TO ZOOM IMAGE");
            if (decodedByte != null) {
                // Each tap builds a new untitled dialog with a zoomable image view showing the
                // shared cached bitmap.
                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.mustvisit_zoom_image);
                ImageViewTouch image = (ImageViewTouch) dialog.findViewById(R.id.imgBackground);
                image.setImageBitmapReset(decodedByte, 0, true);
                dialog.show();
            }
            return super.onSingleTapUp(e);
        }

    }

    private Bitmap getBitmap(String path) {

        // Reads the image twice from the URI, once for dimensions only and then for pixels, aiming
        // at about 1,200,000 pixels.
        Uri uri = Uri.parse(path);
        InputStream in = null;
        Bitmap bitmap = null;
        try {
            in = context.getContentResolver().openInputStream(uri);

            // Decode image size only
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels; the
            // stream is then spent, so it is closed and reopened.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, o);
            in.close();

            int scale = 1;
            // Finds the first integer scale whose pixel count divided by scale squared is at most
            // 1,200,000. For 4000x3000 (12,000,000 pixels), scale 2 gives 3,000,000, scale 3 gives
            // 1,333,333, and scale 4 gives 750,000 and stops.
            while (o.outWidth * o.outHeight * (1 / Math.pow(scale, 2)) > 1200000) {
                scale++;
            }
            Log.d("Log", "scale = " + scale + ", orig-width: " + o.outWidth + ", orig-height: " + o.outHeight);

            in = context.getContentResolver().openInputStream(uri);
            if (scale > 1) {
                // Stepping back one scale (4 to 3 in the example) keeps the sampled decode above
                // the target, so the later resize shrinks the image rather than enlarging it.
                scale--;
                // scale to max possible inSampleSize that still yields an image
                // larger than target
                o = new BitmapFactory.Options();
                o.inSampleSize = scale;
                bitmap = BitmapFactory.decodeStream(in, null, o);
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                Log.d("Log", "1th scale operation dimenions - width: " + width + ", height: " + height);
                // Solves width times height equal to 1,200,000 at the decoded aspect ratio. For a
                // 4:3 bitmap, y is the square root of 900,000, about 948.7, and x is about 1264.9,
                // giving 1264x948.
                double y = Math.sqrt(1200000 / (((double)width) / height));
                double x = (y / height) * width;
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) x, (int) y, true);
                // The sampled bitmap is recycled once the scaled copy exists, freeing its pixels.
                bitmap.recycle();
                bitmap = scaledBitmap;
                System.gc();
            } else {
                // Images already at or under the target are decoded at full size.
                bitmap = BitmapFactory.decodeStream(in);
            }
            in.close();

            Log.d("Log", "bitmap size - width: " + bitmap.getWidth() + ", height: " + bitmap.getHeight());
        } catch (Exception e) {
            // Any failure, including a missing file or a null decode, is logged and yields null,
            // so the constructor leaves decodedByte null.
            Log.e("Log", e.getMessage(), e);
            return null;
        }
        return bitmap;
    }
}
