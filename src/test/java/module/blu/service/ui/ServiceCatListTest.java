/*
 * Checks that ServiceCatList, given a reachable frames server, broadcasts one CategoryBeen per
 * category to this app's package. Given an unreachable server, it must show an "Error:" toast and
 * broadcast nothing.
 */
package module.blu.service.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import module.been.CategoryBeen;
import module.constants.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ServiceCatListTest extends FramesApiTest {

	@Test
	public void broadcastsEachCategoryOnce() throws Exception {
		serve();
		List<Intent> received = receive(AppConstants.RECEIVER_CAT_LIST);
		Robolectric.buildIntentService(ServiceCatList.class, new Intent()).create().startCommand(0, 1);
		// Waits for the three broadcasts expected below; settle gives up after ten seconds, so
		// fewer arrivals fail the list comparison.
		settle(() -> received.size() >= 3);

		List<String> categories = new ArrayList<>();
		for (Intent intent : received) {
			// Each broadcast must name this app's package explicitly.
			assertEquals(RuntimeEnvironment.getApplication().getPackageName(), intent.getPackage());
			CategoryBeen category = (CategoryBeen) intent.getSerializableExtra(AppConstants.EXTRA_CAT_LIST);
			// Joining id and name lets one list check both fields and their order at once.
			categories.add(category.id + " " + category.catName);
		}
		assertEquals(List.of("1 Love", "2 Birthday", "3 Nature"), categories);
	}

	@Test
	public void showsErrorToastWhenServerIsUnreachable() throws Exception {
		// No serve() call here, so the request to the port fails.
		List<Intent> received = receive(AppConstants.RECEIVER_CAT_LIST);
		Robolectric.buildIntentService(ServiceCatList.class, new Intent()).create().startCommand(0, 1);
		settle(() -> ShadowToast.getLatestToast() != null);

		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Error:"));
		// A failed request must send no category broadcast.
		assertEquals(0, received.size());
	}
}
