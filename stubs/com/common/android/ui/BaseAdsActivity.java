package com.common.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dph.tools.photos.cloudphotomanagerfree.helper.AdEventListener;

/**
 * Stand-in for the ad fragment: no ad network is reached and no ad is shown, only an empty view
 * that takes no room.
 */
public abstract class BaseAdsActivity extends Fragment {

    boolean bannerEnabled = true;
    boolean fullScreenEnabled = true;
    AdEventListener adListener;

    protected abstract String getAdsPublisherId();

    protected abstract String getAppName();

    protected abstract void onSetup();

    public void setBannerEnabled(boolean enabled) {
        bannerEnabled = enabled;
    }

    public void setFullScreenEnabled(boolean enabled) {
        fullScreenEnabled = enabled;
    }

    public void setAdListener(AdEventListener listener) {
        adListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onSetup();
        View empty = new View(getActivity());
        empty.setVisibility(View.GONE);
        return empty;
    }
}
