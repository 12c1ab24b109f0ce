/*
 * Fills a list with one row per hotel room rate from an availability response. Each row shows the
 * rate description rendered from HTML, the rooms left, a rupee price, a refund label and an
 * optional promo text. getView inflates a row only when no recycled view is passed in, caching its
 * views in a ViewHolder kept as the row's tag. It then rebinds every field on each call. The
 * cancellation label's click handler is attached once per inflated row and finds its current item
 * through a position tag that is refreshed on every bind. Each item is read through its first rate
 * info and that info's first chargeable rate, so neither list may be empty.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvorix.amritsar.R;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

import pojo.POJO_HotelRoomAvailability;

public class RoomAvailAdapter extends BaseAdapter
{

    /**
     * Stored as passed in, so getCount and getView index the caller's list directly.
     */
    private ArrayList<POJO_HotelRoomAvailability.HotelRoomResponse> hotel_room_response;
    private LayoutInflater inflater;
    /**
     * Activity used to read the rupee string resource and to start the browser intent.
     */
    private Activity context;

    public RoomAvailAdapter(Activity context,
                            ArrayList<POJO_HotelRoomAvailability.HotelRoomResponse> hotel_room_response)
    {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.hotel_room_response = hotel_room_response;
    }

    @Override
    public int getCount()
    {
        return hotel_room_response.size();
    }

    @Override
    public Object getItem(int position)
    {
        return hotel_room_response.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Parses the rate text and formats it with pattern #0, so it rounds to a whole number, not two
     * decimals. DecimalFormat rounds half-even by default: "4999.75" becomes "5000", returned as
     * 5000.0, which the caller appends to the rupee symbol as "5000.0". Text that is not a number
     * throws NumberFormatException.
     */
    public double roundTwoDecimals(String lowrate)
    {

        double d = Double.valueOf(lowrate);
        DecimalFormat twoDForm = new DecimalFormat(
                "#0");
        return Double.valueOf(twoDForm.format(d));

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_hotel_roomavailability_row,
                    null);
            holder.txtRoomType = (TextView) convertView
                    .findViewById(R.id.txtRoomType);
            holder.txtRoomCondition = (TextView) convertView
                    .findViewById(R.id.txtRateCondition);

            holder.txtDesc = (TextView) convertView.findViewById(R.id.txtDesc);
            holder.txtRoomRate = (TextView) convertView
                    .findViewById(R.id.txtRate);
            holder.btnCancelation = (TextView) convertView
                    .findViewById(R.id.btnCancelation);
            holder.txtsDesc = (TextView) convertView
                    .findViewById(R.id.txtDes);

            // Attached only when the row is first inflated; a recycled row keeps this same
            // listener.
            holder.btnCancelation.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // the row view may be recycled, so read the current row from the tag
                    int rowPosition = (Integer) v.getTag();
                    // Opens the reservation page in a browser only for refundable rates; a
                    // nonrefundable flag of "true", in any letter case, makes the tap do nothing.
                    if (!hotel_room_response.get(rowPosition).getRateInfos()
                            .get(0).getNonrefundable()
                            .equalsIgnoreCase("true"))

                    {
                        Intent i= new Intent(Intent.ACTION_VIEW, Uri.parse("http://travel.ian.com/index.jsp?pageName=viewOrCancelReservation&currencyCode=INR&locale=en_US&cid=YOUR_AFFILIATE_CID"));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
                        context.startActivity(i);       
                    }
                }
            });
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Must run on every bind, not only on inflation, because the click handler above takes its
        // item index from this tag.
        holder.btnCancelation.setTag(position);
        holder.txtRoomType.setText(Html.fromHtml(hotel_room_response
                .get(position).getRateDescription()));
        holder.txtRoomCondition.setText("Per Nights");
        holder.txtDesc.setText(hotel_room_response.get(position)
                .getRateInfos().get(0).getCurrentAllotment() + " Rooms left");
        // Supplier types S, W and V, in any case, show the first chargeable rate's maximum nightly
        // rate; E and every other type show its average base rate.
        if (hotel_room_response.get(position).getSupplierType()
                .equalsIgnoreCase("S"))
        {
            holder.txtRoomRate.setText(context.getString(R.string.Rs)
                    + roundTwoDecimals(hotel_room_response.get(position).getRateInfos()
                    .get(0).getChargeablerateinfo().get(0).getMaxNightlyRate()));
        } else if (hotel_room_response.get(position).getSupplierType()
                .equalsIgnoreCase("W"))
        {
            holder.txtRoomRate.setText(context.getString(R.string.Rs)
                    + roundTwoDecimals(hotel_room_response.get(position).getRateInfos()
                    .get(0).getChargeablerateinfo().get(0).getMaxNightlyRate()));
        } else if (hotel_room_response.get(position).getSupplierType()
                .equalsIgnoreCase("V"))
        {
            holder.txtRoomRate.setText(context.getString(R.string.Rs)
                    + roundTwoDecimals(hotel_room_response.get(position)
                    .getRateInfos().get(0).getChargeablerateinfo().get(0)
                    .getMaxNightlyRate()));
        } else if (hotel_room_response.get(position).getSupplierType()
                .equalsIgnoreCase("E"))
        {
            holder.txtRoomRate.setText(context.getString(R.string.Rs)
                    + roundTwoDecimals(hotel_room_response.get(position)
                    .getRateInfos().get(0).getChargeablerateinfo().get(0)
                    .getAverageBaseRate()));
        } else
        {
            holder.txtRoomRate.setText(context.getString(R.string.Rs)
                    + roundTwoDecimals(hotel_room_response.get(position)
                    .getRateInfos().get(0).getChargeablerateinfo().get(0)
                    .getAverageBaseRate()));
        }
        // Uses the same nonrefundable test as the click handler, so the label and what a tap does
        // agree.
        if (hotel_room_response.get(position).getRateInfos().get(0)
                .getNonrefundable().equalsIgnoreCase("true"))
        {
           
            holder.btnCancelation.setText("Non Refundable");
        } else
        {
           
            holder.btnCancelation.setText("Free Cancellation");
        }
        // A rate without a promo description clears the text a recycled row may still show.
        if (hotel_room_response.get(position).getRateInfos().get(0)
                .getPromoDescription() != null)
        {
            // Round-trips the promo text through the one-argument URL encoder and decoder, which
            // use the platform default charset, then replaces each â character with two dashes.
            String temp=URLEncoder.encode(hotel_room_response.get(position)
                    .getRateInfos().get(0).getPromoDescription());
            temp=URLDecoder.decode(temp);
           
            holder.txtsDesc.setText(temp.replace("\u00e2", "--"));
        }
        else
        {
            holder.txtsDesc.setText("");
        }
        return convertView;
    }

    /**
     * Holds the six views looked up once per inflated row, so rebinding skips findViewById.
     */
    private class ViewHolder
    {
        TextView txtRoomType, txtRoomRate, btnCancelation;
        TextView txtRoomCondition, txtDesc, txtsDesc;
    }
}
