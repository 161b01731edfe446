/*
 * Android entry point for the game: getStartScreen gives the framework a LoadingScreen, so asset
 * loading runs first, while quit and every sign-in, achievement, leaderboard and win-screen
 * callback do nothing.
 */
package com.zalvato.msmahjong;

import com.zalvato.msmahjong.framework.Game;
import com.zalvato.msmahjong.framework.Screen;
import com.zalvato.msmahjong.framework.impl.AndroidGame;

public class MahjongGame extends AndroidGame
{
	@Override
	public Screen getStartScreen() {
		return new LoadingScreen(this);
    }

	@Override
	public void quit(Game game) {

	}

	public void onSignInButtonClicked()
	{

	}

	public void onSignOutButtonClicked()
	{

	}

	public void onShowAchievementsRequested()
	{

	}

	public void onShowLeaderboardsRequested()
	{

	}

	public void onStartGameRequested(final boolean currentUserIsHost)
	{

	}

	public void onWinScreenDismissed()
	{

	}

	public void onWinScreenSignInClicked()
	{

	}

	@Override
	public void onSignInFailed() { }

	@Override
	public void onSignInSucceeded() { }
}
