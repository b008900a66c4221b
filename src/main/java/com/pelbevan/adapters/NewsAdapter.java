/*
 * Feeds a list view with news rows, each showing a headline, a date line and a thumbnail. getView
 * binds the NewsVO at a position either into a recycled row, found through the ListContent holder
 * in its tag, or into a newly inflated news_list row. Missing text is written as an empty string
 * so that a recycled row keeps nothing from its last item. When the item has an image URL, a
 * Bitmap already on the item is shown; if there is none, Picasso loads the URL into the view at 60
 * by 60, center-cropped, with an icon placeholder. Without a URL the image is cleared.
 */
package com.pelbevan.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevan.activity.R;
import com.pelbevan.vo.NewsVO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter{
	
	private Context _context;
	private ArrayList<NewsVO> list;
	private LayoutInflater mInflater;

	public NewsAdapter(Context ctx,ArrayList<NewsVO> _list){
		this.list = _list;
		this._context = ctx;
		mInflater = LayoutInflater.from(this._context);
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

    	final NewsVO item;

    	String headline = null;
    	String content = null;
    	Bitmap img = null;
    	
    	if (position < list.size()) {
			item = list.get(position);
			headline = item.getNewsHeadline();
			// The second text view shows the item's date, not body text; below, the literal string
			// "null" counts as missing.
			content = item.getDate();
			img = item.getNewsImage();
			
		}else{
			item = null;
		}

    	ListContent listContent;

        if (convertView != null) {
                listContent = (ListContent) convertView.getTag();
        } else {
                convertView = mInflater.inflate(R.layout.news_list, null);

                TextView head = (TextView) convertView.findViewById(R.id.headline);
                TextView cont = (TextView) convertView.findViewById(R.id.content);
                ImageView myImage = (ImageView) convertView.findViewById(R.id.imgNews);

                listContent = new ListContent(head,cont,myImage);
               
                convertView.setTag(listContent);
        }

        // A missing headline or date clears the text a recycled row showed before.
        if(headline != null && headline.length() != 0){
        	listContent.headline.setText(headline);
        }else{
        	listContent.headline.setText("");
        }
        if(content != null && content.length() != 0 && !content.equals("null")){
        	listContent.content.setText(content);
        }else{
        	listContent.content.setText("");
        }
        
        // Without an image URL the row shows no image, and no earlier load for a recycled row
        // lands in it.
        if(item.getNewsImageUrl() != null && !item.getNewsImageUrl().equals("")){
        	
        	// A Bitmap already held by the item is preferred, so the network is used only for
        	// items that lack one.
        	if(item.getNewsImage() == null){
        		
        		// Picasso ties the request to the target ImageView, so a later load into the same
        		// recycled view replaces an earlier one still in flight.
        		Picasso.with(this._context)
                .load(item.getNewsImageUrl())
                .placeholder(R.drawable.icon)
                .resize(60, 60)
                .centerCrop()
                .into(listContent.imgView); 
        		
        		
        	}else if(img != null){
        		// img is item.getNewsImage(), so this branch runs whenever the item carries its
        		// own Bitmap.
        		listContent.imgView.setImageBitmap(img);
        	}
        }else{
        	Picasso.with(this._context).cancelRequest(listContent.imgView);
        	listContent.imgView.setImageDrawable(null);
        }
        
        return convertView;
	}
	
	
	/**
	 * List Click Listener 
	 *
	 */
	private class ListClickListener implements View.OnClickListener{
		
		private NewsVO item;
		
		public ListClickListener(NewsVO item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
		}
	
	}
	
	
	/**
	 * 
	 * Item Click Listener
	 *
	 */
	private class ItemClickListener implements View.OnClickListener{
		
		private NewsVO item;
		
		public ItemClickListener(NewsVO _item) {
			this.item = _item;
		}

		@Override
		public void onClick(View v) {
		}
	
	}

	/**
     * ListContent view holder for the list.
     */
    final class ListContent {
            
    	/**
    	 * Looked up once when the row is inflated and reused on every recycle.
    	 */
    	private final TextView headline;
    	private final TextView content;
    	private final ImageView imgView;
    	
        public ListContent(TextView headline,TextView cont,ImageView imgV) {
                
        	this.headline = headline;
        	this.content = cont;
        	this.imgView = imgV;
        	
        }
    }
}
