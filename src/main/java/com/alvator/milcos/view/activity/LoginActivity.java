/*
 * Collects the login id and password and passes them to LoginPresenter together with other values.
 * These are the verified phone number and the token stored earlier in preferences, the device's
 * ANDROID_ID and fixed platform values. The presenter reports back through onSuccessfullLogin or
 * onFailure. The keyboard is hidden before each attempt. With no connection, nothing is sent and a
 * snackbar shows instead. The keys come unqualified from Constants, which this activity
 * implements.
 */
package com.alvator.milcos.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alvator.milcos.R;
import com.alvator.milcos.interfaces.Constants;
import com.alvator.milcos.model.login.LoginResponse;
import com.alvator.milcos.presenter.LoginPresenter;
import com.alvator.milcos.presenter.LoginPresenterImpl;
import com.alvator.milcos.receiver.InternetConnectionReceiver;
import com.alvator.milcos.utils.Singleton;
import com.alvator.milcos.view.base.BaseActivity;
import com.alvator.milcos.view.viewinterfaces.LoginView;

/**
 * Logs the delivery staff in with the verified phone number, login id and password, then opens
 * MainActivity with the session saved.
 */
public class LoginActivity extends BaseActivity implements LoginView, Constants {
    EditText loginIdEdit;
    EditText passwordEdit;
    Button loginButton;
    LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginIdEdit = findViewById(R.id.loginIdEdit);
        passwordEdit = findViewById(R.id.passwordEdit);
        loginButton = findViewById(R.id.loginButton);
        // The activity is both the context and the LoginView that receives the presenter's
        // callbacks.
        loginPresenter = new LoginPresenterImpl(this, this);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Singleton.getInstance().hideSoftKeyboard(LoginActivity.this, view);
                login();
            }
        });
    }

    private void login() {
        if (InternetConnectionReceiver.isConnected()) {
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // Only the login id is trimmed; the password goes exactly as typed, so spaces around
            // it count.
            loginPresenter.onLogin(Singleton.getInstance().getValue(this, VERIFIEDPHONENUMBER),
                    loginIdEdit.getText().toString().trim(),
                    passwordEdit.getText().toString(),
                    deviceId,
                    "android",
                    Singleton.getInstance().getValue(this, TOKEN),
                    "1");
        } else {
            // Uses BaseActivity's snackbar on the content view, the same path as other errors.
            onError(getResources().getString(R.string.dialog_message_no_internet));
        }
    }

    @Override
    public void onSuccessfullLogin(LoginResponse loginResponse) {
        // Saved before MainActivity starts, because its onCreate reads USERID for the badge count
        // request.
        Singleton.getInstance().saveValue(this, USERID, loginResponse.getUserId());
        Singleton.getInstance().saveValue(this, USERTOKEN, loginResponse.getToken());
        Singleton.getInstance().saveValue(this, USERNAME, loginResponse.getName());
        Singleton.getInstance().saveValue(this, USEREMAIL, loginResponse.getEmail());
        Singleton.getInstance().saveValue(this, USERMOBILE, loginResponse.getMobile());
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes the login screen off the back stack, so back from the main screen cannot
        // return here.
        finish();
    }

    @Override
    public void onFailure(String message) {
        // Failures show as a long toast, while the no-connection case above uses a snackbar.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
