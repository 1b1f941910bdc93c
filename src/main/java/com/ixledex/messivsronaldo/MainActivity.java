/*
 * Hosts a navigation drawer and a content area that holds one HomeFragment at a time, set up
 * through a "category" key and a display "catName". onCreate starts with the all-competitions
 * category. Each category pick in the drawer builds a fresh fragment with its own arguments and
 * swaps it in through showFragment, while the other drawer items open outside pages or the store
 * listing through openUrl. The toolbar's home button toggles the drawer, and a stored boolean
 * makes the drawer open by itself once before it is cleared. A banner ad below the content hides
 * itself if it fails to load.
 */
package com.ixledex.messivsronaldo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.ixledex.messivsronaldo.fragment.HomeFragment;
import com.ixledex.messivsronaldo.util.StorageHelper;
import com.ixledex.messivsronaldo.util.StoreLinks;

public class MainActivity extends AppCompatActivity
implements NavigationView.OnNavigationItemSelectedListener{
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    android.support.v7.app.ActionBar supportActionBar;
    /**
     * Holds the last fragment put into frLayout; it is replaced on every category pick.
     */
    Fragment currentFragment;
    android.support.v7.app.ActionBarDrawerToggle drawerToggle;

    /**
     * Preference wrapper, used here only for the one-time drawer-open flag.
     */
    StorageHelper prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = new StorageHelper(this);
        // The toolbar must be set up before the drawer, because setupDrawer passes the toolbar
        // field to the drawer toggle.
        setupToolbar();
        setupDrawer();

        currentFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category","all");
        bundle.putString("catName","All Competitions");
        currentFragment.setArguments(bundle);
        // The starting fragment gets the same arguments as the "All Competitions" drawer item.
        getSupportFragmentManager().beginTransaction().replace(R.id.frLayout,currentFragment).commit();

        setupBannerAd();
    }

    private void setupToolbar(){
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeButtonEnabled(true);
    }

    /**
     * Marks the chosen drawer item as checked, replaces whatever is in frLayout without adding to
     * the back stack, then closes the drawer.
     */
    private void showFragment(Fragment fragment, MenuItem item){
        item.setChecked(true);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frLayout,fragment)
                .commit();

        drawerLayout.closeDrawers();
    }

    private void setupDrawer(){
        drawerLayout = (DrawerLayout) findViewById(R.id.drLayour);
        // The toggle links the drawer's state to the toolbar's drawer icon; opening or closing the
        // drawer invalidates the options menu so it is rebuilt.
        drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close){
            @Override
            public void onDrawerOpened(View drawerView){
                super.onDrawerOpened(drawerView);
                MainActivity.this.supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                MainActivity.this.supportInvalidateOptionsMenu();
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);

        navigationView = (NavigationView) findViewById(R.id.navigation);
        // A null tint list keeps each menu icon's own colors instead of one uniform tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // Brings the toggle icon in line with the drawer's current open or closed state after the
        // listener is attached.
        drawerToggle.syncState();

        // One-time hint: if the stored flag is true, the drawer opens once and the flag is written
        // back as false, so later launches skip it.
        if (prefs.getBoolean("prefBool")){
            drawerLayout.openDrawer(GravityCompat.START);
            prefs.setBoolean("prefBool",false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home toggles the drawer, closing it if the start drawer is open and opening it
        // otherwise; both branches consume the event by returning true.
        if (item.getItemId() == android.R.id.home){
            if (drawerLayout.isDrawerOpen(GravityCompat.START)){
                drawerLayout.closeDrawers();
            }else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        }else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each category case builds a new HomeFragment with its own "category" key and title. The
        // link cases leave the checked item and the drawer unchanged. Every id reaches the return
        // true, so each pick counts as handled.
        switch (item.getItemId()){
            case R.id.item_all:
                currentFragment = new HomeFragment();
                Bundle allBundle = new Bundle();
                allBundle.putString("category","all");
                allBundle.putString("catName","All Competitions");
                currentFragment.setArguments(allBundle);
                showFragment(currentFragment,item);
                break;
            case R.id.item_champions_league:
                currentFragment = new HomeFragment();
                Bundle clBundle = new Bundle();
                clBundle.putString("category","champions_league");
                clBundle.putString("catName","Champions League");
                currentFragment.setArguments(clBundle);
                showFragment(currentFragment,item);
                break;
            case R.id.item_la_liga:
                currentFragment = new HomeFragment();
                Bundle ligaBundle = new Bundle();
                ligaBundle.putString("category","la_liga");
                ligaBundle.putString("catName","La Liga");
                currentFragment.setArguments(ligaBundle);
                showFragment(currentFragment,item);
                break;
            case R.id.item_other_cups:
                currentFragment = new HomeFragment();
                Bundle cupsBundle = new Bundle();
                cupsBundle.putString("category","others");
                cupsBundle.putString("catName","Other Competitions");
                currentFragment.setArguments(cupsBundle);
                showFragment(currentFragment,item);
                break;
            case R.id.navigation_rate:
                // A market scheme URI; with no app to handle it, openUrl does nothing.
                openUrl("market://details?id="+getPackageName());
                break;
            case R.id.navigation_contact_us:
                openUrl("http://appmaker.example/");
                break;
            case R.id.navigation_fb:
                openUrl("https://www.facebook.com/ExamplePage/");
                break;
            case R.id.navigation_other_app:
                openUrl(StoreLinks.marketUrl);
                break;
        }
        return true;
    }

    /**
     * Does nothing when no activity can handle the URI.
     */
    private void openUrl(String url){
        // An ACTION_VIEW intent lets the system choose whichever app handles the URI's scheme,
        // such as a browser for http or https.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The banner in NadView is shown when an ad loads and set to GONE on failure, so the layout
     * closes the gap.
     */
    private void setupBannerAd(){
        final NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.NadView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
            }
        });

    }
}
