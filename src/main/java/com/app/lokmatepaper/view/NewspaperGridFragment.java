/*
 * Shows one language's newspapers as a three-column grid. newInstance stores the language, which
 * MainActivity passes as the tab title, in the arguments. onCreateView builds a RecyclerView in
 * code and gives NewspaperAdapter that language and this fragment as its click listener. When the
 * adapter reports a tap along with a URL, the fragment starts an ACTION_VIEW intent for it.
 */
package com.app.lokmatepaper.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.lokmatepaper.adapter.NewspaperAdapter;
import com.app.lokmatepaper.utils.RecylerViewItemClick;

/**
 * The grid of newspaper logos for one language; a tap opens that paper's URL.
 */
public class NewspaperGridFragment extends Fragment implements RecylerViewItemClick {

    private static final String ARG_LANGUAGE = "LANGUAGE";

    public NewspaperGridFragment() {
        // Required empty public constructor
    }

    public static NewspaperGridFragment newInstance(String language) {
        NewspaperGridFragment fragment = new NewspaperGridFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LANGUAGE, language);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // No layout file is used: the RecyclerView itself is the fragment's root view, which is
        // why MainActivityTest takes getView() as the list.
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new NewspaperAdapter(getContext(), getArguments().getString(ARG_LANGUAGE), this));
        return recyclerView;
    }

    /**
     * This is the overload that a tapped grid item reaches; MainActivityTest checks the intent it
     * starts.
     */
    @Override
    public void onItemClick(View view, String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onItemClick(int position) {

    }
}
