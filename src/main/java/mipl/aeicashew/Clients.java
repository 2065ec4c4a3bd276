/*
 * Shows a fixed list of client names with their places on screen. The static clientNames array is
 * the only data source. onCreate inflates the layout, finds the list view and binds the array to
 * it through a plain ArrayAdapter, so changing the list means editing the array.
 */
package mipl.aeicashew;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class Clients extends AppCompatActivity {
	public static final String TAG_CLIENT = "client";

	public static String[] clientNames = {
			"Client One - Place A, Area A",
			"Client Two - Place A, Area A",
			"Client Three - Place A, Area A",
			"Client Four - Place B, Area A",
			"Client Five - Place C, Area B",
			"Client Six - Place C, Area B",
			"Client Seven - Place D, Area B",
			"Client Eight - Place D, Area B",
			"Client Nine - Place E, Area C",
			"Client Ten - Place F, Area D",
			"Client Eleven - Place G, Area E", 
			"Client Twelve - Place H (Area F)",
			"Client Thirteen - Place I, Area G",
			"Client Fourteen - Area G",
			"Client Fifteen - Place J, Area G"

	};

	ListView lv;
	TextView tvproductview;
	String sproductName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clients);
		lv = findViewById(R.id.clientlist);
		// Each string goes into the clientnames TextView of one activity_clientlistview row, so
		// the entries appear exactly as written.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.activity_clientlistview, R.id.clientnames,
				clientNames);
		
		lv.setAdapter(adapter);
	

}
}
