/*
 * Provides the editor's file and mode controls. A top row of five buttons (new, analyze, test,
 * quiet, quit) and a middle row holding the board view plus open, save and save-as are each wired
 * to an inner listener. File actions share the editor's unsaved flag: new, open and quit first ask
 * through unSaveProcess and stop on cancel or close. Successful loads and saves clear that flag
 * and update the title and the directory remembered in the 22_current_dir parameter. Analysis mode
 * blocks new and open, and the layout is recomputed on every resize.
 */
package ralmelor.games.gui.goe.editor;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SpringLayout;

import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseInputStream;
import ralmelor.games.base.TyBaseOutput;
import ralmelor.games.base.TyBaseOutputStream;
import ralmelor.games.gui.MyJButton;
import ralmelor.games.gui.MyJToggleButton;
import ralmelor.games.gui.goe.editor.maptree.QiPu;
import ralmelor.games.gui.goe.goeroom.BoardView;
import ralmelor.games.gui.goe.goeroom.GoCommandPane;

/**
 * 棋谱管理面板
 */
public class GoEditorCommandPane extends GoCommandPane {
	private GoEditor editor;  //编辑器
	private GoEditorBoard board; //编辑器棋盘
	/**
	 * button2 slot 0 is filled with the board view in createButton; the other slots hold file
	 * buttons.
	 */
	AbstractButton button1[] = new AbstractButton[5]; //窗口顶部按钮
  AbstractButton button2[] = new AbstractButton[4]; //窗口中部按钮
  /**
   * Directory of the last opened or saved file, which save combines with filename. Empty means a
   * path relative to the working directory.
   */
  private String currentDir = "";
	private boolean analysisFlag = false;  //是否分析模式

  /**
   * The name Untitled.twq marks a record never saved, and save sends it to save-as.
   */
  private String filename = "Untitled.twq";  //棋谱文件名
  protected SizeListener seeSize = new SizeListener();
  
  /**
   * 构造方法
   * 
   * @param editor  编辑器
   * @param board   棋盘
   */
  public GoEditorCommandPane(GoEditor editor, GoEditorBoard board) {
  	super();
		this.editor = editor;
		this.board = board;
		createButton();  //创建按钮
	  resetLayout();   //重置布局		
	  
    // At construction the pane's size is usually zero, so the usable layout comes from this resize
    // listener.
    this.addComponentListener(seeSize);
  }
  
  /**
   * 设置布局
   */
  protected void resetLayout() {
  	// Splits the pane into two rows of half its height minus 5. With width 500 and height 60, the
  	// top buttons are (500-10)/5 = 98 wide at x 2, 102, 202 and so on, with height 25. The middle
  	// buttons are (500-16)/4 = 121 wide at x 2, 127, 252, 377 and y 32.
  	setLayout(new SpringLayout());
    Dimension size = getSize();
    int w1 = (size.width - 5 * 2) / button1.length;
    int w2 = (size.width - 8 * 2) / button2.length;
    int h = (size.height - 5 * 2) / 2;
  
    for (int i = 0; i < button1.length; i++) {
      addComp(button1[i],  size.width / button1.length * i + 2, 3 , w1, h);
    }
    for (int i = 0; i < button2.length; i++) {
      addComp(button2[i],  size.width / button2.length * i + 2,
        size.height / 2 + 2, w2, h);
    }
  }
  
  /**
   * 创建按钮
   */
  private void createButton() {
    // Labels come from GoEditor.lang, so GoEditor.init must have run before this pane is created.
    button1[0] = new MyJButton(GoEditor.lang.getKey("211_new"));
  	button1[1] = new MyJToggleButton(GoEditor.lang.getKey("211_analyze"));
  	button1[2] = new MyJToggleButton(GoEditor.lang.getKey("120_test"));
  	button1[3] = new MyJToggleButton(GoEditor.lang.getKey("211_quiet"));
    button1[4] = new MyJButton(GoEditor.lang.getKey("211_quit"));
    button2[1] = new MyJButton(GoEditor.lang.getKey("211_open"));
    button2[2] = new MyJButton(GoEditor.lang.getKey("211_save"));
    button2[3] = new MyJButton(GoEditor.lang.getKey("211_save_as"));

    button1[0].addActionListener(new NewListener());
    // Toggle buttons use item listeners so that both selecting and deselecting trigger an action.
    button1[1].addItemListener(new AnalysisListener());
    button1[2].addItemListener(new TestListener());
    button1[3].addItemListener(new QuietListener());
    button1[4].addActionListener(new QuitListener());
    button2[1].addActionListener(new OpenListener());
    button2[2].addActionListener(new SaveListener());
    button2[3].addActionListener(new SaveAsListener());

    // If the board view cannot be built, the error is printed and slot 0 gets whatever the
    // inherited boardView field held before.
    try {
      boardView = new BoardView(board,editor.getLang(),editor.getParamter());
    } catch (Exception e) {
      System.out.println(e);
      e.printStackTrace();
    }
    button2[0]=boardView;
  }

  /**
   * 判断是否需要保存
   * 
   * @return   是否需要保存
   */
  private boolean isNeedSave(){
    return editor.getNewDataUnSaveFlag();
  }
  
  /**
   * 清除
   */
  protected void clear() {
		// Ignored in analysis mode. Answering NO discards changes, YES saves first, and cancel or
		// close leaves everything as it was.
		if(analysisFlag)return;
    if (isNeedSave()) {
    	int answer = unSaveProcess();
      if(answer==JOptionPane.CLOSED_OPTION
      	||answer==JOptionPane.CANCEL_OPTION){
      	return;
      }
    }
    
    // Runs only after the user has saved or agreed to discard changes.
    editor.clear();
    setTitle("Untitled.twq");
  }
  
  /**
   * Stores the name later used by save and shows it with the tpweiqi-editor- prefix through the
   * editor's listener.
   */
  private void setTitle(String title){
    setFilename(title);
    editor.geListener.setGoEditorTitle(("tpweiqi-editor-"+getFilename()));    
  }
  
  /**
   * 打开
   */
  protected void openFile() {
    // Blocked in analysis mode, and guarded by the same save prompt as clear.
    if(analysisFlag)return;
		if (isNeedSave()) {
			int answer = unSaveProcess();
			if(answer==JOptionPane.CLOSED_OPTION
				||answer==JOptionPane.CANCEL_OPTION){
				return;
			}
		}
		
		JFileChooser jfc = new JFileChooser();
		jfc.setFileFilter(new MyGoFileFilter());
		DataInputStream is;
	    // The dialog starts in the directory remembered from the last open or save, if one is
	    // stored.
	    currentDir = editor.getParamter().getString("22_current_dir");
		if (currentDir != null && !currentDir.equals("")) {
	      try {
	        File cd=new File(currentDir);
	        if(cd!=null)jfc.setCurrentDirectory(cd);
	      } catch (Exception e) {
	        e.printStackTrace();
	      }
	    }
		
		int result = jfc.showOpenDialog(null);
		File selectedFile = jfc.getSelectedFile();
		if (selectedFile != null)
			if (result == jfc.APPROVE_OPTION) {
				String fileName = selectedFile.getName();
				// The format is chosen only by an all-lowercase or all-uppercase suffix, so a name
				// ending in a mixed-case suffix such as Twq matches neither branch, and nothing is
				// loaded.
				if (fileName.endsWith("twq")||fileName.endsWith("TWQ")) {
					try {
						is = new DataInputStream(new FileInputStream(
								selectedFile));
						TyBaseInput tybi = new TyBaseInputStream(is);
						QiPu ddt = new QiPu();
						ddt.read(tybi);
						// If the reader rejects the data, an error is shown and the current record
						// stays untouched.
						if(ddt.fileCanUsed()){
							editor.setQiPu(ddt);
							editor.selectEnd();
              setTitle(selectedFile.getName());
			        editor.setNewDataUnSaveFlag(false);
              // Only the parent directory is kept, and it is written to the parameters file so the
              // next session starts there.
              currentDir =selectedFile.getPath();
              currentDir = selectedFile.getParent();
              editor.getParamter().setKey("22_current_dir", currentDir);
              editor.getParamter().writeOut();
							tybi.close();
						}else{
							JOptionPane.showMessageDialog(null, selectedFile.getName() + ":" + editor.getLang().getKey("214_file_open_error"));
							tybi.close();
							return;
						}
					} catch (IOException e) {
						JOptionPane.showMessageDialog(null, selectedFile.getName() + ":" + editor.getLang().getKey("214_file_open_error"));
						return;
					}
				} else if (fileName.endsWith("sgf")||fileName.endsWith("SGF")) {
          // SGF files are first tried with the native reader. If that reader rejects them or
          // throws, they are parsed again with the QiPu(File) constructor.
          boolean sgfCanRead = false;
          try {
            is = new DataInputStream(new FileInputStream(
                selectedFile));
            TyBaseInput tybi = new TyBaseInputStream(is);
            QiPu ddt = new QiPu();
            ddt.read(tybi);
            if (ddt.fileCanUsed()) {
              sgfCanRead = true;
              editor.setQiPu(ddt);
              editor.selectEnd();
              setTitle(selectedFile.getName());
              editor.setNewDataUnSaveFlag(false);
              currentDir =selectedFile.getPath();
              currentDir = selectedFile.getParent();
              editor.getParamter().setKey("22_current_dir", currentDir);
              editor.getParamter().writeOut();
              tybi.close();
              return;
            }
          }catch(IOException e){
            // The IOException is swallowed on purpose, so the fallback below still runs.
            ;  //这里不用处理
          }

          if(!sgfCanRead){
            //用尝试打开sgf的方法
            try {
                QiPu ddt = new QiPu(selectedFile);
                if (ddt.fileCanUsed()) {
                  editor.setQiPu(ddt);
                  editor.selectEnd();
                  setTitle(selectedFile.getName());
                  editor.setNewDataUnSaveFlag(false);
                  currentDir = selectedFile.getPath();
                  currentDir = selectedFile.getParent();
                  editor.getParamter().setKey("22_current_dir", currentDir);
                  editor.getParamter().writeOut();
                  return;
                }
              JOptionPane.showMessageDialog(null, selectedFile.getName() + ":" + editor.getLang().getKey("214_file_open_error"));
            } catch (Exception e) {
              e.printStackTrace();
              JOptionPane.showMessageDialog(null, selectedFile.getName() + ":" + editor.getLang().getKey("214_file_open_error"));
              return;
            }
          }
        }
			}
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String string) {
		filename = string;
	}
	
	/**
	 * 保存
	 *
	 */
	protected boolean save() {
    // A named file is rewritten in place at currentDir plus filename, while an empty or Untitled
    // name goes through save-as. The result is false only when writing fails, and true after
    // save-as even if that dialog was cancelled.
    if(filename!=null&&!filename.equals("")&&!filename.equals("Untitled.twq")){
      try{
      	File saveFile = "".equals(currentDir) ? new File(filename) : new File(currentDir, filename);
      	DataOutputStream os= new DataOutputStream(new FileOutputStream(saveFile));
        TyBaseOutput tybo= new TyBaseOutputStream(os);
      	editor.getQiPu().write(tybo);
      	tybo.close();
	      editor.setNewDataUnSaveFlag(false);
      }catch(IOException e){
      	e.printStackTrace();
        return false;
      }
    }else{
      saveAsFile();
    }
  	return true;
  }
	
  /**
   * 退出
   *
   */
  protected void quit() {
    // Exits the whole JVM after either YES or NO. Cancel or close keeps the program running.
    if (isNeedSave()) {
    	int answer = unSaveProcess();
      if(answer==JOptionPane.CLOSED_OPTION
      	||answer==JOptionPane.CANCEL_OPTION){
      	return;
      }
    }
    System.exit(0);
  }
  
  /**
   * 设置标题
   * 
   * @param s  标题
   */
  private void setGoEditorTitle(String s){
  	if(editor.geListener!=null)editor.geListener.setGoEditorTitle(s);
  }
  /**
   * 询问是否保存未保存的修改, 选择"是"时另存为
   * 
   * @return  用户的选择
   *
   */
  private int unSaveProcess() {
  	// YES runs save-as. If the data is still unsaved afterwards, because the dialog was cancelled
  	// or the write failed, the answer becomes CANCEL so the caller stops. NO is passed through,
  	// which lets the caller discard the changes.
  	final String title = this.editor.getLang().getKey("211_unsave_title"); 
  	int answer = 
  		JOptionPane.showConfirmDialog(
  			null,
				new String[]{this.editor.getLang().getKey("211_unsave_info")+filename,"",
					this.editor.getLang().getKey("211_unsave_ask"),""},
				title,
				JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE);
  	
  	switch(answer){
  		case JOptionPane.YES_OPTION : filename = filename;
  																	saveAsFile();
  																	if(isNeedSave())answer = JOptionPane.CANCEL_OPTION;
  																	break;
			case JOptionPane.NO_OPTION : ;
			case JOptionPane.CLOSED_OPTION :
			case JOptionPane.CANCEL_OPTION :
			default:
  	}
  	
  	return answer;
	}
  
  /**
   * 保存为
   *
   */
  protected void saveAsFile() {
  	
  	// The chooser starts in the remembered directory with the current file name preselected.
  	JFileChooser jfc = new JFileChooser();
		jfc.setFileFilter(new TwqFileFilter());
		DataOutputStream os;
   currentDir=editor.getParamter().getString("22_current_dir");
		if(!currentDir.equals("")){
      try{
        jfc.setCurrentDirectory(new File(currentDir));
        jfc.setSelectedFile(new File(currentDir, this.getFilename()));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
		int result = jfc.showSaveDialog(null);
   
		File selectedFile = jfc.getSelectedFile();
		if (selectedFile != null){
			// On IOException the trace is printed, and the unsaved flag and title stay as they
			// were.
			if (result == jfc.APPROVE_OPTION) {
	      QiPu qiPu = editor.getQiPu();
				try{
					os = new DataOutputStream(new FileOutputStream(selectedFile));
					TyBaseOutput tybo= new TyBaseOutputStream(os);
          qiPu.write(tybo);
          // The new directory is saved to the parameters before the stream is closed, so it
          // persists even if closing fails.
          currentDir = selectedFile.getParent();
          editor.getParamter().setKey("22_current_dir", currentDir);
          editor.getParamter().writeOut();
					tybo.close();
				  setTitle(selectedFile.getName());
	          // Cleared last, only after the write and the title update have succeeded.
	          editor.setNewDataUnSaveFlag(false);
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
  }

	class NewListener implements ActionListener {
		public void actionPerformed(ActionEvent e){
  	  clear();
		}
	}

	/**
	 * The flag is set after the editor enters analysis mode. While it is set, clear and openFile
	 * return at once.
	 */
	class AnalysisListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
      if(e.getStateChange()==ItemEvent.SELECTED){
	      editor.enterAnalysisMode();
	      analysisFlag = true;
      }else{
        editor.quitAnalysisMode();
        analysisFlag = false;
      }
		}
	}
	
	class TestListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				editor.enterTestMode();
			} else {
				editor.quitTestMode();
			}
		}
	}

	/**
	 * Selecting the toggle mutes board sounds, and deselecting it turns them back on.
	 */
	class QuietListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				editor.boardMainPane.board.setSound(false);
			} else {
				editor.boardMainPane.board.setSound(true);
			}
		}
	}
	
	class QuitListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			quit();
		}
	}
	
	class OpenListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			openFile();
		}
	}
	
	class SaveListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			save();
		}
	}
	
	class SaveAsListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			saveAsFile();
		}
	}
	
	protected class SizeListener extends ComponentAdapter {
		
		/**
		 * 处理窗口大小改变事件, 重新设置布局
		 */
		public void componentResized(ComponentEvent e) {
			resetLayout();
		}
	}
}
