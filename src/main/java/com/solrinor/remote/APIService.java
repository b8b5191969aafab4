/*
 * Retrofit interface for the server's GET endpoints, each giving back the raw body as a String
 * Call that callers must execute or enqueue. Overload pairs fetch either a named subpath or the
 * bare directory listing.
 */
package com.solrinor.remote;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface APIService {
    @GET("/app_login.php")
    Call<String> authentication(@Query("auser") String auser, @Query("apass") String apass);

    @GET("/mp3/playlisty/apka/{endpoint}")
    Call<String> getPlaylistNames(@Path("endpoint") String endpoint);
    @GET("/mp3/playlisty/")
    Call<String> getPlaylistNames();

    @GET("/mp3/{endpoint}")
    Call<String> getRootnames(@Path("endpoint") String endpoint);
    @GET("/mp3/")
    Call<String> getRootnames();

    /**
     * Uses the same path template as getPlaylistNames(endpoint); only the method name differs.
     */
    @GET("/mp3/playlisty/apka/{endpoint}")
    Call<String> getMp3filenames(@Path("endpoint") String endpoint);

}
