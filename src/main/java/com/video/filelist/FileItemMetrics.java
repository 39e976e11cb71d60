package com.video.filelist;

/**
 * The height of a laid-out file row, handed on by FileItemView once it is known.
 */
public final class FileItemMetrics
{
	public static int itemHeight = 0;

	public static void setItemHeight(int height)
	{
		itemHeight = height;
	}
}
