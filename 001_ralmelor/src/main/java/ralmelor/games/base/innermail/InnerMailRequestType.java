/*
 * Byte codes for mail operations. InnerMailRequest and InnerMailResultData compare their type
 * field against them to decide which payload follows.
 */
package ralmelor.games.base.innermail;

public class InnerMailRequestType
{
    public static final byte NOOP = 0;

    public static final byte SEND = 1;

    public static final byte READ = 2;

    public static final byte DEL = 3;
    
    public static final byte GET_INDEX = 4;
    
    public static final byte NEW_MAIL = 5;
    
    public static final byte RECEIVER_NOT_EXIST = 6;
    
    public static final byte FREE_SPACE = 15;
    
}
