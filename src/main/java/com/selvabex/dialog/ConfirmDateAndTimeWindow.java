package com.selvabex.dialog;

import android.app.Activity;
import android.widget.TimePicker;

import com.selvabex.paoxiaobenbu.R;

import java.util.Locale;

/**
 * A bottom window with a date and a 24-hour time picker. getTime gives the
 * picked moment as yyyy-MM-dd HH:mm.
 * Both buttons (R.id.cancel, R.id.set) are reported to the listener, which closes the window.
 */
public class ConfirmDateAndTimeWindow extends ConfirmDateWindow {

    private TimePicker timePicker;

    public ConfirmDateAndTimeWindow(Activity context) {
        super(context, R.layout.widget_window_date_time);
        timePicker = (TimePicker) getContentView().findViewById(R.id.pop_dialog_time);
        timePicker.setIs24HourView(true);
    }

    @Override
    public String getTime() {
        return String.format(Locale.CHINA, "%s %02d:%02d", super.getTime(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
    }
}
