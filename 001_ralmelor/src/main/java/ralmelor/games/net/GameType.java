/*
 * Byte codes naming game kinds; ClientRequest's default gameType 1 equals GO.
 */
package ralmelor.games.net;

public class GameType
{
    public final static byte CHAT = 0;
    public final static byte GO = 1;
    public final static byte TRACKRE = 2;
}
