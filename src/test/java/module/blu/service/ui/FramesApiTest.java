package module.blu.service.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import framesapi.FramesApi;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Points AppConstants.URL at the frames API stand-in before anything reads it; each test starts it or not. */
@RunWith(RobolectricTestRunner.class)
public abstract class FramesApiTest {

	static final int PORT = freePort();

	HttpServer server;

	static int freePort() {
		try (ServerSocket socket = new ServerSocket(0)) {
			System.setProperty("frames.api.url", "http://localhost:" + socket.getLocalPort() + "/photoframe/");
			return socket.getLocalPort();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	void serve() throws IOException {
		server = FramesApi.start(PORT);
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** Collects the broadcasts of one action sent to this app's package. */
	static List<Intent> receive(String action) {
		List<Intent> received = new ArrayList<>();
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
		return received;
	}

	/** Runs the main looper until done holds, for ten seconds at most. */
	static void settle(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
