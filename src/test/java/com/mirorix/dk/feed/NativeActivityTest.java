/*
 * Offers ads through Qhad.offerAds before NativeActivity is built, then checks the list rows and
 * the "More" footer, and that a footer click appends the next offered batch after the first. Each
 * IQhNativeAd is given as a lambda whose string shows up as the row text.
 */
package com.mirorix.dk.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mirorix.crazybomb.R;
import com.qhad.ads.sdk.adcore.Qhad;
import com.qhad.ads.sdk.interfaces.IQhNativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeActivityTest {

    @Test
    public void listShowsFetchedAdsThenTheFooterLoadsMore() {
        Qhad.offerAds(Arrays.<IQhNativeAd>asList(() -> "ad 1", () -> "ad 2"));
        NativeActivity activity = Robolectric.buildActivity(NativeActivity.class).setup().get();
        // Idling the main looper lets queued main-thread work run before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.lst);
        Button footer = activity.findViewById(R.id.ldm);
        assertEquals(1, list.getFooterViewsCount());
        assertEquals("More", footer.getText().toString());
        assertEquals(Arrays.asList("ad 1", "ad 2"), rows(list));

        // The next batch is offered before the click, so the load the footer starts has these ads
        // to return.
        Qhad.offerAds(Arrays.<IQhNativeAd>asList(() -> "ad 3", () -> "ad 4"));
        footer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ad 1", "ad 2", "ad 3", "ad 4"), rows(list));
    }

    /**
     * Lays the list out at 480x800 itself, since a ListView creates its child views only during
     * layout, then keeps TextViews and skips Buttons so the footer is not counted as a row.
     */
    private static List<String> rows(ListView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TextView && !(list.getChildAt(i) instanceof Button)) {
                rows.add(((TextView) list.getChildAt(i)).getText().toString());
            }
        }
        return rows;
    }
}
