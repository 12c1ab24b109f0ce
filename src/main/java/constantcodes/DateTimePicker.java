package constantcodes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import com.selvorix.amritsar.R;

import java.util.Calendar;

/**
 * The date picker of the check-in and check-out popups. Months count from 0, as in Calendar.
 */
public class DateTimePicker extends RelativeLayout {

	private final DatePicker datePicker;

	public DateTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.popup_datetimepicker_internal, this, true);
		datePicker = (DatePicker) findViewById(R.id.datepicker);
	}

	/**
	 * Shows the given date; calendarView chooses the calendar over the spinners.
	 */
	public void reset(boolean calendarView, int year, int month, int day) {
		datePicker.setCalendarViewShown(calendarView);
		datePicker.updateDate(year, month, day);
	}

	/**
	 * Like reset, with the earliest date that may be picked. A day past the end of its month
	 * rolls over into the next, as a lenient Calendar does.
	 */
	public void resetOut(boolean calendarView, int year, int month, int day, int minYear,
			int minMonth, int minDay) {
		Calendar min = Calendar.getInstance();
		// clear() drops the time of day, so getTimeInMillis gives local midnight and dates compare
		// by day alone.
		min.clear();
		// Months count from 0, so (2015, 1, 30) is a day past February and becomes 2 March 2015.
		min.set(minYear, minMonth, minDay);
		Calendar date = Calendar.getInstance();
		date.clear();
		date.set(year, month, day);
		// A date before the minimum is moved up to it, to match the minimum given to the picker
		// next.
		if (date.before(min)) {
			date = min;
		}
		datePicker.setMinDate(min.getTimeInMillis());
		reset(calendarView, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
				date.get(Calendar.DAY_OF_MONTH));
	}

	public int get(int field) {
		Calendar date = Calendar.getInstance();
		date.clear();
		// The picked date is rebuilt as a Calendar so that any field can be read. MONTH is
		// 0-based, e.g. 5 March gives 2.
		date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		return date.get(field);
	}
}
