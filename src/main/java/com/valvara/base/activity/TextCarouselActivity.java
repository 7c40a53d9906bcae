/*
 * Text carousel of question cards. setCarouselItemsToStudy loads the questions whose IDs sit in
 * the base bundle, then clears those IDs so a later call does not load them again.
 * setCurrentCarouselItem shows the question and its true answer in a holder. It then shrinks both
 * texts by screen size, orientation and text length through setTextViewSize.
 */
package com.valvara.base.activity;

import android.content.res.Configuration;
import android.util.TypedValue;
import android.widget.TextView;

import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.Answer;

public class TextCarouselActivity extends BaseCarouselActivity {

	public void setCarouselItemsToStudy() {
		try {
			if (getBaseBundle().getQuestionIdsForTest() != null) {
				textCarouselItems = DataHandler.populateQuestions(getBaseBundle().getQuestionIdsForTest(),this);
				// Clearing the IDs makes the load happen once; later calls keep the current
				// textCarouselItems.
				this.getBaseBundle().setQuestionIdsForTest(null);
			}
		} catch (ValvaraException e) {
			e.handleMe(this);
		}
	}

	
	public void setCurrentCarouselItem(ViewHolder holder, int pos) {

		// Stored in a field, so the current card stays available to the rest of the activity after
		// binding.
		currentTextCarouselItem = textCarouselItems.get(pos);
		holder.questionView.setText(currentTextCarouselItem.getText());

		// If several answers are marked true, the last one's text is what stays in answerView.
		for (int i = 0; i < currentTextCarouselItem.getAnswers().size(); i++) {
			Answer answer = currentTextCarouselItem.getAnswers().get(i);
			if (answer.isTrueanswer()) {
				holder.answerView.setText(answer.getText());
				
				// Small portrait screens shrink only when both texts are over 50 characters. Big
				// portrait screens are never resized here, and in any case that matches no branch,
				// the views keep their earlier text size.
				if(UIUtils.isScreenLayoutSizeBig(TextCarouselActivity.this)==false && ((getResources().getConfiguration().orientation) == Configuration.ORIENTATION_PORTRAIT)){
					if (currentTextCarouselItem.getText().length() > 50 && answer.getText().length()>50){
						setTextViewSize(holder.questionView, holder.answerView, 20);
					}
					
				}
				else if(UIUtils.isScreenLayoutSizeBig(TextCarouselActivity.this)==false && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)){
							
			            
					// The checks are ordered, so the first match wins. For example, a 40-character
					// question with a 65-character answer fails "both > 50", passes "either > 60",
					// and gets 12sp.
					if (currentTextCarouselItem.getText().length() > 50 && answer.getText().length()>50){
							setTextViewSize(holder.questionView, holder.answerView, 11);
					}
					else if (currentTextCarouselItem.getText().length() > 60 || answer.getText().length()>60){
							setTextViewSize(holder.questionView, holder.answerView, 12);
					}
					else if (currentTextCarouselItem.getText().length() > 30 || answer.getText().length()>30){
						setTextViewSize(holder.questionView, holder.answerView, 15);
					}
					
				}
				else if(UIUtils.isScreenLayoutSizeBig(TextCarouselActivity.this)==true && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)){
					if (currentTextCarouselItem.getText().length() > 50 && answer.getText().length()>50){
						setTextViewSize(holder.questionView, holder.answerView, 30);
					}
					else if (currentTextCarouselItem.getText().length() > 60 || answer.getText().length()>60){
							setTextViewSize(holder.questionView, holder.answerView, 36);
						}
					// This is checked after the sizes above, so on LARGE layouts a matching case
					// replaces 30 with 24 or 36 with 28.
					if((getResources().getConfiguration().screenLayout &Configuration.SCREENLAYOUT_SIZE_MASK)==Configuration.SCREENLAYOUT_SIZE_LARGE){
						if (currentTextCarouselItem.getText().length() > 50 && answer.getText().length()>50){
							setTextViewSize(holder.questionView, holder.answerView, 24);
						}
						else if (currentTextCarouselItem.getText().length() > 60 || answer.getText().length()>60){
								setTextViewSize(holder.questionView, holder.answerView, 28);
						}
					}
				}
			}

		}

	}
	
	/**
	 * Gives both views the same size in scaled pixels, so the user's font scale still applies.
	 */
	public void setTextViewSize(TextView questionText, TextView answerText, int size) {
		questionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		answerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}
	
}
