/*
 * Activity that shows native ad items in a ListView with a footer button. On devices newer than
 * Froyo it also creates a native ad loader and starts an ad fetch. Listeners and callbacks get
 * this activity so they can reach its fields, and postRefresh runs RefreshTask on the UI thread.
 */
package com.mirorix.dk.feed;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mirorix.common.config.AdConfig;
import com.mirorix.crazybomb.R;
import com.qhad.ads.sdk.adcore.Qhad;
import com.qhad.ads.sdk.interfaces.IQhNativeAd;
import com.qhad.ads.sdk.interfaces.IQhNativeAdLoader;

import java.util.ArrayList;

public class NativeActivity extends Activity {
    /**
     * Stays null when SDK_INT is at or below FROYO, because onCreate skips the setup then.
     */
    IQhNativeAdLoader adLoader;

    /**
     * Starts empty, and nothing in this file adds to it.
     */
    ArrayList<IQhNativeAd> nativeAds = new ArrayList<>();

    NativeAdAdapter adapter;

    ArrayList<NativeAdItem> items;

    ListView listView;

    View footerView;

    private Button footerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        // Inflated with a null parent, so the layout params on the footer's root are not applied
        // at inflate time.
        footerView = getLayoutInflater().inflate(R.layout.listfoot, null);
        footerButton = footerView.findViewById(R.id.ldm);
        footerButton.setOnClickListener(new FooterClickListener(this));

        listView = this.findViewById(R.id.lst);
        adapter = new NativeAdAdapter(getApplicationContext(), this);

        // The footer is added before setAdapter because older ListView versions reject
        // addFooterView after an adapter is set.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        items = new ArrayList<>();

        // The native ad loader is only set up above API level 8
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            adLoader = Qhad.initNativeAdLoader(this, AdConfig.nativeAdId, new AdLoadListener(this), false);
            loadAds();
        }
    }

    // Runs the refresh on the main thread
    final void postRefresh() {
        // A new Handler is made on each call, and the task is queued rather than run inline, even
        // when called from the main thread.
        new Handler(Looper.getMainLooper()).post(new RefreshTask(this));
    }

    private void loadAds() {
        // The fetch goes through the AdManager singleton, not through adLoader.
        AdManager.getInstance().fetchAds(new AdsLoadCallback(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only calls super, like the other lifecycle overrides here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
