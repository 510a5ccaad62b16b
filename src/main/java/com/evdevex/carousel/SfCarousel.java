/*
 * Shows a list of SfCarouselItem views as a carousel in one of two modes. In Default mode every
 * item is a direct child: Refresh sets their stacking order around the selected index, and Arrange
 * animates each to a position, rotation and scale relative to the selection. In Linear mode
 * Refresh replaces the children with a one-row HorizontalGridView fed by ItemAdapter. Setters,
 * drags, clicks and MoveNext or MovePrevious all change the selection through setSelectedIndex.
 */
package com.evdevex.carousel;

import android.animation.AnimatorSet;
import android.content.Context;
import androidx.leanback.widget.HorizontalGridView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SfCarousel  extends FrameLayout implements View.OnClickListener{
    private Object SelectedItem;

    Object getSelectedItem(){
        return this.SelectedItem;
    }

    /**
     * Stores the object as given and then selects by the item's own index, so the value must be an
     * SfCarouselItem whose index Refresh or ItemAdapter has set; another type fails the cast with
     * ClassCastException.
     */
    void setSelectedItem(Object selectedItem){
        this.SelectedItem = selectedItem;
        SfCarouselItem selItem = (SfCarouselItem)selectedItem;
        setSelectedIndex(selItem.getIndex());
    }

    private int itemSpacing = 5;

    public int getItemSpacing() {
        return itemSpacing;
    }

    /**
     * Spacing is used only as the grid's horizontal margin in Linear mode; Refresh still rebuilds
     * the children in Default mode.
     */
    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
        Refresh();
    }


    private CarouselAdapter adapter;

    public CarouselAdapter getAdapter() {
        return adapter;
    }

    /**
     * Nothing is rebuilt here; ItemAdapter asks the adapter on each bind, so cells bound later use
     * it.
     */
    public void setAdapter(CarouselAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Set from onSizeChanged and zero before the first size change; arrangeItems centres items
     * vertically on the height and places unselected items from half the width.
     */
    int controlWidth, controlHeight;
    int getControlWidth()
    {
        return this.controlWidth;
    }

    void setControlWidth(int controlWidth)
    {
        this.controlWidth = controlWidth;
    }

    int getControlHeight()
    {
        return this.controlHeight;
    }

    void setControlHeight(int controlHeight)
    {
        this.controlHeight = controlHeight;
    }

    /**
     * Holds a dimension resource id, not pixels; getDimen resolves it, and it switches between
     * drag_offset and slowdrag_offset.
     */
    int dragOffsetId;
    private int SelectedIndex = 0;
    public int getSelectedIndex() {
        return this.SelectedIndex;
    }

    public SfCarousel(Context context) {
        super(context);
        this.setAnimationCacheEnabled(true);
        this.setDrawingCacheEnabled(true);
        this.Refresh();

    }

    /**
     * The index is stored before validation; an out-of-range value is rolled back to prevIndex,
     * the last good index in either mode, and nothing is validated or notified before any child
     * exists.
     */
    public void setSelectedIndex(int value) {
        this.SelectedIndex  = value;
        if(this.getChildCount() > 0) {
            if (value <= this.getDataSource().size() - 1 && value >= 0)
            {
                this.prevIndex = value;
                if (this.getViewMode() == ViewMode.Default) {
                    // getSelectedIndex already returns the new value here, so this clears the new
                    // item's flag; Arrange, reached through onIndexChanged, sets it again.
                    this.getDataSource().get(this.getSelectedIndex()).setItemSelected(false);
                    this.onIndexChanged(value);
                } else
                    this.Refresh();

                // Listeners hear only in-range selections, after the view is updated.
                if (this.SelectionChangedListener != null)
                    this.RefreshSelection(value);
            }
            else
                this.SelectedIndex = this.prevIndex;
        }
    }



    /**
     * offSet accumulates the horizontal shift of unselected items: arrangeItems adds getOffset
     * after each one, and callers zero it before arranging.
     */
    int prevOffset = 60, offSet;
    private int mOffset = 60;
    public int getOffset() {
        return this.mOffset;
    }

    /**
     * In Default mode only a change in value triggers a rearrange, compared against prevOffset,
     * which starts at the default offset.
     */
    public void setOffset(int value)
    {
        this.mOffset = value;
        if(this.getViewMode() == ViewMode.Default) {

            if(this.prevOffset != value) {
                this.prevOffset = value;
                this.offSet = 0;
                if (this.getDataSource() != null && this.getDataSource().size() > 0)
                   Arrange(this.getDataSource().get(this.getSelectedIndex()));
            }
        }
        else
            this.Refresh();
    }

   private int itemHeight = 500;
    public int getItemHeight()
    {
        return this.itemHeight;
    }

    public void setItemHeight(int itemHeight)
    {
        this.itemHeight = itemHeight;

        // Zero or negative heights become 5 only when the mode is already Linear; in Default mode
        // the value is kept as given, and setting the mode afterwards does not change it.
        if(itemHeight<=0)
        {
            if (this.viewMode == ViewMode.Linear)
                this.itemHeight = 5;
        }

        if(this.getDataSource() != null)
            this.onIndexChanged(this.getSelectedIndex());
    }


    private ViewMode viewMode = ViewMode.Default;
    public ViewMode getViewMode() {
        return this.viewMode;
    }
    /**
     * In Default mode the items are arranged twice, once through onViewModeChanged and again
     * through RefreshCarousel, which zeroes offSet first.
     */
    public void setViewMode(ViewMode viewMode_)
    {
        this.viewMode = viewMode_;
        this.onViewModeChanged(this.viewMode);
        if(this.viewMode == ViewMode.Default)
            this.RefreshCarousel();
    }

    private int itemWidth = 300;

    public int getItemWidth()
    {
        return this.itemWidth;
    }

    public void setItemWidth(int itemWidth)
    {
        this.itemWidth = itemWidth;

        // Same rule as setItemHeight: 0 becomes 5 in Linear mode and stays 0 in Default mode.
        if(itemWidth<=0)
        {
            if (this.viewMode ==ViewMode.Linear)
                this.itemWidth = 5;
        }

        if(this.getDataSource() != null)
            this.onIndexChanged(this.getSelectedIndex());
    }

    private void onViewModeChanged(ViewMode viewMode_)
    {
        this.Refresh();
        if(this.getDataSource() != null && this.getDataSource().size() > 0)
            this.OnSelectedItemChanged(this.getDataSource().get(this.getSelectedIndex()));
    }

    /**
     * Y-axis rotation in degrees for unselected items: those before the selection get it as is,
     * those after get it negated, and the selected item gets 0.
     */
    private int mRotationAngle = 45;
    public int getRotationAngle()
    {
        return this.mRotationAngle;
    }

    public void setRotationAngle(int _value)
    {
        this.mRotationAngle = _value;
        if(this.getViewMode() == ViewMode.Default) {


            if(this.prevAngle != _value){
                this.prevAngle = _value;
                this.offSet = 0;
                if (this.getDataSource() != null && this.getDataSource().size() > 0)

                    this.Arrange(this.getDataSource().get(this.getSelectedIndex()));
            }
        }
        else
            this.Refresh();
    }


    /**
     * Scale applied on both axes to unselected items; the selected item is scaled to 1.
     */
    private float mScaleOffset = 0.7f;
    /**
     * The prev fields hold the last values that caused a rearrange and start at the defaults, so
     * setting a default value unchanged in Default mode does nothing.
     */
    int prevAngle = 45;
    float prevScaleOffset = 0.7f;
    int prevSelectedOffset = -37;

    public float getScaleOffset()
    {
        return this.mScaleOffset;
    }

    public void setScaleOffset(float _value)
    {
        this.mScaleOffset = _value;

        if(this.getViewMode() == ViewMode.Default) {

            if (this.prevScaleOffset != _value) {
                this.prevScaleOffset = _value;

                this.offSet = 0;
                if (this.getDataSource() != null && this.getDataSource().size() > 0)
                    Arrange(this.getDataSource().get(this.getSelectedIndex()));
            }
        }

        else
            this.Refresh();
    }



    /**
     * Shifts neighbours relative to the selected item; with the default -37 and offset 60, the
     * first item after the selection starts 23 px right of the centre.
     */
    private   int mSelectedItemOffset = -37;
    public int getSelectedItemOffset()
    {
        return this.mSelectedItemOffset;
    }
    public void setSelectedItemOffset(int _value)
    {
        this.mSelectedItemOffset  = _value;
        if(this.getViewMode() == ViewMode.Default) {

            if (this.prevSelectedOffset != _value) {
                this.prevSelectedOffset = _value;

                this.offSet = 0;
                if (this.getDataSource() != null && this.getDataSource().size() > 0)
                    Arrange(this.getDataSource().get(this.getSelectedIndex()));
            }
        }

        else
            this.Refresh();
    }



    private  int mDuration = 600;
    public int getDuration()
    {
        return this.mDuration;
    }
    public void setDuration(int _value)
    {
        this.mDuration = _value;
    }

    private List<SfCarouselItem> mDataSource;
    public List<SfCarouselItem> getDataSource(){

        return this.mDataSource;
    }

    /**
     * An out-of-range index is clamped to the last item without notifying; otherwise
     * setSelectedIndex validates and notifies. onIndexChanged then runs either way and does nothing
     * for an empty list.
     */
    public void setDataSource(List<SfCarouselItem> _dataSource) {

        // The list is kept, not copied; ItemAdapter in Linear mode reads the same instance.
        this.mDataSource = _dataSource;
        this.onDataChanged();

        if(_dataSource != null && _dataSource.size() > 0 && this.getSelectedIndex() >= _dataSource.size())
        {
            this.SelectedIndex = _dataSource.size()-1;
            this.prevIndex = this.SelectedIndex;
        }
        else
            this.setSelectedIndex(this.getSelectedIndex());
        this.onIndexChanged(this.getSelectedIndex());
    }

    /**
     * The index is used without a range check; callers pass the current selection.
     */
    private void onIndexChanged(int selectedIndex)
    {
        {
            this.offSet = 0;
            if (this.getDataSource() != null && this.getDataSource().size() > 0) {
                this.Refresh();
                this.OnSelectedItemChanged(this.getDataSource().get(selectedIndex));
            }
        }
    }

    private void onDataChanged()
    {
        // The listener runs before the children are rebuilt, and also when the list is null.
        this.CollectionChanged(this, this.getDataSource());
        this.Refresh();
    }

    private void OnSelectedItemChanged(Object Selected)
    {
        if(this.getViewMode() == ViewMode.Default) {
            this.Arrange((SfCarouselItem) Selected);
        }
    }

    /**
     * The listener receives the item object at the index, not the index.
     */
    private void RefreshSelection(int selectedIndex)
    {
        if (this.getDataSource() != null && this.getDataSource().size() > 0)
            this.SelectionChanged(this, this.getDataSource().get(selectedIndex));
    }

    public void RefreshCarousel()
    {
        if(this.getViewMode() == ViewMode.Default) {
            this.offSet = 0;
            if(this.getDataSource() != null && this.getDataSource().size() > 0)
            this.Arrange(this.getDataSource().get(this.getSelectedIndex()));
        }
    }

    public SfCarousel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.setAnimationCacheEnabled(true);
        this.setDrawingCacheEnabled(true);
    }

    /**
     * An index past either end is rolled back by setSelectedIndex, so moves stop at the ends
     * without wrapping.
     */
    public void MoveNext()
    {
        this.setSelectedIndex(this.getSelectedIndex() +1) ;
    }

    public void MovePrevious()
    {
        this.setSelectedIndex(this.getSelectedIndex() -1 );
    }

    List<SfCarouselItem> tempList = new ArrayList<SfCarouselItem>();
    HorizontalGridView horizontalGridView;


    private void Refresh()
    {

        // tempList is a reused field, cleared so items from an earlier call are not added again.
        this.tempList.clear();
        if(this.getDataSource() != null)

        {
            if (this.getViewMode() == ViewMode.Default)
            {
                this.removeAllViews();

                int c = 0;
                for (SfCarouselItem item : mDataSource) {

                    item.parentItem = this;
                    // Each item is sized to the item width and height and given its list position,
                    // which arrangeItems and onClick rely on.
                    item.setLayoutParams(new FrameLayout.LayoutParams(this.getItemWidth(), this.getItemHeight()));
                    item.setIndex(c);
                    // A view can have only one parent and addView throws if it already has one, so
                    // the item is detached first.
                    this.removeItemFromParent(item);
                    // Items up to and including the selection are added in list order at their own
                    // index.
                    if (c <= this.getSelectedIndex()) {
                        this.addView(item, c);
                    } else {
                        this.tempList.add(item);
                    }
                    c++;

                }

                // Items after the selection are added in reverse so nearer ones stack on top
                Collections.reverse(tempList);

                // For five items with index 2 selected, the children end as 0, 1, 4, 3, 2: each
                // append is followed by bringing the selected item to the front, so it is drawn
                // last.
                for (SfCarouselItem reverseItem : tempList) {
                    this.removeItemFromParent(reverseItem);
                    this.addView(reverseItem);
                    if (this.viewMode == ViewMode.Default)
                        this.bringChildToFront(this.mDataSource.get(this.getSelectedIndex()));

                }


            }
            else
            {
                this.removeAllViews();
                {

                    // A new grid and adapter are built on every Refresh in Linear mode, so the
                    // grid starts again at the selected index.
                    horizontalGridView = new HorizontalGridView(this.getContext());
                    horizontalGridView.setAdapter(new ItemAdapter(this.getContext(),this,this.getItemHeight(),this.getItemWidth(),this.getDataSource()));
                    horizontalGridView.setNumRows(1);
                    horizontalGridView.setPadding(0, 0, 0, 0);
                    horizontalGridView.setHorizontalMargin(this.getItemSpacing());
                    horizontalGridView.setGravity(Gravity.CENTER_VERTICAL);
                    horizontalGridView.setSelectedPosition(this.getSelectedIndex());
                    this.addView(horizontalGridView);
                }
            }
        }
        else
            this.removeAllViews();
    }

    AnimatorSet animationSet;

  /**
   * Items are matched to the selection by reference; unselected ones are cleared and get the
   * rotation angle and scale offset, the selected one angle 0 and scale 1, and items without
   * layout params are skipped. offSet is zeroed on reaching the selection, so items after it count
   * from zero while items before it start from whatever offSet held.
   */
  private   void Arrange(SfCarouselItem instance )
    {
        animationSet = new AnimatorSet();

        for (SfCarouselItem item : this.mDataSource) {

            if (item != instance)
            {
                item.setItemSelected(false);
                if (item.getLayoutParams() != null)
                    this.arrangeItems(item, this.getRotationAngle(), this.getScaleOffset());
                else
                    continue;
            }
            else
            {
                this.offSet = 0;
                instance.setItemSelected(true);
                if (item.getLayoutParams() != null)
                    this.arrangeItems(instance, 0, 1);
                else
                    continue;
            }
        }
    }

    private int prevIndex;
    private void  removeItemFromParent(SfCarouselItem item)
    {
        ViewGroup parentItem = (ViewGroup) item.getParent();
        if(parentItem != null)
            parentItem.removeView(item);
    }

    protected ItemsCollectionChangedListener ItemsCollectionChangedListener;
    /**
     * Registering runs onDataChanged at once, which calls the new listener with the current list,
     * possibly null, and rebuilds the children.
     */
    public void setItemsCollectionChangedListener(ItemsCollectionChangedListener val)
    {
        this.ItemsCollectionChangedListener = val;
        this.onDataChanged();
    }

    int xPos , yPos ;
   boolean isAnimating;
    private void arrangeItems(SfCarouselItem item, int rotationAngle, float scaleOffset) {
        int nRotationAngle = rotationAngle;

        // Vertical centre from the unscaled layout height: a control 800 px high with items 500 px
        // high gives yPos 150.
        this.yPos = this.getControlHeight() / 2 - item.getLayoutParams().height / 2;


        if (item.isItemSelected) {
            // The selected item centres on the measured width, while unselected items use
            // controlWidth.
            this.xPos = this.getMeasuredWidth() / 2 - item.getLayoutParams().width / 2;
            this.Animate(item, scaleOffset, this.getDuration(), nRotationAngle, this.xPos);

            item.bringToFront();
            item.setY(this.yPos);
        } else {

            if (item.getIndex() < this.getSelectedIndex())

            {
                // Precedence makes the last term offset × selectedIndex − 1. With controlWidth
                // 1000, item width 300, selected offset −37, offset 60, index 2 selected and
                // offSet starting at 0, item 0 gets 500 − 263 − 119 = 118 and item 1 gets 178.
                this.xPos = (this.getControlWidth() / 2 - (item.getLayoutParams().width + this.getSelectedItemOffset())) - ( (this.getOffset()    * (this.getSelectedIndex() ) - 1) );


            } else

            {
                // After the selection the base is the same for every item and only offSet spreads
                // them: with the numbers above, items 3 and 4 land at 523 and 583.
                this.xPos = this.getControlWidth() / 2 + this.getSelectedItemOffset() + this.getOffset();
                nRotationAngle = -nRotationAngle;

            }

        this.Animate(item, scaleOffset, this.getDuration(), nRotationAngle, this.xPos + offSet);
            offSet += this.getOffset();


        }
        // The carousel listens to each item it arranges, so onClick only sees SfCarouselItem
        // views.
        item.setOnClickListener(this);
    }
    boolean isDown; int dX = 0 ;

    int X = 0;
    private void Animate(final SfCarouselItem item, float scaleOffset,int _mDuration, int nRotationAngle, float pos)
    {
        // Sets y directly because only x is animated; the scaleOffset value is used as the scale on
        // both axes.
        item.setY(this.yPos);

        this.isAnimating = true;
        // Starting a property animation on a view cancels a running one on the same properties, so
        // a fresh Arrange retargets items already moving.
        item.animate().rotationY(nRotationAngle).scaleY(scaleOffset).scaleX(scaleOffset).x(pos).setDuration(this.getDuration()).withLayer().setInterpolator(new DecelerateInterpolator(1)).start();
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        this.setControlWidth(w);
        this.setControlHeight(h);

        if(this.getViewMode() == ViewMode.Default) {

            if (this.getDataSource() != null) {
                if (this.getDataSource().size() > 0) {
                    // Sizes under 20 px in either direction skip arranging.
                    if (w >= 20 && h >= 20) {
                        SfCarouselItem selection = this.getDataSource().get(this.getSelectedIndex());
                        this.offSet = 0;
                        this.Arrange(selection);
                    }
                }
            }
        }
        // In Linear mode the grid is kept: rebuilt here, inside the layout pass, it would never
        // be measured; as a full-size child it is laid out again with the control.

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);

        // Default mode rebuilds the child order on every layout pass; positions, rotation and
        // scale set by Animate live on the item views and stay across the rebuild.
        if(this.viewMode == ViewMode.Default)
            this.Refresh();
    }

    boolean isMoving;
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        int pointerIndex = ev.getActionIndex();
        ev.getPointerId(pointerIndex);

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:

                this.X = (int)ev.getRawX()  ;
                this.dragOffsetId = R.dimen.drag_offset;

                this.isMoving = false ;
                this.isDown = true;

                // falls through to record the current position

            case MotionEvent.ACTION_MOVE:
                this.dX = (int)ev.getRawX() ;

                int diff = (this.dX - this.X);


                // Moving past init_offset either way makes this return true, so later events of
                // the gesture go to onTouchEvent and the touched item receives a cancel instead of
                // a click.
                if(diff > this.getDimen(R.dimen.init_offset))
                {
                    if(this.isDown){
                        isMoving = true;
                        this.isDown = false;
                    }


                    // Passing the larger step threshold here re-anchors X, so onTouchEvent
                    // measures the next step from this point.
                    if (diff > this.getDimen(this.dragOffsetId)) {
                        this.X = this.dX;
                        this.dX = 0 ;
                        isMoving =  true;
                    }

                }

                if (diff < -this.getDimen(R.dimen.init_offset))
                {

                    if(this.isDown){
                        isMoving = true;
                        this.isDown = false;
                    }

                    if (diff < -this.getDimen(this.dragOffsetId)) {
                        this.X = this.dX;
                        this.dX = 0 ;
                        isMoving =  true;
                    }

                }

                break;
            default:
                break;

        }


        // Once moving, interception stays on until ACTION_DOWN or onTouchEvent's ACTION_UP clears
        // isMoving.
        return (!this.isMoving) ? super.onInterceptTouchEvent(ev) : isMoving;
    }

    int count;
    public boolean onTouchEvent(MotionEvent event) {

        boolean handled =false;
        if (this.getDataSource()  != null) {
            if ((this.getViewMode() == ViewMode.Default)) {
                if (this.getDataSource().size() > 0)
                {
                    switch (event.getAction()& MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:

                            this.X = (int)event.getRawX();
                            this.count = this.getSelectedIndex();
                            break;

                        case MotionEvent.ACTION_MOVE: {

                            this.dX = (int)event.getRawX() ;

                            int diff = (this.dX - this.X);

                            // A rightward drag past the threshold steps to the previous item and
                            // re-anchors X, so a long drag moves one item per threshold distance:
                            // a drag of 2.5 thresholds steps twice.
                            if (diff > this.getDimen(this.dragOffsetId)) {
                                isMoving = true;
                                this.MovePrevious();
                                count--;
                                this.X = this.dX;
                                this.dX = 0 ;
                            }

                            if(isMoving)
                            {
                                // While moving, a sum of X and dX beyond ±fastswipe_offset
                                // switches steps to slowdrag_offset until ACTION_UP restores
                                // drag_offset.
                                if(this.dX + this.X >this.getDimen(R.dimen.fastswipe_offset) || this.dX + this.X < -this.getDimen(R.dimen.fastswipe_offset))
                                {
                                    this.dragOffsetId = R.dimen.slowdrag_offset;
                                    isMoving = true;
                                }
                            }

                            // A leftward drag steps to the next item; moves past either end are
                            // rolled back by setSelectedIndex.
                            if(diff < -this.getDimen(this.dragOffsetId)) {
                                isMoving = true;
                                this.MoveNext();
                                count++;
                                this.X = this.dX;
                                this.dX = 0 ;
                            }

                            break;
                        }

                        case MotionEvent.ACTION_UP:
                        {
                            this.isMoving = false;
                            this.isDown = false;

                            this.dragOffsetId = R.dimen.drag_offset;
                            this.offSet = 0;
                            this.X = 0;
                            this.dX = 0;

                            if (this.getDataSource() != null) {
                                // Rearranging on release settles all items around the final
                                // selection from offSet 0.
                                this.Arrange(this.getDataSource().get(this.getSelectedIndex()));
                            }

                            break;

                        }


                        default:
                            break;
                    }
                }
            }

            // With any data source set the event is consumed, even in Linear mode or with an empty
            // list; only a null source defers to FrameLayout.
            handled = true;
        }
        else
            handled = super.onTouchEvent(event);
        return handled;
    }



    public void onClick(View view) {

       SfCarouselItem item = (SfCarouselItem) view;
       if(!item.isItemSelected)
       {
           this.setSelectedIndex(item.getIndex());
       }
   }

  public   interface ItemsCollectionChangedListener {
        void CollectionChanged(Object sender, List<SfCarouselItem> items);
    }


   public   interface SelectionChangedListener {
        void SelectionChanged(Object sender, Object value);
    }


    protected SelectionChangedListener SelectionChangedListener;

    /**
     * Fires the listener immediately with the current selection, unless the data source is null or
     * empty.
     */
    public void setSelectionChangedListener(SelectionChangedListener val)
    {
        this.SelectionChangedListener = val;
        this.RefreshSelection(this.getSelectedIndex());
    }


    private void CollectionChanged(Object sender, List<SfCarouselItem> items)
    {
        if (this.ItemsCollectionChangedListener != null)
            this.ItemsCollectionChangedListener.CollectionChanged(sender, items);
    }

    private void SelectionChanged(Object sender, Object value)
    {
        if (this.SelectionChangedListener != null)
            this.SelectionChangedListener.SelectionChanged(sender, value);
    }

    /**
     * getDimensionPixelOffset truncates the dimension to whole pixels; the result is widened to
     * double for the threshold comparisons.
     */
    private double getDimen(int resID) {

        return  this.getContext().getResources().getDimensionPixelOffset(resID);
    }

}
