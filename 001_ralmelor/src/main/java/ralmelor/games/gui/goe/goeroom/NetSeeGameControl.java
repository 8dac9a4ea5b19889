/*
 * Sets up a room for watching a game. set binds the room and begingGameSetting restores the rule,
 * clock and record with the board muted, then repaints the clock. setFormInGameControl only swaps
 * to the watching pane after a played game ends, without replaying anything.
 */
package ralmelor.games.gui.goe.goeroom;

public class NetSeeGameControl extends GoGameControl{

	public void set(GoeRoom guiRoom){
		this.guiRoom = guiRoom;
		this.guiRoom.inGameCommand.setGoeRoom(guiRoom);
		begingGameSetting();
	}
	
	//本地对局结束后，切换到观看界面
	public void setFormInGameControl(GoeRoom guiRoom){
		this.guiRoom = guiRoom;
		this.guiRoom.inGameCommand.setGoeRoom(guiRoom);
		this.guiRoom.setSeeGameCommandPane();
	}

	public void begingGameSetting(){
		boolean sound = guiRoom.board.getSound();
		guiRoom.board.setSound(false);
		guiRoom.clock.setRule(guiRoom.coreData.record.rule);
		guiRoom.clock.setSound(true);
		guiRoom.setSeeGameCommandPane();
		setBegin(guiRoom.coreData.record.rule, guiRoom.board); 
		setGoGameRecord();
		displayBeEatedCount();
		guiRoom.clock.clock.paint();
		guiRoom.board.setSound(sound);
	}

}
