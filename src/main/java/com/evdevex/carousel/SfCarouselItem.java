package com.evdevex.carousel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SfCarouselItem extends FrameLayout {

	SfCarousel parentItem;
	Bitmap bitmap;
	int Index;
	boolean isItemSelected = false;
	ObjectAnimator rotate;
	
	private String mImageName;

	/**
	* Gets Index of this item
	* 
	* @return Index of this item
	*/
	int getIndex()
	{
		return Index;
	}
	
	/**
	* Sets Index of this item
	* 
	* @param value Index of this item to set
	*/
	void setIndex(int value)
	{
		Index = value;
	}
	
	/**
	* Gets IsSelected state of this item
	* 
	* @return IsSelected state of this item
	*/
	private boolean isItemSelected()
	{
		return isItemSelected;
	}
	
	/**
	* Sets IsSelected state of this item
	* 
	* @param value IsSelected state of this item to set
	*/
	void setItemSelected(boolean value)
	{
		isItemSelected = value;
		// The selection is forwarded to the parent carousel through the item's index, so the index
		// must be set before selecting.
		onIsSelectedChanged(value);
	}
	
	/**
	* Called when IsSelected state has been changed
	* 
	* @param _isSelected New IsSelected state of this item
	*/
	private void onIsSelectedChanged(boolean _isSelected)
	{
		if (_isSelected && parentItem != null && !isItemSelected)
			parentItem.setSelectedIndex(this.getIndex());
	}
	
	boolean isDynamic = false;
	View drawnView;
	
	/**
	* Gets the ImageName of this item
	* 
	* @return ImageName of this item
	*/
	public String getImageName() {
        return mImageName;
    }
	
	 /**
	* Sets the ImageName of this item
	* 
	* @param mImageName ImageName of this item to set
	*/
    public void setImageName(String mImageName) {
        this.mImageName = mImageName;
    }
    
    private View contentView;
    
    /**
	* Gets the current content in CarouselItem
	* 
	* @return Current content of CarouselItem
	*/
	public View getContentView() {
        return contentView;
    }

	/**
	* Sets content to the CarouselItem
	* 
	* @param itemcontent Content of CarouselItem to set
	*/
    public void setContentView(View itemcontent) {
        this.contentView = itemcontent;
    }
    
    View childView;

	/**
	* Sets content to the ImageView
	* 
	* @param mView content view to set
	*/
    void GetImageFromView(View mView, String imageName) 
    { 
         ImageView imageView = new ImageView(getContext());
         imageView.setScaleType(ImageView.ScaleType.FIT_XY);
         // Drops the earlier content view, so repeated size changes do not keep stacking content
         // views.
         if (this.getChildCount() > 0)
        	 this.removeViewAt(0);
         if (mView != null) {
           // A view may have only one parent; addView throws IllegalStateException if mView is
           // still attached elsewhere.
           if (mView.getParent() != null) {
        	   ViewGroup parent = (ViewGroup) mView.getParent();
        	   parent.removeView(mView);
           }  
           // Supplied views are sized to the item, as resource images below are.
           mView.setLayoutParams(new ViewGroup.LayoutParams(parentItem.getItemWidth(), parentItem.getItemHeight()));
           addView(mView);
         } else if(imageName != null && !imageName.isEmpty()){
        	 int resID = getResources().getIdentifier(mImageName, "drawable", getContext().getPackageName());

             if (!(imageView.getParent() == null)) {
                  ViewGroup parent = (ViewGroup) imageView.getParent();
                  parent.removeView(mView);
             }
               
             Bitmap originalBitmap = decodeSampledBitmapFromResource(getResources(), resID, parentItem.getItemWidth(), parentItem.getItemHeight());
             // The decoded bitmap is copied into a mutable RGB_565 bitmap so the original can be
             // recycled just below without clearing what the ImageView shows. A failed decode
             // leaves the ImageView with a null bitmap.
             Bitmap img = originalBitmap != null ? originalBitmap.copy(Bitmap.Config.RGB_565, true) : null;
             imageView.setImageBitmap(img);
             if (originalBitmap != null) {
            	 originalBitmap.recycle();
             }
            	 
             childView = imageView;
             childView.setLayoutParams(new ViewGroup.LayoutParams(parentItem.getItemWidth(), parentItem.getItemHeight()));
             addView(childView);          
         }
    }
    
    /**
	* Sets Image content from Resources
	* 
	* @param res Image source
	* @return Image
	*/
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
            int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to read the dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled=false;
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // calculateInSampleSize reads outWidth and outHeight as left by this decode, at the
        // image's own size; no bitmap is decoded.
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
    
    
    /**
	* Calculate sample size for the image
	* 
	* @param options Size calculation options
	* @param reqWidth Required width
	* @param reqHeight Required height
	* @return Calculated sample size
	*/
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Sampling only starts when the image is larger than the target in at least one dimension;
        // otherwise 1 keeps full size.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
    
    /*
	* Create a CarouselItem instance
	* 
	* @param context The context
	*/
    public SfCarouselItem(Context context) {
        super(context);
        Init();
    }
    
    /*
	* Create a CarouselItem instance
	* 
	* @param context The context of CarouselItem
	* @param attrs AttributeSet of CarouselItem
	*/
    public SfCarouselItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init();
    }
    
    /*
	* Initialize the CarouselItem instance
	* 
	*/
    private void Init(){
    	if (!isItemSelected)
        	requestLayout(); 	
    }
    
    @Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Widths of 10 pixels or less are ignored, so content is built only after a real layout
		// pass. parentItem must already be set by then.
		if(w >10) {
			// A view from the adapter takes precedence over the item's own content view. isDynamic
			// records which source was used.
			if (parentItem.getAdapter() != null && parentItem.getAdapter().getItemView(parentItem, getIndex()) != null) {
	    		drawnView = parentItem.getAdapter().getItemView(parentItem, getIndex());
	    		isDynamic = true;
	    	} else {
	    		drawnView = getContentView(); 
	    		isDynamic = false;
	    	}
			// Falls back to the named drawable only when neither source gives a view.
			GetImageFromView(drawnView, getImageName());		
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}
  
}
