/*
 * Feeds the linear mode's one-row grid, with each cell a CustomImageView sized to the carousel's
 * item size. On bind, a view from the carousel's CarouselAdapter is placed directly when it
 * returns one in Linear mode; otherwise the data item itself is shown as a snapshot. A click on a
 * cell selects its position in the carousel.
 */
package com.evdevex.carousel;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter {
    SfCarousel carousel;
    Context context;
    View passingView;
    List<SfCarouselItem> dataSource;
    float viewHeight,viewWidth;
    /**
     * The list is shared with the carousel rather than copied.
     */
    public ItemAdapter(Context context,SfCarousel _carousel, float height, float width, List<SfCarouselItem> dataSource) {
        carousel = _carousel;
        this.context = context;
        // Height is the third parameter and width the fourth, the reverse of CustomImageView's
        // constructor order.
        this.viewHeight = height;
        this.viewWidth = width;

        this.dataSource = dataSource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CustomImageView frame = new CustomImageView(this.context, viewWidth, viewHeight);
        // These params size the frame only until bind, where onBindViewHolder replaces them with
        // LinearLayout params of the same size.
        frame.setLayoutParams(new ViewGroup.LayoutParams((int)viewWidth, (int)viewHeight));
        frame.requestLayout();
        return new ViewHolder(frame);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final CustomImageView customImageView = (CustomImageView)holder.itemView;

        final LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int)viewWidth,(int) viewHeight);
        final SfCarouselItem item = dataSource.get(position);
        customImageView.setLayoutParams(imageParams);
        customImageView.setIndex(position);

        // getItemView runs once for this test and again below, and the view from the second call
        // is the one shown; in Default mode the adapter is never asked.
        if (carousel.getAdapter() != null && carousel.getAdapter().getItemView(carousel, position) != null && carousel.getViewMode() == ViewMode.Linear)
        {
            passingView = carousel.getAdapter().getItemView(carousel, position);
            customImageView.isDynamic = true;
        }
        else
        {
            item.parentItem = carousel;
            item.setIndex(position);
            item.setLayoutParams(imageParams);
            customImageView.isDynamic = false;
            item.GetImageFromView(item.getContentView(), item.getImageName());
            passingView = item;
        }
        customImageView.setView(passingView);

        customImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The frame's stored index is read rather than the captured position, and
                // setSelectedIndex in Linear mode rebuilds the grid, so the smooth scroll runs on
                // the newly created grid.
                carousel.setSelectedIndex(((CustomImageView)v).getIndex());
                if (carousel.horizontalGridView != null) {
                    carousel.horizontalGridView.setSelectedPositionSmooth(((CustomImageView)v).getIndex());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    private void removeItemFromParent(View item)
    {
        ViewGroup parentItem = (ViewGroup) item.getParent();
        if(parentItem != null)
            parentItem.removeView(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }
}
