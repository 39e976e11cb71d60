/*
 * Native conVideo entry point; the class initializer loads the ConvertVideo library.
 */
package com.video.converterandroid;

public class ConvertVideoCmd {
	public static native int conVideo(String... args);

	static {

		System.loadLibrary("ConvertVideo");
	}
}
