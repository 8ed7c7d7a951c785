package com.brivetec.store;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivetec.ec.home2.HomeFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (README): the host's part only. Starts the replacement server, runs MainActivity,
 * waits for the home screen's data, writes the window to target/start.png and prints its texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h860dp-xxhdpi")
public class Launch extends AppTestBase {

	@Test
	public void start() throws IOException {
		launch();
		waitUntil(() -> {
			// The home fragment's root view is the list. It is null before the view is made.
			RecyclerView list = (RecyclerView) ((HomeFragment) activity.getCurrentFragment()).getView();
			// At least one laid-out row with the overlay gone, so the picture shows loaded data
			// and not a spinner.
			return list != null && list.getChildCount() > 0 && !activity.isProgressShowing();
		});
		View window = activity.getWindow().getDecorView();
		// At w411dp and xxhdpi (3 px per dp), the bitmap is 1233 px wide.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must exist or this
		// throws.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless and ignores the quality value.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Home screen (target/start.png):");
		for (String text : screenTexts()) {
			System.out.println("  " + text);
		}
	}
}
