package com.evdevex.carousel;

import android.view.View;

/**
 * A base class of adapter which provides a dynamic view for inner content of every carousel item.
 */
public class CarouselAdapter
{
    /**
     * Method that returns the view of the content in carousel item.
     *
     * @param carousel sfCarousel is parent of the item.
     * @param position Position of this item within the carousel dataset.
     * @return The view of the content in carousel item.
     */
    public View getItemView(SfCarousel carousel, int position)
    {
        // Returning null tells the carousel to fall back to the item's own content, and in Default
        // view mode this adapter is never consulted.
        return null;
    }
}
