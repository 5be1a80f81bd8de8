package org.cocos2dx.cpp;

/**
 * Holds the game handler that BridgeJNI's static calls reach.
 */
public class PublicService
{
	/**
	 * This single instance lives for the whole process.
	 */
	private static final PublicService instance = new PublicService();
	private GameHandlerInterface gameHandler;

	public static PublicService getInstance()
	{
		return instance;
	}

	public GameHandlerInterface getGameHandler()
	{
		return gameHandler;
	}

	public void setGameHandler(GameHandlerInterface handler)
	{
		gameHandler = handler;
	}
}
