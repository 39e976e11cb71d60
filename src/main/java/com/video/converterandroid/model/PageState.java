/*
 * Holds a page's title, position and total, plus a private offset.
 */
package com.video.converterandroid.model;

public final class PageState {
    public String title;
 
    private int offset = 0;
    public int position = 0;
    public int total = 0;
}
