/*
 * Shows a calendar in a dialog, lets the user pick a day no earlier than today, and reports it in
 * epoch milliseconds. Callers set the listener before showing the dialog. onViewCreated configures
 * the calendar, and a selection notifies the listener, then dismisses.
 */
package com.mirera.shop4sclient.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirera.shop4sclient.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

public class DatePickerDialog extends DialogFragment {
    private MaterialCalendarView mCalendarView;
    /**
     * May stay null, in which case a selection still closes the dialog but reports nothing.
     */
    private DatePickerListener mListener;

    public void setListener(DatePickerListener listener) {
        this.mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs the fragment attached, since getActivity() supplies the inflater.
        return getActivity().getLayoutInflater().inflate(R.layout.view_calendar, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDate();
    }

    /**
     * Depends on onCreateView having returned a view, because getView() is used to find the
     * calendar.
     */
    private void initDate() {
        mCalendarView = (MaterialCalendarView) getView().findViewById(R.id.calendarView);
        mCalendarView.setShowOtherDates(6);
        mCalendarView.setTitleAnimationOrientation(1);
        // The range limits apply only once commit() runs; a minimum of today blocks past days.
        mCalendarView.state().edit()
                .setMaximumDate(CalendarDay.from(2055, 1, 1))
                .setMinimumDate(CalendarDay.today())
                .commit();
        mCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // getTime() turns the selected Date into epoch milliseconds, the value the
                // listener receives.
                long day = date.getDate().getTime();
                if (mListener != null) {
                    mListener.onDateSelected(day);
                }
                // Dismisses on every callback, whatever the selected flag says.
                dismiss();
            }
        });

    }


    public interface DatePickerListener {
        void onDateSelected(long time);
    }

}
