/*
 * Declares Retrofit GET endpoints for the list of sites and, for one site path, its news, its
 * categories and its news by category and page; each method returns a Call that makes no request
 * until the caller executes or enqueues it.
 */
package com.app.lokmatepaper.webservice;

import com.app.lokmatepaper.model.Category;
import com.app.lokmatepaper.model.NewsList;
import com.app.lokmatepaper.model.NewsSitesList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIInterface {
    @GET("sites.php")
    Call<NewsSitesList> getNewsSitesList();

    @GET("newsbysite.php")
    Call<NewsList> getNewsList(@Query("site_path") String site_path);

    @GET("categories.php")
    Call<Category> getCategoriesList(@Query("site_path") String site_path);

    /**
     * The page number is passed as a string query value, and Retrofit leaves any null query
     * argument out of the URL.
     */
    @GET("newsbysitenew.php")
    Call<NewsList> getNewsByCategory(@Query("site_path") String site_path,
                                     @Query("page") String page,
                                     @Query("category") String category);
}
