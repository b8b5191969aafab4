/*
 * Plays one playlist with ExoPlayer and downloads its tracks to local files in the background. The
 * intent carries the root name and a newline-separated list of paths. Online, a random track
 * streams from Constants.defaultUrl2, and downloads start with the track after it, each finished
 * download starting the next. Offline, playback runs from the local files that Utils counts. The
 * current track index is kept through helper. A single player listener advances it when a track
 * ends: it streams the next path while no local file exists, and otherwise cycles through the
 * local files.
 */
package com.solrinor;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.solrinor.apps.Constants;
import com.solrinor.helper.SharedPreferenceHelper;
import com.solrinor.utils.Utils;

import java.util.Random;

public class Mp3PlayActivity extends AppCompatActivity {

    String[] filesList = new String[]{};
    String rootName = "";
    SharedPreferenceHelper helper;
    /**
     * Starts as the random start index and rises by one per completed download. The next download
     * targets currentDownloadNumber + 1.
     */
    int currentDownloadNumber = 0;
    /**
     * Numbers the local file names and enforces the 20-file cap in loadFile. It is not a track
     * index.
     */
    int currentFileNumber = 0;
    ExoPlayer exoPlayer;
    ImageView imageViewBG;
    ProgressBar progressBar;
    LinearLayout filelistContent;
    ImageButton imageButtonPlayer;
    /**
     * Keeps the player listener from being added more than once.
     */
    boolean isFirstPlay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as in LoginActivity.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_mp3play);
        helper = new SharedPreferenceHelper(this);

        rootName = getIntent().getStringExtra("rootname");
        // String.split never returns an empty array, so an empty extra gives [""] with length 1,
        // and the modulo and nextInt calls below still get a positive length.
        filesList = getIntent().getStringExtra("filenames").split("\n");

        exoPlayer = new ExoPlayer.Builder(this).build();
        init();
        addActions();
        playMusicAndDownload();
        // Published after playback starts. onDestroy clears it only while it still points here.
        Constants.cMp3PlayActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The index wraps around the list: with 5 files, index 7 loads file 2. Local names run
     * file0.mp3, file1.mp3 and so on, with no link to the track index. Once currentFileNumber
     * reaches 20 nothing more is installed, so at most file0 to file19 are downloaded.
     */
    public void loadFile(int index) {
        try {
            int fileIndex = index%filesList.length;
            String url = Constants.defaultUrl2 + "/mp3" + filesList[fileIndex];
            String fileName = "file" + currentFileNumber + ".mp3";
            if(currentFileNumber < 20){
                install(url, fileName);
            }
            // Rises even past 20, so once the cap is hit no later call downloads anything.
            currentFileNumber++;
        } catch (Exception e) {
        }
    }


    private void init() {

        TextView txtTitle = findViewById(R.id.textViewTitle);
        imageViewBG = findViewById(R.id.imageViewBG);
        progressBar = findViewById(R.id.progressBar);
        filelistContent = findViewById(R.id.filelistContent);
        imageButtonPlayer = findViewById(R.id.imageButtonPlayer);

        txtTitle.setText(rootName);
        imageViewBG.setImageDrawable(getDrawable(R.drawable.background));
        setMusicImage();

    }

    private void setMusicImage(){
        Random random = new Random();
        // nextInt(3) yields 0, 1 or 2, which picks one of three backgrounds with equal chance.
        int index = random.nextInt(3);
        switch (index){
            case 0: imageViewBG.setImageDrawable(getDrawable(R.drawable.bg1));
                break;
            case 1: imageViewBG.setImageDrawable(getDrawable(R.drawable.bg2));
                break;
            default: imageViewBG.setImageDrawable(getDrawable(R.drawable.bg3));
                break;
        }
    }
    private void addActions() {
        filelistContent.setOnClickListener(v -> {
            // Tapping the file list panel closes the screen, and onDestroy then releases the
            // player.
            this.finish();
        });

        imageButtonPlayer.setOnClickListener(v->{
            // The button shows the action the next tap will take: pause while playing, play while
            // paused.
            if(exoPlayer.isPlaying()){
                exoPlayer.pause();

                imageButtonPlayer.setImageDrawable(getDrawable(R.drawable.icon_play));
            }
            else{
                imageButtonPlayer.setImageDrawable(getDrawable(R.drawable.icon_pause));

                exoPlayer.play();
            }
        });
    }

    private void playMusicAndDownload(){

        if(Utils.isNetworkAvailable(this)){
            Random random = new Random();
            // Random start in the range 0 to length - 1. With 5 paths, it is one of 0 to 4.
            currentDownloadNumber = random.nextInt(filesList.length);
            // Stored through helper because setPlayAudio reads the index from there, not from this
            // field.
            helper.setSharedPreferenceCurrentMusicNumber(currentDownloadNumber);
            setPlayAudio(true);

            // Switching to a different root wipes the local files first, so local files only ever
            // belong to the playlist recorded next.
            if(!rootName.equals(helper.getSharedPreferenceLastRootname())){
                Utils.deleteAllLocalFiles(this);
            }
            // MainActivity reads this value to highlight the row and to allow offline opening.
            helper.setSharedPreferenceLastRootname(rootName);
            // Downloads start one past the streaming track. A start of 3 with 5 paths downloads
            // index 4 first, then (5 % 5) index 0, and so on.
            loadFile(currentDownloadNumber + 1);
        }
        else{
            int localMusicCount = Utils.getLocalFileCount(this);

            // Offline with no local file, a dialog is shown and nothing plays. Otherwise playback
            // begins at local index 0.
            if(localMusicCount == 0){
                Utils.showAlertDialog(this,"I am sorry", "There isn't a local audio file", true);
            }else{
                helper.setSharedPreferenceCurrentMusicNumber(0);
                setPlayAudio(false);
            }
        }
    }

    private void setPlayAudio(boolean isFromNetwork){

        int currentMusicNumber = helper.getSharedPreferenceCurrentMusicNumber();
        if(isFromNetwork){
            // Both branches append one item to the player, then prepare and play it.
            MediaItem mediaItem = MediaItem.fromUri(Constants.defaultUrl2 + "/mp3" + filesList[currentMusicNumber]);
            exoPlayer.addMediaItem(mediaItem);

        }
        else{
            // The local path comes from Utils.getFileFromIndex for the stored index.
            MediaItem mediaItem = MediaItem.fromUri(Utils.getFileFromIndex(this, currentMusicNumber).getPath());
            exoPlayer.addMediaItem(mediaItem);
        }

        exoPlayer.prepare();
        exoPlayer.play();

        // One listener serves every track; it is added on the first play only.
        if(!isFirstPlay){
            return;
        }
        isFirstPlay = false;
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if(isPlaying){
                    // Runs each time playback actually starts, which hides the progress bar shown
                    // by loadingMusic.
                    readyToPlay();
                }
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                // The current track finished.
                if(state == Player.STATE_ENDED){
                    setMusicImage();
                    // The player is stopped before the next item is appended and prepared.
                    exoPlayer.stop();
                    // The local count is read on every track end, so once a download has landed,
                    // playback switches from streaming to local files.
                    int localFiles = Utils.getLocalFileCount(Mp3PlayActivity.this);
                    if(localFiles == 0){
                        // Streaming wraps: with 5 paths and index 4, the next index is 0.
                        int nextIndex = (helper.getSharedPreferenceCurrentMusicNumber() + 1 ) % filesList.length;

                        helper.setSharedPreferenceCurrentMusicNumber(nextIndex);
                        // Shows the progress bar until onIsPlayingChanged reports playback and
                        // calls readyToPlay.
                        loadingMusic();
                        setPlayAudio(true);
                    }
                    else{
                        // Local files wrap on their own count. With 2 local files and a stored
                        // stream index of 3, the next index is (3 + 1) % 2 = 0.
                        int nextIndex = (helper.getSharedPreferenceCurrentMusicNumber() + 1 ) % localFiles;

                        helper.setSharedPreferenceCurrentMusicNumber(nextIndex);
                        setPlayAudio(false);
                    }
                }
            }
        });
    }

    private void loadingMusic(){
        filelistContent.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

    }

    private void readyToPlay(){
        progressBar.setVisibility(View.INVISIBLE);
        filelistContent.setVisibility(View.VISIBLE);
    }

    public void install(String downloadUrl, String fileName) {
        // The download starts only if WRITE_EXTERNAL_STORAGE is granted. On denial or a rationale
        // prompt, a toast is shown and no further file is requested, which ends the download
        // chain.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        downloadFile(downloadUrl, fileName);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        Toast.makeText(Mp3PlayActivity.this, "denified", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        Toast.makeText(Mp3PlayActivity.this, "denified", Toast.LENGTH_SHORT).show();
                    }
                }).check();

    }

    private void downloadFile(String downloadUrl, String fileName) {

        // The download folder comes from Utils.getRootDirPath.
        String dirPath = Utils.getRootDirPath(this);

        // Sets 30-second read and connect timeouts, in milliseconds, before each download.
        PRDownloader.initialize(this,
                PRDownloaderConfig.newBuilder()
                        .setReadTimeout(30000)
                        .setConnectTimeout(30000)
                        .build());
        PRDownloader.download(downloadUrl, dirPath, fileName)
                .build()
                .setOnStartOrResumeListener(this::startDownload)
                .setOnPauseListener(this::pauseDownload)
                .setOnCancelListener(this::cancelDownload)
                .setOnProgressListener(this::progressDownload)
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Each completed download requests the next track, so downloads run one
                        // after another until loadFile's 20-file cap stops them.
                        currentDownloadNumber++;
                        loadFile(currentDownloadNumber + 1);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {

                    }
                });

    }

    private void progressDownload(Progress progress) {
    }

    private void cancelDownload() {
    }

    private void pauseDownload() {
    }

    private void startDownload() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and releases the player when the screen is destroyed.
        exoPlayer.stop();
        exoPlayer.release();
        // The check keeps a newer instance that has already replaced this one from being cleared.
        if(Constants.cMp3PlayActivity == this){
            Constants.cMp3PlayActivity = null;
        }
    }


    public void moveToLogin() {
        // Clears the login flag, opens LoginActivity, then finishes both this screen and
        // MainActivity through their static references.
        helper.setSharedPreferenceIsLogin(false);

        Intent intent = new Intent(Mp3PlayActivity.this, LoginActivity.class);
        startActivity(intent);
        Constants.cMp3PlayActivity.finish();
        Constants.cMainActivity.finish();
    }
}
