/*
 * Holds one list row's title, info text and icon, and orders rows by a case-sensitive comparison
 * of their titles; comparing an item whose own title is null throws IllegalArgumentException.
 */
package com.video.filelist;

import android.graphics.drawable.Drawable;

public final class FileItem implements Comparable
{
	Drawable icon;
	public String title = "";
	String info = "";
	private boolean visible = true;

	public FileItem(final String title, final String info, final Drawable icon)
	{
		this.icon = icon;
		this.title = title;
		this.info = info;
	}

	@Override
	public final int compareTo(final Object object)
	{
		FileItem other = (FileItem) object;
		if (this.title == null)
			throw new IllegalArgumentException();
		else
			return this.title.compareTo(other.title);
	}
}
