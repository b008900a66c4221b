/*
 * Builds request URLs for the web service. Each one is the base address plus an act name and,
 * where needed, query parameters taken from the given value object. Only the comment URL
 * percent-encodes its values; ids and the device id are appended as they stand. The class also
 * carries the GCM sender id and a console logging helper.
 */
package com.pelbevan.constants;

import android.net.Uri;

import com.pelbevan.vo.CategoryVO;
import com.pelbevan.vo.CommentVO;
import com.pelbevan.vo.NewsVO;

public class UrlFactory {
	
	private static final String BASE_URL = "http://www.epaper-news.example/webservices.php?act=";
    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	
	public static String getCategoriesUrl(){
		return BASE_URL+"get_category";
	}
	
	public static String getNewsListUrl(CategoryVO category){
		// category must be non-null; for example, a category id of 7 ends the URL with
		// act=get_newslist&catid=7.
		return BASE_URL+"get_newslist&catid="+category.getCategoryId();
	}
    public static String getLatestNewsUrl(){
        return BASE_URL+"get_latestnews";
    }
	
	public static String getDetailNewsUrl(NewsVO news){
		return BASE_URL+"get_newsdetail&newsid="+news.getNewsId();
	}

    public static String getCommentsUrl(CommentVO comment){
        StringBuilder sb = new StringBuilder();
        // comment.getNews() must be non-null. The typed values are percent-encoded, so '&', '=' or
        // '#' in them stay text; a null field becomes the text "null".
        sb.append(BASE_URL).append("add_comment&news_id=").append(comment.getNews().getNewsId()).append("&email=").append(Uri.encode(comment.getEmail()))
                .append("&name=").append(Uri.encode(comment.getName())).append("&website=").append(Uri.encode(comment.getWebsite())).append("&content=").append(Uri.encode(comment.getContent()));
        return sb.toString();
    }
	
	public static String registerAndroidDevice(String deviceId){
        return BASE_URL+"reg_device&device_id="+deviceId;
    }

    public static void debugLog(String log){
        // Writes to standard output, not to the Android log.
        System.out.println("Log: "+log);
    }
}
