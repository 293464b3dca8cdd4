/*
 * Fetches one Flickr photoset over Retrofit and shows its photos in a two-column staggered grid.
 * onCreateView builds the REST query from AppConfig and starts an asynchronous call. The callback
 * then either installs a GalleryAdapter and hides the progress and cloud icons, or shows a red
 * snackbar and the cloud-off icon. The request runs once for each view creation, and
 * swipe-to-refresh does not repeat it.
 */
package com.prirorex.darkamoledwallpapers.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirorex.darkamoledwallpapers.R;
import com.prirorex.darkamoledwallpapers.adapter.GalleryAdapter;
import com.prirorex.darkamoledwallpapers.app.ApiClient;
import com.prirorex.darkamoledwallpapers.app.ApiInterface;
import com.prirorex.darkamoledwallpapers.config.AppConfig;
import com.prirorex.darkamoledwallpapers.model.Photo;
import com.prirorex.darkamoledwallpapers.model.PhotoModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalleryFragment extends Fragment {

    private RecyclerView photoGallery;
    private GalleryAdapter photoAdapter;
    private List<Photo> photoList;
    private ProgressBar circular_progress;
    private ImageView imgCloud;
    private SwipeRefreshLayout refreshLayout;

    public GalleryFragment() {
    }

    public static GalleryFragment newInstance() {
        GalleryFragment fragment = new GalleryFragment();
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

        View rootView = inflater.inflate(R.layout.fragment_gallery, container, false);

        photoGallery = rootView.findViewById(R.id.recyclerView);
        circular_progress = rootView.findViewById(R.id.circular_progress);
        imgCloud = rootView.findViewById(R.id.cloud_off);
        refreshLayout = rootView.findViewById(R.id.refresh);

        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        photoGallery.setLayoutManager(mLayoutManager);

        // The path starts with a slash, so Retrofit resolves it against the host of ApiClient's
        // base URL; format=json with nojsoncallback=1 asks Flickr for plain JSON with no callback
        // wrapper.
        getPhotos("/services/rest/?method=" + AppConfig.METHOD + "&api_key=" + AppConfig.API_KEY + "&photoset_id=" + AppConfig.PHOTOSET_ID + "&user_id=" + AppConfig.USER_ID + "&format=json&nojsoncallback=1", rootView);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // invalidate only redraws the current grid; photoList and the adapter stay as they
                // are, and the spinner is stopped at once.
                photoGallery.invalidate();
                refreshLayout.setRefreshing(false);
            }
        });

        return rootView;
    }

    private void getPhotos(String url, final View rootView) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<PhotoModel> call = apiService.getPhotoset(url);
        // enqueue runs the request off the main thread and, on Android, delivers both callbacks on
        // the main thread, so they may touch views directly.
        call.enqueue(new Callback<PhotoModel>() {
                         @Override
                         public void onResponse(@NonNull Call<PhotoModel> call, @NonNull Response<PhotoModel> response) {
                             Log.d("onResponse", response.message());
                             PhotoModel photoModel = response.body();
                             // body is null on an unsuccessful HTTP response, photoset on an API error
                             photoList = photoModel != null && photoModel.getPhotoset() != null ? photoModel.getPhotoset().getPhoto() : null;
                             // Whichever level of the response is missing, the user sees the same
                             // message as for a network failure in onFailure.
                             if (photoList != null) {
                                 setUpRecyclerView(photoList);
                             } else
                                 showSnackMessage("Unable to resolve host", rootView);
                         }

                         @Override
                         public void onFailure(@NonNull Call<PhotoModel> call, @NonNull Throwable t) {
                             // Reached when no usable HTTP response arrives, for example an
                             // unknown host, a dropped connection or a body that cannot be
                             // converted.
                             showSnackMessage("Unable to resolve host", rootView);
                         }
                     }
        );
    }

    private void setUpRecyclerView(List<Photo> photoList) {
        // Each successful fetch gets a new adapter, and the views then switch from the loading
        // state to the grid by hiding the spinner and the cloud icon.
        photoAdapter = new GalleryAdapter(getActivity(), photoList);
        photoGallery.setAdapter(photoAdapter);
        imgCloud.setVisibility(View.INVISIBLE);
        circular_progress.setVisibility(View.INVISIBLE);
    }

    private void showSnackMessage(String message, View rootView) {
        // LENGTH_LONG lets the message vanish on its own, and since it offers no retry action, the
        // cloud-off icon stays as the visible failure state.
        Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);
        TextView snackbarTextView = snackbar.getView().findViewById(R.id.snackbar_text);
        snackbarTextView.setTextColor(Color.RED);
        snackbar.show();
        circular_progress.setVisibility(View.INVISIBLE);
        imgCloud.setVisibility(View.VISIBLE);
    }
}
