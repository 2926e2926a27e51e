/*
 * Checks that ServiceCatUrlList broadcasts the frame URLs of the category stored in Session, in
 * server order, and broadcasts nothing when the server can't be reached. frameUrls starts the
 * service, waits for its work to finish and returns the URL extras in arrival order.
 */
package module.blu.service.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import module.base.Session;
import module.constants.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ServiceCatUrlListTest extends FramesApiTest {

	/** Starts the service for the session's category and waits until its request has ended. */
	static List<String> frameUrls() throws Exception {
		List<Intent> received = receive(AppConstants.RECEIVER_CAT_URL_LIST);
		ServiceCatUrlList service = Robolectric.buildIntentService(ServiceCatUrlList.class, new Intent())
				.create().startCommand(0, 1).get();
		settle(() -> shadowOf(service).isStoppedBySelf());
		CountDownLatch requestEnded = new CountDownLatch(1);
		// AsyncTask's serial executor runs tasks one at a time, so awaiting this countdown waits
		// out any tasks queued there earlier.
		AsyncTask.SERIAL_EXECUTOR.execute(requestEnded::countDown);
		requestEnded.await(10, TimeUnit.SECONDS);
		// Runs the main looper once more so results posted by the finished request are delivered
		// before the list is read.
		settle(() -> true);

		List<String> urls = new ArrayList<>();
		for (Intent intent : received) {
			urls.add(intent.getStringExtra(AppConstants.EXTRA_CAT_URL_LIST));
		}
		return urls;
	}

	@Test
	public void broadcastsTheChosenCategorysFramesInOrder() throws Exception {
		serve();
		// Session is a process-wide singleton, so each test sets the category before starting the
		// service.
		Session.getInstance().setCategoriesID(2);

		// Category 2 must yield exactly these two frames, in this order.
		assertEquals(List.of("http://frames-api.example/photoframe/frames/birthday_1.png",
				"http://frames-api.example/photoframe/frames/birthday_2.png"), frameUrls());
	}

	@Test
	public void broadcastsNothingWhenServerIsUnreachable() throws Exception {
		Session.getInstance().setCategoriesID(2);

		// Without serve() the request fails, so no URL is broadcast.
		assertEquals(List.of(), frameUrls());
	}
}
