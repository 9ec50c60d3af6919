/*
 * The start of the app in its host here, Robolectric (README): the game server stand-in on this
 * machine, the billing stand-in bound as Google Play would bind it, then the launcher screen.
 * Run with: mvn test -Dtest=StartApp
 */
package com.ixvevio.CrossWord.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingStandIn;
import com.ixvevio.CrossWord.R;
import com.ixvevio.CrossWord.utility.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		GameServer server = new GameServer(new File("stubs/server"), 0);
		Constants.URL_LINK_LIST_DATE = server.url("listdate");
		Constants.URL_LINK_GET_TEMPLATE = server.url("template/");
		Application application = RuntimeEnvironment.getApplication();
		shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(InAppBillingStandIn.bindIntent(),
				new ComponentName(InAppBillingStandIn.PACKAGE, "InAppBillingService"), new InAppBillingStandIn(application));
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);

		Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
		Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println("Started " + home.getLocalClassName() + " with the buttons "
				+ text(home, R.id.play_home_activity) + ", " + text(home, R.id.store_home_activity) + ", "
				+ text(home, R.id.removeads_home_activity));

		((Button) home.findViewById(R.id.play_home_activity)).performClick();
		executor.runAll();
		shadowOf(application.getMainLooper()).idle();
		Intent next = shadowOf(home).getNextStartedActivity();
		if (next != null) {
			Activity list = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			ListView listView = (ListView) list.findViewById(R.id.list_date_datelist_activity);
			System.out.println("Play opened " + list.getLocalClassName() + " with " + listView.getAdapter().getCount() + " puzzles:");
			for (int i = 0; i < listView.getAdapter().getCount(); i++) {
				View row = listView.getAdapter().getView(i, null, listView);
				System.out.println("  " + ((TextView) row.findViewById(R.id.name_date_item)).getText());
			}
		}
		server.stop();
	}

	private static CharSequence text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText();
	}
}
