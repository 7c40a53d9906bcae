/*
 * Builds the carousel screen: a dark vertical root with the navigation bar above a full-size
 * Carousel, which is handed to the BaseCarouselActivity through setCarousel. Two factory methods
 * build one carousel card each: an image above a title, or question and answer text over the card
 * background. Each stores its child views in a ViewHolder tag so the caller can reach and fill
 * them. Card backgrounds use CurvedAndTiled, which repeats a bitmap inside a rectangle with
 * 45-pixel rounded corners. setup needs contentView already built and the activity to be a
 * BaseCarouselActivity.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.digitalaria.gama.carousel.Carousel;
import com.valvara.base.activity.BaseCarouselActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Dimens;

public class CarouselLayout extends BaseLayout {

	/**
	 * These ids are set on card children so that RelativeLayout rules in the same card can
	 * reference them.
	 */
	private static final int BACKGROUND_IMAGE_ID = 100;
	private static final int TITLE_TEXT_ID = 200;

	/* (non-Javadoc)
	 * @see com.valvara.base.layout.BaseLayout#setup(android.app.Activity)
	 */
	@Override
	public void setup(Activity vActivity) {
		super.setup(vActivity);

		activity.setContentView(contentView);
		
		// With a single topic the revise subtitle is preferred and the main title is used only
		// when the subtitle is null; otherwise the topic title is shown.
		if (ApplicationDetails.hasSingleTopic()) {
			if (((BaseCarouselActivity) activity).getBaseBundle().getReviseSubTitle() != null) {
				setTitle(((BaseCarouselActivity) activity).getBaseBundle().getReviseSubTitle());
			} else {
				setTitle(((BaseCarouselActivity) activity).getBaseBundle().getReviseMainTitle());
			}
		} else {
			setTitle(((BaseCarouselActivity) activity).getBaseBundle().getTopic().getTitle());
		}
		setUpHomeButton();
	}

	/* (non-Javadoc)
	 * @see com.valvara.base.layout.BaseLayout#setContentView()
	 */
	@Override
	public void setContentView() {
		
		
		contentView = new RelativeLayout(activity);
		
		LinearLayout rootLayout = new LinearLayout(activity);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.setBackgroundColor(Color.parseColor("#1A1A1A"));
		LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);

		// The navigation bar is added before the carousel, so it sits on top in this vertical
		// layout.
		rootLayout.addView(navigationBar);
		
		final Carousel carousel = new Carousel(activity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		// The carousel is stored on the activity, which is its only route out of this method.
		rootLayout.addView(carousel, layoutParams);
		
		((BaseCarouselActivity) activity).setCarousel(carousel);

		contentView.addView(rootLayout);

	}
	
	/**
	 * Every call creates a new card, background drawable and ViewHolder; nothing is reused between
	 * calls.
	 */
	public View getCarouselItemsWithImage() {
		RelativeLayout cardView = new RelativeLayout(activity);
		cardView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		ImageView image = new ImageView(activity);
		image.setId(BACKGROUND_IMAGE_ID);
		Drawable drawable = AppGraphicUtils.getCarouselBackground(activity);
		// Casts without checking, so getCarouselBackground must return a BitmapDrawable, or this
		// throws ClassCastException.
		drawable = new CurvedAndTiled(((BitmapDrawable) drawable).getBitmap(), 45);
		image.setBackgroundDrawable(drawable);
		RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		cardView.addView(image, imageParam);

		TextView text = new TextView(activity);
		// The id is set before the ABOVE rule below is built, because addRule stores the id value
		// current at that moment.
		text.setId(TITLE_TEXT_ID);

		ImageView itemImage = new ImageView(activity);

		RelativeLayout.LayoutParams itemImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		itemImageParams.setMargins(UIUtils.convertDPToPixels(
				activity.getResources().getDisplayMetrics(), 2), 0,
				UIUtils.convertDPToPixels(
						activity.getResources().getDisplayMetrics(), 2), 0);
		// Places the item image above the title text and centres it vertically in the card.
		itemImageParams.addRule(RelativeLayout.ABOVE, text.getId());
		itemImageParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		cardView.addView(itemImage, itemImageParams);

		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.parseColor("#FFFFFF"));

		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		titleParams.setMargins(0, UIUtils.convertDPToPixels(
				activity.getResources().getDisplayMetrics(), 10), 0, 0);
		
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		// ALIGN_PARENT_BOTTOM is a verb rule that only tests whether its value is non-zero. itemImage
		// has no id set here, so its getId() is View.NO_ID (-1), which still counts as "true".
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, itemImage.getId());
		cardView.addView(text, titleParams);
		// ViewHolder is an inner class of BaseCarouselActivity, so it needs the activity instance
		// to create it.
		BaseCarouselActivity.ViewHolder viewHolder = ((BaseCarouselActivity) activity).new ViewHolder();
		// This card fills image and questionView only, leaving answerView unset.
		viewHolder.image = itemImage;
		viewHolder.questionView = text;
		cardView.setTag(viewHolder);
		return cardView;
	}

	/**
	 * Builds a text-only card: bold question text pinned to the top of the background and bold
	 * answer text pinned to its bottom, both spanning its width.
	 */
	public View getCarouselItems() {
		RelativeLayout cardView = new RelativeLayout(activity);
		cardView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		ImageView image = new ImageView(activity);
		image.setId(BACKGROUND_IMAGE_ID);
		Drawable drawable = AppGraphicUtils.getCarouselBackground(activity);
		drawable = new CurvedAndTiled(((BitmapDrawable) drawable).getBitmap(), 45);
		image.setBackgroundDrawable(drawable);
		RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		cardView.addView(image, imageParam);

		TextView questionText = new TextView(activity);
		questionText.setGravity(Gravity.CENTER);
		questionText.setTypeface(null, Typeface.BOLD);
		Dimens.setTextSize(activity, questionText, Dimens.TextSizes.CarouselText);
		questionText.setTextColor(Color.parseColor("#030303"));
		RelativeLayout.LayoutParams questionTextViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// These ALIGN rules reference the background image, so they depend on BACKGROUND_IMAGE_ID
		// being set on it earlier.
		questionTextViewParams.addRule(RelativeLayout.ALIGN_LEFT, image.getId());
		questionTextViewParams.addRule(RelativeLayout.ALIGN_TOP, image.getId());
		questionTextViewParams.addRule(RelativeLayout.ALIGN_RIGHT, image.getId());
		Dimens.setMargins(activity, questionTextViewParams, Dimens.Margins.CarouselQuestionText);

		TextView correctAnswerText = new TextView(activity);
		correctAnswerText.setGravity(Gravity.CENTER);
		correctAnswerText.setTypeface(null, Typeface.BOLD);
		Dimens.setTextSize(activity, correctAnswerText, Dimens.TextSizes.CarouselText);
		correctAnswerText.setTextColor(Color.parseColor("#ff8103"));

		RelativeLayout.LayoutParams correctAnswerTextViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		correctAnswerTextViewParams.addRule(RelativeLayout.ALIGN_LEFT, image.getId());
		correctAnswerTextViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, image.getId());
		correctAnswerTextViewParams.addRule(RelativeLayout.ALIGN_RIGHT, image.getId());
		Dimens.setMargins(activity, correctAnswerTextViewParams, Dimens.Margins.CarouselAnswerText);
		// On screens that are not big, in landscape only, both texts are set to 20 sp, overriding
		// the Dimens sizes set above.
		if (!UIUtils.isScreenLayoutSizeBig(activity)) {
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				questionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				correctAnswerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			}
		}
		cardView.addView(questionText, questionTextViewParams);
		cardView.addView(correctAnswerText, correctAnswerTextViewParams);

		BaseCarouselActivity.ViewHolder viewHolder = ((BaseCarouselActivity) activity).new ViewHolder();
		viewHolder.questionView = questionText;
		// This card fills questionView and answerView, leaving image unset.
		viewHolder.answerView = correctAnswerText;
		cardView.setTag(viewHolder);
		return cardView;
	}

	/**
	 * Fills its bounds with the bitmap repeated on both axes and clipped to a rounded rectangle;
	 * alpha and colour filter changes go to the single Paint that does the drawing.
	 */
	class CurvedAndTiled extends Drawable {
		private final BitmapShader mBitmapShader;
		private final Paint mTilePaint;
		private final RectF mRect = new RectF();
		private final float mCornerRadius;

		CurvedAndTiled(Bitmap bitmap, float cornerRadius) {
			mCornerRadius = cornerRadius;
			mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT);
			mTilePaint = new Paint();
			mTilePaint.setAntiAlias(true);
			mTilePaint.setShader(mBitmapShader);
		}

		@Override
		protected void onBoundsChange(Rect bounds) {
			super.onBoundsChange(bounds);
			// The rectangle starts at the canvas origin and takes only the width and height of
			// bounds, not their left and top.
			mRect.set(0, 0, bounds.width(), bounds.height());
		}

		@Override
		public void draw(Canvas canvas) {
			canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mTilePaint);
		}

		@Override
		public int getOpacity() {
			// Reported as translucent because the areas outside the rounded corners are left
			// unpainted.
			return PixelFormat.TRANSLUCENT;
		}

		@Override
		public void setAlpha(int alpha) {
			mTilePaint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			mTilePaint.setColorFilter(cf);
		}
	}


}
