/*
 * Shows a list of advertised apps: it POSTs one form field to a fixed endpoint, turns the JSON
 * reply into AppInfo items with AdsJsonParser, and hands them to an AdsAdapter on a RecyclerView.
 * The adapter is kept in a static field, so when the activity is recreated, onCreate reattaches it
 * instead of fetching again; the close button and the back key both null it, so the next launch
 * reloads. A loading view stays visible from the request until showAds runs, on success or on
 * error. Requests go through ParamsRequest, which enqueues itself on a static, lazily created
 * queue.
 */
package com.ads.appcontrol;

import adapter.AdsAdapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.info.AppInfo;
import parser.AdsJsonParser;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppControlActivity extends ActionBarActivity{

    private RecyclerView recyclerView;
    private static AdsAdapter adapter=null;
    private LinearLayout loadingView;
    private static RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // finish() does not end onCreate, so the setup below still runs and the screen closes only
        // after the toast appears.
        if (!isNetworkAvailable()){
            Toast.makeText(this,getString(AppResources.StringRes.no_network), Toast.LENGTH_LONG).show();
            finish();
        }
        // A window feature must be requested before any content is set, so this call precedes
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21 on, hence the version check.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)getWindow().setStatusBarColor(getResources().getColor(AppResources.ColorRes.black));
        setContentView(AppResources.LayoutRes.app_control_main);

        recyclerView = (RecyclerView) findViewById(AppResources.IdRes.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        loadingView = (LinearLayout) findViewById(AppResources.IdRes.llLoading);
        ImageView imageViewCloseActivity = (ImageView) findViewById(AppResources.IdRes.imageViewCloseActivity);
        imageViewCloseActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	adapter = null;
            	finish();
            }
        });

        if(adapter==null)
        	loadAds();
        else
        	recyclerView.setAdapter(adapter);

    }

    private void loadAds(){

    	loadingView.setVisibility(View.VISIBLE);
    	Map<String,String> params = new HashMap<>();
    	params.put("get_ads", "get_ads");
        new ParamsRequest(this, StringRequest.Method.POST, "https://ads-host.example/app-control/advertising", params, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The reply can arrive after the screen has begun closing; in that case nothing is
                // parsed or shown.
                if (!isFinishing()){
                    ArrayList<AppInfo> ads = AdsJsonParser.jsonStringToArrayAdsList(response);
                	showAds(ads);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                // Passing null makes showAds only hide the loading view, so no new list is shown.
                showAds(null);
            }
        });

    }

    private void showAds(ArrayList<AppInfo> ads){

    	loadingView.setVisibility(View.INVISIBLE);
        if (ads!=null){
            adapter = new AdsAdapter(ads);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    public void onBackPressed() {
        adapter = null;
        super.onBackPressed();
    }

    private class ParamsRequest extends StringRequest {

        private Map<String, String> params;

        /**
         * Constructing the request also sends it, because it adds itself to the screen's Volley queue.
         * Callers need not keep it or enqueue it.
         */
        public ParamsRequest(Context context, int method, String url, Map<String, String> requestParams, Response.Listener<String> listener, Response.ErrorListener errorListener){

            super(method, url, listener, errorListener);
            this.params = requestParams;
            if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(context);
            mRequestQueue.add(this);

        }

        @Override
        protected Map<String, String> getParams() {
            return params;
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        boolean isAvailable = false;
        // A connection that is still being set up counts as available; with no active network the
        // info is null and the result stays false.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            isAvailable = true;
        }
        return isAvailable;
    }

}
