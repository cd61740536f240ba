package com.veltenia.cropguard.util;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker dialog that opens on today and reports the chosen day to its listener.
 */
public class DateDialogUtil {

    public interface OnDateListener {
        void onDate(Date date);
    }

    private final Context context;
    private OnDateListener onDateListener;

    public DateDialogUtil(Context context) {
        this.context = context;
    }

    public void setOnDateListener(OnDateListener onDateListener) {
        this.onDateListener = onDateListener;
    }

    /** Shows the dialog; minDate is the earliest day it offers. */
    public void dialog(Date minDate) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.set(year, month, day, 0, 0, 0);
            chosen.set(Calendar.MILLISECOND, 0);
            if (onDateListener != null) {
                onDateListener.onDate(chosen.getTime());
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(minDate.getTime());
        dialog.show();
    }
}
