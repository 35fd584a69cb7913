package com.ralnebex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralnebex.db.ACache;
import com.ralnebex.mainview.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The loopback content server of the tests: serves stubs/content under /main/ and /backup/,
 * where itdb.net.main and itdb.net.backup point (pom.xml). A test may give one host a fixed
 * answer; an empty answer is a 404. Where a server started by hand holds the port, that one answers.
 */
public class ContentServer {
	/**
	 * Every served path, in order. Tests compare its size to tell whether a fetch happened.
	 */
	public static final List<String> requests = new CopyOnWriteArrayList<String>();
	public static final Map<String, String> answers = new ConcurrentHashMap<String, String>();
	private static HttpServer server;

	public static synchronized void start() throws Exception {
		// Started once per JVM; later calls keep the running server.
		if (server != null) {
			return;
		}
		try {
			// One server answers both /main/ and /backup/, on the port of itdb.net.main.
			server = HttpServer.create(new InetSocketAddress("127.0.0.1",
					URI.create(System.getProperty("itdb.net.main")).getPort()), 0);
		} catch (BindException e) {
			// Requests then reach that other server and are not added to requests.
			return; // a server started by hand (README) answers there
		}
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requests.add(path);
			// The first path segment is the host key: /main/appcfg/a.json maps to
			// stubs/content/appcfg/a.json. A path with one segment makes substring throw.
			String host = path.substring(1, path.indexOf('/', 1));
			Path file = Paths.get("stubs/content", path.substring(host.length() + 2));
			// A fixed answer wins over the file. An empty string forces a 404.
			byte[] body = answers.containsKey(host) ? answers.get(host).getBytes("UTF-8")
					: Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
			// -1 sends no body, which is what a 404 needs.
			exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	/** Starts the app from its launcher, as a user does, and waits for its three updates. */
	public static MainActivity startMain() throws Exception {
		start();
		// setup() runs the whole start, so MainActivity.onCreate launches all three updates.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ACache cache = ACache.get(activity);
		waitFor(() -> cache.hasUpdateFromNetToday("DOWN_APP_CFG_INFO_DAY_KEY")
				&& cache.hasUpdateFromNetToday("MESSAGE_KEY_DAY_GET")
				&& cache.hasUpdateFromNetToday("DOWN_APP_URL_LIST_INFO_DAY_KEY"));
		return activity;
	}

	/** Runs the main looper, where the fetch callbacks land, until done holds. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 400 rounds of 25 ms, about 10 s, before the assert fails.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			// idle() runs the callbacks that were posted to the main looper in the meantime.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
