/*
 * Groups running games into six tabs: all rooms, three tabs by how each player's level compares
 * with the local user's, one for friends and one for disliked users. Every room goes to the all
 * tab. Sorting it into the other tabs needs both players' info, and one room can land in several
 * tabs. Removals and updates are sent to every tab, and the title shows the row count of the
 * selected tab.
 */
package ralmelor.games.gui.goe.table;

import ralmelor.games.base.GoRoom;
import ralmelor.games.base.UserAllInfo;
import ralmelor.games.gui.Global;

public class TabbedRunGameList extends TabbedListRoot {
    TabbedRunGameListItem all = new TabbedRunGameListItem();
    TabbedRunGameListItem itemUp = new TabbedRunGameListItem();
    TabbedRunGameListItem itemDown = new TabbedRunGameListItem();
    TabbedRunGameListItem itemSame = new TabbedRunGameListItem();
    TabbedRunGameListItem friend;
    TabbedRunGameListItem dislike = new TabbedRunGameListItem();

    public TabbedRunGameList() {
	super(Global.lang.getKey("107_run_game"));

	friend = new TabbedRunGameListItem();

	add(Global.lang.getKey("107_all"), all);
	add(Global.lang.getKey("107_same"), itemSame);
	add(Global.lang.getKey("107_up"), itemUp);
	add(Global.lang.getKey("107_down"), itemDown);
	add(Global.lang.getKey("107_friend"), friend);
	add(Global.lang.getKey("107_dislike"), dislike);
    }

    public void add(GoRoom room) {
	all.add(room);
	UserAllInfo black_user_info = room.getBlackInfo();
	UserAllInfo white_user_info = room.getWhiteInfo();
	// Without both players' info the room stays only in the all tab.
	if ( black_user_info == null || white_user_info == null ) {
	    setCount();
	    return;
	}
	int black_compare_level = black_user_info.info.go.currentLevel.compare(
		Global.myUserInfo.go.currentLevel);
	int white_compare_level = white_user_info.info.go.currentLevel.compare(
		Global.myUserInfo.go.currentLevel);
	// The three level checks are independent: with a black compare of 1 and a white compare of 0,
	// the room is added to both the same and the up tab.
	if ( black_compare_level == 0 || white_compare_level == 0 ) {
	    itemSame.add(room);
	}
	if ( black_compare_level > 0 || white_compare_level > 0 ) {
	    itemUp.add(room);
	}
	if ( black_compare_level < 0 || white_compare_level < 0  ) {
	    itemDown.add(room);
	}
	if ( Global.myUserInfo.isFriend(black_user_info.info ) ||
		Global.myUserInfo.isFriend(white_user_info.info )) {
	    friend.add(room);
	}
	if ( Global.myUserInfo.isDislike(black_user_info.info ) ||
		Global.myUserInfo.isDislike(white_user_info.info )) {
	    dislike.add(room);
	}
	setCount();
    }

    @Override
    protected void setCount(){
	// Counts only the selected tab, cast to the item type, so every tab added here must be a
	// TabbedRunGameListItem.
	int count = ((TabbedRunGameListItem) centerTabbed.getSelectedComponent()).getRowCount();
	title.setText(Global.lang.getKey("107_run_game") + "  " + count);
    }

    public void del(int room_number) {
	all.del(room_number);
	itemUp.del(room_number);
	itemDown.del(room_number);
	itemSame.del(room_number);
	friend.del(room_number);
	dislike.del(room_number);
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

    /**
     * Row counts do not change here, so the title is not refreshed.
     */
    public void modify(GoRoom room ) {
	all.modify(room);
	itemUp.modify(room);
	itemDown.modify(room);
	itemSame.modify(room);
	friend.modify(room);
	dislike.modify(room);
    }

}
