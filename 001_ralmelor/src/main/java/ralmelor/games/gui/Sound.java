/*
 * Loads a fixed set of audio clips once, when the class is first used, from a resource/sound
 * folder under the working directory, and plays them on request. Each play method returns at once
 * while quiet is set. Otherwise it calls closeAll to stop every loaded clip before starting its
 * own, so a new sound cuts off any clip still playing. A clip whose URL cannot be built stays null
 * and is skipped.
 */
package ralmelor.games.gui;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

public class Sound
{
	private static AudioClip click;
	private static AudioClip stone;
	private static AudioClip bottle_open;
	/**
	 * Holds 18 clips; the int constants below are indexes into this array and are what callers
	 * pass to readSecSound.
	 */
	private static AudioClip[] readSec = new AudioClip[18];

	/**
	 * Index 16 holds firstReadSec.wav and index 17 holds lastReadSec.wav.
	 */
	public final static int beginReadSec = 16;
	public final static int lastReadSec = 17;

	/**
	 * Indexes 1 to 10 hold single seconds and 11 to 15 the 10 to 50 second marks; for example s30
	 * = 13 selects 30sec.wav.
	 */
	public final static int timeout = 0;
	public final static int sec10 = 10;
	public final static int sec9 = 9;
	public final static int sec8 = 8;
	public final static int sec7 = 7;
	public final static int sec6 = 6;
	public final static int sec5 = 5;
	public final static int sec4 = 4;
	public final static int sec3 = 3;
	public final static int sec2 = 2;
	public final static int sec1 = 1;
	public final static int s10 = 11;
	public final static int s20 = 12;
	public final static int s30 = 13;
	public final static int s40 = 14;
	public final static int s50 = 15;

	static
	{
		try
		{
			// The trailing slash is needed so that new URL(soundDir, fileName) resolves each name
			// inside the folder instead of replacing its last path segment.
			URL soundDir = new URL("file:" + System.getProperty("user.dir") + "/resource/sound/");

			click = loadSoundFile(soundDir, "click.au");
			stone = loadSoundFile(soundDir, "stone.au");
			bottle_open = loadSoundFile(soundDir, "bottle-open.wav");

			readSec[0] = loadSoundFile(soundDir, "timeout.wav");
			readSec[1] = loadSoundFile(soundDir, "1.wav");
			readSec[2] = loadSoundFile(soundDir, "2.wav");
			readSec[3] = loadSoundFile(soundDir, "3.wav");
			readSec[4] = loadSoundFile(soundDir, "4.wav");
			readSec[5] = loadSoundFile(soundDir, "5.wav");
			readSec[6] = loadSoundFile(soundDir, "6.wav");
			readSec[7] = loadSoundFile(soundDir, "7.wav");
			readSec[8] = loadSoundFile(soundDir, "8.wav");
			readSec[9] = loadSoundFile(soundDir, "9.wav");
			readSec[10] = loadSoundFile(soundDir, "10.wav");
			readSec[11] = loadSoundFile(soundDir, "10sec.wav");
			readSec[12] = loadSoundFile(soundDir, "20sec.wav");
			readSec[13] = loadSoundFile(soundDir, "30sec.wav");
			readSec[14] = loadSoundFile(soundDir, "40sec.wav");
			readSec[15] = loadSoundFile(soundDir, "50sec.wav");
			readSec[16] = loadSoundFile(soundDir, "firstReadSec.wav");
			readSec[17] = loadSoundFile(soundDir, "lastReadSec.wav");

		}
		catch(MalformedURLException urlE)
		{
		}
	}

	/**
	 * Returns null when the URL is malformed, which callers treat as a clip that will not play.
	 */
	private static AudioClip loadSoundFile(URL soundDir, String fileName)
	{
		try
		{
			URL url = new URL(soundDir, fileName);
			return Applet.newAudioClip(url);
		}
		catch(MalformedURLException e)
		{
			return null;
		}
	}

	public static void beep()
	{
		if (quiet)
		{
			return;
		}
		closeAll();
		Toolkit.getDefaultToolkit().beep();
	}

	public static void click()
	{
		if (quiet)
		{
			return;
		}
		closeAll();
		if (click != null)
			click.play();
	}

	public static void stone()
	{
		if (quiet)
		{
			return;
		}
		closeAll();
		if (stone != null)
			stone.play();
	}

	public static void bottle_open()
	{
		if (quiet)
		{
			return;
		}
		closeAll();
		if (bottle_open != null)
			bottle_open.play();
	}

	/**
	 * The statement must be 0 to 17; any other value throws ArrayIndexOutOfBoundsException before
	 * a clip is looked up.
	 */
	public static void readSecSound(int statement)
	{
		if (quiet)
		{
			return;
		}
		closeAll();
		if (readSec[statement] != null)
			readSec[statement].play();
	}

	/**
	 * Shared by every play method; it is false by default, so sounds play until setQuiet(true) is
	 * called.
	 */
	private static boolean quiet = false;

	public static void setQuiet(boolean quiet)
	{
		Sound.quiet = quiet;
	}

	private static void closeAll()
	{
		if (click != null)
			click.stop();
		if (stone != null)
			stone.stop();
		if (bottle_open != null)
			bottle_open.stop();
		for(int i = 0; i < readSec.length; i++)
		{
			if (readSec[i] != null)
				readSec[i].stop();
		}
	}

}
