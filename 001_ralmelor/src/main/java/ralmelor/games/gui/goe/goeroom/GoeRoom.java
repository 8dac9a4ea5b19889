/*
 * Builds the Swing panel for one game room and routes server-driven room events into it. The board
 * sits on the left, and a right column holds the clock, a split pane of member list and tabbed
 * chat/gambling info, and a container whose command pane is swapped for watching, playing, scoring
 * or study. Calls such as beginGame, appendRecordQiZi, goIn and memberBreakLine update the shared
 * GoRoom in coreData and forward to the clock, the member list and the play or watch control.
 * Study mode replaces the board at child index 0 with an editor board, which
 * GameStudyEditorControl wires to a move tree, toolbar and text box. Every resize recomputes the
 * preferred sizes: the board gets a square as tall as the panel and the right column gets the rest
 * of the width.
 */
package ralmelor.games.gui.goe.goeroom;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.util.Locale;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.miterix.util.MyProperties;
import org.miterix.util.RwProperties;

import ralmelor.games.base.GoGamblingGameInfo;
import ralmelor.games.base.GoGamblingOneUserInfo;
import ralmelor.games.base.GoGameRecord;
import ralmelor.games.base.GoRecordQiZi;
import ralmelor.games.base.GoRoom;
import ralmelor.games.base.UserAllInfo;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.editor.GoEditorBoard;
import ralmelor.games.gui.goe.editor.GoEditorInterface;
import ralmelor.games.gui.goe.editor.GoEditorMap;
import ralmelor.games.gui.goe.editor.GoEditorTextInfo;
import ralmelor.games.gui.goe.editor.GoEditorToolBar;
import ralmelor.games.gui.goe.editor.maptree.MapTree;
import ralmelor.games.gui.goe.editor.maptree.MapTreeModel;
import ralmelor.games.gui.goe.editor.maptree.QiPu;
import ralmelor.games.gui.goe.goeroom.qp.AnalysisReportDisplay;
import ralmelor.games.gui.goe.goeroom.qp.BoardMouseAdapter;
import ralmelor.games.gui.goe.goeroom.qp.Cvs2QiPan;
import ralmelor.games.gui.goe.goeroom.qp.CvsQiPan;
import ralmelor.games.gui.goe.goeroom.qp.QiPanPosition;
import ralmelor.games.gui.goe.goeroom.qp.QiZi;
import ralmelor.games.gui.goe.hall.GoeRoomBbs;
import ralmelor.games.gui.goe.hall.TabbedInfoPane;
import ralmelor.games.gui.goe.hall.UserGoInfoPane;
import ralmelor.games.gui.goe.hall.UserGoInfoPane2;
import ralmelor.games.gui.goe.table.GameReferenceTable;
import ralmelor.games.gui.goe.table.GoeRoomMemberList;
import ralmelor.games.net.ServerMessage;

public class GoeRoom extends JPanel
{
	/**
	 * inControl drives the game when the local user is a runner; seeControl is used otherwise (see
	 * beginGame and appendRecordQiZi).
	 */
	NetInGameControl inControl = new NetInGameControl();
    NetSeeGameControl seeControl = new NetSeeGameControl();
    GoBoardPane board = new GoBoardPane();
    /**
     * Created in the constructor because GoClockPane needs a reference to this room.
     */
    GoClockPane clock;

    public GoeRoomMemberList memberList;
    public GoeRoomBbs chat; 

    TabbedInfoPane tabbedInfoPane = new TabbedInfoPane();
    GoGamblingInfoPane gamblingPane;

    /**
     * These command panes share commandContainer. The setXxxCommandPane methods remove the other
     * panes and add their own.
     */
    SeeGameCommandPane seeGameCommand;
    InGameCommandPanel inGameCommand;
    ComputeGameResultCommandPane computeCommand;
    /**
     * Starts out holding seeGameCommand, which the constructor adds.
     */
    JPanel commandContainer = new JPanel();
    StudyGameCommandPane studyGameCommand = new StudyGameCommandPane();

    //以下是study mode 
    NetStudyGameControl studyControl = new NetStudyGameControl();
    /**
     * A single instance is kept for the room's lifetime, so its editor board and mouse adapter
     * carry over from one study session to the next.
     */
    GameStudyPane studyPane = new GameStudyPane();
    GameReferenceTable studyReferenceTable=new GameReferenceTable();
    /**
     * Stays null until enterAnalysisMode, which creates a fresh display on each entry.
     */
    AnalysisReportDisplay analysisReportDisplay; //复盘时的盘面统计信息显示
    ///////////////////////////////////
    private JSplitPane right; //右边信息和聊天区
    /**
     * Receives clock, right and commandContainer in that order; their preferred heights of h/6,
     * 17h/24 and h/8 add up to the full height h.
     */
    protected JPanel rightPane = new JPanel();

    /**
     * Shared room state read throughout: roomNumber, record, status, player names and the runner
     * test.
     */
    public GoRoom coreData;

    /**
     * Children that take this are built first; gamblingPane needs coreData, so it is built after
     * coreData is assigned. The board is added before rightPane, so it is child 0, which
     * beginStudyGame and endStudyGame rely on.
     */
    public GoeRoom(GoRoom coreData)
    {
        memberList = new GoeRoomMemberList( this);
        chat = new GoeRoomBbs( this);
        clock = new GoClockPane( this);
        seeGameCommand = new SeeGameCommandPane( this);
        inGameCommand = new InGameCommandPanel( this);
        computeCommand=new ComputeGameResultCommandPane( this);

        this.coreData = coreData;
        this.chat.roomNumber = coreData.roomNumber;

        this.gamblingPane = new GoGamblingInfoPane( coreData.roomNumber,
                coreData.gamblingInfo);
        this.gamblingPane.setEnabled(false);
        
        // seeSize is declared further down, but field initializers run before the constructor
        // body, so it is already non-null here.
        this.addComponentListener(seeSize);

        tabbedInfoPane.add(Global.lang.getKey("110_room_chat"), chat);
        tabbedInfoPane.add(Global.lang.getKey("307_gambling_info"), gamblingPane);
        right = new JSplitPane( JSplitPane.VERTICAL_SPLIT, memberList,
                tabbedInfoPane);
        right.setOneTouchExpandable( true);
        right.addComponentListener( new RightSizeListener());

        rightPane.add( clock);
        rightPane.add( right);
        commandContainer.add( seeGameCommand);
        rightPane.add( commandContainer);

        this.setLayout( new BoxLayout( this, BoxLayout.X_AXIS));

        this.add( board);
        this.add( rightPane);
        
        // Applies sizes from whatever getSize returns at this point; SizeListener re-applies them
        // on every later resize.
        this.setAllSize();

        // Loads the members already in the room when it is opened.
        for (UserAllInfo info : coreData.userinfos)
            memberList.add( info.info, info.tmpInfo);
    }

    public void gamblingAddMoney(GoGamblingOneUserInfo ginfo, boolean flag)
    {
        gamblingPane.add(ginfo, flag);
    }

    public void gamblingGameInfo(GoGamblingGameInfo ginfo)
    {
        gamblingPane.setInfo(ginfo);
    }

    public int getRoomNumber()
    {
        return coreData.roomNumber;
    }

    public void displayMessage(ServerMessage msg)
    {
        chat.displayMessageWithTimeStamp(msg);
    }

    public void displayMessage(String msg)
    {
        chat.displayMessageWithTimeStamp(null, msg);
    }

    /**
     * Falls back to the bare name when there is no core data.
     */
    public String getNameWithLevel(String s)
    {
        if (coreData == null) { return s; }
        return coreData.getNameWithLevel( s, Global.lang);
    }

    /**
     * When a returning user is one of the players (a runner), the clock resumes from its
     * break-line state.
     */
    public void goIn(UserAllInfo uinfo)
    {
        memberList.add(uinfo.info, uinfo.tmpInfo);
        if (coreData.isRunner(uinfo.info.userName))
            clock.clock.recoverFromBreakLine();
    }

    public void goOut(String userName)
    {
        memberList.del( userName);
    }

    /**
     * Only players affect the clock: flag 3 is set for black and 4 for white. Other users, and a
     * runner matching neither name, are ignored.
     */
    public void memberBreakLine(String userName)
    {
        if (!coreData.isRunner(userName)) return;
        if (userName.equals(coreData.black))
            clock.clock.setTimeFlag(3);
        else if (userName.equals(coreData.white))
            clock.clock.setTimeFlag(4);
    }

    public void memberBreakLineTimeOut(String userName)
    {
        if (!coreData.isRunner(userName)) return;
    }

    public void modify(UserAllInfo uinfo)
    {
        memberList.modify(uinfo);
    }

    /**
     * Clock may be null, so stop is guarded.
     */
    public void closeRoom()
    {
        if (clock.clock != null) clock.clock.setStop();
    }

    /**
     * Order matters: clear drops the old record, the new record is stored, then the control is
     * picked. If the local user is neither black nor white they watch through seeControl;
     * otherwise inControl plays. java.sql.Time prints only the time-of-day part of beginTime.
     */
    public void beginGame( GoGameRecord record)
    {
        this.clear();
        coreData.setGameRecord(record);
        if (!Global.myUserInfo.userName.equals(record.black)
                && !Global.myUserInfo.userName.equals(record.white))
        {
            seeControl.set(this);
        }
        else
            inControl.set(this);

        chat.displayMessageNoChangeLine(chat.display.grayBold, " "
                + Global.lang.getKey("132_game_begin"));
        chat.displayMessage(chat.display.grayBold, " ### "
                + new java.sql.Time(record.beginTime).toString());
    }

    /**
     * Sets status to 8 (endStudyGame puts back 3). The move tree is seeded from a QiPu built from
     * the live board, the board at index 0 is swapped for the study board, and then the study
     * mouse adapter is installed.
     */
    public void beginStudyGame()
    {   
        coreData.status.setValue( (byte) 8);
        chat.displayMessageNoChangeLine(chat.display.blueBold, " *** "
                + Global.lang.getKey("301_begin_study"));
        studyControl.set(this);
        studyPane.treeMap.setTreeModel(this.getQiPu().getTreeModel());
        this.remove( 0);
        this.add( studyPane.studyBoard, 0);
        this.revalidate();
        this.repaint();
        setStudyBoardMouse();
    }

    /**
     * Because studyPane persists, its board keeps listeners from earlier sessions; the scan stops
     * a second adapter from being added each time study begins.
     */
    private void setStudyBoardMouse()
    {
        //判断看studyPane.studyBoard是否已经安装了GoStudyEditorMouseAdapter
        //没安的话，一个studyPane对应的GoBoard是要安的
        boolean ok = false;
        MouseListener[] ml=studyPane.studyBoard.getMouseListeners();
        if( ml!=null)
        {
	        for (MouseListener m:ml)
	        {
		        if( m instanceof GoStudyEditorMouseAdapter )
		        {
		           ok=true;
		        }
	        }
        }
        if( ok==false)
        {
	        // All four setters run right after creation, because handleClick reads these fields
	        // without null checks.
	        GoStudyEditorMouseAdapter adapter = new GoStudyEditorMouseAdapter( studyPane.studyBoard);
	        studyPane.studyBoard.addMouseListener( adapter);
	        adapter.setBoard( studyPane.studyBoard);
	        adapter.setToolBar( studyPane.toolBar);
	        adapter.setTreeMap( studyPane.treeMap);
	        adapter.setGoEditorInterface( studyPane.studyEditorControl);
        }
    }

    /**
     * Reverses beginStudyGame: status goes back to 3, the watch command pane and its tabs are
     * restored, and the live board returns to index 0. The server daemon is told only when one
     * exists.
     */
    public void endStudyGame()
    {       
        coreData.status.setValue( (byte) 3);
        chat.displayMessage(chat.display.blueBold, " *** "
                + Global.lang.getKey("301_end_study"));
        this.setSeeGameCommandPane();
        this.remove( 0);
        this.add( board, 0);
        this.revalidate();
        this.repaint();
       
        if (Global.netDaemon != null)
        {
        	Global.netDaemon.exitStudyRoomStatus( this.getRoomNumber());	
        }
    }

    public void studyRefPublish(int dir, int roomNumber, QiPu map,
            String studyName, int count)
    {
    }

    public void studyRefDelete(int refNumber, String studyName)
    {
    }

    public void oneUserExitStudyRoomStatus(String userName) //已退出讲解状态
    {
        chat.displayMessageWithTimeStamp(chat.display.blueBold, " *** "
                + userName + " " + Global.lang.getKey("303_exit_study_status"));
    }

    public void agreeStudyGame(String userName)
    {
        chat.displayMessageWithTimeStamp(chat.display.blueBold, " *** "
                + userName + " " + Global.lang.getKey("301_agree_study"));
    }

    public void refuseStudyGame(String userName)
    {
        chat.displayMessageWithTimeStamp(chat.display.redBold, " *** "
                + userName + " " + Global.lang.getKey("301_refuse_study"));
    }

    /**
     * Drops the record and resets the clock, board and gambling pane. appendRecordQiZi then fails
     * until beginGame stores a new record.
     */
    public void clear()
    {
        coreData.record=null;
        clock.clear();
        if (clock.clock != null) clock.clock.setStop();
        board.clear();
        gamblingPane.clear();
    }

    /**
     * Precondition: coreData.record is non-null, which beginGame ensures. The move is appended to
     * the record first, then sent to inControl if the local user plays, otherwise to seeControl.
     */
    public void appendRecordQiZi(GoRecordQiZi qizi, boolean playMusic)
    {
        coreData.record.mem.add( qizi);
        if (coreData.isRunner(Global.myName()))
            inControl.setRecordQiZiFromNet( qizi);
        else
            this.seeControl.setRecordQiZi( qizi);
    }

    
    
    public void addInfoPane(UserGoInfoPane p)
    {
        tabbedInfoPane.addInfoPane(p);
    }

    public void addInfoPane(UserGoInfoPane2 p)
    {
        tabbedInfoPane.addInfoPane(p);
    }

    //用当前盘面生成棋谱，标题为双方名称，说明为当前日期时间
    private QiPu getQiPu()
    {
    	return getQiPu( board, coreData);
    }
    /**
     * Takes the stone data from the given board. The title joins both players' names with levels
     * around " vs ", and the explanation is a leading space plus the current short date and time.
     */
    private static QiPu getQiPu( Cvs2QiPan cvs, GoRoom coreData)
    {
    	QiPu re=new QiPu( cvs.getData());
        re.setTitle( coreData.blackNameWithLevel2( Global.lang) + " vs "
                + coreData.whiteNameWithLevel2( Global.lang));
        long t = System.currentTimeMillis();
        re.setExplain( " " + toDateStr( t));
        return re;
    }    
    /**
     * Short date and time in the default locale, so the text differs between machines.
     */
    private static String toDateStr( long t)
    {
        java.util.Date dt = new java.util.Date( t);
        return DateFormat.getDateTimeInstance( DateFormat.SHORT,
                DateFormat.SHORT, Locale.getDefault()).format( dt);
    }    

    /**
     * The report is read from the board's analysis view right after the board enters analysis
     * mode, then shown in a new tab that is selected.
     */
    public void enterAnalysisMode() {
		analysisReportDisplay = new AnalysisReportDisplay();
		board.enterAnalysisMode( analysisReportDisplay);
		
		analysisReportDisplay.setReport( board.getAnalysisQiPan().getAnalysisReport());
		
		tabbedInfoPane.add( Global.lang.getKey( "120_analyze"), analysisReportDisplay);

		tabbedInfoPane.setSelectedComponent( analysisReportDisplay);
	}
    /**
     * Removes only the display created by the latest enterAnalysisMode call.
     */
    public void quitAnalysisMode() {
    	board.quitAnalysisMode();
    	tabbedInfoPane.removeAnalysisReportDisplay( analysisReportDisplay);
    }
    
    
    
    /**
     * Re-runs the whole size calculation whenever the room panel is resized.
     */
    private class SizeListener extends ComponentAdapter
    {

        public void componentResized(ComponentEvent e)
        {
            setAllSize();
        }
    }

    /**
     * Keeps the member list at 40% of the right split whenever that split is resized.
     */
    private class RightSizeListener extends ComponentAdapter
    {

        public void componentResized(ComponentEvent e)
        {
            setRightSize();
        }
    }

    private SizeListener seeSize = new SizeListener();

    
    private void setRightSize()
    {
        // A proportional divider location only applies once the split pane has a size, which is
        // why it is set again on every resize.
        this.right.setDividerLocation( 0.4);
        right.revalidate();
    }

    protected void layoutRightPane()
    {
    }

    /**
     * Removes the watch and play panes, but not computeCommand, before adding the study pane. A
     * divider at 0 collapses the member list so the tabs, now holding the move tree and reference
     * table, get the full split height.
     */
    protected void setStudyGameCommandPane()
    {
        commandContainer.remove( seeGameCommand);
        commandContainer.remove( inGameCommand);
        commandContainer.add( studyGameCommand);
        setAllSize();
        right.setDividerLocation( 0);
        tabbedInfoPane.add( Global.lang.getKey( "304_qipu_tree"), studyPane);
        tabbedInfoPane.add( Global.lang.getKey( "304_reference"), studyReferenceTable);
        rightPane.revalidate();
        rightPane.validate();
        commandContainer.revalidate();
        commandContainer.validate();
        commandContainer.repaint();
        studyGameCommand.repaint();
    }

    /**
     * The one switch that removes all three other panes; it also removes the study tabs and sizes
     * with the compute variant.
     */
    protected void setComputeCommandPane()
    {
        commandContainer.remove( inGameCommand);
        commandContainer.remove( studyGameCommand);
        commandContainer.remove( seeGameCommand);
        commandContainer.add( computeCommand);
        tabbedInfoPane.remove( studyPane);
        tabbedInfoPane.remove( studyReferenceTable);
        setAllSizeForCompute();
        rightPane.revalidate();
        rightPane.validate();
        commandContainer.revalidate();
        commandContainer.validate();
        commandContainer.repaint();
        computeCommand.repaint();
    }

    /**
     * Removes the other three command panes and the study tabs, then adds the play pane.
     */
    protected void setInGameCommandPane()
    {
        commandContainer.remove( seeGameCommand);
        commandContainer.remove( computeCommand);
        commandContainer.remove( studyGameCommand);
        commandContainer.add( inGameCommand);
        tabbedInfoPane.remove( studyPane);
        tabbedInfoPane.remove( studyReferenceTable);
        setAllSize();
        rightPane.revalidate();
        rightPane.validate();
        commandContainer.revalidate();
        commandContainer.validate();
        commandContainer.repaint();
        inGameCommand.repaint();
    }

    /**
     * Same pattern for watching; endStudyGame uses it to leave study mode.
     */
    protected void setSeeGameCommandPane()
    {
        commandContainer.remove( inGameCommand);
        commandContainer.remove( studyGameCommand);
        commandContainer.remove( computeCommand);
        commandContainer.add( seeGameCommand);
        tabbedInfoPane.remove( studyPane);
        tabbedInfoPane.remove( studyReferenceTable);
        setAllSize();
        rightPane.revalidate();
        rightPane.validate();
        commandContainer.revalidate();
        commandContainer.validate();
        commandContainer.repaint();
    }

    //左边棋盘取高度的正方形，其余宽度给右边信息区
    protected void setAllSize()
    {
        Dimension total = getSize();
        limitSize(board, new Dimension(total.height - 1, total.height - 1));
        if (studyPane != null && studyPane.studyBoard != null)
        {
            limitSize(studyPane.studyBoard, new Dimension(total.height - 1, total.height - 1));
        }
        limitSize(rightPane, new Dimension(total.width - total.height + 1, total.height));
        limitSize(clock, new Dimension(total.width - total.height + 1, total.height / 6));
        limitSize(right, new Dimension(total.width - total.height + 1, total.height * 17 / 24));
        limitSize(seeGameCommand, new Dimension(total.width - total.height - 1, total.height / 8 - 6));
        limitSize(studyGameCommand, new Dimension(total.width - total.height - 1, total.height / 8 - 6));
        limitSize(inGameCommand, new Dimension(total.width - total.height - 1, total.height / 8 - 6));
        limitSize(computeCommand, new Dimension(total.width - total.height - 1, total.height / 8 - 6));
        limitSize(commandContainer, new Dimension(total.width - total.height + 1, total.height / 8));
        right.setDividerLocation( 0.4);
        validate();
        revalidate();
    }

    /**
     * Same fractions as setAllSize, but the right column is one pixel narrower and the command
     * panes two. The study board is not sized, and invalidate/validate are used instead of
     * validate/revalidate.
     */
    protected void setAllSizeForCompute()
    {
        Dimension total = getSize();
        limitSize(board, new Dimension(total.height - 1, total.height - 1));
        limitSize(rightPane, new Dimension(total.width - total.height, total.height));
        limitSize(clock, new Dimension(total.width - total.height, total.height / 6));
        limitSize(right, new Dimension(total.width - total.height, total.height * 17 / 24));
        limitSize(seeGameCommand, new Dimension(total.width - total.height - 2, total.height / 8 - 6));
        limitSize(studyGameCommand, new Dimension(total.width - total.height - 2, total.height / 8 - 6));
        limitSize(inGameCommand, new Dimension(total.width - total.height - 2, total.height / 8 - 6));
        limitSize(computeCommand, new Dimension(total.width - total.height - 2, total.height / 8 - 6));
        limitSize(commandContainer, new Dimension(total.width - total.height + 1, total.height / 8));
        right.setDividerLocation( 0.4);
        invalidate();
        validate();
    }

    /**
     * Only the preferred size is set; the final bounds are left to each parent's layout manager.
     */
    private static void limitSize(JComponent comp, Dimension size)
    {
        comp.setPreferredSize(size);
    }

    ///////////////////////////////////////////
   
    class GoStudyEditorMouseAdapter extends BoardMouseAdapter
    {
        /**
         * handleClick does nothing while this is false.
         */
        boolean editEnabledFlag = true;
        /**
         * Shadows the room's board field; it refers to the study editor board set through
         * setBoard.
         */
        private GoEditorBoard board;
        private GoEditorToolBar toolBar;
        private GoEditorMap treeMap;
        private GoEditorInterface geif;

        GoStudyEditorMouseAdapter(CvsQiPan b)
        {
        	super( b);
        }

        /**
         * Pixel coordinates map to a board position; null means the click missed the grid. The
         * toolbar's current mode decides what is placed. A non-null stone is added to the move
         * tree, and the data is marked unsaved through the editor interface.
         */
        public void handleClick(MouseEvent e)
        {
            if( this.editEnabledFlag == false)
            { return; }
            QiPanPosition p = board.getPosition(e.getX(), e.getY());
            if (p == null) return;
            QiZi qz=board.setPositionAndStatus(p, toolBar.getToolBarStatus());
            if( qz!=null)
            {
                treeMap.insert( qz);
            	geif.setNewDataUnSaveFlag(true);
            }
        }

        public void setBoard(GoEditorBoard board)
        {
            this.board = board;
        }

        public void setToolBar(GoEditorToolBar toolBar)
        {
            this.toolBar = toolBar;
        }

        public void setTreeMap(GoEditorMap treeMap)
        {
            this.treeMap = treeMap;
        }

        public void setGoEditorInterface(GoEditorInterface geif)
        {
            this.geif = geif;
        }

        public void clear()
        {
        }
    }

    class GameStudyPane extends JPanel
    {
        /**
         * Re-lays out the toolbar strip and split whenever the study pane is resized.
         */
        InnerSizeListener seeSize = new InnerSizeListener();
        private JScrollPane sp; //工具条上面加一层，好控制工具条的尺寸
        GoEditorToolBar toolBar;
        GameStudyEditorControl studyEditorControl;
        GoEditorMap treeMap;
        
        GoEditorTextInfo textInfo;
        JSplitPane split;

        GoEditorBoard studyBoard;

        /**
         * The editor control is built first because the tree, text box and board all take it.
         * setParamter then gives it back references to those parts so it can forward calls to
         * them.
         */
        GameStudyPane()
        {
            toolBar = new GoEditorToolBar();
            studyEditorControl = new GameStudyEditorControl();
            treeMap=new GoEditorMap( studyEditorControl, studyEditorControl);
            textInfo=new GoEditorTextInfo( studyEditorControl);
            split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, textInfo,   treeMap);
            studyBoard = new GoEditorBoard( this.studyEditorControl);
            studyEditorControl.setParamter( treeMap, toolBar, textInfo, studyBoard);

            this.addComponentListener( seeSize);
            setLayout( new BorderLayout());

            sp = new JScrollPane(toolBar);
            // Only horizontal scrolling is allowed, so a toolbar wider than the pane scrolls
            // sideways inside its 47-pixel strip.
            sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
            split.setDividerLocation( 0.35);
            add(sp, BorderLayout.NORTH);
            add( split, BorderLayout.CENTER);
        }

        /**
         * The toolbar strip is fixed at 47 pixels high and the split gets the rest. For example,
         * 300x500 gives sp 299x47 and split 299x453, with the text box taking 35% of the split.
         */
        protected void setCompSize()
        {
            Dimension total = getSize();
            limitSize(sp, new Dimension(total.width - 1, 47));
            
            limitSize(split, new Dimension(total.width - 1, total.height - 47));
            split.setDividerLocation( 0.35);
            
            validate();
            revalidate();
        }

        private void limitSize(JComponent comp, Dimension size)
        {
            comp.setPreferredSize(size);
        }

        private class InnerSizeListener extends ComponentAdapter
        {

            public void componentResized(ComponentEvent e)
            {
                setCompSize();
            }
        }
    }

    /**
     * Links the study editor parts: it forwards tree edits to the tree, step counts to the toolbar
     * and path changes to the board, and supplies language and settings from Global.
     */
    class GameStudyEditorControl implements GoEditorInterface,
            TreeSelectionListener
    {
        MapTree treeMap;
        GoEditorToolBar toolBar;
        GoEditorBoard board;
        GoEditorTextInfo textInfo;

        /**
         * Must run before any forwarding method or selection event, since all four fields start
         * out null; GameStudyPane's constructor calls it right away.
         */
        void setParamter(MapTree treeMap, GoEditorToolBar toolBar,
                GoEditorTextInfo textInfo, GoEditorBoard board)
        {
            this.treeMap = treeMap;
            this.toolBar = toolBar;
            this.textInfo = textInfo;
            this.board = board;
        }

        public void setBlackFlag(boolean forceBlackFlag)
        {
        }

        public void insertSubTree()
        {
            treeMap.insertSubTree();
        }

        public void removeSubTree()
        {
            treeMap.removeSubTree();
        }

        public void setNewDataUnSaveFlag(boolean newUnSeavedDataFlag)
        {
        }

        public MyProperties getLang()
        {
            return Global.lang;
        }

        public RwProperties getParamter()
        {
            return Global.paramter;
        }

        public void setPath(TreePath tp, MapTreeModel mapTreeModel)
        {
            board.setPath(tp, mapTreeModel);
        }

        public void removeMark(int thisStep, int endStep)
        {
            treeMap.removeMark(thisStep, endStep);
        }

        public void removeQiZi(QiZi qiZi)
        {
            treeMap.removeQiZi(qiZi);
        }

        /**
         * Step count is kept by the toolbar, not by this control.
         */
        public int getCount()
        {
            return toolBar.getCount();
        }

        public void addCount()
        {
            toolBar.addCount();
        }

        ///////////////////////////////
        private TreePath beSelectedPath = null;

        /**
         * The tree may return new explanation text for the selection; only a non-empty result
         * replaces the text box contents.
         */
        public void valueChanged(TreeSelectionEvent e)
        {
            ///////////////////////////////
            // 本类实现了TreeSelectionListener ，所以要保存上次选择的路径
            // 这样每次valueChange 就可以判断节点是否和上次不同
            ///////////////////////////////
            if( treeMap==null) System.out.println( "treeMap is null ");
            if( textInfo==null) System.out.println( "textInfo is null ");
            
            String t = treeMap.valueChanged( e, textInfo.getExplain());
            if( t !=null && t.length()>0) textInfo.setExplain( t);
            
            TreePath tp = e.getPath();
            boolean goNewPathFlag = true;

            // Example: selecting the same node twice gives equal paths, so the second event does
            // not redraw the board. A null path never redraws.
            if (tp != null && beSelectedPath != null)
            {
                if (tp.equals(beSelectedPath)) goNewPathFlag = false;
            }
            else if (tp == null)
                goNewPathFlag = false;

            if (goNewPathFlag == true)
            {
                // An empty path is skipped so the board is only moved to a real node.
                if (tp.getPathCount() > 0)
                {
                    board.setPath(tp, treeMap.getTreeModel());
                }
            }
            // Saved even when null, so the next non-null selection always counts as a new path.
            beSelectedPath = tp;
        }
    }

}
