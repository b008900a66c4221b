/*
 * Fetches news data from the server as JSON and turns it into value objects. Each method builds a
 * URL with UrlFactory, downloads the body with ContentLoader.getJsonFromUrl, logs both, and reads
 * the "result" field of the top-level object. A null response, a missing or wrongly typed "result"
 * field, or a JSONException leaves the method's default in place: a null list, the fixed comment
 * error text, or an untouched NewsVO. Parse errors are printed, not thrown. getNewsList sends a
 * category with a null id to getLatestNewsList.
 */
package com.pelbevan.model;

import com.pelbevan.constants.UrlFactory;
import com.pelbevan.exception.EPaperException;
import com.pelbevan.helper.ContentLoader;
import com.pelbevan.vo.CategoryVO;
import com.pelbevan.vo.CommentVO;
import com.pelbevan.vo.NewsVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsModel {
	public static ArrayList<CategoryVO> getCategories()
			throws EPaperException {
		ArrayList<CategoryVO> categories = null;
		String url = UrlFactory.getCategoriesUrl();
		UrlFactory.debugLog("Url categories:" + url);
		String response = ContentLoader.getJsonFromUrl(url);
		UrlFactory.debugLog("Categories Response:" + response);
		// A null response returns null rather than an empty list, so callers must check for null.
		if (response != null) {
			try {
				JSONObject objJson = new JSONObject(response);
				// The JSONObject constructor either returns an object or throws, so bad JSON
				// arrives in the catch below rather than as null here.
				if (objJson != null) {
					JSONArray arrJSon = objJson.optJSONArray("result");
					if (arrJSon != null) {
						categories = new ArrayList<CategoryVO>();
						// Prepends a fixed first entry with a null id; getNewsList treats that
						// null id as a request for the latest news.
						CategoryVO defaultCategory = new CategoryVO(null, "होम");
						categories.add(defaultCategory);
						for (int i = 0; i < arrJSon.length(); i++) {
							// optJSONObject yields null for elements that are not objects, and
							// those are skipped.
							JSONObject itemJson = arrJSon.optJSONObject(i);
							if (itemJson != null) {
								CategoryVO category = new CategoryVO(itemJson);
								// Drops nameless categories and any named admin in any letter
								// case, e.g. "Admin" lowercases to "admin" and is skipped.
								if(category.getCategoryName()!=null
										&&!category.getCategoryName().toLowerCase().equals("admin")){
									categories.add(category);
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return categories;
	}
	
	public static ArrayList<NewsVO> getNewsList(CategoryVO category)
			throws EPaperException {
		ArrayList<NewsVO> news = null;
		// category itself must be non-null; the null id of the default entry switches to the
		// latest-news request.
		if(category.getCategoryId()==null){
			news=getLatestNewsList();
		}else{
		String url = UrlFactory.getNewsListUrl(category);
		UrlFactory.debugLog("Url news list:" + url);
		String response = ContentLoader.getJsonFromUrl(url);
		UrlFactory.debugLog("News List Response:" + response);
		if (response != null) {
			try {
				JSONObject objJson = new JSONObject(response);
				if (objJson != null) {
					JSONArray arrJSon = objJson.optJSONArray("result");
					if (arrJSon != null) {
						// The list exists only when "result" is an array, so an empty array gives
						// an empty list while a missing one gives null.
						news = new ArrayList<NewsVO>();
						for (int i = 0; i < arrJSon.length(); i++) {
							JSONObject itemJson = arrJSon.optJSONObject(i);
							if (itemJson != null) {
								NewsVO aNews = new NewsVO(itemJson);
								news.add(aNews);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		}
		return news;
	}
	
	public static ArrayList<NewsVO> getLatestNewsList()
			throws EPaperException {
		ArrayList<NewsVO> news = null;
		String url = UrlFactory.getLatestNewsUrl();
		UrlFactory.debugLog("Url news list:" + url);
		String response = ContentLoader.getJsonFromUrl(url);
		UrlFactory.debugLog("News List Response:" + response);
		if (response != null) {
			try {
				JSONObject objJson = new JSONObject(response);
				if (objJson != null) {
					JSONArray arrJSon = objJson.optJSONArray("result");
					if (arrJSon != null) {
						news = new ArrayList<NewsVO>();
						for (int i = 0; i < arrJSon.length(); i++) {
							JSONObject itemJson = arrJSon.optJSONObject(i);
							if (itemJson != null) {
								NewsVO aNews = new NewsVO(itemJson);
								news.add(aNews);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return news;
	}
	
	public static String addComment(CommentVO comment)throws EPaperException{
		// Returned unchanged when the download or parsing fails or "result" is not an object.
		String message="Error adding comment!";
		String url = UrlFactory.getCommentsUrl(comment);
		UrlFactory.debugLog("Url news list:" + url);
		String response = ContentLoader.getJsonFromUrl(url);
		UrlFactory.debugLog("News List Response:" + response);
		if (response != null) {
			try {
				JSONObject objJson = new JSONObject(response);
				if (objJson != null) {
					JSONObject objResult = objJson.optJSONObject("result");
					if(objResult!=null){
						// optString gives an empty string when "message" is absent, so a result
						// without a message replaces the error text with "".
						message=objResult.optString("message");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return message;
	}
	
	/**
	 * Fills the given NewsVO in place and returns nothing; each object in "result" is applied in
	 * turn, so later elements are applied after earlier ones.
	 */
	public static void getNewsDetail(NewsVO news)throws EPaperException {
		String url = UrlFactory.getDetailNewsUrl(news);
		UrlFactory.debugLog("Url news list:" + url);
		String response = ContentLoader.getJsonFromUrl(url);
		UrlFactory.debugLog("News List Response:" + response);
		try {
			if (response != null) {
				JSONObject objJson = new JSONObject(response);
				if (objJson != null) {
					JSONArray arrJSon = objJson.optJSONArray("result");
					if (arrJSon != null) {
						for (int i = 0; i < arrJSon.length(); i++) {
							JSONObject itemJson = arrJSon.optJSONObject(i);
							if (itemJson != null) {
								news.updateNewsObject(itemJson);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the raw response body, possibly null, without parsing it.
	 */
	public static String registerDevice(String deviceId)
			throws EPaperException {
		String url = UrlFactory.registerAndroidDevice(deviceId);
		UrlFactory.debugLog("Url news list:" + url);
		String response = ContentLoader.getJsonFromUrl(url);
		UrlFactory.debugLog("Device id:" + response);
		return response;
	}
}
