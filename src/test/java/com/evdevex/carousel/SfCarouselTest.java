/*
 * Robolectric tests that host SfCarousel in a real Activity and check item placement, rotation,
 * scaling, selection, touch handling, the Linear grid view and listener callbacks. Each test fills
 * the shared carousel with items or an adapter, then attaches it at 1080x800 through show, which
 * idles the main looper so layout and posted animations settle before anything is asserted. The
 * picture depends on call order: data source first, then selected index, then attaching to the
 * Activity. calculateInSampleSize is tested on its own, without a carousel.
 */
package com.evdevex.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The carousel as an Activity runs it: 1080x800, items 300x500, TextView content. */
@RunWith(RobolectricTestRunner.class)
public class SfCarouselTest {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    SfCarousel carousel = new SfCarousel(activity);
    /**
     * Fixed views that the adapter hands out for positions 0 to 2.
     */
    View[] adapterViews = {new View(activity), new View(activity), new View(activity)};
    CarouselAdapter adapter = new CarouselAdapter() {
        @Override
        public View getItemView(SfCarousel sfCarousel, int position) {
            // Positions past the array get null, so items from index 3 on must fall back to their
            // own content or image.
            return position < adapterViews.length ? adapterViews[position] : null;
        }
    };

    /**
     * Builds detached items, each showing a TextView with its index as content.
     */
    SfCarouselItem[] items(int count) {
        SfCarouselItem[] items = new SfCarouselItem[count];
        for (int i = 0; i < count; i++) {
            items[i] = new SfCarouselItem(activity);
            TextView text = new TextView(activity);
            text.setText("Item " + i);
            items[i].setContentView(text);
        }
        return items;
    }

    /**
     * Sets data source and selection before attaching, so the first layout already knows the
     * selected item.
     */
    SfCarouselItem[] show(int count, int selected, int left) {
        SfCarouselItem[] items = items(count);
        carousel.setDataSource(Arrays.asList(items));
        carousel.setSelectedIndex(selected);
        show(left);
        return items;
    }

    void show(int left) {
        // The left margin moves the carousel away from the window's left edge; the swipe test uses
        // 100.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1080, 800);
        params.leftMargin = left;
        activity.setContentView(carousel, params);
        idle();
    }

    void idle() {
        // Two seconds of looper time lets layout passes and posted animations finish before
        // asserting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void defaultViewCentresTheSelectionAndTurnsTheOthers() {
        SfCarouselItem[] items = show(5, 2, 0);
        // Worked numbers: (1080 - 300) / 2 = 390 and (800 - 500) / 2 = 150, so the selected item
        // sits centred at full size.
        assertEquals(390f, items[2].getX(), 0.5f);
        assertEquals(150f, items[2].getY(), 0.5f);
        assertEquals(0f, items[2].getRotationY(), 0f);
        assertEquals(1f, items[2].getScaleX(), 0f);
        for (int i : new int[] {0, 1, 3, 4}) {
            // Items left of the selection turn +45 degrees, those right of it -45, and all of them
            // shrink to 0.7.
            assertEquals(i < 2 ? 45f : -45f, items[i].getRotationY(), 0f);
            assertEquals(0.7f, items[i].getScaleY(), 0.001f);
            assertTrue(i < 2 ? items[i].getX() < 390 : items[i].getX() > 390);
        }
    }

    @Test
    public void itemShowsAdapterViewElseContentViewElseImageAtItemSize() {
        SfCarouselItem[] items = items(6);
        items[4].setContentView(null);
        items[4].setImageName("tall");
        items[5].setContentView(null);
        items[5].setImageName("missing");
        carousel.setAdapter(adapter);
        carousel.setDataSource(Arrays.asList(items));
        show(0);
        // Item 0 hosts the adapter's own view rather than its TextView content.
        assertSame(items[0], adapterViews[0].getParent());
        View text = items[3].getContentView();
        assertSame(items[3], text.getParent());
        assertEquals(300, text.getWidth());
        assertEquals(500, text.getHeight());
        // 600x1000 sampled by 2 for a 300x500 item
        BitmapDrawable image = (BitmapDrawable) ((ImageView) items[4].getChildAt(0)).getDrawable();
        assertEquals(300, image.getBitmap().getWidth());
        assertEquals(500, image.getBitmap().getHeight());
        // an unknown image name leaves the ImageView empty
        assertNull(((BitmapDrawable) ((ImageView) items[5].getChildAt(0)).getDrawable()).getBitmap());
    }

    @Test
    public void sampleSizeIsTheLargestPowerOfTwoKeepingBothSidesAtLeastAsked() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 200;
        options.outHeight = 300;
        // 200x300 is already smaller than 300x500, so no sampling. For 1300x2100, 4 gives 325x525
        // (both still large enough) while 8 gives 162x262, so 4 wins.
        assertEquals(1, SfCarouselItem.calculateInSampleSize(options, 300, 500));
        options.outWidth = 1300;
        options.outHeight = 2100;
        assertEquals(4, SfCarouselItem.calculateInSampleSize(options, 300, 500));
    }

    @Test
    public void selectionByCodeTellsTheListenerAndRollsBackOutOfRange() {
        SfCarouselItem[] items = show(4, 0, 0);
        final List<Object> selected = new ArrayList<>();
        carousel.setSelectionChangedListener(new SfCarousel.SelectionChangedListener() {
            @Override
            public void SelectionChanged(Object sender, Object value) {
                selected.add(value);
            }
        });
        // Across this block the listener gets items[0], items[3] and items[2]; the out-of-range
        // MoveNext leaves the selection at 3.
        carousel.setSelectedIndex(3);
        carousel.MoveNext();
        assertEquals(3, carousel.getSelectedIndex());
        carousel.MovePrevious();
        assertEquals(Arrays.asList(items[0], items[3], items[2]), selected);
        idle();
        // After the animation settles, the new selection is back at the centre x of 390.
        assertEquals(390f, items[2].getX(), 0.5f);

        carousel.setViewMode(ViewMode.Linear);
        carousel.setSelectedIndex(3);
        carousel.MoveNext();
        assertEquals(3, carousel.getSelectedIndex());
        // A negative index is rejected in Linear mode too, and the selection stays at 3.
        carousel.setSelectedIndex(-1);
        assertEquals(3, carousel.getSelectedIndex());
        // a shorter list clamps the selection to its last item, which a later rollback keeps
        carousel.setDataSource(Arrays.asList(items[0], items[1]));
        // After clamping to index 1, MoveNext runs past the end and rolls back to 1.
        carousel.MoveNext();
        assertEquals(1, carousel.getSelectedIndex());
    }

    @Test
    public void tapSelectsAnItemInBothViews() {
        SfCarouselItem[] items = show(4, 0, 0);
        // In the default view, a click on a placed item selects it.
        items[3].performClick();
        assertEquals(3, carousel.getSelectedIndex());

        carousel.setViewMode(ViewMode.Linear);
        idle();
        // In Linear mode, a click on a grid frame selects the frame's position.
        carousel.horizontalGridView.getChildAt(1).performClick();
        assertEquals(1, carousel.getSelectedIndex());
    }

    void drag(int from, int by) {
        int[] at = new int[2];
        carousel.getLocationInWindow(at);
        int y = at[1] + 50; // above the items, so the carousel takes the drag itself
        long time = SystemClock.uptimeMillis();
        // Window coordinates: with the margin of 100, x = 200 is 100 px inside the carousel.
        // Dispatching through the Activity sends the events through the whole view tree.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, from + by, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, from + by, y, 0));
        idle();
    }

    @Test
    public void swipeStepsOncePerDragOffsetAwayFromTheScreenEdge() {
        show(5, 2, 100);
        // Ten pixels past the drag_offset dimension, so each drag crosses the threshold once.
        int step = activity.getResources().getDimensionPixelOffset(R.dimen.drag_offset) + 10;
        // Dragging left moves to the next item; dragging right moves back; a 5 px drag stays under
        // the threshold and changes nothing.
        drag(200, -step);
        assertEquals(3, carousel.getSelectedIndex());
        drag(200, step);
        assertEquals(2, carousel.getSelectedIndex());
        drag(200, 5);
        assertEquals(2, carousel.getSelectedIndex());
    }

    @Test
    public void linearViewShowsOneFrameAtItemSizePerItem() {
        // Twenty items let the grid recycle frames; scrolling to the end and back makes it rebind
        // them before each visible frame is checked.
        SfCarouselItem[] items = items(20);
        carousel.setDataSource(Arrays.asList(items));
        carousel.setViewMode(ViewMode.Linear);
        show(0);
        assertTrue(carousel.horizontalGridView.getChildCount() > 1);
        carousel.horizontalGridView.setSelectedPosition(19);
        idle();
        carousel.horizontalGridView.setSelectedPosition(0);
        idle();
        for (int i = 0; i < carousel.horizontalGridView.getChildCount(); i++) {
            FrameLayout frame = (FrameLayout) carousel.horizontalGridView.getChildAt(i);
            assertEquals(300, frame.getWidth());
            assertEquals(500, frame.getHeight());
            assertEquals(1, frame.getChildCount());
        }
        // an empty TextView measures 0 wide, so its snapshot takes the frame's size
        assertEquals(300, new CustomImageView(activity, 300, 500).getBitmapFromView(new TextView(activity)).getWidth());
        // Switching back to Default places the selected item, index 0, at the centre again.
        carousel.setViewMode(ViewMode.Default);
        idle();
        assertEquals(390f, items[0].getX(), 0.5f);
    }

    @Test
    public void linearViewShowsTheAdapterLiveView() {
        carousel.setAdapter(adapter);
        show(3, 0, 0);
        carousel.setViewMode(ViewMode.Linear);
        idle();
        for (int i = 0; i < 3; i++)
            assertSame(adapterViews[i], ((FrameLayout) carousel.horizontalGridView.getChildAt(i)).getChildAt(0));
    }

    @Test
    public void eachSettingReArrangesTheShownItems() {
        SfCarouselItem[] items = show(5, 2, 0);
        carousel.setRotationAngle(0);
        idle();
        assertEquals(0f, items[3].getRotationY(), 0f);
        carousel.setScaleOffset(0);
        idle();
        // A scale offset of 0 shrinks the non-selected items to scale 0.
        assertEquals(0f, items[3].getScaleX(), 0f);
        carousel.setOffset(0);
        idle();
        assertEquals(503f, items[3].getX(), 0.5f);
        carousel.setSelectedItemOffset(0);
        idle();
        assertEquals(540f, items[3].getX(), 0.5f);
        carousel.setItemWidth(200);
        carousel.setItemHeight(300);
        idle();
        // With a 200x300 item: (1080 - 200) / 2 = 440 and (800 - 300) / 2 = 250.
        assertEquals(440f, items[2].getX(), 0.5f);
        assertEquals(250f, items[2].getY(), 0.5f);

        carousel.setViewMode(ViewMode.Linear);
        carousel.setItemWidth(0);
        carousel.setItemHeight(-1);
        idle();
        // A width of 0 and a height of -1 still leave Linear frames at 5x5.
        assertEquals(5, carousel.horizontalGridView.getChildAt(0).getWidth());
        assertEquals(5, carousel.horizontalGridView.getChildAt(0).getHeight());
    }

    @Test
    public void collectionListenerIsToldOfEachDataSource() {
        final List<List<SfCarouselItem>> lists = new ArrayList<>();
        carousel.setItemsCollectionChangedListener(new SfCarousel.ItemsCollectionChangedListener() {
            @Override
            public void CollectionChanged(Object sender, List<SfCarouselItem> items) {
                lists.add(items);
            }
        });
        show(3, 0, 0);
        carousel.setDataSource(null);
        // Three lists reach the listener by this point: the three-item list is the second and null
        // is the third.
        assertEquals(3, lists.size());
        assertEquals(3, lists.get(1).size());
        assertNull(lists.get(2));
        // A null data source leaves the carousel with no child views.
        assertEquals(0, carousel.getChildCount());
        // an empty list shows nothing either, whatever is set or registered after it
        carousel.setDataSource(new ArrayList<SfCarouselItem>());
        carousel.setSelectionChangedListener(null);
        carousel.setOffset(10);
        carousel.setRotationAngle(10);
        carousel.setScaleOffset(0.5f);
        carousel.setSelectedItemOffset(10);
        carousel.setViewMode(ViewMode.Linear);
        carousel.setViewMode(ViewMode.Default);
        // The empty list arrives as a fourth, zero-size entry, and none of the later settings or
        // mode switches adds a child.
        assertEquals(0, lists.get(3).size());
        assertEquals(0, carousel.getChildCount());
    }
}
