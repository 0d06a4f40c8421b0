/*
 * Feeds a RecyclerView from a caller-owned list of News, showing each non-null entry as a card
 * with title, time and image, and each null entry as a pink-tinted loading spinner.
 * getItemViewType picks the row kind from whether the entry is null, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills only news cards, leaving spinner rows as they
 * were created. A tap on a card reports its row position to the listener. The list is kept by
 * reference, so the caller adds or removes entries, such as a trailing null while another page
 * loads, and must notify the adapter itself.
 */
package com.app.lokmatepaper.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.lokmatepaper.R;
import com.app.lokmatepaper.model.News;
import com.app.lokmatepaper.utils.RecylerViewItemClick;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_PAGINATION_PROGRESS = 2;
    private RecylerViewItemClick mListener;
    /**
     * The same list object the caller passed in, not a copy; null elements are allowed and each
     * one stands for a progress row.
     */
    private ArrayList<News> mNewsList;
    private Context mContext;

    public NewsListAdapter(Context context, ArrayList<News> newsList, RecylerViewItemClick listener) {
        mContext = context;
        mListener = listener;
        mNewsList = newsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View inflater_view;
        // Any type other than TYPE_ITEM gets the progress layout, so only the two codes above are
        // expected here.
        if (viewType == TYPE_ITEM) {
            inflater_view = LayoutInflater.from(mContext).inflate(R.layout.listrow_news_list, parent, false);
            holder = new NewspaperViewHolder(inflater_view);
        } else {
            inflater_view = LayoutInflater.from(mContext).inflate(R.layout.item_progress, parent, false);
            holder = new LoadingVH(inflater_view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Progress rows need no binding; their look is fixed when LoadingVH is constructed.
        if (holder instanceof NewspaperViewHolder) {
            final News news = mNewsList.get(position);
            NewspaperViewHolder viewholder = (NewspaperViewHolder) holder;
            viewholder.newsTxt.setText(news.getFeedPostTitle());
            viewholder.dateTxt.setText(news.getFeedPostTime());
            // TextUtils.isEmpty is true for both null and empty paths; the placeholder branch also
            // replaces an image left behind on a recycled holder.
            if (!TextUtils.isEmpty(news.getFeedPostImagePath())) {
                Picasso.with(mContext).load(news.getFeedPostImagePath()).into(viewholder.imgNews);
            } else {
                viewholder.imgNews.setImageResource(R.drawable.no_img);
            }

            viewholder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time; the listener gets only the index
                    // and must look up the News itself.
                    mListener.onItemClick(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the pagination progress row
        return (mNewsList.get(position) == null) ? TYPE_PAGINATION_PROGRESS : TYPE_ITEM;
    }

    public class NewspaperViewHolder extends RecyclerView.ViewHolder {

        public CardView container;
        public TextView newsTxt, dateTxt;
        public ImageView imgNews;

        public NewspaperViewHolder(View view) {
            super(view);
            container = (CardView) view.findViewById(R.id.container);
            newsTxt = (TextView) view.findViewById(R.id.txt_news_list);
            imgNews = (ImageView) view.findViewById(R.id.img_news);
            dateTxt = (TextView) view.findViewById(R.id.txt_date);

        }
    }

    /**
     * Holder for the spinner row; its constructor tints the indeterminate drawable with colorPink.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public ProgressBar loadingProgress;


        public LoadingVH(View itemView) {
            super(itemView);
            loadingProgress = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
            try {
                // Below Lollipop the drawable is wrapped with DrawableCompat so that the tint
                // applies; from Lollipop on, a SRC_IN color filter recolors it directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    Drawable drawableProgress = DrawableCompat.wrap(loadingProgress.getIndeterminateDrawable());
                    DrawableCompat.setTint(drawableProgress, ContextCompat.getColor(mContext, R.color.colorPink));
                    loadingProgress.setIndeterminateDrawable(DrawableCompat.unwrap(drawableProgress));
                } else {
                    loadingProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.colorPink), PorterDuff.Mode.SRC_IN);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
