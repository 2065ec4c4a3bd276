/*
 * Collects a product enquiry (contact person, company, phone, email, message) and posts it as form
 * fields to a remote mailer script. onCreate sets the title from the Pname extra and wires the
 * send button to onClick. onClick runs validate. Only when validate passes does it show a progress
 * dialog and start a worker thread that waits three seconds and then calls registerUser.
 * registerUser builds a Volley POST that shows the reply or error as a toast, and adds it to a
 * queue that onDestroy stops.
 */
package mipl.aeicashew;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class Enquiry extends AppCompatActivity implements View.OnClickListener {

	/**
	 * The mailer.url system property, when set, replaces the built-in base address; the script
	 * path is appended to either.
	 */
	private static final String REGISTER_URL =System.getProperty("mailer.url", "https://www.vendor.example") + "/android_app/sendEnquiry_appMailer.php";

	public static final String KEY_PRODUCTNAME = "productname";
	public static final String KEY_USERNAME = "contactperson";
	public static final String KEY_MOBILE = "phone";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_COMPANYNAME = "companyname";

	String subproductname;

	private EditText contactperson;
	private EditText companyname;
	private EditText email;
	private EditText phone;
	private EditText message;
	TextView title;
	StringRequest stringRequest;
	RequestQueue requestQueue;

	ConnectionDetector cd;

	private Button buttonRegister;
	/**
	 * Accepts exactly ten digits starting with 7, 8 or 9: "9876543210" matches, "6123456789" does
	 * not.
	 */
	String regularExpression="^[7-9][0-9]{9}$";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enquiry);
		
		cd = new ConnectionDetector(this);
		
		// onBackPressed does not return from onCreate, so the view setup below still runs.
		if(!cd.isConnectingToInternet()) {
		      Toast.makeText(getApplicationContext(), "No Internet Connection. Please Connect!", Toast.LENGTH_LONG).show();
		      onBackPressed();
		    }
		
		
		subproductname=getIntent().getStringExtra("Pname");
		title = findViewById(R.id.tvtitle1);
		// The title doubles as the product name: registerUser reads it back, so whatever is shown
		// here is what the server receives as productname.
		if(subproductname != null){
			title.setText(subproductname);
		}else{
			title.setText("General SparesEnquiry");
		}
		
		contactperson = findViewById(R.id.contactperson);
		companyname = findViewById(R.id.companyname);		
		email = findViewById(R.id.input_email);		
		phone = findViewById(R.id.input_mobile);
		message = findViewById(R.id.input_message);
		


		buttonRegister = findViewById(R.id.btn_signup);
		
		buttonRegister.setOnClickListener(this);


		
		
	}
	
	
	// Posts the enquiry form to the mailer script
	private void registerUser() {
		
		// Values are trimmed before sending, but validate checks the untrimmed text, so a field
		// holding only spaces passes validation and is sent empty.
		subproductname = title.getText().toString().trim();
		final String strcontactperson = contactperson.getText().toString().trim();
		final String strcompany = companyname.getText().toString().trim();
		final String stremail = email.getText().toString().trim();
		final String strphone = phone.getText().toString().trim();
		final String strmessage = message.getText().toString().trim();


		stringRequest = new StringRequest(Request.Method.POST, REGISTER_URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Toast.makeText(Enquiry.this, response , Toast.LENGTH_LONG).show();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(Enquiry.this, error.toString(), Toast.LENGTH_LONG).show();
					}
				}){
			// Volley calls getParams when it builds the request body and sends these six pairs
			// form-encoded; the values are the strings captured when registerUser ran.
			@Override
			protected Map<String, String> getParams() {
				//Creating parameters
				Map<String,String> params = new HashMap<String, String>();

				//Adding parameters
				params.put(KEY_PRODUCTNAME, subproductname);
				params.put(KEY_USERNAME, strcontactperson);
				params.put(KEY_COMPANYNAME, strcompany);
				params.put(KEY_MOBILE, strphone);
				params.put(KEY_EMAIL, stremail);
				params.put(KEY_MESSAGE, strmessage);


				//returning parameters
				return params;
			}
		};

		// One queue serves every send from this screen; onDestroy stops it.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		requestQueue.add(stringRequest);


		
	}

	public void onClick(View v) {
		if (v == buttonRegister) {
			// Nothing is sent unless every field passes, and validate stops at the first bad
			// field.
			if (validate() == true) {
				progressDoalog = ProgressDialog.show(Enquiry.this, "",
						"Sending...");
				progressDoalog.show();
				// The worker sleeps three seconds before registerUser, so the Sending dialog stays
				// up at least that long; it is dismissed right after the request is queued, not
				// when the reply arrives.
				new Thread() {
					public void run() {
						try {
							sleep(3000);
							registerUser();
						} catch (Exception e) {
							Log.e("tag", e.getMessage());
						}
						progressDoalog.dismiss();
					}
				}.start();
			}
		}
	}
	
	/**
	 * Checks contact person, company, phone, email and message in that order and returns true only
	 * when all pass; the first failure puts a prompt in that field's hint and, in most branches,
	 * moves focus there.
	 */
	private boolean validate() {
		boolean goodData = false;
		String strphone = phone.getText().toString();
		if (contactperson.getText().toString().equals("")){
			contactperson.setHint("Pl Enter your name here!!");
			contactperson.requestFocus();
		} else if (companyname.getText().toString().equals("")){
			companyname.setHint("Pl Enter your company name here!!");
			companyname.requestFocus();
		} else if (phone.getText().toString().equals("")) {
			phone.setHint("Pl Enter your contact number here!!");
			phone.requestFocus();
		} else if (strphone.length() >= 11 || strphone.length() <= 9 ) {
			phone.setText("");
			phone.setHint("Pl enter valid phone Number!!");
		} 		
			else if ( !strphone.matches(regularExpression)){
			Log.d("tag", "validate");
				phone.setText("");
				phone.setHint("Pl enter valid phone Number!!");
				phone.requestFocus();
		} else if (email.getText().toString().equals("")) {
			email.setHint("Pl Enter your email here!!");
			email.requestFocus();
		} else if (!email.getText().toString().equals("")
				&& !Patterns.EMAIL_ADDRESS.matcher(
						email.getText().toString()).matches()) {
			// Clearing the bad text lets the new hint show, since an EditText shows its hint only
			// while empty.
			email.setText("");
			email.setHint("Pl enter valid email address!!");
			email.requestFocus();
		}else if (message.getText().toString().equals("")) {
			message.setHint("Pl Enter your message here!!");
			message.requestFocus();
		} 	
		
		else {
			goodData = true;
		}
		return goodData;
	}

	/**
	 * Created by onClick on the main thread and dismissed by the worker thread.
	 */
	ProgressDialog progressDoalog;

	@Override
	protected void onDestroy() {
		// The null check covers a screen closed before anything was sent, when no queue exists
		// yet.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}
}
