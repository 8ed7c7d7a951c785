package com.brivetec.store;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's native library loader: the JVM host has no app native library
 * folder, so Fresco's SoLoader loads nothing here.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

	/**
	 * A no-op, so startup does not look for a native library folder.
	 */
	@Implementation
	protected static void init(Context context, int flags) {
	}

	@Implementation
	protected static void init(Context context, boolean nativeExopackage) {
	}

	/**
	 * Every library reports as loaded, so callers go on as if the native code were there.
	 */
	@Implementation
	protected static boolean loadLibrary(String shortName) {
		return true;
	}
}
