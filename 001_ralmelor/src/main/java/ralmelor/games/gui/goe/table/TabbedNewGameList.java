/*
 * Lists newly opened game rooms in six tabs: all, same level, higher, lower, friends and disliked.
 * add puts each room in all, then in one level tab by comparing the room's first user's level with
 * the local user's level, and also in the friend and dislike tabs when that user is one. del,
 * delAll and modify go to every tab. After add, del and delAll the title shows the selected tab's
 * count.
 */
package ralmelor.games.gui.goe.table;

import ralmelor.games.base.GoRoom;
import ralmelor.games.base.UserInfo;
import ralmelor.games.gui.Global;

public class TabbedNewGameList extends TabbedListRoot {

TabbedNewGameListItem all, itemUp, itemDown, itemSame, friend, dislike;

public TabbedNewGameList() {
  super(Global.lang.getKey("107_new_game"));
  all = new TabbedNewGameListItem();
  itemUp = new TabbedNewGameListItem();
  itemDown = new TabbedNewGameListItem();
  itemSame = new TabbedNewGameListItem();
  friend = new TabbedNewGameListItem();
  dislike = new TabbedNewGameListItem();

  // The all tab is added first, so it is selected at the start.
  this.add(Global.lang.getKey("107_all"),all);
  this.add(Global.lang.getKey("107_same"), itemSame);
  this.add(Global.lang.getKey("107_up"),itemUp);
  this.add(Global.lang.getKey("107_down"),itemDown);
  this.add(Global.lang.getKey("107_friend"),friend);
  this.add(Global.lang.getKey("107_dislike"), dislike);

}



public void add(GoRoom go) {
  all.add(go);

  //----------------------------------------level：

  UserInfo o = ((UserInfo)go.userinfos.firstElement().info);

  // A result above zero means the room's first user ranks above the local user, so the room goes
  // to the up tab.
  int result = o.go.currentLevel.compare(Global.myUserInfo.go.currentLevel);
  if(result == 0) {           // level=level
    itemSame.add(go);
  }
  else if(result > 0) { // level>level
    itemUp.add(go);
  }
  else if(result < 0) { // level<level
    itemDown.add(go);
  }

  //-----------------------------------------friend/dislike

  if(Global.myUserInfo.isFriend(o)) {
    friend.add(go);
  }
  // The two checks are independent, so a room can land in both tabs.
  if(Global.myUserInfo.isDislike(o)) {
    dislike.add(go);
  }
  setCount();
}

protected void setCount() {
  // The count is the selected tab's row count, not the total.
  TabbedNewGameListItem item = (TabbedNewGameListItem) centerTabbed.getSelectedComponent();
  int count = item.getRowCount();
  title.setText(Global.lang.getKey("107_new_game") + "  " + count);
}

public void del(int id) {
  all.del(id);
  itemUp.del(id);
  itemDown.del(id);
  itemSame.del(id);
  friend.del(id);
  dislike.del(id);
  setCount();
}

public void delAll() {
  all.delAll();
  itemUp.delAll();
  itemDown.delAll();
  itemSame.delAll();
  friend.delAll();
  dislike.delAll();
  setCount();
}


public void modify(GoRoom go) {
  all.modify(go);
  itemUp.modify(go);
  itemDown.modify(go);
  itemSame.modify(go);
  friend.modify(go);
  dislike.modify(go);
}

}
