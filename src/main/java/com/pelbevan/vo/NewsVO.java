/*
 * Holds one news item and carries it between Android components as a Parcelable. The JSON
 * constructor fills the id, headline, content, image URL and date. updateNewsObject later replaces
 * only the content. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, with the bitmap last.
 */
package com.pelbevan.vo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class NewsVO implements Parcelable {

    private static final long serialVersionUID = -977248812709595604L;

    /**
     * Android uses this to rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<NewsVO> CREATOR  = new Parcelable.Creator<NewsVO>() {
        public NewsVO[] newArray(int size) {
         return new NewsVO[size];
        }

        public NewsVO createFromParcel(Parcel in) {
         return new NewsVO(in);
        }
    };

    private String newsId;
    private String newsHeadline;
    private String newsContent;
    private String newsImageUrl;
    /**
     * Neither JSON method sets this field; it gets a value only through setNewsImage or when read
     * back from a Parcel.
     */
    private Bitmap newsImage;
    private String date;

    public NewsVO() {
    }

    /**
     * optString gives an empty string rather than null for a missing key. A null objJson leaves
     * every field null.
     */
    public NewsVO(JSONObject objJson){

        if(objJson != null){
            setNewsId(objJson.optString("news_id"));
            setNewsHeadline(objJson.optString("title"));
            setNewsContent(objJson.optString("content"));
            setNewsImageUrl(objJson.optString("image_url"));
            setDate(objJson.optString("date"));
        }
    }



    /**
     * Unlike the constructor, this does not check objJson for null. Only the content changes; the
     * other fields keep their values.
     */
    public void updateNewsObject(JSONObject objJson){
        setNewsContent(objJson.optString("content"));
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsHeadline() {
        return newsHeadline;
    }

    public void setNewsHeadline(String newsHeadline) {
        this.newsHeadline = newsHeadline;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public String getNewsImageUrl() {
        return newsImageUrl;
    }

    public void setNewsImageUrl(String newsImageUrl) {
        this.newsImageUrl = newsImageUrl;
    }

    public Bitmap getNewsImage() {
        return newsImage;
    }

    public void setNewsImage(Bitmap newsImage) {
        this.newsImage = newsImage;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, headline, date, URL, content, then bitmap, which is not the field
        // order. Any new field must go in the same position here and in the Parcel constructor.
        dest.writeString(getNewsId());
        dest.writeString(getNewsHeadline());
        dest.writeString(getDate());
        dest.writeString(getNewsImageUrl());
        dest.writeString(getNewsContent());
        dest.writeParcelable(getNewsImage(), flags);
    }

    public NewsVO(Parcel in){
        setNewsId(in.readString());
        setNewsHeadline(in.readString());
        setDate(in.readString());
        setNewsImageUrl(in.readString());
        setNewsContent(in.readString());
        // A null bitmap written by writeParcelable reads back as null here.
        Bitmap bitmap = in.readParcelable(getClass().getClassLoader());
        setNewsImage(bitmap);
    }

}
