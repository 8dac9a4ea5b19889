/*
 * Bundles a user's stored profile with their session data in two wire forms. The head form is the
 * profile head plus session data. The full form adds relationships and admin fields between those
 * two parts.
 */
package ralmelor.games.base;

import java.io.IOException;

public class UserAllInfo extends Root {
  public UserInfo info;
  public UserTmpInfo tmpInfo;

  public UserAllInfo() {

  }

  public void readHead(TyBaseInput in) throws IOException {
    info = new UserInfo();
    info.readHead(in);
    tmpInfo = new UserTmpInfo();
    tmpInfo.read(in);
  }

  public void writeHead(TyBaseOutput out) throws IOException {
    info.writeHead(out);
    tmpInfo.write(out);
  }

  /**
   * Creates new UserInfo and UserTmpInfo objects on every read and must consume fields in exactly
   * the order writeMeat emits them.
   */
  public void readMeat(TyBaseInput in) throws IOException {
    info = new UserInfo();
    info.readHead(in);
    info.readRelationShip(in);
    info.adminField.read(in);
    tmpInfo = new UserTmpInfo();
    tmpInfo.read(in);
  }

  public void writeMeat(TyBaseOutput out) throws IOException {
    info.writeHead(out);
    info.writeRelationShip(out);
    info.adminField.write(out);
    tmpInfo.write(out);
  }

}
