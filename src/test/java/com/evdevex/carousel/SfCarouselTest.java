package com.evdevex.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SfCarouselTest {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    SfCarousel carousel = new SfCarousel(activity);
    List<SfCarouselItem> items = new ArrayList<>();

    void show(int count, int selected) {
        for (int i = 0; i < count; i++) {
            SfCarouselItem item = new SfCarouselItem(activity);
            TextView text = new TextView(activity);
            text.setText("Item " + i);
            item.setContentView(text);
            items.add(item);
        }
        carousel.setDataSource(items);
        carousel.setSelectedIndex(selected);
        activity.setContentView(carousel, new FrameLayout.LayoutParams(1080, 800));
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void defaultViewCentresTheSelectionAndTurnsTheOthers() {
        show(5, 2);
        SfCarouselItem selected = items.get(2);
        assertEquals(390f, selected.getX(), 0.5f);
        assertEquals(150f, selected.getY(), 0.5f);
        assertEquals(0f, selected.getRotationY(), 0f);
        assertEquals(1f, selected.getScaleX(), 0f);
        for (int i : new int[] {0, 1, 3, 4}) {
            assertEquals(i < 2 ? 45f : -45f, items.get(i).getRotationY(), 0f);
            assertEquals(0.7f, items.get(i).getScaleY(), 0.001f);
            assertTrue(i < 2 ? items.get(i).getX() < 390 : items.get(i).getX() > 390);
        }
    }
}
