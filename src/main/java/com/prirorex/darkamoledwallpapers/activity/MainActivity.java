/*
 * Hosts one fragment container under a bottom navigation bar. The Favorite item swaps in a new
 * FavoriteFragment, and any other item swaps in a new GalleryFragment. The gallery is shown on
 * first start.
 */
package com.prirorex.darkamoledwallpapers.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.prirorex.darkamoledwallpapers.R;
import com.prirorex.darkamoledwallpapers.fragment.FavoriteFragment;
import com.prirorex.darkamoledwallpapers.fragment.GalleryFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                showFragment(item.getItemId() == R.id.favorite ? FavoriteFragment.newInstance() : GalleryFragment.newInstance());
                return true;
            }
        });
        // This runs only on first creation. After recreation, the fragment manager restores the
        // fragment that was showing, and replacing it here would throw the user back to the
        // gallery.
        if (savedInstanceState == null)
            showFragment(GalleryFragment.newInstance());
    }

    private void showFragment(Fragment fragment) {
        // replace drops whatever the container held, so each tap builds a fresh fragment instead
        // of reusing the previous one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
