/*
 * Application subclass that holds process-wide state: a static reference to itself set in
 * onCreate, a selected index starting at 0, and a Volley request queue created on first use.
 * addToRequestQueue tags each request with the class name before queueing it.
 */
package com.ixledex.messivsronaldo;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class GlobalData extends Application {
    public static final String logTag = GlobalData.class.getSimpleName();

    private int selectedIndex;

    private RequestQueue requestQueue;
    private static GlobalData instance;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized GlobalData getInstance(){
        return instance;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public <T>void addToRequestQueue(Request<T> request){
        request.setTag(logTag);
        getRequestQueue().add(request);
    }

    /**
     * Built on first use from the application context, so the queue is not bound to any one
     * activity.
     */
    public RequestQueue getRequestQueue(){
        if (requestQueue == null){
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        selectedIndex = 0;
    }
}
