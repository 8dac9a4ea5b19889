/*
 * Moves a room into and out of study mode. set binds the study command pane and shows it, and
 * endStudy shows the watching pane again. Both mute the board around the pane swap and then
 * restore its earlier sound setting.
 */
package ralmelor.games.gui.goe.goeroom;

class NetStudyGameControl extends GoGameControl{

	public NetStudyGameControl(){
	}

	public void set(GoeRoom guiRoom){
		this.guiRoom = guiRoom;
		this.guiRoom.studyGameCommand.setGoeRoom(guiRoom);
		beginStudy();
	}

	private void beginStudy(){
		boolean sound = guiRoom.board.getSound();
		guiRoom.board.setSound(false);
		guiRoom.setStudyGameCommandPane();
		guiRoom.board.setSound(sound);
	}
	
	public void endStudy(){
		boolean sound = guiRoom.board.getSound();
		guiRoom.board.setSound(false);
		guiRoom.setSeeGameCommandPane();
		guiRoom.board.setSound(sound);
	}
	
}
