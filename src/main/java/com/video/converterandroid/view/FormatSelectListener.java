/*
 * Restyles the spinner's chosen row by clearing its background and turning the label found by
 * R.id.textFormat white. The chosen format itself is read later from the spinner's position, and
 * clearing the selection does nothing.
 */
package com.video.converterandroid.view;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.totalvideoconvter.inallformatevideoconvter.R;

final class FormatSelectListener implements AdapterView.OnItemSelectedListener {
    final ViewVideo viewVideo;

    FormatSelectListener(ViewVideo video) {
        viewVideo = video;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position,
             long id) {

        view.setBackgroundResource(0);
        TextView textView = (TextView) view.findViewById(R.id.textFormat);
        textView.setTextColor(Color.WHITE);

    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

}
