package com.video.filelist;

import java.util.List;

/**
 * Holds three lists of file items along with a loaded flag.
 */
public final class FileListData
{
    /**
     * Fields start as false and null until assigned, so readers must allow for null lists.
     */
    public boolean loaded;
    public List<FileItem> primaryItems;
    public List<FileItem> secondaryItems;
    public List<FileItem> tertiaryItems;
}
