/*
 * Shows a time picker dialog that starts at the device's current hour and minute and passes the
 * chosen time to the listener given to getInstance. The listener is held in a plain field, and
 * only the factory sets it.
 */
package com.obdario.wisdomstudy.Dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment {

    public TimePickerDialog.OnTimeSetListener onTimeSetListener;

    public static TimePickerFragment getInstance(TimePickerDialog.OnTimeSetListener onTimeSetListener) {
        TimePickerFragment timePickerFragment = new TimePickerFragment();
        timePickerFragment.onTimeSetListener = onTimeSetListener;
        return timePickerFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // Whether the picker shows 12-hour or 24-hour time follows the system setting of the
        // hosting activity.
        return new TimePickerDialog(getActivity(), onTimeSetListener, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }
}
