package com.ikovac.timepickerwithseconds;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Stand-in for a time picker dialog with seconds (a library that can't be had): three pickers for
 * hours, minutes and seconds, seeded with the values passed; OK hands the picked values on.
 */
public class a extends AlertDialog {
    public interface a_2 {
        void a(int hours, int mins, int secs);
    }

    /** Hours, minutes and seconds, in that order. */
    public final NumberPicker[] pickers = new NumberPicker[3];

    public a(Context context, final a_2 listener, int hours, int mins, int secs) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        int[] values = { hours, mins, secs };
        for (int i = 0; i < 3; i++) {
            pickers[i] = new NumberPicker(context);
            pickers[i].setMaxValue(i == 0 ? 23 : 59);
            pickers[i].setValue(values[i]);
            row.addView(pickers[i]);
        }
        setView(row);
        setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.a(pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue());
            }
        });
        setButton(BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
    }
}
