/*
 * Wraps one cell of the linear grid in a fixed-size frame that shows either a bitmap snapshot of a
 * view or the view itself. setView clears the frame, and getImage reads isDynamic to choose the
 * path, so ItemAdapter sets that flag before calling setView. The width and height given at
 * construction size both the snapshot and the child.
 */
package com.evdevex.carousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

class CustomImageView extends FrameLayout
{
    
    int index;
    float width, height;
    Context con;
    /**
     * Calls setView while isDynamic still holds its default false, so this form always shows a
     * snapshot of the given view.
     */
    public CustomImageView(Context context, View _view, float _width, float _height)
    {
        super(context);
        this.con = context;
        this.height = _height;
        this.width = _width;
        this.setView(_view);
    }
    
    public CustomImageView(Context context, float _width, float _height)
    {
        super(context);
        this.con = context;
        this.height = _height;
        this.width = _width;
    }
    
    
    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

     public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    boolean selectedImage;

     public boolean isSelectedImage() {
        return selectedImage;
    }

    View view;
    public View getView() {
        return view;
    }
    /**
     * Replaces the frame's child, so a recycled frame shows only the view it is bound to.
     */
    public void setView(View view) {
        this.view = view;
        this.removeAllViews();
        getImage();
    }

    ImageView  imageView;

     void getImage()
    { // Static items are shown as a scaled snapshot, dynamic ones are added directly
        if(!this.isDynamic)
        {
            this.imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams((int)width, (int)height,Gravity.CENTER);
            this.imageView.setLayoutParams(params);

            // The snapshot is taken at the view's natural size and then stretched to exactly width
            // by height, so a 200×100 capture in a 300×500 frame is scaled 1.5 wide and 5 tall.
            this.imageView.setImageBitmap(Bitmap.createScaledBitmap(this.getBitmapFromView(this.getView()), (int)width, (int)height, true));
            this.addView(imageView, new LayoutParams((int)width, (int)height, Gravity.CENTER));


        }
        else
        {
            // A view has at most one parent and addView throws if it already has one, so the view
            // is detached from any earlier frame first.
            this.removeItemFromParent(getView());
            this.addView(getView(), new LayoutParams((int)width, (int)height, Gravity.CENTER));
        }
    }


    boolean isDynamic;
    private void removeItemFromParent(View item)
    {
        ViewGroup parentItem = (ViewGroup) item.getParent();
        if(parentItem != null)
            parentItem.removeView(item);
    }

    public Bitmap getBitmapFromView(View view)
    {
        // Replaces whatever layout params the view had, so an item sized elsewhere loses that size
        // here.
        view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int viewHt, viewWt;
        // A view with no measurable height or width falls back to the frame size, which keeps
        // createBitmap from failing on a zero dimension.
        if (view.getMeasuredHeight() > 0 && view.getMeasuredWidth() > 0) {
            viewHt = view.getMeasuredHeight();
            viewWt = view.getMeasuredWidth();
        } else {
            viewHt = (int) height;
            viewWt = (int) width;
        }

        // Layout must run before draw so the view has bounds; ARGB_8888 takes four bytes per
        // pixel, so a 300×500 capture needs 600,000 bytes.
        view.layout(0, 0, viewWt, viewHt);
        Bitmap bitmap_ = Bitmap.createBitmap(viewWt, viewHt, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap_);
        view.draw(c);
        return bitmap_;
    }
}
