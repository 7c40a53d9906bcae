package com.valvara.base.vo;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvara.base.util.UIUtils;

/**
 * All dynamic view heights are set through this class
 * Dimens.
 *
 */
public class Dimens {
	
	/**
	 * Each entry holds DP sizes for normal, large and xLarge screens, in that order. The instances
	 * are shared, so they must never be changed in place.
	 */
	public enum Params{
		
		TileView(new LayoutSize(80),new LayoutSize(120),new LayoutSize(120)),
		TileIcon(new LayoutSize(40,45),new LayoutSize(60,65),new LayoutSize(60,65)),
		TileTimerText(new LayoutSize(80,20),new LayoutSize(120,30),new LayoutSize(120,30)),
		ProgressLabelText(new LayoutSize(60),new LayoutSize(80),new LayoutSize(75)),
		TopicListRowLabelLayout(new LayoutSize(40,40),new LayoutSize(60,60),new LayoutSize(60,60)),
		ResultTextLayout(new LayoutSize(40),new LayoutSize(50),new LayoutSize(50)),
		SegmentedRadioGroup(new LayoutSize(33),new LayoutSize(40),new LayoutSize(40)),
		PieChartLegendLayout(new LayoutSize(14),new LayoutSize(16),new LayoutSize(16));
		
		/**
		 * Small and undefined screen sizes fall through to normal in every switch below.
		 */
		LayoutSize normal,large,xLarge;
		Params(LayoutSize normal,LayoutSize large,LayoutSize xLarge){
			this.normal=normal;
			this.large=large;
			this.xLarge=xLarge;
		}
	}
	
	/**
	 * Argument order is left, top, right, bottom in DP, for normal, large and xLarge screens.
	 */
	public enum Margins {
		
		TileQuestionNumber(new Margin(4,4,0,0),new Margin(10,6,0,0),new Margin(10,6,0,0)),
		TileIcon(new Margin(28,12,0,0),new Margin(38,18,0,0),new Margin(35,18,0,0)),
		TileTimerText(new Margin(0,8,0,0),new Margin(0,14,0,0),new Margin(0,14,0,0)),
		ProgressLayout(new Margin(0,0,20,10),new Margin(0,0,20,10),new Margin(0,0,20,10)),
		LegendLayout(new Margin(0,0,0,20),new Margin(0,0,0,20),new Margin(0,0,0,20)),
		CarouselQuestionText(new Margin(0,40,0,0),new Margin(0,60,0,0),new Margin(0,80,0,0)),
		CarouselAnswerText(new Margin(0,0,0,40),new Margin(0,0,0,60),new Margin(0,0,0,80));
		
		Margin normalMargin,largeMargin,xLargeMargin;
		Margins(Margin normalMargin,Margin largeMargin,Margin xLargeMargin){
			this.normalMargin=normalMargin;
			this.largeMargin=largeMargin;
			this.xLargeMargin=xLargeMargin;
		}
		
	}
	
	/**
	 * Values are in SP for normal, large and xLarge screens; setTextSize applies them without
	 * conversion.
	 */
	public enum TextSizes {
		
		TileQuestionNumber(16,20,20),
		TileTimerText(10,16,16),
		TopicListRowLabelText(18,20,25),
		TopicListRowWithDescriptionTopicLabel(16,21,24),
		TopicListRowWithDescriptionLabel(14,17,16),
		MoreAppsListRowLabel(17,18,20),
		LegendText(16,18,18),
		BeginTestButtonText(18,18,18),
		ObbDownloaderStatusText(14,16,20),
		LicenceStatusText(18,20,24),
		CarouselText(24,32,40);
		
		int normal,large,xLarge;
		TextSizes(int normal,int large,int xLarge){
			this.normal=normal;
			this.large=large;
			this.xLarge=xLarge;
		}
		
	}
	
	
	/**
	 * The Class LayoutSize.
	 */
	public static class LayoutSize{
		
		/** The height. */
		public int height;
		
		/** The width. */
		public int width;
		
		/**
		 * Instantiates a new layout size with equal width and height.
		 *
		 * @param height the width and height
		 */
		public LayoutSize(int height){
			this.height=height;
			this.width=height;
		}
		
		/**
		 * Instantiates a new layout size.
		 *
		 * @param width the width
		 * @param height the height
		 */
		public LayoutSize(int width,int height){
			this.height=height;
			this.width=width;
		}
		
	}
	
	private static class Margin{
		
		public int left,top,right,bottom;

		Margin(int left,int top,int right,int bottom){
			this.left=left;
			this.top=top;
			this.right=right;
			this.bottom=bottom;
		}	
		
	}
	
	/**
	 * This operation converts set margins in DP to respective PX.
	 *
	 * @param context the context
	 * @param params the params
	 * @param margins the margins
	 */
	public static void setMargins(Context context,ViewGroup.MarginLayoutParams params,Margins margins){
		Margin marginValues=null;
		switch(getScreenSize(context)){
		default:
			marginValues=margins.normalMargin;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			marginValues=margins.largeMargin;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			marginValues=margins.xLargeMargin;
			break;
		}
		// Each side is converted from DP to pixels separately; the enum's DP values are left
		// unchanged.
		params.setMargins(UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),marginValues.left),
			UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),marginValues.top),
			UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),marginValues.right),
			UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),marginValues.bottom));
	}
	
	/**
	 * Method to set the layout width and height based on screen size.
	 *
	 * @param context the context
	 * @param params the params
	 * @return the layout size
	 */
	public static LayoutSize getLayoutSize(Context context,Params params){
		LayoutSize layoutWidthHeight=null;
		switch(getScreenSize(context)){
		default:
			layoutWidthHeight=params.normal;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			layoutWidthHeight=params.large;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			layoutWidthHeight=params.xLarge;
			break;
		}
		
		// Return a new instance so the shared DP values of the enum are not converted again on later calls
		return new LayoutSize(UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),layoutWidthHeight.width),
				UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),layoutWidthHeight.height));
	}
	
	/**
	 * Sets the text size.
	 *
	 * @param context the context
	 * @param textView the text view
	 * @param textSizes the text
	 */
	public static void setTextSize(Context context,TextView textView,TextSizes textSizes){
		int textSize=0;
		
		switch(getScreenSize(context)){
		default:
			textSize=textSizes.normal;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			textSize=textSizes.large;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			textSize=textSizes.xLarge;
			break;
		}
		
		// SP units let the system font scale still apply on top of the per-size value.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
	}
	
	/**
	 * Get the screen size.
	 *
	 * @param context the context
	 * @return the screen size
	 */
	private static int getScreenSize(Context context){
		// Masking leaves only the size bits of screenLayout; a value other than large or xLarge
		// selects normal.
		return (context.getResources().getConfiguration().screenLayout &
	            Configuration.SCREENLAYOUT_SIZE_MASK);
	}
	
	/**
	 * Gets the progress label text size in sp.
	 *
	 * @param context the context
	 * @return the progress label text size in sp
	 */
	public static float getProgressLabelTextSizeInSP(Context context) {
		int textSize = 0;
		switch (getScreenSize(context)) {
		default:
			textSize = 22;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			textSize = 18;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			textSize = 25;
			break;
		}
		return textSize;
	}

	/**
	 * Gets the progress layout params in pixels.
	 *
	 * @param context the context
	 * @return the progress layout params in pixels
	 */
	public static int getProgressLayoutParametersInPixels(Context context) {
		int sizeInDP = 0;
		switch (getScreenSize(context)) {
		default:
			sizeInDP = 40;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			sizeInDP = 50;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			sizeInDP = 70;
			break;
		}
		return UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),sizeInDP);
	}

	/**
	 * Gets the icon layout parameters in pixels.
	 *
	 * @param context the context
	 * @return the icon layout parameters in pixels
	 */
	public static int getIconLayoutParametersInPixels(Context context) {
		int sizeInDP = 0;
		switch (getScreenSize(context)) {
		default:
			sizeInDP = 40;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			sizeInDP = 85;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			sizeInDP = 100;
			break;
		}
		return UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),sizeInDP);
	}


	/**
	 * Gets the progress label layout params in pixels.
	 *
	 * @param context the context
	 * @return the progress label layout params in pixels
	 */
	public static int getProgressLabelLayoutParametersInPixels(Context context) {
		int sizeInDP = 0;
		switch (getScreenSize(context)) {
		default:
			sizeInDP = 60;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			sizeInDP = 80;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			sizeInDP = 75;
			break;
		}
		return UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),sizeInDP);
	}


	/**
	 * Gets the layout parameters.
	 *
	 * @param context the context
	 * @param sizeOfLarge the size of large
	 * @param sizeOfXlarge the size of xlarge
	 * @param sizeOfNormal the size of normal
	 * @return the layout parameters
	 */
	public static int getLayoutParameters(Context context, int sizeOfLarge,
			int sizeOfXlarge, int sizeOfNormal) {
		int sizeInDP = 0;
		switch (getScreenSize(context)) {
		default:
			sizeInDP = sizeOfNormal;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			sizeInDP = sizeOfLarge;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			sizeInDP = sizeOfXlarge;
			break;
		}
		return UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),sizeInDP);
	}

	public static int getPiechartLegendLayoutParametersInPixels(Context context) {
		int sizeInDP = 0;
		switch (getScreenSize(context)) {
		default:
			sizeInDP = 14;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			sizeInDP = 16;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			sizeInDP = 16;
			break;
		}
		return UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),sizeInDP);
	
	}
	
	/**
	 * Gets the grid view column width.
	 *
	 * @param context the context
	 * @return the grid view column width
	 */
	public static int getGridViewColumnWidth(Context context){
		int columnWidth=0;
		switch (getScreenSize(context)) {
		default:
			columnWidth=80;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			columnWidth=120;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			columnWidth=120;
			break;
		}
		return UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),columnWidth);
	}

}
