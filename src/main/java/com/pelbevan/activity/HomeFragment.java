/*
 * Shows a category's news as a list inside a fragment. The list must be handed in through
 * setNewsList before onCreateView runs, which wraps it in a NewsAdapter on a bare ListView. A row
 * tap passes that row's NewsVO to the hosting HomeActivity. getAdapter returns null until
 * onCreateView has run.
 */
package com.pelbevan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelbevan.adapters.NewsAdapter;
import com.pelbevan.vo.NewsVO;

import java.util.ArrayList;

/**
 * The news list of the selected category; a tap on a row opens that news through
 * HomeActivity.getNewsDetail.
 */
public class HomeFragment extends Fragment {

	private ArrayList<NewsVO> newsList;
	private NewsAdapter adapter;

	public void setNewsList(ArrayList<NewsVO> newsList) {
		this.newsList = newsList;
	}

	public NewsAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		// The adapter keeps the list set at this moment, so a later setNewsList does not reach a
		// view that already exists.
		adapter = new NewsAdapter(getActivity(), newsList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((HomeActivity) getActivity()).getNewsDetail((NewsVO) adapter.getItem(position));
			}
		});
		return list;
	}
}
