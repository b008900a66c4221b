/*
 * Runs the main screen: a navigation drawer lists news categories and a fragment shows the news of
 * the selected one. onCreate starts push registration when no device id is stored. One background
 * task then fetches the categories, picks the first and fetches its news, and its completion
 * callback fills the drawer and shows the list. Choosing a drawer row sets selectedCategory and
 * refetches news into a new fragment pushed on the back stack; getNewsDetail loads an item's full
 * text before opening ProductDetailActivity. The fields categories, newsList and selectedCategory
 * are written in background steps and read in completion callbacks.
 */
package com.pelbevan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.pelbevan.adapters.CategoriesListAdapter;
import com.pelbevan.constants.UrlFactory;
import com.pelbevan.dao.DBServersData;
import com.pelbevan.dao.DataBaseConnectivity;
import com.pelbevan.exception.EPaperException;
import com.pelbevan.helper.ContentLoader;
import com.pelbevan.helper.CustomAsyncTask;
import com.pelbevan.helper.Dialogs;
import com.pelbevan.model.NewsModel;
import com.pelbevan.vo.CategoryVO;
import com.pelbevan.vo.NewsVO;
import com.sherlock.navigationdrawer.compat.SherlockActionBarDrawerToggle;

import java.util.ArrayList;

public class HomeActivity extends SherlockFragmentActivity {
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private SherlockActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	/**
	 * Assigned in onCreate before ActionBarHelper is built, because that helper's field
	 * initializer reads it.
	 */
	private FragmentActivity fragmentActivity = null;
	/**
	 * Kept in step by DemoDrawerListener; the header logo button reads it to choose between
	 * opening and closing the drawer.
	 */
	private boolean isDrawerOpened = false;
	private ArrayList<CategoryVO> categories;
	private ArrayList<NewsVO> newsList;
	private ActionBarHelper mActionBar;
	private CategoryVO selectedCategory;
	FragmentManager fragmentManager = null;
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		fragmentActivity = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.home_layout);
		mTitle = mDrawerTitle = getTitle();
		fragmentManager = getSupportFragmentManager();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerLayout.setDrawerListener(new DemoDrawerListener());
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
		GravityCompat.START);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		mActionBar = createActionBarHelper();
		mActionBar.init();
		mDrawerToggle = new SherlockActionBarDrawerToggle(this, mDrawerLayout,
		R.drawable.menu_side, R.string.app_name, R.string.app_name);
		mDrawerToggle.syncState();

		  DataBaseConnectivity db = new DataBaseConnectivity(getApplicationContext());
	        DBServersData db1= new DBServersData(getApplicationContext(),"notification");
	        System.out.println("Device id database:"+ db1.getDeviceID());
	        // A null or empty stored id means onRegistered never stored one, so registration
	        // starts; once an id is stored, later launches skip this step.
	        if(db1.getDeviceID() == null || (db1.getDeviceID() != null && db1.getDeviceID().equals(""))){
	        	 final GCMRegister register = new GCMRegister(this);
				 register.initGCM();
	        }
		
		getCategoriesFromServer();
		 
		 // Set when the launch comes from a notification built in GCMIntentService; the carried
		 // message is then shown in a dialog over the screen.
		 boolean isfromNotification = getIntent().getBooleanExtra("isfromnotification",false);
		
		 if(isfromNotification){
			 String message = getIntent().getStringExtra("message");
			   showMesageDialog("MPJanSandesh",message ,false);
		 }

	}

	/**
	 * A notification tapped while this activity runs comes here instead of to onCreate.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reads the new intent rather than getIntent(), which still holds the intent that first
		// started the activity.
		if(intent.getBooleanExtra("isfromnotification",false)){
			showMesageDialog("MPJanSandesh",intent.getStringExtra("message"),false);
		}
	}

	/**
	 * With finishActivity true, OK closes the whole activity; with false it only dismisses the
	 * dialog. Every call in this class passes false.
	 */
	private void showMesageDialog(String title, String message, final boolean finishActivity) {
    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(HomeActivity.this);
    	alertDialog.setTitle(title);
    	alertDialog.setMessage(message);
    	alertDialog.setIcon(R.drawable.icon);
    	alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface dialog, int which) {
    		if(finishActivity)
    		finish();
    		else
    		dialog.cancel();
    	}
    	});
    	alertDialog.show();
	}
	
	
    /**
     * Fetches the item's full text in the background, then opens ProductDetailActivity with the
     * item as the "news" extra. If the content is still null afterwards, because the fetch threw
     * or did not set it, an error dialog is shown instead.
     */
    public void getNewsDetail(final NewsVO selectedNews){
    	CustomAsyncTask backgroundTask = new CustomAsyncTask(this, new CustomAsyncTask.AsyncListner() {
    		public void OnPreExec() {
    		}
    		public void OnBackgroundTaskCompleted() {
    		
    			// Success is judged by content now being set on the same object that was passed to
    			// NewsModel.getNewsDetail.
    			if(selectedNews.getNewsContent() != null){
    		    	mDrawerLayout.closeDrawer(mDrawerList);
    				Intent mainIntent = new Intent(HomeActivity.this,
    						ProductDetailActivity.class);
    				mainIntent.putExtra("news", selectedNews);
    				startActivity(mainIntent);
    			}else{
    				new Dialogs(HomeActivity.this).showMesageDialog("Message", "Error getting the detail", false);
    			}
    		}
    		public void DoBackgroundTask(String[] url) {
    		try {
    			NewsModel.getNewsDetail(selectedNews);
    		} catch (EPaperException e) {
    		e.printStackTrace();
    		}
    		}
    		});
    		String fromURL = "";
    		// DoBackgroundTask here never reads the array it is given.
    		backgroundTask.execute(new String[] { fromURL });
    	}
    
    /**
     * Binds the category list to the drawer and wires row taps; a position at or beyond
     * categories.size() is ignored.
     */
    private void initializeCategories(){
    	CategoriesListAdapter adapter = new CategoriesListAdapter(HomeActivity.this,categories);
    	mDrawerList.setAdapter(adapter);
    	adapter.notifyDataSetChanged();
    	mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener()
    	{
    		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
    		{
    			if(categories != null)
    			{ 
    				if(arg2 < categories.size())
    				{
    					mDrawerLayout.closeDrawer(mDrawerList);
    					// selectedCategory must be set before getNewsFromServer, because its
    					// background step reads it through getNewsList.
    					selectedCategory = categories.get(arg2);
    					UrlFactory.debugLog("Selected Category ID: "+selectedCategory.getCategoryId());
    					getNewsFromServer();
    					fragmentManager.beginTransaction().addToBackStack("1");
    				}
    			}
    		}
    	});	
    }
    
    /**
     * Shows the first category's news without a back-stack entry, so this initial list is not
     * something Back returns to.
     */
    private void initializeNewsList()
    {
		HomeFragment frag = new HomeFragment();
		frag.setNewsList(newsList);
		fragmentManager.beginTransaction().replace(R.id.frame_container, frag).commit();
    }
    /**
     * Runs on the background thread of whichever task calls it and reads selectedCategory; if the
     * model throws, newsList is left unchanged.
     */
    private void getNewsList() throws EPaperException
    {
		newsList = NewsModel.getNewsList(selectedCategory);
    }

    /**
     * Sets the header logo as a placeholder image at once, then downloads the real image in the
     * background. The placeholder is replaced only when a bitmap comes back, and the fragment's
     * adapter is refreshed when the task ends. Download exceptions are printed and the placeholder
     * stays.
     */
    private synchronized void loadImage(final NewsVO news, final HomeFragment fragment) {
    	Bitmap icon = BitmapFactory.decodeResource(this.getResources(),R.drawable.header_logo);
    	news.setNewsImage(icon);
    	CustomAsyncTask backgroundTask = new CustomAsyncTask(this, false,new CustomAsyncTask.AsyncListner() {
    		public void OnPreExec() {
    		}
    		public void OnBackgroundTaskCompleted() {
    			if(news.getNewsImage() != null){
    		    	 if(fragment != null && fragment.getAdapter() != null)
    		    		 fragment.getAdapter().notifyDataSetChanged();
    			}
    			else{
    				UrlFactory.debugLog("ImageLoadTask,Failed to load "+news.getNewsImageUrl()+" image");
    			}
    		}
    		public void DoBackgroundTask(String[] url) {
    		try {
    			if(news.getNewsImageUrl() != null){
    				Bitmap b = ContentLoader.getImage(news.getNewsImageUrl());
    				if(b != null){
    					news.setNewsImage(b);
    				}
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		}
    		});
    		String fromURL = "";
    		backgroundTask.execute(new String[] { fromURL });
    	}
	
	/**
	 * One background task loads the categories and, when there is at least one, the first
	 * category's news. On completion, a null or empty category list shows "Categories not
	 * received". Otherwise the drawer is filled, and the news fragment is shown only if that news
	 * list is non-empty. A failed news fetch therefore still leaves the drawer usable.
	 */
	private void getCategoriesFromServer()
	{
		CustomAsyncTask backgroundTask = new CustomAsyncTask(this, new CustomAsyncTask.AsyncListner() {
		
			public void OnPreExec() {
			}
			public void OnBackgroundTaskCompleted() {
				if(categories == null || (categories != null && categories.size() <= 0)){
					new Dialogs(HomeActivity.this).showMesageDialog("Message", "Categories not received", false);
				}
				else{
					initializeCategories();
					if(newsList != null && newsList.size() > 0){
						initializeNewsList();	
					}
				}
			}
			public void DoBackgroundTask(String[] url) {
				try {
						categories = NewsModel.getCategories();
						if(categories != null){
							if(categories.size() > 0){
								// The first category becomes the default selection; getNewsList
								// just below depends on it being set.
								selectedCategory = categories.get(0);
								getNewsList();	
							}
						}
					} catch (EPaperException e) {
							 e.printStackTrace();
					}
				}
					});
					String fromURL = "";
					backgroundTask.execute(new String[] { fromURL });
		}  
	
	
	/**
	 * Reloads newsList for selectedCategory. An empty result or a failed fetch shows a message and
	 * leaves the current fragment in place.
	 */
	private void getNewsFromServer()
	{
		CustomAsyncTask backgroundTask = new CustomAsyncTask(this, new CustomAsyncTask.AsyncListner() {
			
			public void OnPreExec() {
			}
			public void OnBackgroundTaskCompleted() {
				if(newsList != null && newsList.size() > 0)
				 {
				 	mDrawerLayout.closeDrawer(mDrawerList);
				 	HomeFragment  frag = new HomeFragment();
					frag.setNewsList(newsList);
					// Unlike initializeNewsList, this replace is pushed on the back stack, so Back
					// returns to the previous category's list.
					fragmentManager.beginTransaction().replace(R.id.frame_container, frag).addToBackStack("1").commit();		
				}
				else{
					new Dialogs(HomeActivity.this).showMesageDialog("Message", "No news for this category", false);
				}
			}
			public void DoBackgroundTask(String[] url) {
				try {
						getNewsList();
				} catch (EPaperException e) {
					// Without this reset, a failed fetch would leave the previous category's list
					// in newsList, and completion would show it again as this category's news.
					newsList = null;
					e.printStackTrace();
				}
			}
		});
		  String fromURL = "";
		  backgroundTask.execute(new String[] { fromURL });
	}
	
	private ActionBarHelper createActionBarHelper() {
		return new ActionBarHelper();
	}
 
	private class ActionBarHelper {
		/**
		 * Initialized when the helper is constructed, so fragmentActivity must already be
		 * assigned; onCreate does that before calling createActionBarHelper.
		 */
		private final ActionBar mActionBar = ((SherlockFragmentActivity) fragmentActivity)
		.getSupportActionBar();
		public void onDrawerClosed() {
		}
		public void onDrawerOpened() {
		}
		/**
		 * Replaces the action bar's title area with the inflated header view and hides the title,
		 * home-as-up and icon. The header's logo button becomes the tap control that opens or
		 * closes the drawer.
		 */
		public void init() {
			LayoutInflater mInflater = fragmentActivity.getLayoutInflater();
			View mCustomView = mInflater.inflate(R.layout.header, null);
			ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL| Gravity.RIGHT);
			mActionBar.setCustomView(mCustomView, lp);
			mActionBar.setDisplayShowCustomEnabled(true);
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			
			mActionBar.setDisplayHomeAsUpEnabled(false);
			mActionBar.setHomeButtonEnabled(false);
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setIcon(android.R.color.transparent);
			
			ImageButton logoButton =(ImageButton) mCustomView.findViewById(R.id.ImageButton1);
			logoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(isDrawerOpened)
					{
						mDrawerLayout.closeDrawer(mDrawerList);
					}
					else
					{
						mDrawerLayout.openDrawer(mDrawerList);	
					}
				}
			});


			
		}
	}
	/**
	 * Forwards every drawer event to mDrawerToggle so its indicator follows the drawer, and
	 * records the open or closed state in isDrawerOpened.
	 */
	private class DemoDrawerListener implements DrawerLayout.DrawerListener {
		public void onDrawerOpened(View drawerView) {
			isDrawerOpened = true;
			mDrawerToggle.onDrawerOpened(drawerView);
			mActionBar.onDrawerOpened();
		}
		public void onDrawerClosed(View drawerView) {
			isDrawerOpened = false;
			mDrawerToggle.onDrawerClosed(drawerView);
			mActionBar.onDrawerClosed();
		}
		public void onDrawerSlide(View drawerView, float slideOffset) {
			mDrawerToggle.onDrawerSlide(drawerView, slideOffset);
		}
		public void onDrawerStateChanged(int newState) {
			mDrawerToggle.onDrawerStateChanged(newState);
		}
	}

	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Synced again after state restoration so the toggle reflects whether a restored drawer is
		// open.
		mDrawerToggle.syncState();
	}
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
}
