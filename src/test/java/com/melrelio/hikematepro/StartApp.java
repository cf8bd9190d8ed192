package com.melrelio.hikematepro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.melrelio.AppTestBase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app under Robolectric (its host here) from the launcher activity, with the
 * local stub server, and saves a PNG of each screen it reaches under target/screens/. It plays
 * only the host's part: it creates the launcher activity, runs the main looper and starts each
 * activity the app asks for, until the app asks for no more.
 *
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		File dir = new File(System.getProperty("screens.dir", "target/screens"));
		dir.mkdirs();
		List<Activity> running = new ArrayList<Activity>();
		running.add(Robolectric.buildActivity(AppMain.class).setup().get());
		int shot = 0;
		long quietSince = System.currentTimeMillis();
		boolean[] saved = new boolean[64];
		while (System.currentTimeMillis() - quietSince < 5000) {
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < running.size(); i++) {
				Activity activity = running.get(i);
				if (!saved[i] && !activity.isFinishing()) {
					save(activity, new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName())));
					saved[i] = true;
				}
				Intent next = shadowOf(activity).getNextStartedActivity();
				if (next != null && next.getComponent() != null && running.size() < saved.length) {
					Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
					running.add(Robolectric.buildActivity(cls, next).setup().get());
					quietSince = System.currentTimeMillis();
				}
			}
			Thread.sleep(50);
		}
		for (Activity activity : running) {
			System.out.println("reached " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
		}
		System.out.println("screens saved in " + dir.getAbsolutePath());
	}

	private static void save(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
