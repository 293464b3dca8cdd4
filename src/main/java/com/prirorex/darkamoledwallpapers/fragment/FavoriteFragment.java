/*
 * Shows the favorites stored by PrefManager in a two-column staggered grid. onCreateView reads the
 * list once, and an empty or absent list shows an indefinite red snackbar instead of an adapter.
 * Swipe-to-refresh and the snackbar's RELOAD action both reread the stored list and pass it to
 * setUpRecyclerView in refresh mode, which reuses the adapter if one exists. Both reload paths act
 * only when a list was read earlier, so while photoList is null they do nothing.
 */
package com.prirorex.darkamoledwallpapers.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirorex.darkamoledwallpapers.R;
import com.prirorex.darkamoledwallpapers.adapter.FavoriteAdapter;
import com.prirorex.darkamoledwallpapers.cache.PrefManager;
import com.prirorex.darkamoledwallpapers.model.PhotoFavorite;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment {

    private RecyclerView favoriteView;
    private FavoriteAdapter favoriteAdapter;
    private ArrayList<PhotoFavorite> photoList;
    private PrefManager prefManager;

    public FavoriteFragment() {
    }

    public static FavoriteFragment newInstance() {
        FavoriteFragment fragment = new FavoriteFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_favorite, container, false);

        favoriteView = rootView.findViewById(R.id.favGallery);
        final SwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshFav);
        FrameLayout frameLayout = rootView.findViewById(R.id.alertLayout);

        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        favoriteView.setLayoutManager(mLayoutManager);

        prefManager = new PrefManager(getContext());
        // photoList is null when nothing has ever been stored and empty when every favorite was
        // removed; both get the same message, but only the empty case can be reloaded below.
        photoList = prefManager.readFromFavorites();

        if (photoList != null) {
            if (photoList.isEmpty())
                showSnackMessage("No Favorite", frameLayout);
            else
                setUpRecyclerView(photoList, false);
        } else
            showSnackMessage("No Favorite", frameLayout);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With nothing stored when the view was created, swiping only stops the spinner;
                // favorites written later are not shown until onCreateView runs again.
                if (photoList != null) {
                    photoList = prefManager.readFromFavorites();
                    setUpRecyclerView(photoList, true);
                }
                refreshLayout.setRefreshing(false);
            }
        });
        return rootView;
    }

    private void setUpRecyclerView(ArrayList<PhotoFavorite> favoriteList, boolean isRefresh) {
        // the adapter is not created yet when the list was empty on first load
        if (!isRefresh || favoriteAdapter == null) {
            favoriteAdapter = new FavoriteAdapter(getActivity(), favoriteList);
            favoriteView.setAdapter(favoriteAdapter);
        } else {
            // refreshList hands the new list to the existing adapter, and notifyDataSetChanged
            // below then redraws every item.
            favoriteAdapter.refreshList(favoriteList);
            favoriteView.setAdapter(favoriteAdapter);
        }
        favoriteAdapter.notifyDataSetChanged();
    }


    private void showSnackMessage(String message, View rootView) {
        // LENGTH_INDEFINITE keeps the message up until it is dismissed or RELOAD is tapped; it is
        // anchored on the alert FrameLayout rather than the grid.
        Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_INDEFINITE);
        TextView snackbarTextView = snackbar.getView().findViewById(R.id.snackbar_text);
        snackbarTextView.setTextColor(Color.RED);
        snackbar.setAction("RELOAD", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When favorites were stored but all removed, the list is empty rather than null,
                // so RELOAD rereads it, and because no adapter exists yet, setUpRecyclerView
                // creates one.
                if (photoList != null) {
                    photoList = prefManager.readFromFavorites();
                    setUpRecyclerView(photoList, true);
                }
            }
        });
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
    }
}
