/*
 * Checks the company picker started for a result. It loads the server's four companies and filters
 * the list as the search text changes. Cancelling the search restores the full list, and a pick
 * returns the company's name and number. Host is a minimal BaseActivity with an empty layout whose
 * only job is to start the picker, so the picker's result can be read from its shadow.
 */
package com.garvotra.activities.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.garvotra.TestServer;
import com.garvotra.base.BaseActivity;
import com.garvotra.zexpress.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 46: pick an express company from the server's list (nothing in the app starts the screen). */
@RunWith(RobolectricTestRunner.class)
public class SelectCompanyJobsTest {

	/** The screen a host would start it from for a result. */
	public static class Host extends BaseActivity {
		@Override
		public void initView(Bundle savedInstanceState) {
			// An empty FrameLayout is enough, since the host only starts the picker.
			setContentView(new FrameLayout(this));
		}

		@Override
		public void initData() {
		}
	}

	@Test
	public void searchAndPickACompany() {
		TestServer.start();
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		host.startActivityForResult(new Intent(host, SelectCompany_activity.class), 1);
		// The intent the host actually started is reused to build the picker.
		Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
		SelectCompany_activity screen = Robolectric.buildActivity(SelectCompany_activity.class, intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.expressCompanyListView);
		// The list fills from a server reply, so the test waits for the adapter and all four rows.
		TestServer.waitFor(() -> list.getAdapter() != null && list.getCount() == 4);

		// Tapping the first search box switches to the search bar and hides the title.
		screen.findViewById(R.id.searchEditText0).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.searchMain1).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.titleContent).getVisibility());
		EditText search = (EditText) screen.findViewById(R.id.searchEditText1);
		search.setText("通");
		// The filter keeps names containing the text: 通 leaves two companies and 快运 leaves none.
		assertEquals(2, list.getCount());
		search.setText("快运");
		assertEquals(0, list.getCount());
		screen.findViewById(R.id.cancelSearchText).performClick();
		assertEquals(4, list.getCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.titleContent).getVisibility());

		screen.findViewById(R.id.searchEditText0).performClick();
		search.setText("中通");
		// Position 0 refers to the filtered list, so the pick is the first row left by 中通.
		shadowOf(list).performItemClick(0);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("中通快递", shadowOf(screen).getResultIntent().getStringExtra("shipName"));
		// shipNo comes back as a string.
		assertEquals("3", shadowOf(screen).getResultIntent().getStringExtra("shipNo"));
	}
}
