/*
 * Wraps the Amazon GameCircle client for achievements and leaderboards behind static methods.
 * setGameCircleClientIfNeeded creates the one shared client and has to run before every other
 * public method, since each dereferences agsGameClient without a null check. Readiness problems
 * arrive through the service callback, which stores a message in reasonOfFailure and shows a
 * toast; the setup method turns a stored message into a ValvaraException. Score submission is two
 * chained callbacks: the stored score is fetched, merged with the new one by
 * GameCenterDataHandler, then submitted. Results are only printed.
 */
package com.valvara.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.AmazonGames;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.achievements.Achievement;
import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.achievements.GetAchievementResponse;
import com.amazon.ags.api.achievements.GetAchievementsResponse;
import com.amazon.ags.api.achievements.UpdateProgressResponse;
import com.amazon.ags.api.leaderboards.GetPlayerScoreResponse;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.leaderboards.SubmitScoreResponse;
import com.amazon.ags.constants.LeaderboardFilter;
import com.valvara.base.provider.GameCenterDataHandler;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.EnumSet;
import java.util.List;

public class GameCenterManager {

	/**
	 * Stays null until the first setup call assigns it; once set, later setup calls skip
	 * initialisation.
	 */
	private static AmazonGames agsGameClient = null;
	/**
	 * Written by getAchievement's callback and read back by getAchievement.
	 */
	static Achievement achievement = null;
	static List<Achievement> achievements;
    /**
     * Written only in onServiceNotReady; null means no failure has been reported.
     */
    private static String reasonOfFailure;

    /**
     * On the first call, logs the signing hash and then initialises the client with the
     * Achievements and Leaderboards features. On every call it throws if a reason has been
     * recorded, and nothing here sets reasonOfFailure back to null, so one recorded failure makes
     * each later call throw even though the client exists.
     */
    public static void setGameCircleClientIfNeeded(final Application application) throws ValvaraException {
		if (agsGameClient == null) {
			EnumSet<AmazonGamesFeature> agsGameFeatures = EnumSet
					.of(AmazonGamesFeature.Achievements,
							AmazonGamesFeature.Leaderboards);

			AmazonGamesCallback agsGameCallback = new AmazonGamesCallback() {

				@Override
				public void onServiceReady() {
					// The service is ready, GameCircle features can now be used
					System.out.println("wrl service ready. Connected to Game Center");
				}

				@Override
				public void onServiceNotReady(AmazonGamesStatus reason) {
					// The service isn't ready. Record the reason and inform the user
                    switch(reason){

                        // Each listed status maps to a fixed message; any other status falls to
                        // default and records Unknown Error.
                        case CANNOT_BIND:
                            reasonOfFailure =" The service could not bind either because it does not exist, or permissions have not been granted. This will also occur when your game is executed on a non-fire device that does not have Amazon GameCircle installed.";
                            break;
                        case CANNOT_AUTHORIZE:
                            reasonOfFailure ="The service could not authorize the client. This should only occur if the network is not available the first time the game attempts to connect";
                            break;
                        case NOT_AUTHORIZED:
                            reasonOfFailure ="The game is not authorized to use the service. Check your package name and signature registered in the Developer's  Portal";
                            break;
                        case SERVICE_NOT_OPTED_IN:
                            reasonOfFailure ="The device is not opted-in to use the service.";
                            break;
                        case NOT_AUTHENTICATED:
                            reasonOfFailure ="The device is not registered with an account.Disable Amazon GameCircle features in Game UI.";
                            break;
                        default:
                            reasonOfFailure ="Unknown Error";
                            break;

                    }
                        // Shows the message on every not-ready callback, not only the first, using
                        // the Application's context.
                        UIUtils.toast(application.getApplicationContext(),reasonOfFailure, Toast.LENGTH_LONG, Gravity.CENTER);
                    }
			};

            //print key hash
            printSignature(application);

			// Initialize the Amazon Games Client
			agsGameClient = AmazonGamesClient.initialize(
					application,
					agsGameCallback,
					agsGameFeatures);
		}

        // Sees a reason only if onServiceNotReady has already run when this line executes, for
        // example during an earlier call.
        if(null != reasonOfFailure){
            throw new ValvaraException(reasonOfFailure);
        }
    }

    /**
     * Logs a Base64 SHA digest of each signing certificate, for comparing with the hash registered
     * for the service. Base64.DEFAULT appends a newline. Every failure is only
     * logged.
     */
    private static void printSignature(Application application) {
        try{
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_SIGNATURES);
            for(Signature signature : info.signatures)
            {
                // "SHA" is the standard alias for SHA-1; its 20-byte digest Base64-encodes to 28
                // characters before the trailing newline.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.e("wrl hash key", hashKey);
            }
        }
        catch(PackageManager.NameNotFoundException e){
            Log.e("wrl name not found", e.toString());
        }
        catch(NoSuchAlgorithmException e){
            Log.e("wrl no such an algorithm", e.toString());
        }
        catch(Exception e){
            Log.e("wrl exception", e.toString());
        }
    }

    /**
     * Passes percent through unchecked as the achievement's progress; the caller gets no result
     * back, only a printed outcome.
     */
    public static void submitAchievement(final String achievementID, final float percent) {

        AchievementsClient acClient = agsGameClient.getAchievementsClient();
        AGResponseHandle<UpdateProgressResponse> handle = acClient
                .updateProgress(achievementID, percent);
        handle.setCallback(new AGResponseCallback<UpdateProgressResponse>() {

            @Override
            public void onComplete(UpdateProgressResponse result) {

                if (result.isError()) {
                    // handle error here
                    System.out.println(" wrl error submitting achievement " + achievementID + ":" + percent + ":" + result);
                } else {
                    // success, achievement is updated
                    System.out.println(" wrl success submitting achievement   = " + achievementID + ":" + percent);
                }
            }
        });
    }

	/**
	 * Fetches the player's GLOBAL_ALL_TIME score for leaderKey.value. Only on success does it pass
	 * that score and currentScore to submitNewScore; on error nothing is submitted.
	 */
	public static void submitLeaderBoard(final GameCenterDataHandler.LeaderBoard leaderKey, final long currentScore) {

        // Get the LeaderboardsClient
        LeaderboardsClient lbClient = agsGameClient.getLeaderboardsClient();
        // Fetch the player's score
        lbClient.getLocalPlayerScore(leaderKey.value, LeaderboardFilter.GLOBAL_ALL_TIME, null)
                .setCallback(new AGResponseCallback<GetPlayerScoreResponse>() {
                    @Override
                    public void onComplete(GetPlayerScoreResponse result) {
                        if (result.isError()) {
                            // Error loading the player's score.
                            // Use debug messages only, handle these failures silently
                            System.out.println("Webrichlog error getting score value=" + result);
                        } else {
                            long pastScore = result.getScoreValue();
                            submitNewScore(leaderKey, currentScore, pastScore);
                        }
                    }
                });

	}

    /**
     * A negative past score is raised to 0 before merging, so -1 becomes 0 while 0 and 250 pass
     * unchanged. The value submitted is what GameCenterDataHandler.getNewScore returns, not
     * currentScore.
     */
    private static void submitNewScore(GameCenterDataHandler.LeaderBoard leaderKey, long currentScore, long pastScore) {

        if (pastScore <= 0)
            pastScore = 0;

        // compute new score
        long newScore = GameCenterDataHandler.getNewScore(leaderKey, currentScore, pastScore);

        System.out.println("wrl past:current:new score=" + leaderKey.value + "=" + pastScore + ":" + currentScore + ":" + newScore);

        // post new score
        AGResponseHandle<SubmitScoreResponse> handle = agsGameClient.getLeaderboardsClient().submitScore(leaderKey.value, newScore);
        handle.setCallback(new AGResponseCallback<SubmitScoreResponse>() {

            @Override
            public void onComplete(SubmitScoreResponse result) {

                if (result.isError()) {
                    // handle error here
                    System.out.println(" wrl error submitting score " + leaderKey.value + ":" + newScore + ":" + result);
                } else {
                    // success, score is updated
                    System.out.println(" wrl success submitting score   = " + leaderKey.value + ":" + newScore);
                }
            }
        });

    }

    public static void showGameCenter(Activity activity) {
		// Opens the leaderboards overlay through the shared client.
		agsGameClient.getLeaderboardsClient().showLeaderboardsOverlay();
	}

	/**
	 * Returns the achievement field as it stands when setCallback returns. The callback writes its
	 * result into that field only when the response completes, so the returned value can be null
	 * or left from an earlier request.
	 */
	public static Achievement getAchievement(final String achievementID) {
		
		AchievementsClient acClient = agsGameClient.getAchievementsClient();
		AGResponseHandle<GetAchievementResponse> ach = acClient
				.getAchievement(achievementID);
		
		ach.setCallback(new AGResponseCallback<GetAchievementResponse>() {
			
			@Override
			public void onComplete(GetAchievementResponse getAchievementResponse) {
				System.out.println("wrl achievement " + getAchievementResponse.getAchievement());
				achievement = getAchievementResponse.getAchievement();
			}
		});

		return achievement;
	}

	/**
	 * Works like getAchievement: returns the achievements field right after registering the
	 * callback, which replaces the field with the fetched list once the response completes.
	 */
	public static List<Achievement> getAllAchievements() {

		AchievementsClient acClient = agsGameClient.getAchievementsClient();
		AGResponseHandle<GetAchievementsResponse> achs = acClient
				.getAchievements();

		achs.setCallback(new AGResponseCallback<GetAchievementsResponse>() {

			@Override
			public void onComplete(GetAchievementsResponse getAchievementsResponse) {

				System.out.println("wrl all achievements "
						+ getAchievementsResponse.getAchievementsList());
				achievements = getAchievementsResponse.getAchievementsList();
			}
		});

		return achievements;
	}
}
