/*
 * Wraps a byte room-state code and turns it into display text through the language table in
 * Global.
 */
package ralmelor.games.base;

import ralmelor.games.gui.Global;

public class RoomStatus {

  public static final byte WAIT = 1;
  public static final byte GO = 2;
  public static final byte END = 3;
  public static final byte GO_PAUSE = 4;
  public static final byte GO_BEGIN = 5;
  public static final byte GO_MIDDLE = 6;
  public static final byte GO_LAST = 7;
  public static final byte STUDY_GAME = 8; //复盘

  public static final int GO_MIDDLE_THRESHOLD = 50;
  public static final int GO_LAST_THRESHOLD = 200;

  private byte value = 1;

  public RoomStatus(byte i) {
    value = i;
  }

  /**
   * Any code outside 1 to 8 shows the text for key 108_no_define instead of failing.
   */
  public String toString(){
    String s = "";
    switch(value){
      case WAIT:s = Global.lang.getKey("108_wait");break;
      case GO:s = Global.lang.getKey("108_go");break;
      case END:s = Global.lang.getKey("108_end");break;
      case GO_PAUSE:s = Global.lang.getKey("108_go_pause");break;
      case GO_BEGIN:s = Global.lang.getKey("108_go_begin");break;
      case GO_MIDDLE:s = Global.lang.getKey("108_go_middle");break;
      case GO_LAST:s = Global.lang.getKey("108_go_last");break;
      case STUDY_GAME:s = Global.lang.getKey("108_study_game");break;
      default:s = Global.lang.getKey("108_no_define");
    }
    return s;
  }

  public void setValue(byte b){
    value = b;
  }

  public byte getValue(){
    return value;
  }


  /**
   * This overloads Object.equals rather than overriding it, so collections and calls through an
   * Object reference still compare by identity. A null argument throws NullPointerException.
   */
  public boolean equals(RoomStatus rs){
    if(value == rs.value){
      return true;
    }
    return false;
  }
}
