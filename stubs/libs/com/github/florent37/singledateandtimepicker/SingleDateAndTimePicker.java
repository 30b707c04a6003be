/*
 * Stand-in for the SingleDateAndTimePicker library view (not served on Maven Central; not the real
 * library): a plain LinearLayout holding the platform DatePicker and TimePicker one above the
 * other, both as spinners (wheels). It keeps the date and time picked in them, honours the minimum
 * date and the 12/24-hour choice, and tells its listeners the new date (with the text of the day
 * formatter) on each change. Only the members the app calls.
 */
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SingleDateAndTimePicker extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }

    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final List<OnDateChangedListener> listeners = new ArrayList<>();
    private SimpleDateFormat dayFormatter = new SimpleDateFormat("EEE d MMM");

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The Holo theme's pickers are spinners (wheels, as the library's), each half the height.
        Context wheels = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light);
        datePicker = new DatePicker(wheels);
        datePicker.setCalendarViewShown(false);
        timePicker = new TimePicker(wheels);
        addView(datePicker, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
        addView(timePicker, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
        datePicker.setOnDateChangedListener((view, year, month, day) -> dateChanged());
        timePicker.setOnTimeChangedListener((view, hour, minute) -> dateChanged());
    }

    public void setIsAmPm(boolean isAmPm) {
        timePicker.setIs24HourView(!isAmPm);
    }

    public void setDayFormatter(SimpleDateFormat formatter) {
        dayFormatter = formatter;
    }

    public void setMinDate(Date minDate) {
        datePicker.setMinDate(minDate.getTime());
    }

    public void setDefaultDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(c.get(Calendar.MINUTE));
    }

    public Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute());
        return c.getTime();
    }

    public void addOnDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }

    private void dateChanged() {
        Date date = getDate();
        for (OnDateChangedListener l : new ArrayList<>(listeners)) {
            l.onDateChanged(dayFormatter.format(date), date);
        }
    }
}
