/*
 * Builds a DialogFragment with one or two DatePickers and a check box, set up by chained setters.
 * On OK it turns the picker values into midnight Calendars, orders them and passes them to the
 * caller's Callback. The setters only change fields, so they take effect only if called before
 * onCreateView reads them.
 */
package com.pelvivik.official.slycalendarview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelvivik.official.R;

import java.util.Calendar;

/**
 * Date dialog: a first day and, unless single, a last day, with an optional check box. OK hands
 * both days, the time and the check box state to the callback; the last day is null when it is the
 * same day as the first (or the dialog is single). Cancel calls onCancelled.
 */
public class SlyCalendarDialog extends DialogFragment {

    public interface Callback {
        void onCancelled();

        void onDataSelected(Calendar firstDate, Calendar secondDate, int hours, int minutes, boolean permanent);
    }

    /**
     * Defaults: one date, weeks starting on Monday, check box visible. These fields and the
     * callback live only on this instance, so a dialog that the system recreates gets the defaults
     * and no callback.
     */
    private boolean single = true;
    private boolean firstMonday = true;
    private boolean checkboxShow = true;
    private Callback callback;

    public SlyCalendarDialog setSingle(boolean single) {
        this.single = single;
        return this;
    }

    public SlyCalendarDialog setFirstMonday(boolean firstMonday) {
        this.firstMonday = firstMonday;
        return this;
    }

    public SlyCalendarDialog setCheckboxShow(boolean checkboxShow) {
        this.checkboxShow = checkboxShow;
        return this;
    }

    public SlyCalendarDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sly_calendar, container, false);
        final DatePicker date_first = view.findViewById(R.id.date_first);
        final DatePicker date_last = view.findViewById(R.id.date_last);
        final CheckBox check_permanent = view.findViewById(R.id.check_permanent);
        TextView text_ok = view.findViewById(R.id.text_ok);
        TextView text_cancel = view.findViewById(R.id.text_cancel);

        // The same week start is applied to both pickers, so they always agree.
        int firstDay = firstMonday ? Calendar.MONDAY : Calendar.SUNDAY;
        date_first.setFirstDayOfWeek(firstDay);
        date_last.setFirstDayOfWeek(firstDay);
        view.findViewById(R.id.linear_last_date).setVisibility(single ? View.GONE : View.VISIBLE);
        check_permanent.setVisibility(checkboxShow ? View.VISIBLE : View.GONE);

        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar firstDate = dayOf(date_first);
                Calendar secondDate = single ? null : dayOf(date_last);
                // Swaps the days when the last was picked before the first: first the 10th and
                // last the 8th become first the 8th and last the 10th.
                if (secondDate != null && secondDate.before(firstDate)) {
                    Calendar earlier = secondDate;
                    secondDate = firstDate;
                    firstDate = earlier;
                }
                // After the swap the last day is equal to or after the first. Equal means a
                // one-day range, which is sent as null.
                if (secondDate != null && !secondDate.after(firstDate)) {
                    secondDate = null;
                }
                // The dialog is dismissed whether or not a callback is set.
                dismiss();
                if (callback != null) {
                    // Hours and minutes are always 0, and permanent is false whenever the check
                    // box is hidden, whatever its checked state.
                    callback.onDataSelected(firstDate, secondDate, 0, 0, checkboxShow && check_permanent.isChecked());
                }
            }
        });
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onCancelled();
                }
            }
        });
        return view;
    }

    /**
     * clear() zeroes every field, so the result is midnight of the picked day in the default time
     * zone, and comparisons between two days ignore the current time.
     */
    private static Calendar dayOf(DatePicker picker) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return day;
    }
}
