/*
 * Stand-in for the cocos2d-x engine's Cocos2dxHelper, which is not rebuilt here: it plays nothing,
 * but keeps the background music's file, looping, playing or paused and volume, and the last
 * effect, for a caller to read.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
	public static volatile String musicPath;
	public static volatile boolean musicLoop;
	public static volatile boolean musicPlaying;
	public static volatile float musicVolume = 1.0f;
	public static volatile String lastEffect;

	public static void playBackgroundMusic(String path, boolean isLoop) {
		musicPath = path;
		musicLoop = isLoop;
		musicPlaying = true;
	}

	public static void pauseBackgroundMusic() {
		musicPlaying = false;
	}

	public static float getBackgroundMusicVolume() {
		return musicVolume;
	}

	public static void setBackgroundMusicVolume(float volume) {
		// Stored without clamping, while the engine limits volume to 0 through 1.
		musicVolume = volume;
	}

	public static void playEffect(String path) {
		lastEffect = path;
	}
}
