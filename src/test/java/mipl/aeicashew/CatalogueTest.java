/*
 * Drives the catalogue screens in Robolectric and checks how they join: the eleven rows of
 * ProductList, the intent a tapped row sends to Product, how Product lays out each position either
 * natively or as a bundled web page, and the path from Product's button or its page's JavaScript
 * bridge to Enquiry. The helpers build a Product for a position with the extras ProductList sends,
 * and follow the next started activity into a real Enquiry to read its title. Clients and Profile
 * are checked on their own: the order and uniqueness of the client list, and the page the profile
 * loads.
 */
package mipl.aeicashew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * The product list, product details, client list and profile, as the manifest and ProductList
 * join them.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

	/**
	 * Looks up the drawable named "p" plus n at run time, so row or position i is matched against
	 * p(i+1); getIdentifier gives 0 when no such drawable exists, and that 0 would then fail the
	 * compare with the image's resource id.
	 */
	static int drawable(Context c, int n) {
		return c.getResources().getIdentifier("p" + n, "drawable", c.getPackageName());
	}

	/**
	 * Builds the same extras a tapped row sends: the position as a string, not an int, and the
	 * category name from productCategory at that index, so an index past the array throws here
	 * before Product is built.
	 */
	static Product product(int position) {
		Intent i = new Intent().putExtra("position", "" + position)
				.putExtra("Pname", ProductList.productCategory[position]);
		return Robolectric.buildActivity(Product.class, i).setup().get();
	}

	/** Opens the Enquiry that the activity started last and returns its title. */
	static String enquiryTitle(Activity from) {
		// getNextStartedActivity takes the intent off the queue, so calling this twice for one
		// start finds nothing the second time.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(Enquiry.class.getName(), next.getComponent().getClassName());
		// The intent is replayed through a real Enquiry, so the title shows what Enquiry reads
		// from the extras and not only what the sender put in.
		Enquiry enquiry = Robolectric.buildActivity(Enquiry.class, next).setup().get();
		return ((TextView) enquiry.findViewById(R.id.tvtitle1)).getText().toString();
	}

	@Test
	public void productListShowsTheCategoriesWithTheirImages() {
		ProductList list = Robolectric.buildActivity(ProductList.class).setup().get();
		ListView lv = list.findViewById(R.id.productlist);
		// The list's count is the adapter's, which is the length of the name array, here eleven.
		assertEquals(11, lv.getCount());
		for (int i = 0; i < lv.getCount(); i++) {
			// Passing a null convertView inflates a fresh row each time, so every position is
			// checked on its own, free of list recycling.
			View row = lv.getAdapter().getView(i, null, lv);
			assertEquals(ProductList.productCategory[i],
					((TextView) row.findViewById(R.id.productName)).getText().toString());
			ImageView image = row.findViewById(R.id.productImage);
			// Row i must show drawable p(i+1), e.g. row 0 shows p1, compared by the resource id
			// the drawable was created from.
			assertEquals(drawable(list, i + 1), shadowOf(image.getDrawable()).getCreatedFromResId());
			// The adapter's item is the position itself, so the item at row 3 prints "3".
			assertEquals("" + i, lv.getItemAtPosition(i).toString());
		}
	}

	@Test
	public void tappedRowOpensProductWhoseButtonOpensEnquiry() {
		ProductList list = Robolectric.buildActivity(ProductList.class).setup().get();
		ListView lv = list.findViewById(R.id.productlist);
		// performItemClick goes through the list's item-click listener, as a tap would.
		shadowOf(lv).performItemClick(4);
		Intent intent = shadowOf(list).getNextStartedActivity();
		// Row 4 sends its position as the string "4" and its category name as Pname.
		assertEquals("4", intent.getStringExtra("position"));
		assertEquals("Oscillator Vibrator", intent.getStringExtra("Pname"));

		Product product = Robolectric.buildActivity(Product.class, intent).setup().get();
		assertEquals("Oscillator Vibrator",
				((TextView) product.findViewById(R.id.productNameType)).getText().toString());
		// The request button must start an Enquiry titled with the product's name.
		product.findViewById(R.id.rq_btn).performClick();
		assertEquals("Oscillator Vibrator", enquiryTitle(product));
	}

	/** Each native position shows its image, the rows it fills and the button, and no page. */
	@Test
	public void nativePositionsShowTheirRows() {
		// Each entry is {position, drawable number, trow1, trow2, trow3} with 1 for visible and 0
		// for gone; e.g. {4, 5, 0, 1, 1} expects position 4 to show p5 with trow1 hidden and trow2
		// and trow3 shown.
		int[][] shown = { {0, 1, 1, 1, 1}, {4, 5, 0, 1, 1}, {6, 7, 0, 1, 0}, {7, 8, 1, 1, 0},
				{8, 9, 1, 1, 1}, {9, 10, 1, 0, 0} };
		int[] rows = { R.id.trow1, R.id.trow2, R.id.trow3 };
		for (int[] s : shown) {
			Product product = product(s[0]);
			ImageView image = product.findViewById(R.id.imageProduct);
			assertEquals(drawable(product, s[1]), shadowOf(image.getDrawable()).getCreatedFromResId());
			for (int r = 0; r < rows.length; r++) {
				// The message names the position and row, so a failure points at its entry in the
				// table.
				assertEquals("position " + s[0] + " row " + (r + 1), s[r + 2] == 1 ? View.VISIBLE : View.GONE,
						product.findViewById(rows[r]).getVisibility());
			}
			assertEquals(View.VISIBLE, product.findViewById(R.id.rq_btn).getVisibility());
			// Native positions hide the web view entirely instead of leaving it blank.
			assertEquals(View.GONE, product.findViewById(R.id.productweb).getVisibility());
		}
	}

	/** Each web position loads its bundled page, whose Android bridge opens Enquiry for it. */
	@Test
	public void webPositionsLoadTheirPagesAndBridge() throws Exception {
		// Each pair is {position, page number}, where the page number is the position plus one,
		// e.g. position 5 loads product6.html.
		int[][] pages = { {1, 2}, {2, 3}, {3, 4}, {5, 6}, {10, 11} };
		for (int[] p : pages) {
			Product product = product(p[0]);
			String name = ProductList.productCategory[p[0]];
			WebView web = product.findViewById(R.id.productweb);
			assertEquals(View.VISIBLE, web.getVisibility());
			ShadowWebView shadow = shadowOf(web);
			assertEquals("file:///android_asset/product" + p[1] + ".html", shadow.getLastLoadedUrl());
			// The page must call the bridge with the exact category name, so a page whose text
			// drops or changes that name fails here.
			assertTrue(asset(product, "product" + p[1] + ".html").contains("Android.showToast('" + name + "')"));

			((Product.WebAppInterface) shadow.getJavascriptInterface("Android")).showToast(name);
			// The bridge object registered under "Android" is called directly, since Robolectric's
			// WebView runs no JavaScript; its showToast must start Enquiry titled with the name it
			// is given.
			assertEquals(name, enquiryTitle(product));
		}
	}

	/**
	 * Reads a bundled asset whole as UTF-8; try-with-resources closes the stream even when the
	 * read throws.
	 */
	static String asset(Context c, String name) throws Exception {
		try (InputStream in = c.getAssets().open(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void clientsListsEveryClientInOrder() {
		Clients clients = Robolectric.buildActivity(Clients.class).setup().get();
		ListView lv = clients.findViewById(R.id.clientlist);
		// Fifteen clients are expected, each row's text taken from clientNames at the same index.
		assertEquals(15, lv.getCount());
		Set<String> shown = new HashSet<>();
		for (int i = 0; i < lv.getCount(); i++) {
			TextView row = (TextView) lv.getAdapter().getView(i, null, lv);
			assertEquals(Clients.clientNames[i], row.getText().toString());
			// Set.add returns false on a repeat, so a client name that appears twice fails with
			// that name as the message.
			assertTrue(row.getText().toString(), shown.add(row.getText().toString()));
		}
	}

	@Test
	public void profileLoadsTheBundledPage() throws Exception {
		Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
		WebView web = profile.findViewById(R.id.webProfile);
		// Profile must load its bundled page, and the page must hold an h2 heading.
		assertEquals("file:///android_asset/profile.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(asset(profile, "profile.html").contains("<h2>"));
	}
}
