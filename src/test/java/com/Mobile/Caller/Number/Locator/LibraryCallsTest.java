/*
 * Robolectric tests of the library glue the app ships. They cover the service-loader lookups for
 * coroutine dispatcher factories and exception handlers, the helper that reports how far a
 * ScrollView or RecyclerView is scrolled, and the RecyclerView adapter that shows a name, an
 * operator and a picture.
 */
package com.Mobile.Caller.Number.Locator;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.*;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import unnamed.ServiceLoaders;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    Context app = RuntimeEnvironment.getApplication();

    @Test
    public void serviceLoadersYieldOneAndroidProviderEach() {
        // Exactly one dispatcher factory is found, the Android one, so the iterator has no second
        // element.
        Iterator<?> factories = ServiceLoaders.loadDispatcherFactories();
        assertTrue(factories.next() instanceof AndroidDispatcherFactory);
        assertFalse(factories.hasNext());
        Iterator<?> handlers = ServiceLoaders.loadExceptionHandlers();
        Object handler = handlers.next();
        assertTrue(handler instanceof CoroutineExceptionHandler);
        assertEquals("kotlinx.coroutines.android.AndroidExceptionPreHandler", handler.getClass().getName());
        assertFalse(handlers.hasNext());
    }

    @Test
    public void scrollableViewHelperReadsAScrollView() {
        ScrollView scroll = new ScrollView(app);
        View content = new View(app);
        content.setMinimumHeight(1000);
        scroll.addView(content);
        // Content of 1000 px in an exactly 100 × 100 ScrollView leaves 900 px to scroll.
        int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        scroll.measure(size, size);
        scroll.layout(0, 0, 100, 100);
        scroll.scrollTo(0, 300);
        ScrollableViewHelper helper = new ScrollableViewHelper();
        // With true the helper gives the distance scrolled from the top, 300. With false it gives
        // the distance left to the bottom, 1000 - 100 - 300 = 600.
        assertEquals(300, helper.getScrollableViewScrollPosition(scroll, true));
        assertEquals(1000 - 100 - 300, helper.getScrollableViewScrollPosition(scroll, false));
        // A null view counts as not scrolled.
        assertEquals(0, helper.getScrollableViewScrollPosition(null, true));

        // a list of 20 rows of 100 px in 300 px, scrolled to its end, has nothing left to scroll
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public int getItemCount() { return 20; }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                View row = new View(app);
                // Each row is 100 × 100, so 20 rows make 2000 px of content.
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(row) { };
            }
        });
        list.measure(size, View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 300);
        // In a 300 px viewport the furthest scroll is 2000 - 300 = 1700.
        list.scrollBy(0, 1700);
        assertEquals(1700, helper.getScrollableViewScrollPosition(list, true));
        assertEquals(0, helper.getScrollableViewScrollPosition(list, false));
    }

    @Test
    public void customAdapterBindsWhatItWasGiven() {
        Bitmap logo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Built from a bitmap, a name, an operator and a last string that this test does not
        // check; the row must show the very same bitmap instance.
        CustomAdapter adapter = new CustomAdapter(app, logo, "Asha", "Airtel", "11");
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        // createViewHolder and bindViewHolder are called directly, without attaching the adapter
        // to the list, so the row is read just as bound.
        CustomAdapter.MyViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("Asha", row.name.getText().toString());
        assertEquals("Airtel", row.networkname.getText().toString());
        assertSame(logo, ((BitmapDrawable) row.image.getDrawable()).getBitmap());
        // That constructor gives exactly one item.
        assertEquals(1, adapter.getItemCount());

        // Built from a name list and a drawable id list, with null as the last argument; the item
        // count follows the two names.
        CustomAdapter names = new CustomAdapter(app, new ArrayList<>(Arrays.asList("Asha", "Ravi")),
                new ArrayList<>(Arrays.asList(R.drawable.airtel, R.drawable.vodafone)), null);
        list.setAdapter(names);
        assertEquals(2, names.getItemCount());
        // The holder made for the first adapter is reused to bind item 1 of the second.
        names.bindViewHolder(row, 1);
        assertEquals("Ravi", row.name.getText().toString());
    }
}
