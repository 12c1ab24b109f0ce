/*
 * Binds a list of daily forecasts to rows showing the maximum and minimum values, the weekday, the
 * condition text and a condition icon. A row is inflated only when no recycled view is supplied,
 * and its views are cached in a ViewHolder stored as the row tag. Every field is rebound on each
 * getView call. The icon resource comes from the application object, so the context's application
 * must be a MyApplication or the cast throws.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvorix.amritsar.MyApplication;
import com.selvorix.amritsar.R;

import java.util.ArrayList;

import pojo.POJO_Weather_Forecast_Conditions;

public class WeatherAdapter extends BaseAdapter
{
	private final ArrayList<POJO_Weather_Forecast_Conditions> list;
	private final LayoutInflater inflater;
  /**
   * Kept so that getView can reach the application object for the icon lookup.
   */
  Context context;

	public WeatherAdapter(Context context,ArrayList<POJO_Weather_Forecast_Conditions> list)
	{
		this.list = list;
		this.inflater=LayoutInflater.from(context);
    this.context=context;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public static class ViewHolder
	{
		TextView txtWeatherMax,txtWeatherMin,txtWeatherDay,txtWeatherCondition;
		ImageView imgWeather;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;

		if(convertView == null)
		{
			holder = new ViewHolder();

			convertView=inflater.inflate(R.layout.activity_weather_row, null);

			holder.txtWeatherMax=(TextView)convertView.findViewById(R.id.txt_weather_max);
			holder.txtWeatherMin=(TextView)convertView.findViewById(R.id.txt_weather_min);
			holder.txtWeatherDay=(TextView)convertView.findViewById(R.id.txt_weather_day);
			holder.txtWeatherCondition=(TextView)convertView.findViewById(R.id.txt_weather_day_condition);
			holder.imgWeather=(ImageView)convertView.findViewById(R.id.img_weather_max);


			convertView.setTag(holder);

		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Concatenating with an empty string turns the values into text before they reach setText.
		holder.txtWeatherMax.setText(""+list.get(position).getMax());
		holder.txtWeatherMin.setText(""+list.get(position).getMin());
		holder.txtWeatherDay.setText(list.get(position).getDay_of_week());
		holder.txtWeatherCondition.setText("Condition: "+list.get(position).getFore_condition());
		// The lookup receives the same raw condition string that is shown after "Condition: ", and
		// the icon is set as the view's background rather than its image source.
		holder.imgWeather.setBackgroundResource(((MyApplication)context.getApplicationContext()).getWeatherImageResorceID(list.get(position).getFore_condition(),false));

		return convertView;
	}

}
