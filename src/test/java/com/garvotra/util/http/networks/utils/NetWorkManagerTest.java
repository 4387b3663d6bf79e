/*
 * Tests NetWorkManager's two paths. parse turns a reply body into the response class tied to the
 * given request, with dates, shorts and doubles typed. request against a port that refuses
 * connection must show the dialog, hide it, call the error callback and then the finished one, and
 * never call success.
 */
package com.garvotra.util.http.networks.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvotra.bean.network.expressuser.ExpressUserLoginRequest;
import com.garvotra.bean.network.order.ExpressOrderOrderDetailRequest;
import com.garvotra.bean.network.order.ExpressOrderOrderDetailResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NetWorkManagerTest {

	/** A login sent to a closed port. */
	static class RefusedRequest extends ExpressUserLoginRequest {
		RefusedRequest() {
			super("13800000000", "pw");
			// Set after super so it replaces whatever address the parent constructor set.
			hostURL = "http://127.0.0.1:1";
		}
	}

	@Test
	public void replyBecomesTheRequestsOwnResponseClass() throws Exception {
		String body = "{\"code\":1,\"msg\":\"成功\",\"data\":{\"orderNo\":\"A100\","
				+ "\"createTime\":\"2024-05-06 07:08:09\",\"orderStatus\":2,\"price\":12.5}}";
		// The cast fails unless the reply became ExpressOrderOrderDetailResponse.
		ExpressOrderOrderDetailResponse resp = (ExpressOrderOrderDetailResponse) NetWorkManager
				.parse(new ExpressOrderOrderDetailRequest("u1", "A100"), body);
		// The numeric code 1 is read back as the string "1".
		assertEquals("1", resp.getCode());
		assertEquals("成功", resp.getMsg());
		assertEquals("A100", resp.getData().getOrderNo());
		// Both sides parse with the same pattern in the default time zone, so they agree.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-06 07:08:09"),
				resp.getData().getCreateTime());
		// orderStatus becomes a Short.
		assertEquals(Short.valueOf((short) 2), resp.getData().getOrderStatus());
		assertEquals(12.5, resp.getData().getPrice(), 0);
	}

	@Test
	public void transportFailureCallsOnErrorThenOnFinished() throws Exception {
		final List<String> events = new ArrayList<String>();
		// Both hide overloads record the same event, so either may close the dialog.
		IDialog dialog = new IDialog() {
			public void show(String message) { events.add("show"); }
			public void hide() { events.add("hide"); }
			public void hide(String message, int type) { events.add("hide"); }
		};
		new NetWorkManager(RuntimeEnvironment.getApplication(), dialog).request(new RefusedRequest(),
				resp -> events.add("success"), (resp, e) -> events.add("error"), resp -> events.add("finished"));
		// The failure arrives in real time, so the loop sleeps and idles the paused main looper
		// until finished is recorded or ten seconds pass.
		long end = System.currentTimeMillis() + 10000;
		while (!events.contains("finished") && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Exact list: show before the call, hide before error, and finished last.
		assertEquals(Arrays.asList("show", "hide", "error", "finished"), events);
	}
}
