/*
 * Loads named image assets as Bitmaps, caches them in two static maps, and hands out Android
 * drawables built from them, plus a few shapes and state selectors drawn in code. Most getters
 * pass a fixed asset name to getDrawable, which checks the plain cache, calls getBitmap on a miss,
 * and wraps the shared Bitmap in a new BitmapDrawable. getTiledDrawable does the same against its
 * own cache and sets repeat tiling. getBitmap asks UIUtils for the "@2x" name first, then the
 * plain name. The selector methods combine these drawables into StateListDrawables, and
 * buttonEffect tints an existing view background while it is pressed.
 */
package com.valvara.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.MotionEvent;
import android.view.View;

import com.valvara.base.vo.ApplicationDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 *  A class that provides the resources required by the entire application
 * Provides methods for obtaining reusable bitmaps and drawables
 *      
 */
public class AppGraphicUtils implements Constants {
    // maintain map of resources for reuse
    static Map<String, Bitmap> reusableBitmaps = new HashMap<String, Bitmap>();
    /**
     * Both maps are static, so entries last as long as the class is loaded, and nothing in this
     * class removes them. A name fetched both plain and tiled, such as "AppBackground", is loaded
     * once for each map.
     */
    static Map<String, Bitmap> reusableTiledBitmaps = new HashMap<String, Bitmap>();

    /**
     * Only the Bitmap is cached. If getBitmap returned null, null is stored, and because get also
     * returns null for that key, the next call tries the load again.
     */
    public static BitmapDrawable getDrawable(String imageName, Context context) {
        Bitmap bitmap = reusableBitmaps.get(imageName);
        if (bitmap == null) {
            bitmap = getBitmap(imageName, context);
            reusableBitmaps.put(imageName, bitmap);
        }
        // Every call builds a new wrapper, so each caller gets its own drawable object with its
        // own bounds while the pixel data stays shared.
        return convertBitmapToDrawable(bitmap,context);
    }

    private static BitmapDrawable getTiledDrawable(String imageName, Context context) {
        Bitmap bitmap = reusableTiledBitmaps.get(imageName);

        if (bitmap == null) {
            bitmap = getBitmap(imageName, context);
            reusableTiledBitmaps.put(imageName, bitmap);
        }
        // The tile modes are set on this call's own wrapper, so drawables from getDrawable for the
        // same name are not tiled.
        BitmapDrawable drawable = convertBitmapToDrawable(bitmap,context);

        // Repeating on both axes fills bounds larger than the image by tiling rather than
        // stretching, which suits backgrounds and bars.
        drawable.setTileModeX(Shader.TileMode.REPEAT);
        drawable.setTileModeY(Shader.TileMode.REPEAT);
        return drawable;
    }

    private static BitmapDrawable convertBitmapToDrawable(Bitmap bitmap,Context context) {
        // Passing the context's Resources lets the drawable size the bitmap for the screen
        // density.
        return new BitmapDrawable(context.getResources(), bitmap);
    }
    
    public static Drawable getAppBackground(Context context) {
        return getDrawable("AppBackground", context);
    }

    public static BitmapDrawable getTiledAppBackground(Context context) {
        return getTiledDrawable("AppBackground", context);
    }

    public static Drawable getSplash(Context context) {
        // Only ORIENTATION_LANDSCAPE picks the landscape image; portrait and undefined both fall
        // through to the portrait one.
        int orientation = context.getResources().getConfiguration().orientation;
        Drawable image = null;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            image = getDrawable("Default-Landscape", context);
        } else {
            image = getDrawable("Default-Portrait", context);
        }
        return image;
    }

    // tries the high resolution "@2x" variant first, then the plain name
    public static Bitmap getBitmap(String imageName, Context context) {
        // For example, "Lock" first tries "Lock@2x" and falls back to "Lock" only when that lookup
        // throws ValvaraException.
        String twoxImageName = imageName + "@2x";

        Bitmap originalBitmap = null;
        try {
        	originalBitmap = UIUtils.getOriginalBitmap(context, twoxImageName,true,false);
        } catch (ValvaraException e1) {
            try {
                originalBitmap = UIUtils.getOriginalBitmap(context, imageName,true,false);
            } catch (ValvaraException e) {
                // When both lookups throw, the method logs and returns null, and getDrawable or
                // getTiledDrawable caches that null.
                System.out.println("wrl could not find  " + imageName);
                e.printStackTrace();
            }
        }
        return originalBitmap;
    }

    public static Drawable getBarChartBorder(Context context) {
        // Bar and pie charts get the same outline, built anew on each call and not cached.
        return getLayeredDrawable("", context);
    }

    public static Drawable getPieChartBorder(Context context) {
        return getLayeredDrawable("", context);
    }

    public static Drawable getTextViewBorder(Context  context){
    	// The radius of 10 and stroke of 2 are in pixels, so the border looks thinner on denser
    	// screens.
    	GradientDrawable border = new GradientDrawable();
    	border.setCornerRadius(10);
    	border.setColor(Color.WHITE);
    	border.setStroke(2, Color.parseColor("#996633"));
    	return border;
    }
    
    public static Drawable getEditTextRoundedBackground(Context  context){
    	GradientDrawable background = new GradientDrawable();
    	// A 35-pixel radius rounds the ends fully for views up to about 70 pixels tall.
    	background.setCornerRadius(35);
    	background.setColor(Color.WHITE);
    	return background;
    }
    
    /**
     * Builds a one-layer LayerDrawable holding an unfilled rectangle: a 2-pixel stroke with
     * corners rounded by a CornerPathEffect of radius 10.
     */
    private static Drawable getLayeredDrawable(String imageName, Context context) {
        Drawable[] drawables = new Drawable[1];
        ShapeDrawable shapedrawable = new ShapeDrawable(new RectShape());
        shapedrawable.getPaint().setColor(Color.parseColor("#225786"));
        shapedrawable.getPaint().setStyle(Paint.Style.STROKE);
        shapedrawable.getPaint().setStrokeWidth(2f);
        shapedrawable.getPaint().setPathEffect(new CornerPathEffect(10f));
        drawables[0] = shapedrawable;
        return new LayerDrawable(drawables);

    }

    public static Drawable getAnsBack(Context context) {
        return getDrawable("AnswerPanel", context);
    }
    
    public static Drawable getSettingsBack(Context context) {
        return getDrawable("settings_back", context);
    }

    public static Drawable getAnsBackSelected(Context context) {
        return getDrawable("SelectedAnswer", context);
    }

    /**
     * CORRECT, INCORRECT and SKIPPED each map to their own asset. A null resultType makes the
     * switch throw NullPointerException before any lookup.
     */
    public static Drawable getTileImage(ResultType resultType,Activity context) {
        String imageName = "";
        switch (resultType) {
        case CORRECT:
            imageName="correct_answer";
            break;
        case INCORRECT :
            imageName="wrong_answer";
            break;
        case SKIPPED:
            imageName="skipped_question";
            break;
            
        }
        return getDrawable(imageName, context);
    }
    
    public static Drawable getAnsCorrectBack(Context context) {
        return getDrawable("CorrectAnswer", context);
    }

    public static Drawable getAnsWrongBack(Context context) {
        return getDrawable("WrongAnswer", context);
    }

    public static Drawable getNavigationBar(Context context) {
        return getTiledDrawable("Navigation bar", context);
    }

    public static Drawable getLockOverlayIcon(Context context) {
        return getDrawable("LockOverlay", context);
    }

    public static Drawable getLockIcon(Context context) {
        return getDrawable("Lock", context);
    }

    /**
     * Builds a button background that darkens while pressed, focused or selected by drawing a
     * translucent black rectangle over the icon. The alpha uses the Paint range 0 to 255, so 128
     * darkens the icon by about half.
     */
    public static Drawable getDimmedDrawable(Context context, int alpha, String icon) {
        StateListDrawable states = new StateListDrawable();
        Drawable[] drawables = new Drawable[2];
        drawables[0] = getDrawable(icon, context);
        ShapeDrawable shapedrawable = new ShapeDrawable(new RectShape());
        shapedrawable.getPaint().setColor(Color.BLACK);
        // setAlpha must come after setColor, because setColor also sets alpha from the color, and
        // Color.BLACK is fully opaque.
        shapedrawable.getPaint().setAlpha(alpha);
        shapedrawable.getPaint().setStyle(Paint.Style.FILL);
        shapedrawable.getPaint().setStrokeWidth(2f);
        shapedrawable.getPaint().setPathEffect(new CornerPathEffect(10f));
        drawables[1] = shapedrawable;
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // Insets the overlay layer by 2 pixels on the left, top and right and 3 on the bottom, so
        // a thin edge of the icon stays undimmed.
        layerDrawable.setLayerInset(1, 2, 2, 2, 3);
        // StateListDrawable uses the first entry whose states match. The catch-all empty set must
        // therefore be added last, or it would hide the dimmed states.
        states.addState(new int[] { android.R.attr.state_pressed }, layerDrawable);
        states.addState(new int[] { android.R.attr.state_focused }, layerDrawable);
        states.addState(new int[] { android.R.attr.state_selected }, layerDrawable);
        // A second getDrawable call gives the plain state its own wrapper around the same cached
        // bitmap.
        states.addState(new int[] {}, getDrawable(icon, context));
        return states;
    }

    public static Drawable getExplanationBackground(Context context) {
        return getDrawable("ExplanationBackground", context);
    }

    public static Drawable getTimerBack(Context context) {
        return getDrawable("ProgressLabelBack", context);
    }

    public static Drawable getQuestionNumberTextBackground(Context context) {
        return getDrawable("SectionHeaderBack", context);
    }
    
    public static Drawable getProgressBack(Context context) {
        return getDrawable("ProgressBackground", context);
    }

    public static Drawable getPromptBack(Context context) {
        // The same asset as getQuestionNumberTextBackground, so both share one cached bitmap.
        return getDrawable("SectionHeaderBack", context);
    }
    
    public static Drawable getResultIcon(Context context, ResultType type) {
        // "SmallAllIcon" is the starting value, and ALL keeps it. For example, SKIPPED replaces it
        // with "SmallSkipIcon" before the lookup.
        String imageName = "SmallAllIcon";
        switch (type) {
        case ALL:
            break;
        case CORRECT:
            imageName = "SmallCorrectIcon";
            break;
        case INCORRECT:
            imageName = "SmallWrongIcon";
            break;
        case SKIPPED:
            imageName = "SmallSkipIcon";
            break;

       
        }
        return getDrawable(imageName, context);
    }


    public static Drawable getQuestionBack(Context context) {
        return getDrawable("Question Panel", context);
    }

    public static Drawable getSegmentDivider(Context context) {
        return getDrawable("SegmentDivider", context);
    }

    public static Drawable getSegmentBack(Context context) {
        return getDrawable("segment_back", context);
    }

    public static Drawable getParentTileView(Context context){
        return getDrawable("Tiles", context);    
    }

    /**
     * Returns the raw Bitmap through getBitmap directly, skipping both caches, so every call loads
     * the image again.
     */
    public static Bitmap getProgressForeground(Context context){
        return getBitmap("ProgressForeground", context);
    }

    public static Drawable getArrow(Context context){
        return getDrawable("arrow", context);
    }

    public static Drawable getListItemSelector(Context context){
    	StateListDrawable states = new StateListDrawable();
    	states.addState(new int[]{ android.R.attr.state_pressed }, getDrawable("SelectedTopic",context));
    	states.addState(new int[]{ android.R.attr.state_focused }, getDrawable("SelectedTopic",context));
    	// A null default means a list item that is neither pressed nor focused draws no background
    	// of its own.
    	states.addState(new int[]{ }, null);
    	return states;
    }

    public static Drawable getResultSegmentSelector(Context context){
    	StateListDrawable states = new StateListDrawable();
    	// A negative attribute means the state must be off. A checked segment shows the selected
    	// image and an unchecked one the normal image, but a focused segment matches neither
    	// entry.
    	states.addState(new int[]{ android.R.attr.state_checked,-android.R.attr.state_focused }, getDrawable("SegmentBackgroundSelected",context));
    	states.addState(new int[]{ -android.R.attr.state_checked,-android.R.attr.state_focused }, getDrawable("SegmentBackgroundNormal",context));
    	return states;
    }

    public static Drawable getNavigationRightButtonSelector(Context context){
    	StateListDrawable states = new StateListDrawable();
    	// Pressed is tested before selected, so a button that is both shows "right_on"; any other
    	// state falls to "right".
    	states.addState(new int[]{ android.R.attr.state_pressed }, getDrawable("right_on",context));
    	states.addState(new int[]{ android.R.attr.state_selected }, getDrawable("right_off",context));
    	states.addState(new int[]{ }, getDrawable("right",context));
    	return states;
    }

    public static Drawable getNavigationLeftButtonSelector(Context context){
    	StateListDrawable states = new StateListDrawable();
    	// Same order as the right button: pressed before selected, and the empty set last as the
    	// default.
    	states.addState(new int[]{ android.R.attr.state_pressed }, getDrawable("left_on",context));
    	states.addState(new int[]{ android.R.attr.state_selected }, getDrawable("left_off",context));
    	states.addState(new int[]{ }, getDrawable("left",context));
    	return states;
    }

    /**
     * The view must already have a background, since the listener calls getBackground() and uses
     * it without a null check.
     */
    public static void buttonEffect(View button){
       button.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
               switch (event.getAction()) {
               case MotionEvent.ACTION_DOWN: {
                   // MULTIPLY with this grey darkens each background pixel in proportion, and
                   // invalidate forces a redraw so the tint shows at once.
                   v.getBackground().setColorFilter(Color.parseColor("#B7B2B0"), PorterDuff.Mode.MULTIPLY);
                   v.invalidate();
                   break;
               }
               // ACTION_UP or ACTION_CANCEL, for example when a scrolling parent takes over the
               // touch, clears the filter.
               case MotionEvent.ACTION_CANCEL:
               case MotionEvent.ACTION_UP: {
                   v.getBackground().clearColorFilter();
                   v.invalidate();
                   break;
               }
               }
               // Returning false leaves the event unconsumed, so the view's own click and press
               // handling still runs after the tint is applied.
               return false;
           }
       });
    }
    
    public static Drawable getRoundedEdges(Context context) {
        // The paint keeps its default FILL style, so this is a solid white rectangle whose corners
        // the CornerPathEffect rounds with radius 15.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.getPaint().setColor(Color.parseColor("#FFFFFF"));
        shapeDrawable.getPaint().setPathEffect(new CornerPathEffect(15));

        return shapeDrawable;
    }


    public static Drawable getStar(Context context) {
        return getDrawable("star", context);
    }
    public static Drawable getLicense(Context context) {
        return getDrawable("checking_license", context);
    }   
	
  public static Drawable getAdBackground(Context context) {
        return getDrawable("AdBackground", context);
    }
	
  	public static Drawable getTiledAdBackground(Context context) {
        return getTiledDrawable("ad_background", context);
    }
  	
  	public static Drawable getStopWatchIcon(Context context) {
        return getDrawable("stopwatch-icon", context);
    }	
  	
  	public static Drawable getResetIcon(Context context) {
        return getDrawable("ResetIcon", context);
    }	
	
  	public static Drawable getBugIcon(Context context) {
        return getDrawable("ReportBug", context);
    }	

  	public static Drawable getTextCenterBackIcon(Context context) {
        return getDrawable("text_center_back", context);
    }	
	
   	public static Drawable getCarouselBackground(Context context) {
         return getDrawable("background", context);
     }
   	
   	
    public static Drawable getHome(Context context){
    	return getDrawable("Home",context);
    }
    
    public static Drawable getBack(Context context){
    	return getDrawable("BackButton",context);
    }
    
    public static Drawable getNotes(Context context){
    	return getDrawable("TakeLessonButton",context);
    }
    
    public static Drawable getExplainButton(Context context){
    	return getDrawable("Explain",context);
    }
    
	public static Drawable getStartButtonBackground(Context context) {
		// All three start-button variants read their dim level from ApplicationDetails, so one
		// value controls them all; only the icon name differs.
		return getDimmedDrawable(context,
				ApplicationDetails.getAlphaValueForStartButton(),
				"NewStartButton");
	}
	    
    public static Drawable getStartButtonRedBackground(Context context) {
		return getDimmedDrawable(context,
				ApplicationDetails.getAlphaValueForStartButton(),
				"NewStartButtonRed");

	}
    
    public static Drawable getStartButtonGreenBackground(Context context) {
		return getDimmedDrawable(context,
				ApplicationDetails.getAlphaValueForStartButton(),
				"NewStartButtonGreen");

	}
    
    public static Drawable getLogo(Context context){
    	return getDrawable("Logo",context);
    }
    
    public static Drawable getFB(Context context){
    	return getDrawable("FBLike",context);
    }

    
    public static Drawable getAboutIcon(Context context){
    	return getDrawable("Icon",context);
    }
    
    public static Drawable getCloseBlack(Context context){
    	return getDrawable("QuitBlack",context);
    }
    
    public static Drawable getForward(Context context){
    	return getDrawable("ForwardButton",context);
    }
    
    public static Drawable getCloseWhite(Context context){
    	return getDrawable("StopQuiz",context);
    }
    
    public static Drawable getSettingsIcon(Context context){
    	return getDrawable("gear",context);
    }
    
    public static Drawable getInfoIcon(Context context){
    	return getDrawable("Info",context);
    }
    
    /**
     * Uses the same asset as the checked entry in getResultSegmentSelector, so the two share one
     * cached bitmap.
     */
    public static Drawable getSegmentSelected(Context context){
    	return getDrawable("SegmentBackgroundSelected",context);
    }

    public static Drawable getEditIcon(Context context){
    	return getDrawable("Edit",context);
    }
    
    public static Drawable getDeleteAllIcon(Context context){
    	return getDrawable("DeleteAll",context);
    }

}
