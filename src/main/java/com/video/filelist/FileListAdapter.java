/*
 * Adapts a list of FileItem rows to a list view and filters them by title. allItems holds the full
 * set and displayedItems the set shown; getCount, getItem and getView read only displayedItems,
 * and publishResults replaces it with the filter's result before calling notifyDataSetChanged.
 * Filtering is case-insensitive substring matching on titles, and a null or empty query shows
 * allItems itself rather than a copy. The latest query string is kept in the static filterText, so
 * every adapter instance shares it.
 */
package com.video.filelist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.totalvideoconvter.inallformatevideoconvter.R;

import java.util.ArrayList;
import java.util.List;

public final class FileListAdapter extends BaseAdapter implements Filterable
{
	public ItemFilter itemFilter = new ItemFilter();
	public List<FileItem> displayedItems = new ArrayList<FileItem>();
	public List<FileItem> allItems = new ArrayList<FileItem>();
	/**
	 * Written on each performFiltering call, and null when the query was null.
	 */
	public static String filterText;
	private Context context;

	public FileListAdapter(Context context)
	{
		this.context = context;
	}

	@Override
	public final int getCount()
	{
		return this.displayedItems.size();
	}

	@Override
	public final Object getItem(final int i)
	{
		return this.displayedItems.get(i);
	}

	@Override
	public final long getItemId(final int i)
	{
		// The id is the position, so it changes whenever filtering changes which rows are
		// displayed.
		return i;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup viewgroup) {
		FileItemView fileItemView;
		// Reuses a recycled row when the list hands one back; the cast assumes every row came from
		// this adapter.
		if (convertView == null) {
			fileItemView = new FileItemView(this.context);
		} else
			fileItemView = (FileItemView) convertView;
		// Even positions get divider_1 and odd ones divider_2, so rows 0, 2 and 4 alternate with
		// rows 1 and 3.
		if (position % 2 == 0) {
			fileItemView.setRowBackground(R.drawable.divider_1);
		} else {
			fileItemView.setRowBackground(R.drawable.divider_2);
		}

		fileItemView.setText(this.displayedItems.get(position).title);
		// An info string of exactly "" hides the info line with GONE, so rows without info
		// collapse to the title.
		if (this.displayedItems.get(position).info.equals("")) {
			fileItemView.setInfoVisibility(View.GONE);
		} else {
			fileItemView.setInfoVisibility(View.VISIBLE);
		}
		fileItemView.setInfo(this.displayedItems.get(position).info);

		// Titles containing mpg or mpeg anywhere, matched case-sensitively, get the fixed
		// video_thumb drawable instead of the item's own icon; "clip.mpeg" passes both checks,
		// "CLIP.MPG" passes neither.
		if (this.displayedItems.get(position).title.contains("mpg")
				|| this.displayedItems.get(position).title.contains("mpeg")) {
			fileItemView.setIcon(context.getResources().getDrawable(
					R.drawable.video_thumb));
		} else {

			fileItemView.setIcon(this.displayedItems.get(position).icon);
		}

		return fileItemView;
	}

	@Override
	public final Filter getFilter() {
		return itemFilter;
	}

	public final class ItemFilter extends Filter
	{
		ItemFilter() {
		}

		/**
		 * Runs the filter synchronously on the calling thread and returns its list without
		 * publishing it, so displayedItems stays unchanged; the result is allItems itself for an
		 * empty query, and null when allItems is null.
		 */
		public final List<FileItem> getFilteredItems(CharSequence filter)
		{
			return (List<FileItem>) performFiltering(filter).values;
		}

		@Override
		protected final FilterResults performFiltering(
				final CharSequence constraint) {
			filterText = constraint != null ? constraint.toString() : null;
			FilterResults results = new FilterResults();
			if (FileListAdapter.this.allItems == null) {
				results.count = 0;
				results.values = null;
			} else {
				int itemCount = FileListAdapter.this.allItems.size();
				if (constraint != null && constraint.length() != 0) {
					// Capacity is the full item count, the most that matches can ever need.
					List<FileItem> matches = new ArrayList<FileItem>(itemCount);
					// Both the query and each title are lowercased, so a query of "MP4" matches
					// the title "clip.mp4".
					String query = constraint.toString().toLowerCase();
					int matchCount = 0;

					for (int index = 0; index < itemCount; index++) {
						FileItem item = FileListAdapter.this.allItems
								.get(index);
						if (item.title.toLowerCase().contains(query)) {
							matches.add(item);
							matchCount++;
						}
					}

					results.count = matchCount;
					results.values = matches;
				} else {
					// The live allItems list is returned, so later changes to allItems also show
					// in displayedItems.
					results.count = itemCount;
					results.values = FileListAdapter.this.allItems;
				}
			}
			return results;
		}

		@Override
		protected final void publishResults(final CharSequence constraint,
				final FilterResults results) {
			// When filtering goes through filter(), performFiltering runs on a worker thread and
			// this method runs on the UI thread.
			FileListAdapter.this.displayedItems = (List<FileItem>) results.values;
			FileListAdapter.this.notifyDataSetChanged();
		}
	}
}
