/*
 * Go-playing profile of a user: visible level, lifetime totals and preferences, plus server-only
 * grade accumulators. Each result passes through registGameResult, which adds a one-game GoGrade
 * to currentGrade, total and history, then asks LevelGradeUpDown whether to promote, demote or
 * keep the level. writeHead and readHead carry only the public part; writeMeat and readMeat add
 * the server-only objects and the room options. clientSideClip nulls the server-only objects, and
 * the counting methods need them present again.
 */
package ralmelor.games.base;

import java.io.IOException;

public class GoField extends Root {
	
	public Level currentLevel; // current level 
	public GoGrade total; // current total 
	
	public boolean isAcceptInvitation; // modifyable if user agree other invite him to play
	public boolean isAcceptPersonMessage; // modifyable if user agree other person send him immage
	
	public GoGrade currentGrade; // server-only
	public GoGradeDetial currentDetial; // server-only
	public GoGradeHistory history; // server-only
	
	public byte openRoomTotal;
	public boolean isCanSeeGame;
	public boolean isCanInFirendGame;
	public boolean isCanInNoFirendGame;
	
	public GoField(){
		currentLevel = new Level(1);
		total = new GoGrade();
		
		isAcceptInvitation = true;
		isAcceptPersonMessage = true;
		
		openRoomTotal = 5;
		isCanSeeGame = true;
		isCanInFirendGame = true;
		isCanInNoFirendGame = true;
		
		// The server-only accumulators start non-null, so registGameResult and the add methods can
		// be called straight away.
		serverSideInit();
	}
	
	public int getCurrentLevelDetail(){
		return currentLevel.getDetail();
	}
	
	/**
	 * Copies only the two acceptance flags from userField; level, grades and room options stay
	 * unchanged.
	 */
	public void modifyInfo( GoField userField ){
		// do not have to modify other things.
		isAcceptInvitation = userField.isAcceptInvitation;
		isAcceptPersonMessage = userField.isAcceptPersonMessage;
	}
	
	public void writeHead( TyBaseOutput os ) throws IOException {
		currentLevel.write(os);
		total.write(os);
		os.writeBoolean(isAcceptInvitation);
		os.writeBoolean(isAcceptPersonMessage);
	}
	// when modify the GoField
	public void readHead( TyBaseInput is ) throws IOException {
		currentLevel.read(is);
		total.read(is);
		isAcceptInvitation = is.readBoolean();
		isAcceptPersonMessage = is.readBoolean();
	}
	
	@Override
	public void writeMeat(TyBaseOutput os) throws IOException {
		writeHead(os);
		// After clientSideClip these fields are null. Empty objects are substituted so the stream
		// always holds all three and stays aligned with readMeat, which reads them
		// unconditionally.
		if( currentGrade==null ) currentGrade = new GoGrade();
		currentGrade.write(os);
		if( currentDetial==null ) currentDetial = new GoGradeDetial();
		currentDetial.write(os);
		if( history==null ) history = new GoGradeHistory();
		history.write(os);
		
		os.writeByte(openRoomTotal);
		os.writeBoolean(isCanSeeGame);
		os.writeBoolean(isCanInFirendGame);
		os.writeBoolean(isCanInNoFirendGame);
	}
	
	@Override
	public void readMeat(TyBaseInput is) throws IOException {
		readHead(is);
		currentGrade = new GoGrade();
		currentGrade.read(is);
		currentDetial = new GoGradeDetial();
		currentDetial.read(is);
		history = new GoGradeHistory();
		history.read(is);
		
		openRoomTotal = is.readByte();
		isCanSeeGame = is.readBoolean();
		isCanInFirendGame = is.readBoolean();
		isCanInNoFirendGame = is.readBoolean();
	}
	
	// called from the GoField constructor
	public void serverSideInit(){
		currentGrade = new GoGrade();
		currentDetial = new GoGradeDetial();
		history = new GoGradeHistory();
	}
	public void clientSideClip(){ // remove the server_only data 
		currentGrade = null;
		currentDetial = null;
		history = null;
	}
	
	/**
	 * Example: a win yields a GoGrade with total 1 and win 1, while resultless sets only total.
	 * currentDetial must be non-null, so this must not run after clientSideClip unless
	 * serverSideInit has been called again.
	 */
	public void registGameResult(GameResult victor){// 1win 2fail 3peace 4resultless
		GoGrade gg = new GoGrade();
		gg.total = 1;
		if( victor == GameResult.win ) gg.win = 1;
		else if( victor == GameResult.fail ) gg.fail = 1;
		else if( victor == GameResult.peace ) gg.peace = 1;
		else if( victor == GameResult.resultless ) ;
		currentDetial.add(victor);
		add(gg);
		computeLevel();
	}
	
	/**
	 * Break-line and flee counts go into the same three accumulators but do not trigger
	 * computeLevel.
	 */
	public void addCurrentBreakLine(int plusBreakLine){
		GoGrade gg = new GoGrade();
		gg.inGameBreakLine = plusBreakLine;
		add(gg);
	}
	public void addCurrentFlee(int plusFlee){
		GoGrade gg = new GoGrade();
		gg.inGameFlee = plusFlee;
		add(gg);
	}
	
	private void add( GoGrade plusGoGrade ){
		currentGrade.add(plusGoGrade);
		total.add(plusGoGrade);
		// history records the increment under the level held before computeLevel runs.
		history.add(currentLevel,plusGoGrade);
	}
	
	// 1 up, 2 down, 3 keep; 5 is an error
	private void computeLevel(){
		// On 1, 2 or 3 the current grade and detail are cleared, so the next decision starts from
		// zero. On 4 nothing changes and results keep accumulating toward the next check.
		byte upDown = LevelGradeUpDown.compute(currentLevel,currentGrade);
		if( upDown == 1 ){
			currentLevel.add();
			currentGrade.clear();
			currentDetial.clear();
		} else if( upDown == 2 ){
			currentLevel.dec();
			currentGrade.clear();
			currentDetial.clear();
		} else if( upDown == 3 ){
			currentGrade.clear();
			currentDetial.clear();
		} else if( upDown == 4 ){
		} else if( upDown == 5 ){
			System.out.println("error in computeLevel.");
		}
	}

}
