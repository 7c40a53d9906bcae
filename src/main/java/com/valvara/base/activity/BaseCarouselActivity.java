/*
 * Shows a horizontal carousel of cards, one per study item. A single-topic app shows image items
 * and any other app shows question items. onCreation installs a CarouselLayout, lets the subclass
 * fill the item lists through setCarouselItemsToStudy, then configures the carousel and attaches
 * an ImageAdapter. The adapter sizes each card for the current orientation and passes the card's
 * ViewHolder to the subclass's setCurrentCarouselItem to fill. On a configuration change the card
 * size and spacing are recomputed and the adapter is told to redraw.
 */
package com.valvara.base.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.digitalaria.gama.carousel.Carousel;
import com.valvara.base.layout.CarouselLayout;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Dimens;
import com.valvara.base.vo.Question;

import java.util.ArrayList;

public abstract class BaseCarouselActivity extends BaseActivity {

	/**
	 * Holds a card's child views; every card view from CarouselLayout must carry one of these as
	 * its tag, because getView casts the tag to this type.
	 */
	public class ViewHolder {
		public ImageView image;
		public TextView answerView;
		public TextView questionView;
	}
	
	private ImageAdapter adapter;
	/**
	 * The adapter reads only the list that matches ApplicationDetails.hasSingleTopic(), so the
	 * other list may stay null; the list it reads must be filled before the carousel asks for its
	 * count.
	 */
	protected ArrayList<Question> textCarouselItems;
	protected ArrayList<String> imageCarouselItems;
    public Carousel carousel;
    public String currentImageCarouselItem;
    public Question currentTextCarouselItem;

    

    @Override
    protected void onCreation(Bundle savedInstanceState) {
    	setLayout(new CarouselLayout());
    	setCarouselItemsToStudy();
        // setAdapter runs last because it dereferences carousel, and once the adapter is attached
        // the lists are read through getCount; both must already be set by the layout or by
        // setCarouselItemsToStudy.
        setAdapter();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	
    	if (ApplicationDetails.hasSingleTopic()) {
    		setCarouselLayoutParams(((CarouselLayout)getBaseLayout()).getCarouselItemsWithImage());
    	} else {
    		setCarouselLayoutParams(((CarouselLayout)getBaseLayout()).getCarouselItems());
    	}
    	setCarouselItemsSpacing();
    	// Redrawing makes getView run again, which reapplies setCarouselLayoutParams to each
    	// visible card with the new orientation's size.
    	adapter.notifyDataSetChanged();
    }

	/**
	 * Called from getView for each card shown; position indexes whichever item list getCount
	 * reports on.
	 */
	public abstract void setCurrentCarouselItem(ViewHolder holder, int position);
    
    public abstract void setCarouselItemsToStudy();
    
    private void setAdapter() {
    	carousel.setType(0);
        carousel.setOverScrollBounceEnabled(true);
        carousel.setInfiniteScrollEnabled(false);
        carousel.setItemRearrangeEnabled(false);
        adapter = new ImageAdapter(this);
        carousel.setAdapter(adapter);
        setCarouselItemsSpacing();
        carousel.setCenterPosition(1);
    }
    
    public class ImageAdapter extends BaseAdapter {

        private final Context context;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
        	if (ApplicationDetails.hasSingleTopic()) {
        		return imageCarouselItems.size();
        	} else {
        		return textCarouselItems.size();
        	}
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Every card shown gets the layout params of the current orientation, recycled ones too.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            
        	// A new card comes from the layout factory that matches the list getCount uses, so
        	// image cards pair with image items.
        	if(convertView == null) { 
        		if (ApplicationDetails.hasSingleTopic()) {
        			convertView = ((CarouselLayout)getBaseLayout()).getCarouselItemsWithImage();
        		} else {
        			convertView = ((CarouselLayout)getBaseLayout()).getCarouselItems();
        		}
        	}
        	setCarouselLayoutParams(convertView);
        	ViewHolder holder = (ViewHolder) convertView.getTag();
        	setCurrentCarouselItem(holder, position);
        	return convertView;
        }
        
    }
    
    public void setCarouselLayoutParams(View cardView) {
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			// Width and height receive the same value, so cards are square; portrait passes a
			// larger set of sizes to Dimens than landscape does.
			cardView.setLayoutParams(new FrameLayout.LayoutParams(Dimens.getLayoutParameters(this,450, 620, 300), Dimens.getLayoutParameters(this,450, 620, 300)));
		} else {
			cardView.setLayoutParams(new FrameLayout.LayoutParams(Dimens.getLayoutParameters(this,340, 420, 180), Dimens.getLayoutParameters(this,340, 420, 180)));
		}
		
    }
    
    /**
     * Spacing is negative in all four cases, chosen by screen size and orientation and converted
     * from dp to pixels; for example a small screen in portrait uses -80 dp, while a big screen in
     * portrait uses -170 dp.
     */
    public void setCarouselItemsSpacing(){
    	if(UIUtils.isScreenLayoutSizeBig(this)) {
    		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
    			carousel.setSpacing(UIUtils.convertDPToPixels(getResources().getDisplayMetrics(), -170));
    		} else {
    			carousel.setSpacing(UIUtils.convertDPToPixels(getResources().getDisplayMetrics(), -100));
    		}
		} else {
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
				carousel.setSpacing(UIUtils.convertDPToPixels(getResources().getDisplayMetrics(), -80));
			} else {
    			carousel.setSpacing(UIUtils.convertDPToPixels(getResources().getDisplayMetrics(), -30));
			}
		}
    }
    
    
	public Carousel getCarousel() {
		return carousel;
	}


	public void setCarousel(Carousel carousel) {
		this.carousel = carousel;
	}
	
}
