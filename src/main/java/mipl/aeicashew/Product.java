/*
 * Shows the details of one machine chosen from the product list, selected by the position and
 * Pname extras. For position strings "0", "4", "6", "7", "8" and "9" it fills an image and up to
 * three label/detail rows in native views. For "1", "2", "3", "5" and "10" it loads a bundled HTML
 * page into a JavaScript-enabled WebView and exposes WebAppInterface to it under the name Android.
 * Both paths lead to Enquiry with a product name: the request button passes Pname, and the page
 * passes its own name through showToast.
 */
package mipl.aeicashew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

public class Product extends AppCompatActivity {
	/**
	 * Label and detail views for the three table rows; each native branch fills only the rows it
	 * makes visible.
	 */
	TextView tdetails1, tdetails2, tdetails3, title1, title2, productNametype,title3;
	ImageView imgproduct1, imgproduct2, imgproduct3;
	WebView webView;

	TableRow trow1, trow2, trow3 ;

		// Button
		Button rq_btn;

	String sproductName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product);

		rq_btn=findViewById(R.id.rq_btn);

		// Tablerow
		trow1=findViewById(R.id.trow1);
		trow2=findViewById(R.id.trow2);
		trow3=findViewById(R.id.trow3);
		// TextView
		productNametype = findViewById(R.id.productNameType);
		imgproduct1 = findViewById(R.id.imageProduct);

		title1 = findViewById(R.id.textTitle1);
		title2 = findViewById(R.id.textTitle2);
		title3 = findViewById(R.id.textTitle3);
		tdetails1 = findViewById(R.id.textDetails1);
		tdetails2 = findViewById(R.id.textDetails2);
		tdetails3 = findViewById(R.id.textDetails3);

		webView = findViewById(R.id.productweb);
		// JavaScript must be on for the bundled pages to call Android.showToast.
		webView.getSettings().setJavaScriptEnabled(true);

		Intent i = getIntent();
		sproductName = i.getStringExtra("Pname");
		// Position is compared as a string, so it has to arrive exactly as "0" to "10"; any other
		// value matches no branch, and only the request button's listener is set.
		String position = i.getStringExtra("position");

		// The ifs are not chained with else, but a string equals at most one of these values, so
		// only one branch runs per screen.
		if (position.equals("0")) {
			trow1.setVisibility(View.VISIBLE);
			trow2.setVisibility(View.VISIBLE);
			trow3.setVisibility(View.VISIBLE);
			rq_btn.setVisibility(View.VISIBLE);
			imgproduct1.setVisibility(View.VISIBLE);
			productNametype.setText(sproductName);
			imgproduct1.setImageResource(R.drawable.p1);


			title1.setText("Separators : ");
			tdetails1.setText("3-4 sizes");

			title2.setText("Capacity : ");
			tdetails2.setText("500 - 700 Kg/hr");

			title3.setText("Features : ");
			tdetails3.setText("* Vibratory sieves with 1 H.P. 3 phase / single phase motor.\n" +
					"* M.S. body structure & circular net. \n" +
					"* Maintenance free.");

		}if (position.equals("1")) {
			// Web branches do not make the request button visible; enquiries from these pages go
			// through WebAppInterface.showToast instead.
			productNametype.setText(sproductName);
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl("file:///android_asset/product2.html");


			// Android is the name the page's script uses to reach this object.
			webView.addJavascriptInterface(new WebAppInterface(this), "Android");
		}if (position.equals("2")) {
			productNametype.setText(sproductName);
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl("file:///android_asset/product3.html");
			webView.addJavascriptInterface(new WebAppInterface(this), "Android");
		}if (position.equals("3")) {
			productNametype.setText(sproductName);
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl("file:///android_asset/product4.html");
			webView.addJavascriptInterface(new WebAppInterface(this), "Android");
		}if (position.equals("4")) {
			// Only rows two and three are filled here; row one is left as the layout set it.
			trow2.setVisibility(View.VISIBLE);
			trow3.setVisibility(View.VISIBLE);
			imgproduct1.setVisibility(View.VISIBLE);
			rq_btn.setVisibility(View.VISIBLE);
			productNametype.setText(sproductName);
			imgproduct1.setImageResource(R.drawable.p5);

			title2.setText("Capacity : ");
			tdetails2.setText("200/250 kg/hr");

			title3.setText("Features : ");
			tdetails3.setText("* M.S. body structure.\n\n* Swift operations.\n\n* Reliable performance.\n\n* High functionality.\n\n* Easy to operate.\n\n* Total power requirement 3.5. H.P\n");

		}if (position.equals("5")) {
			productNametype.setText(sproductName);
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl("file:///android_asset/product6.html");
			webView.addJavascriptInterface(new WebAppInterface(this), "Android");

		}if (position.equals("6")) {
			trow2.setVisibility(View.VISIBLE);
			tdetails2.setVisibility(View.VISIBLE);
			productNametype.setText(sproductName);
			imgproduct1.setVisibility(View.VISIBLE);
			rq_btn.setVisibility(View.VISIBLE);
			imgproduct1.setImageResource(R.drawable.p7);

			title2.setText("Features : ");
			tdetails2.setText("To add Moisture contain in cashew kernels for better peeling results");
		}if (position.equals("7")) {
			trow1.setVisibility(View.VISIBLE);
			trow2.setVisibility(View.VISIBLE);
			productNametype.setText(sproductName);
			imgproduct1.setVisibility(View.VISIBLE);
			rq_btn.setVisibility(View.VISIBLE);
			tdetails1.setVisibility(View.VISIBLE);
			tdetails2.setVisibility(View.VISIBLE);
			imgproduct1.setImageResource(R.drawable.p8);

			// Row one shows its capacity range with its label hidden, while row two carries the
			// Features label.
			title1.setVisibility(View.GONE);
			title2.setText("Features:");
			tdetails1.setText("Comes in a range from 25Kg/hr to 200kg/hr.");
			tdetails2.setText("Air Compressor Required");
		}if (position.equals("8")) {
			trow1.setVisibility(View.VISIBLE);
			trow2.setVisibility(View.VISIBLE);
			trow3.setVisibility(View.VISIBLE);
			rq_btn.setVisibility(View.VISIBLE);
			imgproduct1.setVisibility(View.VISIBLE);
			productNametype.setText(sproductName);
			imgproduct1.setImageResource(R.drawable.p9);

			title1.setText("Separators : ");
			tdetails1.setText("LWP, SWP & BB Grade");

			title2.setText("Capacity : ");
			tdetails2.setText("200Kg Cashew piece/hour");

			title3.setText("Features : ");
			tdetails3.setText("* Vibratory sieves with 1 H.P. 3 phase / single phase motor.\n " +
					"* Accesories includes Motor & Rotar and assempbly. \n " +
					"* Maintenance free and easy to operate.");

		}if (position.equals("9")) {
			trow1.setVisibility(View.VISIBLE);
			imgproduct1.setVisibility(View.VISIBLE);
			rq_btn.setVisibility(View.VISIBLE);
			productNametype.setText(sproductName);
			imgproduct1.setImageResource(R.drawable.p10);

			title1.setText("Features : ");
			tdetails1.setText("* Size : 7' x 2\u00bd x 2\u00bd (L x W x H) \n * Top mode of 304 S.S Grade.");

		}if (position.equals("10")) {
			productNametype.setText(sproductName);
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl("file:///android_asset/product11.html");

			webView.addJavascriptInterface(new WebAppInterface(this), "Android");

		}

		// Opens Enquiry with the name from the Pname extra, which becomes that form's title and
		// its productname field.
		rq_btn.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {


				Intent i=new Intent(Product.this, Enquiry.class);
				i.putExtra("Pname",sproductName);
				startActivity(i);

			}
		});
	}



	/**
	 * An inner class, so showToast can start activities through the enclosing Product.
	 */
	public class WebAppInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		WebAppInterface(Context c) {
			mContext = c;
		}

		/** Opens the enquiry form for the product named by the web page */
		@JavascriptInterface
		public void showToast(String productName) {
			// Runs when page script calls it; it starts Enquiry with the name the page passes, not
			// with the Pname extra.
			Intent ie=new Intent(Product.this, Enquiry.class);
			ie.putExtra("Pname",productName);
			startActivity(ie);
		}
	}
}
