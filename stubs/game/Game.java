/*
 * Stand-in for the game's C++ side, which is not rebuilt here: what the shadows in this folder
 * answer to the Java code's native calls, and what the game received from them, for a caller to
 * set and read.
 */
package game;

import java.util.ArrayList;
import java.util.List;

public class Game {
	/** Whether the game is built for the Amazon app store (else Google Play). */
	public static volatile boolean amazonBuild = false;

	/** The game's in-app products, in order. */
	public static final List<String> products = new ArrayList<String>();

	/** Items granted, as "callBack:productIdentifier". */
	public static final List<String> granted = new ArrayList<String>();

	/** Purchase and restore end calls, as "callBack:result". */
	public static final List<String> purchaseEnds = new ArrayList<String>();

	/** Tweet screen end calls, as "callBack:result". */
	public static final List<String> tweetEnds = new ArrayList<String>();
}
