/*
 * Collects a spare-parts request (name, address, mobile, email, spare name, quantity) and posts it
 * as form fields to a remote mailer script. The button listener set in onCreate runs validate. On
 * success it shows a Sending dialog and starts a worker thread that waits three seconds and calls
 * registerUser. registerUser takes a snapshot of the fields, builds a Volley POST that shows the
 * reply or error as a toast, and adds it to a queue that is created on first use and stopped in
 * onDestroy.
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

public class SparesEnquiry extends AppCompatActivity{
    TextView title;
    EditText name,address,mobile,email, sparename, sparequantity, booking_details;
    Button submit;
    ConnectionDetector cd;
    RequestQueue requestQueue;
    /**
     * Same ten-digit pattern as the product enquiry: a first digit from 7 to 9 and nine more
     * digits, so "7012345678" passes and "5012345678" fails.
     */
    String regularExpression="^[7-9][0-9]{9}$";

    /**
     * The mailer.url system property, when set, replaces the default base address; the spares
     * script path is appended to either.
     */
    private static final String REGISTER_URL =System.getProperty("mailer.url", "https://www.vendor.example") + "/android_app/SparesEnquiryMailer.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spares_enquiry);

        cd = new ConnectionDetector(this);
        // A failed check shows a toast and calls onBackPressed, yet onCreate carries on and finds
        // every view, so the listener below is still set.
        if(!cd.isConnectingToInternet())
        {
            Toast.makeText(getApplicationContext(), "No Internet Connection. Please Connect!", Toast.LENGTH_LONG).show();
            onBackPressed();
        }




        name=findViewById(R.id.input_name);
        address=findViewById(R.id.input_address);
        mobile=findViewById(R.id.input_mobile);
        email=findViewById(R.id.input_email);
        sparename=findViewById(R.id.input_spare_name);
        sparequantity=findViewById(R.id.input_spare_quantity);
        
        submit=findViewById(R.id.btn_signup);


        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (validate() == true){
                                progressDoalog = ProgressDialog.show(
                                        SparesEnquiry.this, "",
                                        "Sending...");
                                progressDoalog.show();
                                // The three-second sleep runs on a worker thread, so the dialog
                                // stays visible that long without blocking the main thread;
                                // dismiss runs as soon as the request is queued, before any reply.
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
        });



    }

    private void registerUser() {
        // Values are captured as finals here, so getParams, which Volley calls later, sends the
        // trimmed text as it was at this moment.
        final String sname = name.getText().toString().trim();
        final String saddress = address.getText().toString().trim();
        final String smobile = mobile.getText().toString().trim();
        final String semail = email.getText().toString().trim();
        final String ssparename = sparename.getText().toString().trim();
        final String ssparequantity = sparequantity.getText().toString().trim();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, REGISTER_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley runs both callbacks on the main thread; the reply body or the
                        // error text appears as a long toast.
                        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Keys name, address, phone, email, sparename and quantity are the field names
                // posted to the script; renaming one here changes what is sent.
                Map<String, String> params = new HashMap<String, String>();

                params.put("name", sname);
                params.put("address", saddress);
                params.put("phone", smobile);
                params.put("email", semail);
                params.put("sparename", ssparename);
                params.put("quantity", ssparequantity);


                return params;
            }
        };

        // One queue serves every send from this screen; onDestroy stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);


    }

    /**
     * Checks name, address, mobile, email and spare name in that order, stops at the first problem
     * and returns true only if none is found. Quantity is never checked, so an empty quantity is
     * posted as an empty string.
     */
    public boolean validate() {

        boolean goodData = false;

        String strmobile=mobile.getText().toString();

            if (name.getText().toString().equals("")){
                name.setHint("Pl Enter your name here!!");
                name.requestFocus();
            } else if (address.getText().toString().equals("")){
                address.setHint("Pl Enter your company name here!!");
                address.requestFocus();
            } else if (mobile.getText().toString().equals("")) {
                mobile.setHint("Pl Enter your contact number here!!");
                mobile.requestFocus();
            }
        else if (strmobile.length() >= 11 || strmobile.length() <= 9 ) {
            mobile.setText("");
            mobile.setHint("Pl enter valid phone Number!!");
        }
            else if ( !strmobile.matches(regularExpression)){
            Log.d("tag", "validate");
            mobile.setText("");
            mobile.setHint("Pl enter valid phone Number!!");
            mobile.requestFocus();
        }   else if (email.getText().toString().equals("")) {
                email.setHint("Pl Enter your email here!!");
                email.requestFocus();
            } else if (!email.getText().toString().equals("")
                    && !Patterns.EMAIL_ADDRESS.matcher(
                    email.getText().toString()).matches()) {
                // Clearing the text makes the new hint visible, since a hint shows only in an
                // empty field.
                email.setText("");
                email.setHint("Pl enter valid email address!!");
                email.requestFocus();
            }else if (sparename.getText().toString().equals("")) {
                sparename.setHint("Pl Enter your message here!!");
                sparename.requestFocus();
            }


            else {
                goodData = true;
            }

        return goodData;
    }
    /**
     * Created on the main thread in the click listener and dismissed from the worker thread.
     */
    ProgressDialog progressDoalog;

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
