/*
 * Runs the app once under Robolectric against the stub server and dumps what a user would see: the
 * shown texts in view order, the rows of the server table, and a PNG of the whole window.
 */
package com.dorreTro.apps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorreTro.apps.ui.MainboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.model.Server;

/** Starts the app against the stub server, prints the screen's texts and writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		StubHost.pointAppAtStub();
		MainboardActivity activity = StubHost.startApp().get();

		System.out.println("== Screen");
		print(activity.getWindow().getDecorView());
		System.out.println("== Servers table");
		for (Server server : activity.serverDb.getAllServers()) {
			System.out.println(server.id + " | " + server.name + " | " + server.countryCode + " | " + server.country);
		}
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; native graphics mode is what lets
		// draw() give real pixels here.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must already exist
		// or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== Wrote target/screen.png");
	}

	/**
	 * Walks the tree depth first, skipping a hidden view together with everything under it, and
	 * prints only non-empty texts; buttons and edit fields count because they extend TextView.
	 */
	static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
