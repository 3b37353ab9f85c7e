/*
 * Hosts two fragments in one container, and the bottom navigation only swaps which one is visible,
 * never removing either. The home fragment shows at start. The back key is offered to it first.
 * The version check starts once the layout is set.
 */
package com.dradabex.yhgz.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dradabex.yhgz.R;
import com.dradabex.yhgz.databinding.ActivityMainBinding;
import com.dradabex.yhgz.ui.dashboard.DashboardFragment;
import com.dradabex.yhgz.ui.home.HomeFragment;
import com.dradabex.yhgz.utils.CheckAppVersionUtils;

/**
 * Main screen: the bottom navigation switches between the web home and the account screen. Both
 * fragments are added once and only shown or hidden, so the web page keeps its state.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Created with the activity and referenced directly by the listener and by onBackPressed, so
     * both always act on these two instances.
     */
    private final HomeFragment homeFragment = new HomeFragment();
    private final DashboardFragment dashboardFragment = new DashboardFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both are added and the dashboard hidden in a single commit, so the home page is the only
        // fragment visible when the screen first draws.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.nav_host_fragment, homeFragment)
                .add(R.id.nav_host_fragment, dashboardFragment)
                .hide(dashboardFragment)
                .commit();
        binding.navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Any item other than navigation_home shows the dashboard.
                boolean home = item.getItemId() == R.id.navigation_home;
                getSupportFragmentManager().beginTransaction()
                        .show(home ? homeFragment : dashboardFragment)
                        .hide(home ? dashboardFragment : homeFragment)
                        .commit();
                // Returning true lets the bar mark the tapped item as selected.
                return true;
            }
        });

        CheckAppVersionUtils.autoCheck(getApplicationContext(), this);
    }

    /**
     * Back first steps the web page back; only when it cannot go back does the screen close.
     */
    @Override
    public void onBackPressed() {
        // The home fragment is asked even while the dashboard is the visible one.
        if (!homeFragment.goBack()) {
            super.onBackPressed();
        }
    }
}
