/*
 * Runs httpjob against a local HttpServer. /ok answers 200 with "hello body", any other path 404
 * with "no such page", and each request records its Authorization header. The test object is the
 * jobs' target, so JobDone arrives at _jobdone. setUp rebuilds httputils2service's BA and process
 * globals for each test. run submits one download and pumps the main looper until JobDone arrives,
 * then requires that exactly one arrived and that it is the same job.
 */
package com.taltalia.gif.ugoira.downloader.forpixiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HttpJobTest {
	private final ArrayList<httpjob> done = new ArrayList<>();
	private HttpServer server;
	/**
	 * The header of the latest request, or null when it sent none.
	 */
	private String auth;

	// The jobs' target: JobDone(job) arrives here.
	public void _jobdone(httpjob job) {
		done.add(job);
	}

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system choose a free port, which the tests read back through
		// getAddress().getPort().
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			auth = ex.getRequestHeaders().getFirst("Authorization");
			boolean ok = ex.getRequestURI().getPath().equals("/ok");
			byte[] body = (ok ? "hello body" : "no such page").getBytes();
			// The body length is given as the content length before the body is written.
			ex.sendResponseHeaders(ok ? 200 : 404, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		// what main.initializeProcessGlobals builds for httputils2service, anew for each test
		httputils2service.processBA = new BA(RuntimeEnvironment.getApplication(), null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "httputils2service");
		httputils2service.processBA.loadHtSubs(httputils2service.class);
		// Runs after the BA is set, in the order main.initializeProcessGlobals uses.
		httputils2service._process_globals();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private httpjob run(int port, String path, String user, String password) throws Exception {
		httpjob job = new httpjob();
		job._initialize(httputils2service.processBA, "job", this);
		job._username = user;
		job._password = password;
		// Cleared per job, so the count below refers to this download only.
		done.clear();
		job._download("http://127.0.0.1:" + port + path);
		// Waits at most 1000 steps of 10 ms, about 10 s; each step idles the main looper, where
		// the delayed JobDone runs.
		for (int i = 0; i < 1000 && done.isEmpty(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		// A last wait and idle, so a second JobDone for the same job would break the size check
		// below.
		Thread.sleep(50);
		ShadowLooper.idleMainLooper();
		assertEquals(1, done.size());
		assertSame(job, done.get(0));
		return job;
	}

	@Test
	public void successAndCredentials() throws Exception {
		int port = server.getAddress().getPort();
		httpjob job = run(port, "/ok", "user", "secret");
		assertTrue(job._success);
		assertEquals("hello body", job._getstring());
		// The user and password given to the job must reach the server as a Basic Authorization
		// header with this fixed value.
		assertEquals("Basic dXNlcjpzZWNyZXQ=", auth);
		assertTrue(run(port, "/ok", "user", "")._success);
		// With an empty password the request is expected to carry no Authorization header.
		assertNull(auth);
	}

	@Test
	public void errorsAndStaleIds() throws Exception {
		httpjob job = run(server.getAddress().getPort(), "/missing", "", "");
		assertFalse(job._success);
		// For a 404 the job's error message is expected to be the response body.
		assertEquals("no such page", job._errormessage);
		int closed;
		// The socket is bound to take a free port and closed right away, so connecting to that
		// port fails.
		try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
			closed = s.getLocalPort();
		}
		job = run(closed, "/ok", "", "");
		assertFalse(job._success);
		assertTrue(job._errormessage, job._errormessage.length() > 0);
		// A second _complete with an id already finished must raise no JobDone and log this line,
		// ending with the id.
		String again = "job completed multiple times - " + job._taskid;
		done.clear();
		httputils2service._complete(job._taskid, true, "");
		ShadowLooper.idleMainLooper();
		assertTrue(done.isEmpty());
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.endsWith(again)));
	}
}
