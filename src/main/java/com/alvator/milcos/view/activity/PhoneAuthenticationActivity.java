/*
 * Runs a two-step phone login screen: the user enters a number, the server sends a one-time code,
 * and the user types that code back for the server to check. Every button tap goes to
 * onViewClicked. It checks the number with valid, caps sends with the counter kept by OTPUtils,
 * and calls jsonPhoneAuth or jsonOTPCheck. Both put GET requests on the one Volley queue and parse
 * the reply into SendOTPModel. A passed check saves the number and opens LoginActivity. Firebase
 * phone verification callbacks are built here too, and they switch the same two layouts and use
 * the same Singleton progress dialog.
 */
package com.alvator.milcos.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.alvator.milcos.R;
import com.alvator.milcos.interfaces.Constants;
import com.alvator.milcos.model.SendOTPModel;
import com.alvator.milcos.utils.OTPUtils;
import com.alvator.milcos.utils.Singleton;
import com.alvator.milcos.view.base.BaseActivity;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class PhoneAuthenticationActivity extends BaseActivity implements Constants {

    private static final String TAG = PhoneAuthenticationActivity.class.getSimpleName();
    private FirebaseAuth mAuth;
    /**
     * Set by onCodeSent; textWatcher builds a credential only once this is non-empty.
     */
    private String mVerificationId;
    /**
     * Stored by onCodeSent together with the verification id.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    /**
     * Written only by the validity listener in registerCarrierEditText.
     */
    boolean numberValid = false;
    private ViewGroup viewGroup;


    @BindView(R.id.logoimage)
    ImageView logoimage;
    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.ccp)
    CountryCodePicker ccp;
    @BindView(R.id.phonenumberEdit)
    EditText phonenumberEdit;
    @BindView(R.id.sendConfCodeBtn)
    Button sendConfCodeBtn;
    @BindView(R.id.phonelayout)
    LinearLayout phoneLayout;
    @BindView(R.id.otpEdit)
    EditText otpEdit;
    @BindView(R.id.otplayout)
    LinearLayout otplayout;
    @BindView(R.id.submit_button)
    Button submitButton;
    @BindView(R.id.resendButton)
    Button resendButton;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.textotpauth)
    TextView textotpauth;

    /**
     * The last number that passed valid on a send tap. Resend and the OTP check reuse it without
     * re-reading the field, so it stays null until the first valid send.
     */
    String phoneNumber;

    /**
     * Holds the send counter and first-attempt time between taps; it is created in onCreate, so no
     * tap handler may run before then.
     */
    private OTPUtils otpUtils;
    /**
     * One Volley queue serves every send and check of this screen, and stops with it.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_auth);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(R.drawable.bg);
        viewGroup = findViewById(android.R.id.content);

        mAuth = FirebaseAuth.getInstance();
        // Callback when verification succeeds or fails


        verifyPhone();
         otpUtils = new OTPUtils(this);
        requestQueue = Volley.newRequestQueue(this);
        // In this class the counter is reset only here, at screen creation, when
        // hasOneMinutePassed returns true; the count and the first-attempt time are cleared
        // together.
        if (otpUtils.hasOneMinutePassed()) {
            otpUtils.resetSendOTPCount();
            otpUtils.resetFirstAttemptTime();
        }

    }

    @OnClick({R.id.submit_button, R.id.resendButton, R.id.sendConfCodeBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sendConfCodeBtn:
                // The message is set before validation, so it shows the typed text even when the
                // number is then rejected.
                textotpauth.setText("One Time Password(OTP) has been sent to your mobile number " + phonenumberEdit.getText().toString() + " , please enter the same here to login.");
                Singleton.getInstance().hideSoftKeyboard(PhoneAuthenticationActivity.this, view);

                // Spaces are removed before checking, so "98765 43210" becomes the 10-character
                // "9876543210" and passes. The picker's country code is not added on this path.
                String incomingMobile = phonenumberEdit.getText().toString().trim().replace(" ", "");
                // An empty or wrongly sized number is marked on the field, and nothing is sent or
                // counted.
                if (!valid(incomingMobile)) {
                    break;
                }
                phoneNumber = incomingMobile;


                // Six sends are allowed. Counts 0 to 5 pass and are incremented, so at count 5 the
                // sixth send goes out and the stored count becomes 6; after that every tap only
                // shows the toast.
                Integer sendOTPCount = otpUtils.getSendOTPCount();

                if (sendOTPCount < 6) {
                    otpUtils.incrementSendOTPCount();
                    // The value read before the increment decides this, so only the first send
                    // (read as 0) records the first-attempt time.
                    if (sendOTPCount == 0) {
                        otpUtils.setFirstAttemptTime();
                    }
                    jsonPhoneAuth(PhoneAuthenticationActivity.this, phoneNumber);
                    Log.e("sendOTPCount", "sendOTPCount " + sendOTPCount);
                } else {
                    Log.e("sendOTPCount", "GameOver " + sendOTPCount);
                    Toast.makeText(PhoneAuthenticationActivity.this, "Please try after 24 hours.", Toast.LENGTH_SHORT).show();
                }
                break;
            // Shares the counter with sendConfCodeBtn, so sends and resends together count toward
            // the six. It hides itself at once, and only a successful send reply shows it again,
            // 15 s later.
            case R.id.resendButton:
                Log.i(TAG, "onViewClicked: "+resendButton.isClickable());
                Integer sendOTPCounts = otpUtils.getSendOTPCount();
                if (sendOTPCounts < 6) {
                    otpUtils.incrementSendOTPCount();
                    if (sendOTPCounts == 0) {
                        otpUtils.setFirstAttemptTime();
                    }

                    jsonPhoneAuth(PhoneAuthenticationActivity.this, phoneNumber);
                    resendButton.setVisibility(View.GONE);
                } else {
                    Log.e("sendOTPCounts", "GameOver " + sendOTPCounts);
                    Toast.makeText(PhoneAuthenticationActivity.this, "Please try after 24 hours.", Toast.LENGTH_SHORT).show();
                }


                break;

            case R.id.submit_button:
                Singleton.getInstance().hideSoftKeyboard(PhoneAuthenticationActivity.this, view);
                String code = otpEdit.getText().toString().trim();
                // Only the length is checked: a six-character code after trimming goes to the
                // server, while "12345" or "1234567" are marked on the field instead.
                if (code.length() == 6) {
                    Singleton.getInstance().showProgressDialog(PhoneAuthenticationActivity.this, "Loading");
                    jsonOTPCheck(PhoneAuthenticationActivity.this, phoneNumber, code);
                } else {
                    otpEdit.setError("Please edit 6 digits otp");
                    otpEdit.requestFocus();
                }
                break;
        }
    }


    /**
     * Joins the picker's full code and the typed number, then hands it to Firebase with a
     * 60-second timeout; the results arrive in mCallbacks.
     */
    private void authenticatePhone() {
        String phoneNumber = ccp.getFullNumberWithPlus() + phonenumberEdit.getText().toString().trim();
        Log.i(TAG, "authenticatePhone: " + ccp.getFullNumberWithPlus());
        if (!TextUtils.isEmpty(phoneNumber)) {
            Log.i(TAG, "authenticatePhonepp: " + phoneNumber);
            if (valid(phonenumberEdit.getText().toString().trim())) {
                Log.i(TAG, "authenticatePhone: valid");

                Singleton.getInstance().showProgressDialog(PhoneAuthenticationActivity.this, "Loading");

                PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber, 60, TimeUnit.SECONDS, this, mCallbacks);
            }
        } else {
            phonenumberEdit.requestFocus();
            phonenumberEdit.setError(getResources().getString(R.string.err_mobile_empty));
        }
    }

    /**
     * Returns true only for 7 to 15 characters: 6 fails, 15 passes, 16 fails. On failure it also
     * sets the error on phonenumberEdit and focuses it, so callers only need to stop.
     */
    private boolean valid(String mobileNumber) {
        if (TextUtils.isEmpty(mobileNumber)) {
            phonenumberEdit.setError("Please enter Phone Number.");
            phonenumberEdit.requestFocus();
            return false;
        } else if (mobileNumber.length() < 7 || mobileNumber.length() > 15) {
            phonenumberEdit.setError("Please enter Valid Phone Number.");
            phonenumberEdit.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Only builds mCallbacks; no verification starts until verifyPhoneNumber is called with them.
     */
    private void verifyPhone() {
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                Log.d(TAG, "onVerificationCompleted:" + credential);
                signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Singleton.getInstance().hideProgressDialog();
                // This callback is invoked in an invalid request for verification is made,
                // for instance if the the phone number format is not valid.
                Log.w(TAG, "onVerificationFailed", e);

                // The library's message is set first; a fixed text then replaces it for invalid
                // credentials, and other exception types keep it.
                phonenumberEdit.setError(e.getLocalizedMessage());


                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    phonenumberEdit.setError("Invalid phone number.");
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    // Quota errors also show a snackbar, while the field keeps the library
                    // message.
                    Snackbar.make(findViewById(android.R.id.content), "Quota exceeded.",
                            Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                // The SMS verification code has been sent to the provided phone number, we
                // now need to ask the user to enter the code and then construct a credential
                // by combining the code with a verification ID.
                Log.d(TAG, "onCodeSent:" + verificationId);
                Singleton.getInstance().hideProgressDialog();
                // Save verification ID and resending token so we can use them later
                mVerificationId = verificationId;
                mResendToken = token;
                // Moves to the OTP step, the same switch that a successful server send makes.
                phoneLayout.setVisibility(View.GONE);
                otplayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCodeAutoRetrievalTimeOut(String s) {
                super.onCodeAutoRetrievalTimeOut(s);
                // After the auto-retrieval timeout the resend button is made clickable and turned
                // white.
                resendButton.setClickable(true);
                resendButton.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        };
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {

        // The listener is bound to this activity, so the Tasks API drops it when the activity
        // stops.
        mAuth.signInWithCredential(credential).addOnCompleteListener(PhoneAuthenticationActivity.this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // Sign in success, update UI with the signed-in user's information
                    String phoneNumber = task.getResult().getUser().getPhoneNumber();
                    Singleton.getInstance().savePhoneNumber(PhoneAuthenticationActivity.this, phoneNumber);

                    Intent loginIntent = new Intent(PhoneAuthenticationActivity.this, LoginActivity.class);
                    // CLEAR_TOP removes the activities above an existing LoginActivity in the
                    // task, and finish removes this screen either way.
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(loginIntent);
                    finish();
                } else {
                    // The dialog is hidden only on failure; on success the screen finishes
                    // instead.
                    Singleton.getInstance().hideProgressDialog();
                    // Sign in failed, display a message and update the UI
                    Log.w(TAG, "signInWithCredential:failure", task.getException());
                    if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                        // The verification code entered was invalid
                        otpEdit.setError("Invalid code.");
                    }
                }
            }
        });
    }


    /**
     * Signs in automatically when the OTP field holds exactly six characters and onCodeSent has
     * supplied an id; any other length does nothing.
     */
    void textWatcher() {
        otpEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    Log.d(TAG, "afterTextChanged: " + editable);
                    if (editable.length() == 6) {
                        if (!TextUtils.isEmpty(mVerificationId)) {
                            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, editable.toString());
                            signInWithPhoneAuthCredential(credential);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // From the OTP step, back returns to the number step instead of leaving; the counter and
        // stored number are kept.
        if (otplayout.getVisibility() == View.VISIBLE) {
            otplayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
        } else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatchers of the shared queue once the screen is gone.
        requestQueue.stop();
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Links the picker to the number field so the library can judge the number, and mirrors each
     * validity change into numberValid.
     */
    private void registerCarrierEditText() {
        ccp.registerCarrierNumberEditText(phonenumberEdit);
        ccp.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                if (isValidNumber) {
                    numberValid = true;

                } else {
                    numberValid = false;
                }
            }
        });
    }

    /**
     * Sends the OTP with a GET request; the number is URI-encoded into the query string, and the
     * request goes on the screen's request queue.
     */
    public void jsonPhoneAuth(Context context, String phone) {

        // Every reply branch and the error listener hide this dialog again.
        Singleton.getInstance().showProgressDialog(PhoneAuthenticationActivity.this, "Loading");

        // Url to fetch JSON data
        String url = BASE_URL + "Send_OTP" + "?MobileNumber=" + Uri.encode(phone);

        // A GET with no body; Volley delivers both listeners on the main thread, so they can
        // update views directly.
        JsonObjectRequest jsonOTPObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Gson parses the JSON text as it came. Html.fromHtml decodes HTML entities
                        // and strips tags from the server's message only where it is shown.
                        String jsonInStringFormat = String.valueOf(response);

                        Singleton.getInstance().hideProgressDialog();

                        Gson gsonBuilder = new Gson();
                        // String.valueOf gives the JSON text of the object back for Gson to map. A
                        // null model leads to the "Unknown error" toast.
                        SendOTPModel sendOTPModel = gsonBuilder.fromJson(jsonInStringFormat, SendOTPModel.class);
                        if (sendOTPModel != null) {
                            // Status must equal the exact string "true"; any other value shows the
                            // server's message and leaves the number step in place.
                            if ("true".equals(sendOTPModel.getStatus())) {
                                Log.e("sendOTPModel", "sendOTPModel " + sendOTPModel.getMessage());
                                Singleton.getInstance().hideProgressDialog();
                                phoneLayout.setVisibility(View.GONE);
                                otplayout.setVisibility(View.VISIBLE);


                                // The Handler uses the main thread's looper here, so the resend
                                // button reappears on the main thread 15000 ms (15 s) after a
                                // successful send.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        resendButton.setVisibility(View.VISIBLE);
                                    }
                                }, 15000);

                            } else {
                                Singleton.getInstance().hideProgressDialog();
                                Toast.makeText(PhoneAuthenticationActivity.this, Html.fromHtml(sendOTPModel.getMessage()), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Singleton.getInstance().hideProgressDialog();
                            Toast.makeText(PhoneAuthenticationActivity.this, "Unknown error", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Singleton.getInstance().hideProgressDialog();
                Log.e("OTPService", "Error: " + error.getMessage());
                // Any VolleyError, whether a timeout or a server error status, shows the same
                // no-internet text through onError.
                onError(getResources().getString(R.string.dialog_message_no_internet));
            }
        });

        // Adding request to request queue
        requestQueue.add(jsonOTPObjectRequest);
    }

    /**
     * Asks the server to confirm the code for the stored number. With phone 9876543210 and code
     * 123456, the query after Check_OTP is "?MobileNumber=9876543210&Otp=123456", each value
     * URI-encoded.
     */
    public void jsonOTPCheck(Context context, String phone, String otp) {

        Singleton.getInstance().showProgressDialog(PhoneAuthenticationActivity.this, "Loading");

        // Url to fetch JSON data
        String url = BASE_URL + "Check_OTP" + "?MobileNumber=" + Uri.encode(phone) + "&Otp=" + Uri.encode(otp);

        JsonObjectRequest jsonOTPObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        String jsonInStringFormat = String.valueOf(response);

                        Singleton.getInstance().hideProgressDialog();

                        Gson gsonBuilder = new Gson();
                        SendOTPModel sendOTPModel = gsonBuilder.fromJson(jsonInStringFormat, SendOTPModel.class);
                        if (sendOTPModel != null) {
                            if ("true".equals(sendOTPModel.getStatus())) {
                                // Saves the stored typed number, then leaves for LoginActivity the
                                // same way the Firebase sign-in does.
                                Singleton.getInstance().savePhoneNumber(PhoneAuthenticationActivity.this, phoneNumber);
                                Intent loginIntent = new Intent(PhoneAuthenticationActivity.this, LoginActivity.class);
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(loginIntent);
                                finish();

                            } else {
                                Singleton.getInstance().hideProgressDialog();
                                // On a rejected code the OTP step stays visible, so the user can
                                // type again without a new send.
                                Toast.makeText(PhoneAuthenticationActivity.this, Html.fromHtml(sendOTPModel.getMessage()), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Singleton.getInstance().hideProgressDialog();
                            Toast.makeText(PhoneAuthenticationActivity.this, "Unknown error", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Singleton.getInstance().hideProgressDialog();
                Log.e("OTPService", "Error: " + error.getMessage());
                onError(getResources().getString(R.string.dialog_message_no_internet));
            }
        });

        // Adding request to request queue
        requestQueue.add(jsonOTPObjectRequest);
    }

}
