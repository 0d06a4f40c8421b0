/*
 * Shows one news item as a pager page. newInstance puts the title, long description and link into
 * the fragment's arguments Bundle, and onCreateView reads them back into three TextViews. Because
 * they live in the arguments rather than in fields, the framework keeps them when it recreates the
 * fragment through the empty constructor. A tap on the link text starts an ACTION_VIEW intent, so
 * whichever app handles that link opens it.
 */
package com.app.lokmatepaper.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.lokmatepaper.R;

/**
 * One page of the story pager: the item's title, long description and link; a tap on the link
 * opens it.
 */
public class FragmentNewsDetails extends Fragment {

    /**
     * Bundle keys. newInstance writes with them and onCreateView reads with them, so both sides
     * must use these same constants.
     */
    private static final String ARG_TITLE = "TITLE";
    private static final String ARG_DESCRIPTION = "DESCRIPTION";
    private static final String ARG_LINK = "LINK";

    public FragmentNewsDetails() {
        // Required empty public constructor
    }

    public static FragmentNewsDetails newInstance(String title, String longDescription, String link) {
        FragmentNewsDetails fragment = new FragmentNewsDetails();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESCRIPTION, longDescription);
        args.putString(ARG_LINK, link);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_details, container, false);
        // Declared final so the click listener below can capture it.
        final String link = getArguments().getString(ARG_LINK);
        ((TextView) view.findViewById(R.id.txt_title)).setText(getArguments().getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.txt_description)).setText(getArguments().getString(ARG_DESCRIPTION));
        TextView linkTxt = (TextView) view.findViewById(R.id.txt_link);
        linkTxt.setText(link);
        linkTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link text is parsed as given and handed to whatever app answers ACTION_VIEW
                // for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });
        return view;
    }
}
