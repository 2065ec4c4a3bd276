/*
 * Posts the two enquiry forms to a small HTTP server that each test starts at the host and port of
 * the mailer.url system property, and checks the path, the fields, the toast made from the reply,
 * and how many Volley threads run. startMailer records every post in posts and answers with the
 * code in status; stopMailer frees the port so the next test can bind it again. send clicks the
 * button and runs the main looper until a toast shows, so a reply must come back within about
 * fifteen seconds. The other tests check that bad fields post nothing and that an offline form
 * toasts and finishes.
 */
package mipl.aeicashew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The enquiry forms: their checks, their posts to a mailer on this machine (mailer.url, which the
 * pom sets) and the offline exit.
 */
@RunWith(RobolectricTestRunner.class)
public class EnquiryTest {
	/**
	 * Enquiry's fields in the order fill takes values: contact person, company, mobile, email,
	 * message.
	 */
	static final int[] ENQUIRY = { R.id.contactperson, R.id.companyname, R.id.input_mobile,
			R.id.input_email, R.id.input_message };
	/**
	 * SparesEnquiry's fields in fill order: name, address, mobile, email, spare name, quantity;
	 * mobile and email share their ids with Enquiry.
	 */
	static final int[] SPARES = { R.id.input_name, R.id.input_address, R.id.input_mobile,
			R.id.input_email, R.id.input_spare_name, R.id.input_spare_quantity };

	HttpServer server;
	/**
	 * Each post as its path, a '?', then its decoded body, in arrival order; the server thread
	 * adds to it and the test reads it after send returns.
	 */
	List<String> posts = new ArrayList<>();
	/**
	 * The code every reply is sent with; a test sets it before sending, e.g. 500 to make Volley
	 * report a ServerError.
	 */
	int status = 200;

	@Before
	public void startMailer() throws Exception {
		URI url = URI.create(System.getProperty("mailer.url"));
		// Binds exactly the host and port in the property, so the app's requests and this server
		// must agree on them; a port still held makes the test fail here.
		server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		// One context under /android_app/ takes both mailer paths, so each record keeps its path
		// to tell them apart.
		server.createContext("/android_app/", ex -> {
			// The whole body is decoded at once, so fields compare as plain text; a value holding
			// & or = would blur the field bounds, which these values avoid.
			String body = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8), StandardCharsets.UTF_8);
			posts.add(ex.getRequestURI().getPath() + "?" + body);
			// The reply is "mailed" plus the decoded body's length, e.g. a 120-character body
			// answers "mailed 120", so a matching toast shows the app displays the server's reply.
			byte[] answer = ("mailed " + body.length()).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(status, answer.length);
			ex.getResponseBody().write(answer);
			ex.close();
		});
		server.start();
	}

	@After
	public void stopMailer() {
		// Stopping with no delay frees the port before the next test binds it.
		server.stop(0);
	}

	static void fill(Activity a, int[] ids, String... values) {
		// Ids with no value left are cleared, so fewer values leave the later fields empty.
		for (int i = 0; i < ids.length; i++) {
			((EditText) a.findViewById(ids[i])).setText(i < values.length ? values[i] : "");
		}
	}

	/** Clicks send and waits for the toast that the mailer's answer brings. */
	static String send(Activity a) throws InterruptedException {
		// Clears earlier toasts so the loop below waits for this send's own reply.
		ShadowToast.reset();
		a.findViewById(R.id.btn_signup).performClick();
		// The progress dialog must show "Sending..." right after the click, before any reply.
		assertEquals("Sending...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
		// Volley posts its callback to the main looper, which Robolectric runs only when idled;
		// the loop tries 300 times at 50 ms each and returns null if no toast came.
		for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** Live Volley network threads; each request queue starts four. */
	static long dispatchers() throws InterruptedException {
		// The pause lets threads just started or interrupted settle before they are counted.
		Thread.sleep(100);
		// Counts every live NetworkDispatcher in the process, not just this screen's, so callers
		// compare counts instead of expecting a fixed number.
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
	}

	/** A second send goes through the screen's one queue, and closing the screen stops it. */
	void sendAgainAndClose(ActivityController<? extends Activity> form, long before) throws Exception {
		// Taken after the first send, while the screen's queue is running.
		long during = dispatchers();
		send(form.get());
		// With the fields unchanged, the second post must equal the first.
		assertEquals(posts.get(0), posts.get(1));
		// An unchanged count shows the second send reused the queue instead of starting four more
		// dispatchers.
		assertEquals(during, dispatchers());
		// Destroying the screen must stop its queue, which interrupts its dispatchers.
		form.destroy();
		// Each dispatchers() call sleeps 100 ms, so this waits up to about five seconds for the
		// count to fall.
		for (int i = 0; i < 50 && dispatchers() > before; i++) {
			// stopped threads end soon after their interrupt
		}
		// The count must return to what it was when before was taken.
		assertEquals(before, dispatchers());
	}

	@Test
	public void enquiryFromProductPostsTheForm() throws Exception {
		// Goes through Product at position 0, so Enquiry gets its product name the way a user's
		// path gives it.
		Intent toProduct = new Intent().putExtra("position", "0").putExtra("Pname", ProductList.productCategory[0]);
		Product product = Robolectric.buildActivity(Product.class, toProduct).setup().get();
		product.findViewById(R.id.rq_btn).performClick();
		ActivityController<Enquiry> form = Robolectric.buildActivity(Enquiry.class,
				shadowOf(product).getNextStartedActivity()).setup();
		Enquiry enquiry = form.get();
		// Taken after the form is set up and before any send.
		long before = dispatchers();
		fill(enquiry, ENQUIRY, "Ann Lee", "Nut Works", "9876543210", "ann@nut.example", "Price please");

		String toast = send(enquiry);
		assertEquals(1, posts.size());
		String post = posts.get(0);
		assertTrue(post, post.startsWith("/android_app/sendEnquiry_appMailer.php?"));
		// Field names as the mailer reads them; the mobile field travels as phone.
		for (String field : new String[] { "productname=Raw Cashew Nut Grading Machine",
				"contactperson=Ann Lee", "companyname=Nut Works", "phone=9876543210",
				"email=ann@nut.example", "message=Price please" }) {
			assertTrue(post, post.contains(field));
		}
		// The toast must be the server's reply word for word.
		assertEquals("mailed " + post.substring(post.indexOf('?') + 1).length(), toast);
		sendAgainAndClose(form, before);
	}

	@Test
	public void sparesEnquiryPostsTheForm() throws Exception {
		// Started with no extras.
		ActivityController<SparesEnquiry> form = Robolectric.buildActivity(SparesEnquiry.class).setup();
		SparesEnquiry spares = form.get();
		long before = dispatchers();
		fill(spares, SPARES, "Bo", "1 Mill Road", "8123456789", "bo@mill.example", "Sieve", "3");

		String toast = send(spares);
		assertEquals(1, posts.size());
		String post = posts.get(0);
		// The spares form posts to its own mailer path, with quantity sent as the text typed.
		assertTrue(post, post.startsWith("/android_app/SparesEnquiryMailer.php?"));
		for (String field : new String[] { "name=Bo", "address=1 Mill Road", "phone=8123456789",
				"email=bo@mill.example", "sparename=Sieve", "quantity=3" }) {
			assertTrue(post, post.contains(field));
		}
		assertEquals("mailed " + post.substring(post.indexOf('?') + 1).length(), toast);
		sendAgainAndClose(form, before);
	}

	/** Started from its launcher entry, Enquiry has the general title and toasts a mailer's error. */
	@Test
	public void generalEnquiryToastsTheMailersError() throws Exception {
		// Every post in this test is answered with 500.
		status = 500;
		Enquiry enquiry = Robolectric.buildActivity(Enquiry.class).setup().get();
		// Without extras Enquiry uses the title "General SparesEnquiry", which is also posted as
		// productname.
		assertEquals("General SparesEnquiry", ((TextView) enquiry.findViewById(R.id.tvtitle1)).getText().toString());
		fill(enquiry, ENQUIRY, "Ann", "Nut Works", "7000000000", "ann@nut.example", "Hi");

		// On a 500 the toast is Volley's error class name, not the reply body.
		assertEquals("com.android.volley.ServerError", send(enquiry));
		assertTrue(posts.get(0), posts.get(0).contains("productname=General SparesEnquiry"));
	}

	/** A bad field gets its hint, and nothing is sent. */
	static void rejects(Activity a, int[] ids, int bad, String hint, String... values) {
		fill(a, ids, values);
		// With later fields left empty, only the checks up to the bad field are reached.
		a.findViewById(R.id.btn_signup).performClick();
		EditText field = a.findViewById(bad);
		// The bad field must be emptied and carry the hint as its message.
		assertEquals("", field.getText().toString());
		assertEquals(hint, field.getHint().toString());
		// No dialog means the form stopped before sending.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void formsRejectBadFields() {
		Enquiry e = Robolectric.buildActivity(Enquiry.class).setup().get();
		// Enquiry refuses an empty contact person first.
		rejects(e, ENQUIRY, R.id.contactperson, "Pl Enter your name here!!");
		// Eleven digits are refused, as are ten digits starting with 6 on the next line, while
		// 9876543210 passes in the later lines.
		rejects(e, ENQUIRY, R.id.input_mobile, "Pl enter valid phone Number!!", "A", "B", "98765432100");
		rejects(e, ENQUIRY, R.id.input_mobile, "Pl enter valid phone Number!!", "A", "B", "6876543210");
		rejects(e, ENQUIRY, R.id.input_email, "Pl enter valid email address!!", "A", "B", "9876543210", "a@b");
		rejects(e, ENQUIRY, R.id.input_message, "Pl Enter your message here!!", "A", "B", "9876543210", "a@b.example");

		SparesEnquiry s = Robolectric.buildActivity(SparesEnquiry.class).setup().get();
		// An empty address gets a hint that asks for the company name.
		rejects(s, SPARES, R.id.input_address, "Pl Enter your company name here!!", "A");
		// Nine digits are refused, and on the next line ten digits starting with 5.
		rejects(s, SPARES, R.id.input_mobile, "Pl enter valid phone Number!!", "A", "B", "987654321");
		rejects(s, SPARES, R.id.input_mobile, "Pl enter valid phone Number!!", "A", "B", "5876543210");
		rejects(s, SPARES, R.id.input_email, "Pl enter valid email address!!", "A", "B", "9876543210", "ab.example");
		// An empty spare name gets the message hint.
		rejects(s, SPARES, R.id.input_spare_name, "Pl Enter your message here!!", "A", "B", "9876543210", "a@b.example");
		// No rejected form reached the server.
		assertTrue(posts.isEmpty());
	}

	@Test
	public void offlineFormsToastAndLeave() {
		// Clears the active network on the app's ConnectivityManager, which ConnectionDetector
		// reads, so it reports no connection.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		for (Class<? extends Activity> form : List.of(Enquiry.class, SparesEnquiry.class)) {
			ShadowToast.reset();
			// Each form must check the connection during setup, toasting and finishing before any
			// input.
			Activity a = Robolectric.buildActivity(form).setup().get();
			assertEquals("No Internet Connection. Please Connect!", ShadowToast.getTextOfLatestToast());
			assertTrue(a.isFinishing());
		}
	}
}
