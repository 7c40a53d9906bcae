/*
 * Turns raw IQ test results into text: for the IQ Test app's mock-test topic it scales correct
 * answers to a 0–200 score and appends a band label; in every other case it returns the given
 * score string unchanged.
 */
package com.valvara.base.provider;

import com.valvara.base.vo.ApplicationDetails;

public class AppHelper {
	public static String getScore(final String originalScore,
			final int totalNumberOfQuestionsInTest, final int score,
			final String topicTitle) {
		String fixedScore = originalScore;

		if ("IQ Test".equals(ApplicationDetails.getAppFullName())
				&& ApplicationDetails.getMockTestTopicName().equals(topicTitle)) {
			// Integer division truncates, e.g. 27 of 40 gives 5400 / 40 = 135, labelled "Gifted";
			// a zero question count throws ArithmeticException.
			final int iqScore = (score * 200) / totalNumberOfQuestionsInTest;

			// The bands cover every integer with no gaps, so some label is always chosen.
			if (iqScore <= 54) {
				fixedScore = "Your IQ: " + iqScore + " - Severely challenged";
			} else if (iqScore >= 55 && iqScore <= 69) {
				fixedScore = "Your IQ: " + iqScore + " - Challenged";
			} else if (iqScore >= 70 && iqScore <= 84) {
				fixedScore = "Your IQ: " + iqScore + " - Below average";
			} else if (iqScore >= 85 && iqScore <= 114) {
				fixedScore = "Your IQ: " + iqScore + " - Average";
			} else if (iqScore >= 115 && iqScore <= 129) {
				fixedScore = "Your IQ: " + iqScore + " - Above average";
			} else if (iqScore >= 130 && iqScore <= 144) {
				fixedScore = "Your IQ: " + iqScore + " - Gifted";
			} else if (iqScore >= 145 && iqScore <= 159) {
				fixedScore = "Your IQ: " + iqScore + " - Genius";
			} else if (iqScore >= 160) {
				fixedScore = "Your IQ: " + iqScore + " - Extraordinary genius";
			}
		}

		return fixedScore;
	}

	public static long getIQScore(final int totalNumberOfQuestionsInTest,
			final int score) {
		// The 200L literal makes the multiplication long, so large scores cannot overflow int; 27
		// of 40 gives 135 here too.
		final long iqScore = (score * 200L) / totalNumberOfQuestionsInTest;
		System.out.println("wrl iq score =" + iqScore);
		return iqScore;
	}
}
