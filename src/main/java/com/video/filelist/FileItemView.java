/*
 * Inflates the filelist_item layout into itself and keeps its icon, text and info child views,
 * which the adapter fills for each row through the setters. Setting the text also passes the
 * view's current height to FileItemMetrics, but only when it is positive, so a row that has not
 * been laid out yet (height 0) passes nothing.
 */
package com.video.filelist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.totalvideoconvter.inallformatevideoconvter.R;

public final class FileItemView extends LinearLayout
{
	private TextView infoView;
	private ImageView iconView;
	private TextView textView;

	public FileItemView(final Context context)
	{
		super(context);
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.filelist_item, this, true);
		// The inflate call above attaches the layout to this view (its third argument is true),
		// which is why findViewById on this view finds the child views.
		this.iconView = (ImageView) findViewById(R.id.icon);
		this.textView = (TextView) findViewById(R.id.text);
		this.infoView = (TextView) findViewById(R.id.info);
	}

	public final void setRowBackground(int res) {
		setBackgroundResource(res);
	}

	public final void setText(final String text) {
		this.textView.setText(text);
		int height = this.getHeight();
		// Hand the laid-out row height on once it is known
		if (height > 0) {
			FileItemMetrics.setItemHeight(height);
		}
	}

	public final void setInfo(final String text) {
		this.infoView.setText(text);
	}

	/**
	 * Takes a View visibility constant; GONE also removes the space the info line would take,
	 * while VISIBLE restores it.
	 */
	public final void setInfoVisibility(final int viewType) {
		this.infoView.setVisibility(viewType);
	}

	public final void setIcon(final Drawable icon) {
		this.iconView.setImageDrawable(icon);
	}
}
