/*
 * Shows the list of news sites as one unpaged list, fetched once when the view is created.
 * getNewsSitesList requests the sites through APIInterface, and its callback installs a
 * NewsSiteListAdapter that reports taps back to this fragment. A tapped site name goes in a Bundle
 * to the host activity, which must implement OnFragmentInteractionListener. The layout is the same
 * one the category list uses, so its swipe-to-refresh view is turned off here.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.lokmatepaper.R;
import com.app.lokmatepaper.adapter.NewsSiteListAdapter;
import com.app.lokmatepaper.model.NewsSitesList;
import com.app.lokmatepaper.model.Site;
import com.app.lokmatepaper.utils.NetworkCheck;
import com.app.lokmatepaper.utils.RecylerViewItemClick;
import com.app.lokmatepaper.webservice.APIClient;
import com.app.lokmatepaper.webservice.APIInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewspapersSiteListFragment extends Fragment implements RecylerViewItemClick {

    private View mView;
    private Context mContext;
    private RecyclerView mNewspaperRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressBar mLoadingProgress;

    private OnFragmentInteractionListener mListener;

    public NewspapersSiteListFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so no Bundle is set.
     */
    public static NewspapersSiteListFragment newInstance() {
        NewspapersSiteListFragment fragment = new NewspapersSiteListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_newspapers, container, false);
        mContext = getActivity();

        mNewspaperRecyclerView = (RecyclerView) mView.findViewById(R.id.newspapers_recylerview);
        mNewspaperRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        // The shared layout includes a SwipeRefreshLayout, but this list registers no refresh
        // listener. Pulling is therefore disabled and any spinner is cleared.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setRefreshing(false);

        mLoadingProgress = (ProgressBar) mView.findViewById(R.id.progressBar);

        // Same colorPink tint as the category list: a DrawableCompat wrapper before Lollipop, a
        // colour filter after.
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawableProgress = DrawableCompat.wrap(mLoadingProgress.getIndeterminateDrawable());
            DrawableCompat.setTint(drawableProgress, ContextCompat.getColor(getContext(), R.color.colorPink));
            mLoadingProgress.setIndeterminateDrawable(DrawableCompat.unwrap(drawableProgress));
        } else {
            mLoadingProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPink), PorterDuff.Mode.SRC_IN);
        }
        //Call get list api here
        getNewsSitesList();
        // Loading happens once per view creation, so a recreated view issues a new request.
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mContext != null){
        }
    }

    /**
     * The spinner is shown only when a request actually goes out, and both Retrofit callbacks hide
     * it. When offline, a Snackbar offers a shortcut to system settings instead, and nothing loads
     * until the view is created again.
     */
    private void getNewsSitesList() {
        NetworkCheck networkCheck = new NetworkCheck();
        if (networkCheck.ConnectivityCheck(mContext)) {
            //Show ProgressBar here
            mLoadingProgress.setVisibility(View.VISIBLE);
            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
            Call<NewsSitesList> call = apiInterface.getNewsSitesList();
            call.enqueue(new Callback<NewsSitesList>() {
                @Override
                public void onResponse(Call<NewsSitesList> call, Response<NewsSitesList> response) {
                    mLoadingProgress.setVisibility(View.GONE);
                    NewsSitesList newsList = response.body();
                    // A null body and a missing sites list end with the same toast and leave the
                    // list as it was.
                    if(newsList != null) {
                        ArrayList<Site> siteList = (ArrayList<Site>) newsList.getSites();
                        if (siteList != null) {

                            // Set the adapter
                            mNewspaperRecyclerView.setAdapter(new NewsSiteListAdapter(mContext, siteList, NewspapersSiteListFragment.this));

                        } else {
                            //Show Toast that item is not available
                            Toast.makeText(mContext, "Newslist not available", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "Newslist not available", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<NewsSitesList> call, Throwable t) {
                    call.cancel();
                    mLoadingProgress.setVisibility(View.GONE);
                    // The toast is skipped when there is no Context or the fragment is no longer
                    // added, since there is no screen to show it on.
                    if(mContext !=null && isAdded()){
                        Toast.makeText(mContext, "Unable to connect to server please try after sometime", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        else
        {
            //Network not available
            Snackbar.make(mView, R.string.no_network, Snackbar.LENGTH_LONG)
                    .setAction(R.string.settings, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                        }
                    }).show();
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
        mListener = null;
    }

    @Override
    public void onItemClick(View view, String siteName) {
        Bundle bundle = new Bundle();
        // page_flag carries this class's simple name so the host can tell this bundle from the
        // category list's.
        bundle.putString(mContext.getString(R.string.page_flag), NewspapersSiteListFragment.class.getSimpleName());
        bundle.putString(mContext.getString(R.string.site), siteName);

        mListener.onFragmentInteraction(bundle);
    }

    @Override
    public void onItemClick(int position) {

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
