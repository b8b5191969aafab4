/*
 * Shows a full-screen login form, sends the typed user name and password through the API service
 * at Constants.defaultUrl, and opens MainActivity when the reply body contains "OK". If helper
 * already reports a login when the screen is created, it forwards to MainActivity at once. Both
 * paths go through moveToMain, which stores the login flag and the current time through helper
 * before switching screens. A ProgressDialog stays up while the request runs and is cancelled in
 * both callbacks.
 */
package com.solrinor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinor.apps.Constants;
import com.solrinor.helper.SharedPreferenceHelper;
import com.solrinor.remote.RetroClass;
import com.solrinor.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    TextInputEditText editTextUserName;
    TextInputEditText editTextPassword;
    SharedPreferenceHelper helper;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws,
        // so this order matters.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_login);
        helper = new SharedPreferenceHelper(this);
        // finish() inside moveToMain only schedules the close, so the rest of onCreate still runs
        // and sets up the views and listener.
        if(helper.getSharedPreferenceIsLogin()){
            moveToMain();
        }

        progressDialog = new ProgressDialog(LoginActivity.this);

        getViews();
        addActions();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void getViews(){
        editTextUserName = findViewById(R.id.edt_user_name);
        editTextPassword = findViewById(R.id.edt_password);
    }

    private void addActions(){
        findViewById(R.id.btnLogin).setOnClickListener(v->{
          // The fields are read at click time, so empty fields are sent as empty strings.
          getAuthentication(Constants.defaultUrl, editTextUserName.getText().toString(), editTextPassword.getText().toString());
        });
    }

    private void getAuthentication(String url, String username, String password) {

        progressDialog.setMessage("loading");
        progressDialog.show();
        RetroClass.getAPIService(url).authentication(username, password).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.cancel();
                // Success is a substring test: "OK" or any body containing it, such as "LOGIN OK",
                // counts. A null body or any other text gets the same generic toast.
                if(response.body() != null){
                    if(response.body().contains("OK"))
                    {
                        moveToMain();
                    }
                    else {
                        Toast.makeText(getApplicationContext(),"Something went wrong.",Toast.LENGTH_SHORT).show();
                    }

                }
                else{
                    Toast.makeText(getApplicationContext(),"Something went wrong.",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.cancel();
                // Network and conversion errors both land here, and the exception's own message is
                // shown.
                Toast.makeText(getApplicationContext(),t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void moveToMain(){
        // Storing the flag before the switch lets the next launch skip the form through the check
        // in onCreate.
        helper.setSharedPreferenceIsLogin(true);
        helper.setSharedPreferenceCurrentTime(Utils.getCurrentMilliseconds());
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the login screen from the back stack, so Back from MainActivity does
        // not return to the form.
        finish();
    }
}
