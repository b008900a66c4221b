/*
 * Feeds a list view with one row per CategoryVO, showing only the category name. The list view
 * asks getCount for the row total and then calls getView for each position. For a recycled row,
 * getView reads the TextView from the ListContent holder stored as the row's tag; otherwise it
 * inflates the categories_list layout and attaches a new holder. The adapter keeps the caller's
 * list itself, so later changes to that list show up in later calls.
 */
package com.pelbevan.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelbevan.activity.ProductDetailActivity;
import com.pelbevan.activity.R;
import com.pelbevan.vo.CategoryVO;

import java.util.ArrayList;

public class CategoriesListAdapter extends BaseAdapter{
	
	private Context _context;
	private ArrayList<CategoryVO> list;
	private LayoutInflater mInflater;

	public CategoriesListAdapter(Context ctx,ArrayList<CategoryVO> _list){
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
		// The row id is just the position, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

    	String name = null;
    	
    	// For a position past the end, name stays null and the row's text is set from null.
    	if (position < list.size()) {
			CategoryVO item = list.get(position);
			name = item.getCategoryName();
		}

    	ListContent listContent;

        if (convertView != null) {
                // A recycled row was inflated by this method, which set its tag to a ListContent
                // holder, so the cast holds.
                listContent = (ListContent) convertView.getTag();
        } else {
                // With a null parent the row is inflated without the list's layout parameters.
                convertView = mInflater.inflate(R.layout.categories_list, null);

                TextView name_ = (TextView) convertView.findViewById(R.id.name);

                listContent = new ListContent(name_);
               
                convertView.setTag(listContent);
        }

        listContent.name.setText(name);
        return convertView;
	}
	
	
	/**
	 * List Click Listener 
	 *
	 */
	private class ListClickListener implements View.OnClickListener{
		
		private CategoryVO item;
		
		public ListClickListener(CategoryVO item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// The Intent carries no extras; the stored item is not passed to the detail screen.
			Intent i = new Intent(CategoriesListAdapter.this._context,ProductDetailActivity.class);
			CategoriesListAdapter.this._context.startActivity(i);
		}
	
	}
	
	
	/**
	 * 
	 * Item Click Listener
	 *
	 */
	private class ItemClickListener implements View.OnClickListener{
		
		private CategoryVO item;
		
		public ItemClickListener(CategoryVO _item) {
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
    	 * Kept so getView need not call findViewById each time a row is recycled.
    	 */
    	private final TextView name;
    	
        public ListContent(TextView name) {
                
        	this.name = name;
        	
        }
    }
}
