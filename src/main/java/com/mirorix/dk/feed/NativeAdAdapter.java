package com.mirorix.dk.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qhad.ads.sdk.interfaces.IQhNativeAd;

import java.util.ArrayList;

/**
 * Rows of the native ad list, each shown by its ad's title: the fetched items first, then the ads
 * the loader brought. The rows change only in refresh(), on the main thread.
 */
class NativeAdAdapter extends BaseAdapter {
    private final Context context;

    private final NativeActivity activity;

    /**
     * Titles are copied in refresh(), so the activity's lists can grow between refreshes without
     * the row count changing under the ListView.
     */
    private final ArrayList<String> titles = new ArrayList<>();

    NativeAdAdapter(Context context, NativeActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    void refresh() {
        // Rebuilt in full each time, so titles already shown are not listed twice.
        titles.clear();
        for (NativeAdItem item : activity.items) {
            titles.add(item.ad.getTitle());
        }
        for (IQhNativeAd ad : activity.nativeAds) {
            titles.add(ad.getTitle());
        }
        // Must come after the rebuild so the ListView reads the new count.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when the rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled TextView; a recycled view of any other type is not reused.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setText(titles.get(position));
        return row;
    }
}
