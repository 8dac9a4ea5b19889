/*
 * Shows a panel for uploading a game record: a GoBrower board on the left displays the record, and
 * a command pane on the right holds the file picker, title, summary, free checkbox, difficulty and
 * price choices. Open runs a file chooser that starts in the stored directory. The chosen name's
 * suffix then selects either a binary twq read or an SGF read, which fills the board, the title
 * and the summary, and saves the directory in the parameters. Submit builds a GoQiPu from the
 * board's record and the fields and passes it to the network daemon for the current topic. On
 * resize, the command pane lays itself out again and the width is split between the two parts.
 */
package ralmelor.games.gui.goe.editor;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.Spring;
import javax.swing.SpringLayout;

import ralmelor.games.base.GoQiPu;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseInputStream;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.editor.maptree.QiPu;

public class GoUpLoader extends JPanel 
{
	private GoBrower	board;
	private UpLoadCommandPane	commandPane;	
	/**
	 * Field initializers run before the constructor body, so seeSize already exists when it is
	 * registered.
	 */
	private SizeListener seeSize = new SizeListener();
	/**
	 * constructor without parameters
	 */	
	public GoUpLoader()
	{
		super();
		// createComp has to run first, because layoutComp and setAllSize use board and
		// commandPane.
		createComp();		
		layoutComp();		
		addComponentListener(seeSize);		
		setAllSize();
	}
	
	/**
	 * Clears the board and the three text fields; the combo boxes and the free checkbox keep their
	 * selections.
	 */
	public void myReset()
	{
		board.clear();
		commandPane.myReset();
	}
	
	private void createComp()
	{
		// The shared language and parameters are copied into GoEditor here, because the file reads
		// below use GoEditor.paramter and GoEditor.lang.
		GoEditor.init(null);
		GoEditor.lang=ralmelor.games.gui.Global.lang;
		GoEditor.paramter=ralmelor.games.gui.Global.paramter;
		board=new GoBrower();		
		commandPane=new UpLoadCommandPane();
	}
	private void layoutComp()
	{
		setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
		add(board);
		add(commandPane);
		
	}

	void setAllSize()
	{
		Dimension size=getSize();
    	// The board's width is 1.6 times the height: a 1200x500 panel gives the board 800x500 and
    	// the command pane 400x500.
    	limitSize(board,new Dimension(size.height*16/10,size.height));
    	limitSize(commandPane,new Dimension(size.width-(size.height*16/10),size.height));
        revalidate();
	}

    private static void  limitSize( JComponent comp, Dimension comDim )
    {
        comp.setPreferredSize(comDim);
    }


	class UpLoadCommandPane extends JPanel
	{
		JLabel 	filename;	
		JTextField 	filenameInput;
		JButton 	open;
		JButton 	submit;	
		JProgressBar	processBar;
		
			
		JLabel	difficult;
		JComboBox	difficultInput;
		
		JLabel	readPrice;
		JComboBox	readPriceInput;
		
		JLabel	buyPrice;
		JComboBox	buyPriceInput;
		
		JLabel	title;
		JTextField	titleInput;
		
		JLabel	summary;
		JTextField	summaryInput;
		/**
		 * Holds the summary as it was loaded, so sendFile replaces the record's explanation only
		 * when the user has edited it.
		 */
		String	summaryInputReadInText="";
		
		
		IsFreeSet	isFree;
		
		private String	currentDir="";
		/** 构造函数*/
		
		public UpLoadCommandPane()
		{
			super();
			createComp();
			addListener();
			myReLayout();
		}
		
		public void myReset()
		{
			filenameInput.setText("");
			titleInput.setText("");
			summaryInput.setText("");	
		}
		
		/** 生成命令按钮方法 */
		private void createComp()
		{

			filename=new JLabel(Global.lang.getKey("221_filename"));        	            
			filenameInput=new JTextField("");
			filenameInput.setEditable(false);
			open=new JButton(Global.lang.getKey("221_select"));
			processBar=new JProgressBar(0,100);				
			submit=new JButton(Global.lang.getKey("221_upload"));		
								
			                                    
			difficult=new JLabel(Global.lang.getKey("221_difficult"));
			difficultInput=new JComboBox();
			difficultInput.setEditable(false);
			// Difficulty and read price run from 1 to 10 and buy price from 10 to 100 in steps of
			// 10, so sendFile's byte and short conversions always fit.
			for(int i=1;i<=10;i++)
			{
				difficultInput.addItem(new Integer(i));
			}		
			
			readPrice=new JLabel(Global.lang.getKey("221_read_price"));
			readPriceInput=new JComboBox();
			readPriceInput.setEditable(false);			
			for(int i=1;i<=10;i++)
			{
				readPriceInput.addItem(new Integer(i));
			}
			
			buyPrice=new JLabel(Global.lang.getKey("221_buy_price"));
			buyPriceInput=new JComboBox();
			buyPriceInput.setEditable(false);
			for(int i=10;i<=100;i+=10)
			{
				buyPriceInput.addItem(new Integer(i));
			}
			
			title=new JLabel(Global.lang.getKey("221_title"));
			titleInput=new JTextField("");
			
			summary=new JLabel(Global.lang.getKey("221_summary"));
			summaryInput=new JTextField("");
			
			isFree=new IsFreeSet(Global.lang.getKey("221_free"));
			
			filename.setHorizontalAlignment(JLabel.RIGHT);
			readPrice.setHorizontalAlignment(JLabel.RIGHT);
			buyPrice.setHorizontalAlignment(JLabel.RIGHT);
			summary.setHorizontalAlignment(JLabel.RIGHT);
			title.setHorizontalAlignment(JLabel.RIGHT);
			difficult.setHorizontalAlignment(JLabel.RIGHT);					
		}	
			
		protected void myAddComp(JComponent com,int x,int y,int w,int h)
		{
			// Only negative positions are clamped to 0; width and height are passed on unchanged.
			if(x<0)x=0;
			if(y<0)y=0;
			Spring xSpring,ySpring,widthSpring,heigthSpring;
			xSpring=Spring.constant(x);
			ySpring=Spring.constant(y);
			widthSpring=Spring.constant(w);
			heigthSpring=Spring.constant(h);
			// Calling this again for a component that is already a child moves it rather than
			// adding a second copy, which is what lets myReLayout run on every resize.
			add(com,new SpringLayout.Constraints(xSpring,ySpring
													,widthSpring,heigthSpring));			
		}	
		
		protected void addListener()
		{
			open.addActionListener(new OpenListener());			
			submit.addActionListener(new SubmitListener());
		}
		protected void myReLayout()
		{
			/** 按钮占用的空间*/
			int buttonHeight=22;
			// Button and label sizes are fixed in pixels; only the margins and row spacing grow
			// with the pane.
			int buttonWidth=65;
			int labelWidth=90;
			
			setLayout(new SpringLayout());
			
			Dimension size=this.getSize();
			int totalHeight=size.height;
			int totalWidth=size.width;
			
			// Margins are proportional: the top is height/12, the bottom height/40, and each side
			// width/20.
			Insets insets=new Insets(totalHeight/12,totalWidth/20
					                ,totalHeight/40,totalWidth/20);
			int CommpHeight=totalHeight-insets.top-insets.bottom;
			int CommpWidth=totalWidth-insets.left-insets.right;
			
			// The height is split into six row spacings, for rows 0 to 5.
			int ySpace=CommpHeight/6;
			int xSpace=CommpWidth/20;
			
			int Yshift=CommpWidth/50;
			// Xshift is a vertical offset added to every row; with a 600-pixel height, CommpHeight
			// is 600-50-15 = 535 and Xshift is (535-440)/40 = 2, and any height whose CommpHeight
			// stays under 480 gives a shift of 0 or less.
			int Xshift=(CommpHeight-buttonHeight*20)/(2*20);
			
			
			// 部件1
			
			myAddComp(filename,insets.left+Yshift		,insets.top+Xshift
					          		,labelWidth,buttonHeight);
			// 部件2
			myAddComp(filenameInput,insets.left+Yshift+labelWidth		,insets.top+Xshift
								,xSpace*7+buttonWidth+5,buttonHeight);
			

			// 部件3
			
			myAddComp(open,insets.left+Yshift+labelWidth+xSpace*7+buttonWidth+12		,insets.top+Xshift
								,buttonWidth,buttonHeight);
			

			// 部件5
			myAddComp(title,insets.left+Yshift		,insets.top+Xshift+ySpace
								,labelWidth,buttonHeight);
			// 部件6
			myAddComp(titleInput,insets.left+Yshift+labelWidth		,insets.top+Xshift+ySpace										
								,insets.left+Yshift+labelWidth+xSpace*7+buttonWidth+12-(insets.left+Yshift+labelWidth)
							+buttonWidth
								,buttonHeight);
		
			
			// 部件7
			
			myAddComp(summary,insets.left+Yshift		,insets.top+Xshift+2*ySpace
								,labelWidth,buttonHeight);
			// 部件8
			myAddComp(summaryInput,insets.left+Yshift+labelWidth		,insets.top+Xshift+2*ySpace
								,insets.left+Yshift+labelWidth+xSpace*7+buttonWidth+12-(insets.left+Yshift+labelWidth)
								+buttonWidth
								,buttonHeight);	
			                            		
			
	
			
			
			// 部件9
			myAddComp(isFree,insets.left+Yshift		,insets.top+Xshift+3*ySpace
										,labelWidth,buttonHeight);
			
			
			
			// 部件11
			myAddComp(difficult,insets.left+Yshift+labelWidth+5		,insets.top+Xshift+3*ySpace
										,labelWidth,buttonHeight);
			// 部件12
			myAddComp(difficultInput,insets.left+Yshift+labelWidth*2+10		
										,insets.top+Xshift+3*ySpace
										,labelWidth/2,buttonHeight);			
	
			/** 第四行， 阅读价格 */			
			
			myAddComp(readPrice,insets.left+Yshift		,insets.top+Xshift+4*ySpace
										,labelWidth,buttonHeight);
			// 部件12
			myAddComp(readPriceInput,insets.left+Yshift+labelWidth+5		
										,insets.top+Xshift+4*ySpace
										,labelWidth/2,buttonHeight);			
				
	
			// Buy price sits in the same column as difficultInput in the row above, at x offset
			// labelWidth*2+10.
			myAddComp(buyPrice,insets.left+Yshift+labelWidth*2+10		,insets.top+Xshift+4*ySpace
										,labelWidth,buttonHeight);
			// 部件12
			myAddComp(buyPriceInput,insets.left+Yshift+labelWidth*3+20
										,insets.top+Xshift+4*ySpace
										,labelWidth/2,buttonHeight);	
										
											
			
			/**	第五行 */
			
			// 部件4
			/** 递交*/
			myAddComp(submit,insets.left+Yshift+insets.left+Yshift+labelWidth+xSpace*7+buttonWidth+12+buttonWidth-(insets.left+Yshift+labelWidth)+5		
											,insets.top+Xshift+5*ySpace
											,buttonWidth+25,buttonHeight);
			// Revalidation makes the newly set constraints take effect.
			revalidate();
	
		}
		
		
	/*
	 * try to read in the file
	 */
	 void readInSgfFile()
	 {
		
		// Parses the chosen file as SGF into a QiPu and shows it on the board at its final move;
		// any exception only shows an error dialog naming the file.
		File file=new File(filenameInput.getText());		
		try			
		{
			if(file==null) return;
			
			QiPu qiPu=new QiPu(file);
			board.setQiPu(qiPu);
			board.selectEnd();
			
			/** 这里要加上读盘面的存储内容 */
			
			currentDir=file.getPath();
			// The parent directory is saved so the next openFile starts there.
			currentDir=file.getParent();			
			
			GoEditor.paramter.setKey("22_current_dir",currentDir);
			GoEditor.paramter.writeOut();
			
			titleInput.setText(qiPu.getTitle());
			summaryInput.setText(qiPu.getExplain());
			// Taken after setText, so the snapshot matches exactly what the field now shows.
			summaryInputReadInText=summaryInput.getText();
			
		}				
		catch(Exception e)
		{						
			JOptionPane.showMessageDialog(null,""+file.getName()+":"+
													GoEditor.lang.getKey("214_file_open_error"));				
		} 	
			
		 	
	}
	
	
	/*
	 * try to read in the file
	 */
	 void readInFile()
	 {
		
		// Reads the binary twq format: a DataInputStream wrapped in a TyBaseInputStream feeds
		// QiPu.read.
		File file=new File(filenameInput.getText());		
		try			
		{
			if(file==null) return;
			DataInputStream dis=new DataInputStream(new FileInputStream(file));
			TyBaseInput input=new TyBaseInputStream(dis);
			
			QiPu qiPu=new QiPu();
			qiPu.read(input);
			
			board.setQiPu(qiPu);
			board.selectEnd();
			
			/** 这里要加上读盘面的存储内容 */
			
			currentDir=file.getPath();
			currentDir=file.getParent();			
			
			GoEditor.paramter.setKey("22_current_dir",currentDir);
			GoEditor.paramter.writeOut();
			input.close();
			
			titleInput.setText(qiPu.getTitle());
			summaryInput.setText(qiPu.getExplain());
			summaryInputReadInText=summaryInput.getText();
			
		}
						
		catch(IOException e)
		{						
			JOptionPane.showMessageDialog(null,""+file.getName()+":"+
													GoEditor.lang.getKey("214_file_open_error"));				
		} 	
			
		 	
	}
	
	
	 boolean openFile()
	 {
		// Returns true only when the user approves a file, and then puts its full path in
		// filenameInput for the read methods.
		JFileChooser dialog = new JFileChooser();
		dialog.setFileFilter(new MyGoFileFilter());
			
		//指定缺省路径
		currentDir=GoEditor.paramter.getString("22_current_dir");
		// A null or empty stored directory leaves the chooser at its default start directory.
		if(currentDir!=null&&!currentDir.equals(""))
		{						
			try
			{						
				File currentFile=new File(currentDir);						
				if(currentFile!=null)
				{
					dialog.setCurrentDirectory(currentFile);
				}
					
			}
			catch(Exception e1)
			{
				e1.printStackTrace();
			}
		}
			
		//显示文件选择对话框
		int returnVal = dialog.showOpenDialog(null);
			
		// Get the selected file
		File file = dialog.getSelectedFile();	
		if(file!=null&&(returnVal == JFileChooser.APPROVE_OPTION))
		{
								
			filenameInput.setText(""+file.toString());	
			return true;			
		}					
		return false;
		
	}		
	
	
	void sendFile()
	{
		GoQiPu goQiPu=new GoQiPu();
		goQiPu.qp=board.getQiPu();
		
		// A record of size 0 or 1 is not sent, and the user gets no message.
		if(goQiPu.qp.getQiPuSize()<=1)
		{
			return ;
		}
		
		// The title field always overwrites the record's title, even when it is unchanged.
		goQiPu.qp.setTitle(titleInput.getText());
		String	explain;
		
		explain=summaryInput.getText();
		
		if(!explain.equals(summaryInputReadInText))
		{
			goQiPu.qp.setExplain(explain);
		}
		
		Integer buyPriceInteger=(Integer)(buyPriceInput.getSelectedItem());
		Integer readPriceInteger=(Integer)readPriceInput.getSelectedItem();	
		
			
		// The combo items are Integers, so these casts hold.
		goQiPu.difficult=((Integer)difficultInput.getSelectedItem()).byteValue();
		goQiPu.buyPrice=buyPriceInteger.shortValue();
		goQiPu.readPrice=readPriceInteger.byteValue();
		goQiPu.isFree=isFree.isSelected();
		
		// Free overrides both combos: a free record is sent with read and buy price 0 whatever is
		// selected.
		if(goQiPu.isFree==true)
		{
			goQiPu.readPrice=0;
			goQiPu.buyPrice=0;		
		}
		
		// The record goes to the current topic of the global board.
		Global.netDaemon.bbsAddGoQiPu(Global.goQipuBbs.getCurrentTopic(),goQiPu);
	}
	
	void priceCompEnabled(boolean isEnabled)
	{
		readPriceInput.setEnabled(isEnabled);		
		buyPriceInput.setEnabled(isEnabled);
	}
	
	
	   class IsFreeSet extends JCheckBox implements ItemListener
	    {
	    	public IsFreeSet(String message)
	    	{
	    		super(message,false);
	    		addItemListener(this);
	    	}
	    	
			public void itemStateChanged(ItemEvent e) 
			{
				// Ticking free disables the two price combos; difficulty stays editable.
				if(isSelected())
				{
					priceCompEnabled(false);
				}
				else
				{
					priceCompEnabled(true);
				}
			}	    	
	    				
	    }
	    
   class SubmitListener implements ActionListener 
   {
		 public void actionPerformed(ActionEvent e) 
		 {
		 	sendFile();
		 }
    }
	
	
    class OpenListener implements ActionListener 
    {
    	 public void actionPerformed(ActionEvent e) 
    	 {
    		if(openFile())
    		{
    			String fileName=filenameInput.getText();
    			// The suffix decides the reader: names ending in twq or TWQ are read as binary,
    			// sgf or SGF as SGF, and any other name loads nothing.
    			if(fileName.endsWith("twq")||fileName.endsWith("TWQ"))
    			{
    				readInFile();
    			}
    			else
    			{
    				if(fileName.endsWith("sgf")||fileName.endsWith("SGF"))
    				{
    					readInSgfFile();
    				}
    			}
    		}
    	}
  }
   }

	private class SizeListener extends ComponentAdapter
	{
	
		public void componentResized(ComponentEvent e)
		{	
			// The command pane is laid out again before the sizes are recomputed for the new panel
			// size.
			commandPane.myReLayout();
	        setAllSize();
		}
	}
    
    

}
