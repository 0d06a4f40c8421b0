/*
 * Holds one news feed post as nine string fields that Gson fills from the JSON keys named in the
 * annotations, and that Android passes between components through a Parcel. writeToParcel writes
 * the fields in a fixed order. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so the two lists must always change together. Getters and setters read and
 * write the fields with no checks, so any field may be null.
 */
package com.app.lokmatepaper.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class News implements Parcelable{

    /**
     * A Gson built with excludeFieldsWithoutExposeAnnotation only reads fields that carry Expose.
     * The SerializedName key, not the Java field name, is what must match the JSON.
     */
    @SerializedName("feed_post_id")
    @Expose
    private String feedPostId;
    @SerializedName("feed_post_title")
    @Expose
    private String feedPostTitle;
    @SerializedName("feed_post_short_description")
    @Expose
    private String feedPostShortDescription;
    @SerializedName("feed_post_image_path")
    @Expose
    private String feedPostImagePath;
    @SerializedName("feed_post_publisher")
    @Expose
    private String feedPostPublisher;
    @SerializedName("feed_post_category")
    @Expose
    private String feedPostCategory;
    @SerializedName("feed_post_long_description")
    @Expose
    private String feedPostLongDescription;
    @SerializedName("feed_post_time")
    @Expose
    private String feedPostTime;
    @SerializedName("feed_post_link")
    @Expose
    private String feedPostLink;

    /**
     * Leaves every field null; Gson can build instances through this no-argument constructor.
     */
    public News() {
    }

    /**
     * Reads nine strings in exactly the order writeToParcel writes them. A swapped pair would
     * silently put values into the wrong fields. A null written with writeString reads back as
     * null.
     */
    protected News(Parcel in) {
        feedPostId = in.readString();
        feedPostTitle = in.readString();
        feedPostShortDescription = in.readString();
        feedPostImagePath = in.readString();
        feedPostPublisher = in.readString();
        feedPostCategory = in.readString();
        feedPostLongDescription = in.readString();
        feedPostTime = in.readString();
        feedPostLink = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds a News from a
     * Parcel, so it must keep that name.
     */
    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            // Returns an array of nulls of the given size for the framework to fill.
            return new News[size];
        }
    };

    public String getFeedPostId() {
        return feedPostId;
    }

    public void setFeedPostId(String feedPostId) {
        this.feedPostId = feedPostId;
    }

    public String getFeedPostTitle() {
        return feedPostTitle;
    }

    public void setFeedPostTitle(String feedPostTitle) {
        this.feedPostTitle = feedPostTitle;
    }

    public String getFeedPostShortDescription() {
        return feedPostShortDescription;
    }

    public void setFeedPostShortDescription(String feedPostShortDescription) {
        this.feedPostShortDescription = feedPostShortDescription;
    }

    public String getFeedPostImagePath() {
        return feedPostImagePath;
    }

    public void setFeedPostImagePath(String feedPostImagePath) {
        this.feedPostImagePath = feedPostImagePath;
    }

    public String getFeedPostPublisher() {
        return feedPostPublisher;
    }

    public void setFeedPostPublisher(String feedPostPublisher) {
        this.feedPostPublisher = feedPostPublisher;
    }

    public String getFeedPostCategory() {
        return feedPostCategory;
    }

    public void setFeedPostCategory(String feedPostCategory) {
        this.feedPostCategory = feedPostCategory;
    }

    public String getFeedPostLongDescription() {
        return feedPostLongDescription;
    }

    public void setFeedPostLongDescription(String feedPostLongDescription) {
        this.feedPostLongDescription = feedPostLongDescription;
    }

    public String getFeedPostTime() {
        return feedPostTime;
    }

    public void setFeedPostTime(String feedPostTime) {
        this.feedPostTime = feedPostTime;
    }

    public String getFeedPostLink() {
        return feedPostLink;
    }

    public void setFeedPostLink(String feedPostLink) {
        this.feedPostLink = feedPostLink;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(feedPostId);
        parcel.writeString(feedPostTitle);
        parcel.writeString(feedPostShortDescription);
        parcel.writeString(feedPostImagePath);
        parcel.writeString(feedPostPublisher);
        parcel.writeString(feedPostCategory);
        parcel.writeString(feedPostLongDescription);
        parcel.writeString(feedPostTime);
        parcel.writeString(feedPostLink);
    }
}
