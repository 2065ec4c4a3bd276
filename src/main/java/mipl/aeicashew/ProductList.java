/*
 * Lists the eleven machine categories with pictures and opens Product for the one tapped.
 * productCategory and productImage are parallel arrays: entry n of each belongs to the same row,
 * so they must keep the same length and order. CustomAdapter builds the rows from both.
 */
package mipl.aeicashew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

public class ProductList extends AppCompatActivity {
	public static final String TAG_PRODUCT = "product";

	public static String[] productCategory = {
			"Raw Cashew Nut Grading Machine",
			"Cashew Cooking System",
			"Cashew Nut Manual Shelling Machines",
			"Cashew Nut Automatic Shelling Machine",
			"Oscillator Vibrator",
			"Cashew Kernels Drying Machines",
			"Cashew Kernels Humidifier",
			"Cashew Kernels Peeling Machines",
			"Cashew Kernels Pieces Separating Machine",
			"Kernels Peeling & Grading Tables",
			"Cashew Kernels Packing Machines",

	};

	/**
	 * Drawable ids in the same order as productCategory; p1 goes with the first category.
	 */
	public static int[] productImage = {
			R.drawable.p1,
			R.drawable.p2,
			R.drawable.p3,
			R.drawable.p4,
			R.drawable.p5,
			R.drawable.p6,
			R.drawable.p7,
			R.drawable.p8,
			R.drawable.p9,
			R.drawable.p10,
			R.drawable.p11,
	};

	ListView lv;
	TextView tvproductview;
	String sproductName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_list);
		lv = findViewById(R.id.productlist);
		CustomAdapter adapter = new CustomAdapter(this,productCategory, productImage);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> args0, View view,
			int position, long id) {
				// The string form of the adapter item is sent as the position extra, which Product
				// matches against "0" to "10". The product name is read from the tapped row's
				// productName view rather than from the array.
				String sposition = lv.getItemAtPosition(position).toString();
				tvproductview = view.findViewById(R.id.productName);
				sproductName = tvproductview.getText().toString();
					Intent myIntent = new Intent(view.getContext(),
							Product.class);
					myIntent.putExtra("position", sposition);
					myIntent.putExtra("Pname", sproductName);
					startActivityForResult(myIntent, 0);
			}
		});

	}
}
