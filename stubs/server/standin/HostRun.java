/*
 * Host part: the run command. Robolectric is this app's host: this starts the stand-in server,
 * points the app at it, provisions the stand-in's config, grants the permissions a user would, and
 * starts the launcher activity (LoadingActivity), with the deep link given in -Drun.uri if any.
 * It prints the texts the screen shows and any toast, and saves a PNG of the screen
 * (target/screen.png). It does the host's part and no more.
 */
package standin;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.unionpay.mobilepay.mpos.Activity.LoadingActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostRun {

	@Test
	public void run() throws Exception {
		DealServer server = DealServer.start();
		try {
			server.applySystemProperties();
			android.app.Application app = RuntimeEnvironment.getApplication();
			org.robolectric.Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET);
			Provision.provision(app, server);
			Intent intent = new Intent(app, LoadingActivity.class);
			String uri = System.getProperty("run.uri");
			if (uri != null && uri.length() > 0) {
				PayRequests.addLinkedOrder(server, uri); // the merchant's order the link names
				intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(uri));
			}
			ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class, intent);
			Activity activity = controller.setup().get();
			ShadowLooper.idleMainLooper();
			View root = activity.getWindow().getDecorView().getRootView();
			System.out.println("screen: " + activity.getClass().getSimpleName()
					+ (activity.isFinishing() ? " (finished)" : ""));
			printTexts(root);
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
					Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream("target/screen.png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("saved: target/screen.png");
		} finally {
			server.stop();
		}
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
