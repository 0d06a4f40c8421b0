/*
 * Shows the news for one site and category as a paged list fetched through the Retrofit
 * APIInterface. onCreateView loads page 1. Scrolling down to the last row appends a null loading
 * row, bumps mCurrentPage and fetches the next page, and pull-to-refresh resets to page 1. The
 * response either rebuilds the adapter (page 1) or strips the loading row and appends items (later
 * pages); removePaginationProgress and resetPagination roll back a page that fails. mIsLoadingMore
 * and mShouldEndPagination gate the scroll listener, and row taps go to the host activity as
 * Bundles.
 */
package com.app.lokmatepaper.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.lokmatepaper.R;
import com.app.lokmatepaper.adapter.NewsListAdapter;
import com.app.lokmatepaper.model.News;
import com.app.lokmatepaper.model.NewsList;
import com.app.lokmatepaper.utils.NetworkCheck;
import com.app.lokmatepaper.utils.RecylerViewItemClick;
import com.app.lokmatepaper.webservice.APIClient;
import com.app.lokmatepaper.webservice.APIInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link CategoryNewsListFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class CategoryNewsListFragment extends Fragment implements RecylerViewItemClick, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_SITE = "SITE";
    private static final String ARG_CATEGORY = "CATEGORY";
    private View mView;
    private Context mContext;
    private RecyclerView mNewspaperRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressBar mLoadingProgress;
    private OnFragmentInteractionListener mListener;
    /**
     * Backing list shared with mAdapter. While a later page loads, its last entry is a null
     * placeholder for the loading row. Page 1 swaps in a new list object, which is why the adapter
     * is rebuilt then.
     */
    private ArrayList<News> mNewsList = new ArrayList<>();
    /**
     * True from the moment a page is requested until its response or rollback. It stops the scroll
     * listener from starting a second request.
     */
    private boolean mIsLoadingMore;
    private NewsListAdapter mAdapter;
    /**
     * One-based page number, sent to the service as a string. It is bumped before each next-page
     * call and set back to 1 by onRefresh.
     */
    private int mCurrentPage = 1;
    private String mCategory;
    private String mSite;
    /**
     * Set once a later page comes back empty; only onRefresh clears it.
     */
    private boolean mShouldEndPagination;
    private int mVisibleItemCount;
    private int mTotalItemCount;
    private int mPastVisibleItems;

    public CategoryNewsListFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments go into a Bundle so they survive the framework recreating the fragment.
     */
    public static CategoryNewsListFragment newInstance(String site,String articleCategory) {
        CategoryNewsListFragment fragment = new CategoryNewsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SITE, site);
        args.putString(ARG_CATEGORY, articleCategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCategory = getArguments().getString(ARG_CATEGORY);
            mSite = getArguments().getString(ARG_SITE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_newspapers, container, false);
        mContext = getActivity();

        mNewspaperRecyclerView = (RecyclerView) mView.findViewById(R.id.newspapers_recylerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mNewspaperRecyclerView.setLayoutManager(linearLayoutManager);

        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mLoadingProgress = (ProgressBar) mView.findViewById(R.id.progressBar);

        // Before Lollipop the indeterminate drawable is tinted through a DrawableCompat wrapper;
        // later versions take a colour filter directly. Either way it is painted colorPink.
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawableProgress = DrawableCompat.wrap(mLoadingProgress.getIndeterminateDrawable());
            DrawableCompat.setTint(drawableProgress, ContextCompat.getColor(getContext(), R.color.colorPink));
            mLoadingProgress.setIndeterminateDrawable(DrawableCompat.unwrap(drawableProgress));
        } else {
            mLoadingProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPink), PorterDuff.Mode.SRC_IN);
        }
        mNewspaperRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can reach the end of the list, so upward ones are ignored.
                if (dy > 0) {
                    mVisibleItemCount = linearLayoutManager.getChildCount();
                    mTotalItemCount = linearLayoutManager.getItemCount();
                    mPastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    Log.i("check",mTotalItemCount+" "+(mVisibleItemCount+mPastVisibleItems));
                    if (!mIsLoadingMore && !mShouldEndPagination) {
                        // Example: 10 rows, 4 on screen, first visible at position 6. Then 4 + 6 =
                        // 10 reaches the total and the next page is requested.
                        if ((mVisibleItemCount + mPastVisibleItems) >= mTotalItemCount) {
                            Log.v("...", "Last Item Wow !");
                            NetworkCheck networkCheck = new NetworkCheck();
                            if(networkCheck.ConnectivityCheck(mContext)) {
                                //Do pagination.. i.e. fetch new data
                                mIsLoadingMore = true;
                                mNewsList.add(null);
                                final int totalListSize = mNewsList.size();
                                Log.i("total size", "" + (totalListSize - 1));
                                // RecyclerView rejects adapter change notifications made inside a
                                // scroll callback, so the insert notification is posted. The page
                                // bump and the fetch follow it in the same Runnable.
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter.notifyItemInserted(totalListSize - 1);
                                        mCurrentPage++;
                                        //Call get list api here
                                        getCategoryNewsList();
                                    }
                                });
                            } else {
                                Toast.makeText(mContext, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
        // Initial page-1 load; both Retrofit callbacks hide this spinner again.
        mLoadingProgress.setVisibility(View.VISIBLE);
        //Call get list api here
        getCategoryNewsList();
        return mView;
    }

    /**
     * Asynchronously requests mCurrentPage for mSite and mCategory and merges the result into
     * mNewsList. For any page after the first, the caller must already have appended the null
     * placeholder. Every outcome for those pages removes the last list entry, whether it is a
     * response, a failure or no network.
     */
    private void getCategoryNewsList() {
        NetworkCheck networkCheck = new NetworkCheck();
        if (networkCheck.ConnectivityCheck(mContext)) {
            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
            Call<NewsList> call = apiInterface.getNewsByCategory(mSite, String.valueOf(mCurrentPage), mCategory);
            call.enqueue(new Callback<NewsList>() {
                @Override
                public void onResponse(Call<NewsList> call, Response<NewsList> response) {
                    // Both spinners are stopped before the body is examined, whatever it holds.
                    mLoadingProgress.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    NewsList newsList = response.body();
                    if (newsList != null) {
                        // Page 1 starts from a fresh list. Later pages drop the loading row first,
                        // so new items follow the last real item.
                        if (mCurrentPage == 1) {
                            mNewsList = new ArrayList<>();
                        } else {
                            //it is a pagination scenario which needs to remove the progress bar item
                            removePaginationProgress();
                        }
                        ArrayList<News> newsItems = (ArrayList<News>) newsList.getNews();
                        if (newsItems != null) {
                            if (mCurrentPage == 1) {
                                // A new adapter is needed because mNewsList now refers to a
                                // different list object than the old adapter held.
                                mNewsList = newsItems;
                                // Set the adapter
                                mAdapter = new NewsListAdapter(mContext, mNewsList, CategoryNewsListFragment.this);
                                mNewspaperRecyclerView.setAdapter(mAdapter);
                            } else {
                                mNewsList.addAll(newsItems);
                                mAdapter.notifyDataSetChanged();
                                mIsLoadingMore = false;
                                // An empty page ends paging until a refresh. A non-empty page
                                // leaves mShouldEndPagination as it was.
                                if (newsItems.size() == 0) {
                                    mShouldEndPagination = true;
                                }
                            }
                        } else {
                            //Show Toast that item is not available
                            Toast.makeText(mContext, (mCurrentPage == 1 ? "Newslist not available" : "No more news in this category"), Toast.LENGTH_SHORT).show();
                            // The loading row was already removed above, so only the page number
                            // and the flag are rolled back here.
                            if (mCurrentPage != 1) {
                                resetPagination();
                            }
                        }
                    } else {
                        // With a null body, a later page still has its placeholder in the list, so
                        // it is removed before rolling back.
                        Toast.makeText(mContext, (mCurrentPage == 1 ? "Newslist not available" : "No more news in this category"), Toast.LENGTH_SHORT).show();
                        if (mCurrentPage != 1) {
                            removePaginationProgress();
                            resetPagination();
                        }
                    }
                }

                @Override
                public void onFailure(Call<NewsList> call, Throwable t) {
                    call.cancel();
                    if (mCurrentPage != 1) {
                        removePaginationProgress();
                        resetPagination();
                    }
                    mLoadingProgress.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (mContext != null && isAdded()) {
                        // Shows the Throwable's message when it has text, otherwise a fixed one.
                        Toast.makeText(mContext, (!TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : "Unable to connect to server please try after sometime"), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Offline during paging: undo the placeholder and page bump made by the scroll
            // listener.
            if (mCurrentPage != 1) {
                removePaginationProgress();
                resetPagination();
            }
            //Network not available
            Snackbar.make(mView, R.string.no_network, Snackbar.LENGTH_LONG)
                    .setAction(R.string.settings, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the system settings screen, with request code 0, so the user
                            // can turn on a connection.
                            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                        }
                    }).show();
        }
    }

    /**
     * Removes the last entry, which callers expect to be the null loading row. The list must not
     * be empty, or remove(-1) throws IndexOutOfBoundsException.
     */
    private void removePaginationProgress() {
        mNewsList.remove(mNewsList.size() - 1);
        int totalListSize = mNewsList.size();
        Log.i("total size", "" + (totalListSize - 1));
        // the removed loading item sat right after the remaining items
        mAdapter.notifyItemRemoved(totalListSize);
    }

    /**
     * Clears the loading flag and recomputes the page by integer division of the list length by
     * 10. For example, 25 items give page 2 and 30 give page 3, and the next scroll adds one to
     * that. With an empty list it just steps back one page, such as 3 to 2.
     */
    private void resetPagination() {
        mIsLoadingMore = false;
        if (mNewsList != null && mNewsList.size() > 0) {
            mCurrentPage = (mNewsList.size() / 10);
        } else {
            --mCurrentPage;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must implement OnFragmentInteractionListener; otherwise attaching throws a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to the detached activity.
        mListener = null;
    }

    @Override
    public void onItemClick(View view, String siteName) {
        Bundle bundle = new Bundle();
        // page_flag carries this class's simple name so the host can tell which fragment sent the
        // bundle.
        bundle.putString(mContext.getString(R.string.page_flag), CategoryNewsListFragment.class.getSimpleName());
        bundle.putString(mContext.getString(R.string.site), siteName);

        mListener.onFragmentInteraction(bundle);
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString(mContext.getString(R.string.page_flag), CategoryNewsListFragment.class.getSimpleName());
        // The whole list goes along with the tapped index and the site and category.
        // putParcelableArrayList accepts it because News is Parcelable.
        bundle.putParcelableArrayList("newsItemsList",mNewsList);
        bundle.putInt("position", position);
        bundle.putString(mContext.getString(R.string.site), mSite);
        bundle.putString(mContext.getString(R.string.category), mCategory);

        mListener.onFragmentInteraction(bundle);
    }

    @Override
    public void onRefresh() {
        // A refresh resets the paging state to page 1, so the response path rebuilds the adapter.
        // When offline, no callback will run, so the refresh spinner is stopped here.
        NetworkCheck networkCheck = new NetworkCheck();
        if (networkCheck.ConnectivityCheck(mContext)) {
            mIsLoadingMore = false;
            mShouldEndPagination = false;
            mCurrentPage = 1;
            //Call get list api here
            getCategoryNewsList();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(mContext, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Bundle bundle);
    }
}
