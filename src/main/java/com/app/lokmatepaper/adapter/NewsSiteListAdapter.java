/*
 * Lists Site entries as cards that show each site's name and, on a tap, hand the tapped view and
 * that site's path string to the listener. The site list is held by reference, so changes the
 * caller makes to it show up once the adapter is notified.
 */
package com.app.lokmatepaper.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.lokmatepaper.R;
import com.app.lokmatepaper.model.Site;
import com.app.lokmatepaper.utils.RecylerViewItemClick;

import java.util.ArrayList;

public class NewsSiteListAdapter extends RecyclerView.Adapter<NewsSiteListAdapter.NewspaperViewHolder> {

    private RecylerViewItemClick mListener;
    /**
     * The caller's list, not a copy; getItemCount reads its current size on each call.
     */
    private ArrayList<Site> mSiteList;
    private Context mContext;

    public NewsSiteListAdapter(Context context, ArrayList<Site> siteList, RecylerViewItemClick listener) {
        mContext = context;
        mListener = listener;
        mSiteList = siteList;

    }


    @Override
    public NewspaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listrow_news_sites_list, parent, false);

        return new NewspaperViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(NewspaperViewHolder holder, final int position) {

        Site site = mSiteList.get(position);
        holder.newsTxt.setText(site.getSiteName());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the Site from the list again at click time, using the position bound
                // earlier, rather than reusing the local site from bind.
                mListener.onItemClick(v, mSiteList.get(position).getSitePath());
            }
        });

    }


    @Override
    public int getItemCount() {
        return mSiteList.size();
    }

    public class NewspaperViewHolder extends RecyclerView.ViewHolder {

        public CardView container;
        public TextView newsTxt;

        public NewspaperViewHolder(View view) {
            super(view);
            container = (CardView) view.findViewById(R.id.container);
            newsTxt = (TextView) view.findViewById(R.id.txt_news_list);
        }
    }


}
