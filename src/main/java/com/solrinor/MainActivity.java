/*
 * Lists the playlists as coloured rows and opens Mp3PlayActivity for the chosen one. Online,
 * loadData fetches the root-name list and the playlist order. getMp3filenames then requests one
 * playlist at a time, fills the shared Constants.mp3fileNames and saves it, and loadUI builds the
 * rows. Offline, both lists come from values saved through helper on the last online run. Row i
 * pairs entry i of listRootnames with entry i of Constants.mp3fileNames. onCreate also publishes
 * this instance in Constants.cMainActivity, starts the Utils timer and asks to skip battery
 * optimisation.
 */
package com.solrinor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solrinor.apps.Constants;
import com.solrinor.helper.SharedPreferenceHelper;
import com.solrinor.remote.RetroClass;
import com.solrinor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Names of the per-playlist files requested one by one in getMp3filenames. Filled by
     * getPlaylistNames.
     */
    List<String> listPlaylistNames = new ArrayList<>();
    /**
     * Row titles. Index i must match entry i of Constants.mp3fileNames, which moveToDetails reads
     * with the same index.
     */
    List<String> listRootnames = new ArrayList<>();
    SharedPreferenceHelper helper;

    ProgressDialog progressDialog;

    /**
     * Counts finished mp3-list requests, whether they succeed, return no body or fail. It also
     * serves as the index of the next playlist to request.
     */
    int loadDataCounter = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        helper = new SharedPreferenceHelper(this);
        progressDialog = new ProgressDialog(this);
        loadData();
        // Other code reaches this instance through this static field, and moveToLogin finishes the
        // screen through it.
        Constants.cMainActivity = this;
        Utils.startTimer(helper, this);
        // A delay of 0 runs Utils.timerRunnable on the handler's next pass, right after onCreate
        // returns.
        Utils.timerHandler.postDelayed(Utils.timerRunnable, 0L);
        requestIgnoreBatteryOptimizations();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the online load runs, its dialog stays up and the load builds the rows at its end.
        if(!progressDialog.isShowing()){
            loadUI();
        }
    }


    private void requestIgnoreBatteryOptimizations(){
        String packageName = getPackageName();
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // The system prompt opens only when the app is not already exempt. The "package:" URI
        // names this app, and NEW_TASK lets the settings screen start as its own task.
        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("package:" + packageName));
            startActivity(intent);
        }
    }

    private void getRootnames(String url) {

        // Uses the same getPlaylistNames call to fetch "lista.txt", the root-name list.
        RetroClass.getAPIService(url).getPlaylistNames("lista.txt").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.body() != null){
                    // The raw body is saved before it is split, so an offline start can rebuild
                    // listRootnames with Utils.getLinesToList.
                    helper.setSharedPreferenceRootnames(response.body());
                    listRootnames = Utils.getLinesToList(response.body());
                }
                else{
                    Toast.makeText(getApplicationContext(),"Something went wrong.",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(getApplicationContext(),t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getPlaylistNames(String url) {

        RetroClass.getAPIService(url).getPlaylistNames("plistorder.txt").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.body() != null){
                    // Starts the sequential chain at playlist 0 once the order is known. Each
                    // later request is started from the previous callback.
                    listPlaylistNames = Utils.getPlaylist(response.body());
                    getAllMp3filenames(0);
                }
                else{
                    Toast.makeText(getApplicationContext(),"Something went wrong.",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(getApplicationContext(),t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getAllMp3filenames(int num){
        // Issues exactly one request. Nothing runs in parallel, so results arrive in list order.
        getMp3filenames(Constants.defaultUrl, listPlaylistNames.get(num));
    }
    /**
     * Requests run one at a time, so mp3fileNames fills in playlist order and entry i belongs to
     * root name i; a playlist that can't be had gets an empty entry. Loading ends when the counter
     * equals listPlaylistNames.size().
     */
    private void getMp3filenames(String url, String fileName) {
        RetroClass.getAPIService(url).getMp3filenames(fileName).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                    // It is incremented before the checks so it equals the next index. After the
                    // 3rd of 5 responses it is 3, and getAllMp3filenames(3) requests the fourth
                    // playlist.
                    loadDataCounter++;
                if(response.body() != null){
                    // Strips the server prefix so Mp3PlayActivity can put the path after
                    // defaultUrl2 + "/mp3". For example, "/home/mp3/rock/a.mp3" becomes
                    // "/rock/a.mp3".
                    String fileNames = response.body().replaceAll("/home/mp3", "");
                    Constants.mp3fileNames.add(fileNames);
                }
                else{
                    Constants.mp3fileNames.add("");
                    Toast.makeText(getApplicationContext(),"Something went wrong.",Toast.LENGTH_SHORT).show();
                }
                if(loadDataCounter == listPlaylistNames.size() ){
                    // Entries are joined with commas for storage. Each entry still holds its own
                    // newline-separated paths, and the offline path splits the stored text back
                    // with Utils.getStringToList.
                    helper.setSharedPreferenceMp3Filnames(String.join(",", Constants.mp3fileNames));
                    loadUI();
                }
                else{
                    getAllMp3filenames(loadDataCounter);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loadDataCounter++;
                Constants.mp3fileNames.add("");
                Toast.makeText(getApplicationContext(),t.getMessage(),Toast.LENGTH_SHORT).show();
                // Same end check as in onResponse, so a failed last request still saves and builds
                // the rows.
                if(loadDataCounter == listPlaylistNames.size() ){
                    helper.setSharedPreferenceMp3Filnames(String.join(",", Constants.mp3fileNames));
                    loadUI();
                }
                else{
                    getAllMp3filenames(loadDataCounter);
                }
            }
        });
    }

    private void loadData(){
        if(Utils.isNetworkAvailable(this)){

            // The dialog stays up until loadUI dismisses it at the end of the mp3 chain.
            progressDialog.setMessage("loading");
            progressDialog.show();
            // The two requests run independently. Only the playlist-order one leads on to loadUI.
            getRootnames(Constants.defaultUrl);
            getPlaylistNames(Constants.defaultUrl);
        }
        else {
            listRootnames = Utils.getLinesToList(helper.getSharedPreferenceRootnames());
            // Replaces the shared list with the saved one, so indices line up with the saved root
            // names.
            Constants.mp3fileNames = Utils.getStringToList(helper.getSharedPreferenceMp3Filnames());
            loadUI();
        }
    }

    private void loadUI(){
        // Also called from onResume, so the rows are removed and rebuilt every time the screen
        // returns while no load is under way.
        progressDialog.dismiss();
        String lastRootname = helper.getSharedPreferenceLastRootname();
        LinearLayout linearLayout = findViewById(R.id.linearContent);
        linearLayout.removeAllViews();
        // Colours cycle by row: row i uses colors[i % 7], so the eighth row (i = 7) takes
        // colors[0] again.
        String colors[] = new String[]{"#9bab8e", "#d4c6e4", "#87ebc9", "#d0f6d9", "#e6ffb2", "#f6cd86", "#e5d2f6"};
        LayoutInflater inflater = LayoutInflater.from(this);
        for(int i = 0; i < listRootnames.size(); i++){
            // Every "/" is removed from the title, so "/rock/" shows as "rock".
            String rootName = listRootnames.get(i).replace("/","");
            View view = inflater.inflate(R.layout.cell_music, null, false);
            linearLayout.addView(view);

            TextView txtTitle = view.findViewById(R.id.textView);
            txtTitle.setText(rootName);
            ImageView imageView = view.findViewById(R.id.imageView);
            imageView.setBackgroundColor(Color.parseColor(colors[i%colors.length]));

            // Highlights the row whose title equals the last root name stored through helper.
            if(rootName.equals(lastRootname)){
                txtTitle.setTextColor(getResources().getColor(R.color.call_notification_answer_color));
            }
            else {
                txtTitle.setTextColor(getResources().getColor(R.color.black));
            }
            // Copies i into an effectively final local so the click lambda can capture it.
            int index = i;
            view.setOnClickListener(s->{
                // The dialog is shown only online. Offline, moveToDetails may return early and
                // leave nothing to dismiss.
                if(Utils.isNetworkAvailable(this)){
                    progressDialog.setMessage("loading...");
                    progressDialog.show();
                }
                try {
                    moveToDetails(index);
                }
                catch (Exception e){
                    progressDialog.dismiss();
                }

            });
        }
    }

    /**
     * Offline, only the playlist played last can open, because Mp3PlayActivity deletes local files
     * when the playlist changes.
     */
    private void moveToDetails(int index) {
        String rootname = listRootnames.get(index);
        String filenames = Constants.mp3fileNames.get(index);
        String lastRootname = helper.getSharedPreferenceLastRootname();
        // Online, any row opens. Offline, the row must match the stored last root name, or the
        // screen shows a toast and opens nothing.
        if(!Utils.isNetworkAvailable(this) && !rootname.equals(lastRootname)){
            Toast.makeText(this, "This playlist can not be played.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, Mp3PlayActivity.class);
        intent.putExtra("rootname", rootname);
        // Newline-separated paths for this playlist. Mp3PlayActivity splits them on "\n".
        intent.putExtra("filenames", filenames);
        startActivity(intent);
        progressDialog.dismiss();
    }

    public void moveToLogin() {
        // Clearing the flag stops LoginActivity's onCreate from forwarding straight back here.
        helper.setSharedPreferenceIsLogin(false);
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        startActivity(intent);
        // Finishes through the static reference that onCreate set to this instance.
        Constants.cMainActivity.finish();
    }
}
