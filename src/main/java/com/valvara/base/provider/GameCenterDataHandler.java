package com.valvara.base.provider;

import android.content.Context;

import com.valvara.base.util.GameCenterManager;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Topic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Pushes the result of a finished test to the game center, both as leaderboard scores and as
 * achievement progress percentages.
 */
public class GameCenterDataHandler {

	private static final String GAME_CENTER_FILE_NAME = "gameCenter.txt";
	private final static int PointsPerQuestion = 10;
	
	public static void updateGameCenter(Context context, Topic testTopic, int score) throws ValvaraException {
		//update leaderboards
		sendScoreToLeaderBoard(context, testTopic, score);
		// Runs after the leaderboard step and may throw ValvaraException from the data lookups, in
		// which case no achievement is submitted.
		updateAchievements(context, testTopic);
	}

	public enum Achievement {
		AllTopicsComplete,
		MockTestPassed("MockTestTaken"),
		MockTestAce,
		MockTestsTaken10("10MockTestsTaken"),
		MockTestsTaken5("5MockTestsTaken");

		private final String value;

		Achievement()
		{
			this.value = name();
		}

		Achievement(String v)
		{
			this.value = v;
		}
	}
	
	public enum LeaderBoard {
		HighestScore("Points"), 	//total points
		HighIQ, 	//best in IQ test
		PlayTime, 	//total time spent playing
		TestsTaken, 	//total tests taken
		BestTestTime, 	//best time on a test
		WorstTestTime; 	//worst time on a test

		public final String value;

		LeaderBoard()
		{
			this.value = name();
		}

		LeaderBoard(String v)
		{
			this.value = v;
		}
	}
	
	//This method submits the achievement progress to the game center
	private static void updateAchievements(Context context, Topic testTopic) throws ValvaraException{
		int correctQuestionsCount = DataHandler.getCorrectQuestionsCountFromTestStatistics(context, testTopic);
		
		int questionCountForCurrentTopic = testTopic.getAllQuestionIds().size();
		
		// Integer math truncates, so 7 correct of 9 gives 77, not 78. A topic with no question ids
		// divides by zero here.
		int percent = 100 * correctQuestionsCount / questionCountForCurrentTopic; 
	
		//set the achievement for that topic
		if (testTopic.getAchievementID() != null)
			GameCenterManager.submitAchievement(testTopic.getAchievementID(), percent);
		
		//loop through all possible achievements and submit the progress of each
		for (Achievement achievementName : Achievement.values()) {
			float achievementPercent = 0.0f;
			
			switch(achievementName){
			case AllTopicsComplete:
				ArrayList<Topic> topics = DataHandler.getAllSubTopics(context);
				int totalQuestionCount = 0;
				int totalCorrectQuestionCount = 0;
				
				
				for (Topic topic : topics){
					if (topic.getTitle().equals(ApplicationDetails.getMockTestTopicName())){
						//dont count the mock test topic
						continue;
					}
					
					totalQuestionCount += topic.getAllQuestionIds().size();
					totalCorrectQuestionCount += DataHandler.getCorrectQuestionsCountFromTestStatistics(context, topic);
					
				}
				
				// Float division, so 0 of 0 questions across all non-mock topics yields NaN rather
				// than throwing. 45 of 60 gives 75.0.
				achievementPercent = (float) totalCorrectQuestionCount * 100 / totalQuestionCount;
				GameCenterManager.submitAchievement(Achievement.AllTopicsComplete.value, achievementPercent);
				
				break;
				
			case MockTestPassed:	
				if (testTopic.getTitle().equals(ApplicationDetails.getMockTestTopicName())){
					//mock test topic
					if (percent >= 50)
						//passed test so set achievement to 100
						GameCenterManager.submitAchievement(Achievement.MockTestPassed.value, 100f);
					
				}
				break;
				
			case MockTestAce:
				if (testTopic.getTitle().equals(ApplicationDetails.getMockTestTopicName())){
					//mock test topic

					if (percent == 100)
						//scored all questions in this test so set the achievement to 100
						GameCenterManager.submitAchievement(Achievement.MockTestAce.value, 100f);
					
				}
				break;
				
			// Has no break, so a mock test falls through and also submits MockTestsTaken5 in the
			// same pass, and then the MockTestsTaken5 iteration submits it again.
			case MockTestsTaken10:
				if (testTopic.getTitle().equals(ApplicationDetails.getMockTestTopicName())){
					//mock test topic
					
					int countOfMockTest = DataHandler.getNumberOfTestsTakenUntilNow(context, testTopic);
					
					// Progress toward ten tests, for example 3 tests taken gives 30.0. Values
					// above 100 are passed on unchanged once more than ten are taken.
					GameCenterManager.submitAchievement(Achievement.MockTestsTaken10.value, (float) countOfMockTest * (float)100 / 10);
					
				}
				
			case MockTestsTaken5:
				if (testTopic.getTitle().equals(ApplicationDetails.getMockTestTopicName())){
					//mock test topic
					
					int countOfMockTest = DataHandler.getNumberOfTestsTakenUntilNow(context, testTopic);
					
					
					// Same scaling over five tests, so 3 tests taken gives 60.0.
					GameCenterManager.submitAchievement(Achievement.MockTestsTaken5.value, (float) countOfMockTest * (float)100 / 5);
					
				}
				break;

			}		
					
			


		}
	}
	
	//This method combines a new score with a previous score depending on the leader board type
	public static long getNewScore(LeaderBoard boardType, long currentScore, long localScore){
		long totalScore = 0;
		switch(boardType){
		case HighestScore:
			totalScore = currentScore + localScore;
			break;
			
		case HighIQ:
			totalScore = currentScore;
			break;
			
		case PlayTime:
			totalScore = currentScore + localScore;
			break;
			
		case TestsTaken:
			totalScore = currentScore + localScore;
			break;
			
		case BestTestTime:
			// A past score of 0 means none yet.
			totalScore = localScore == 0 ? currentScore : Math.min(currentScore, localScore);
			break;
			
		case WorstTestTime:
			totalScore = Math.max(currentScore, localScore);
			break;
		}
		
		return totalScore;
	}
	
	//This method submits the users scores to the game center for them to be shown on the leader board
	private static void sendScoreToLeaderBoard(Context context, Topic testTopic, int score) throws ValvaraException {
		
		//Get scores for all the leaderboards
		HashMap<LeaderBoard, Long> leaderBoards = new HashMap<LeaderBoard, Long>();
		
		// Average seconds per question. A test with no questions throws ArithmeticException here,
		// before anything is submitted.
		long timePerQuestion = (long) testTopic.getTimeTaken() /  testTopic.getQuestionsForTest().size();
		
		//depending on the type, update the score
		for (LeaderBoard boardType : LeaderBoard.values()){
			switch(boardType){
			case HighestScore:
				leaderBoards.put(boardType, (long) score * PointsPerQuestion);
				break;
				
			case HighIQ:
				// HighIQ gets an entry only in that app and only for its mock test topic, so in
				// every other case no HighIQ score is sent at all.
				if ("IQ Test".equals(ApplicationDetails.getAppFullName())){
					if (ApplicationDetails.getMockTestTopicName().equals(testTopic.getTitle())){
						//mock test topic for iq test
						leaderBoards.put(boardType, AppHelper.getIQScore(testTopic.getQuestionsForTest().size(), score));
					
					}
				}
				break;
				
			case PlayTime:
				leaderBoards.put(boardType, (long) testTopic.getTimeTaken()); 
				break;
				
			case TestsTaken:
				// TestsTaken is submitted as an increment of one per finished test.
				leaderBoards.put(boardType, (long)1); //add a count of 1, since this was a new test
				break;
				
			case BestTestTime:
				leaderBoards.put(boardType, timePerQuestion);
				break;
				
			case WorstTestTime:
				leaderBoards.put(boardType, timePerQuestion);
				break;
			}
		}
		
		//Now send to game center
		for (Map.Entry<LeaderBoard, Long> board : leaderBoards.entrySet() ){
			LeaderBoard boardType = board.getKey();
			
			GameCenterManager.submitLeaderBoard(boardType, board.getValue().longValue());
		}
		
		
	}
}
