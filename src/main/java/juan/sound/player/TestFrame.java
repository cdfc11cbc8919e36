/*
 * Main window of a playlist player that lists audio files from a music directory and routes five
 * transport buttons and two menu items to one shared TestBase. Construction builds the menus and
 * buttons first, then reads the directory from a properties file and fills the list. Play joins
 * the directory with the selected name. Previous and next stop the current track, move the
 * selection and play again. Exit and window close both end the player thread before System.exit.
 */
package juan.sound.player;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.util.Properties;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class TestFrame extends JFrame {

	protected TestBase pBase = null;
	protected String searchDir = null;

	// 当前列表的项数
	protected int curPlayListLength = 0;
	
	// 音乐目录的属性名和默认值
	final static String MUSIC_DIR_PROPERTY = "musicdir";
	final static String DEFAULT_DIR = "music";
	/**
	 * Read once in logicInit; if it cannot be opened or loaded, searchDir stays DEFAULT_DIR,
	 * resolved against the working directory.
	 */
	final static String CONFIG_FILE_NAME = "E:\\workspace\\SoundMixed\\src\\play.ini";

	//界面定义
	private JPanel refContentPane; 
	
	/**
	 * public void setJMenuBar(JMenuBar menuBar)
		在 JFrame 中添加或实现此框架的 menuBar 属性。
		参数：
		menuBar - JMenuBar 要部署在 JFrame 中的菜单栏
	 */
	private JMenuBar playerMenu = new JMenuBar();
	private JMenu menuFile = new JMenu();
	private JMenuItem menuFileExit = new JMenuItem();
	private JMenu menuHelp = new JMenu();
	private JMenuItem menuHelpAbout = new JMenuItem();
	
	private JPanel listPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	private JButton prevBttn = new JButton();
	JButton playBttn = new JButton();
	JButton pauseBttn = new JButton();
	JButton stopBttn = new JButton();
	JList filenamesList = new JList();
	JButton nextBttn = new JButton();
	
	public TestFrame()
	{
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		pBase = new TestBase();
		// logicInit fills the list that guiInit has already placed; an exception in guiInit skips
		// logicInit, so the list stays empty.
		try {
			guiInit();
			logicInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void guiInit() throws Exception
	{
		refContentPane = (JPanel)getContentPane();
		refContentPane.setLayout(new BorderLayout());
		setSize(new Dimension(400,300));
		setTitle("Java sound");
		
		menuFile.setText("文件");
		menuFileExit.setText("退出");
		menuFileExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menuFileExitClick(e);
			}
		});
		menuHelp.setText("帮助");
		menuHelpAbout.setText("关于");
		menuHelpAbout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menuHelpAboutClick(e);
			}
		});
		
		// In SOUTH only the height of 100 takes effect. The default GridLayout is one row, so the
		// five buttons share the width equally.
		buttonPanel.setPreferredSize(new Dimension(30,100));
		buttonPanel.setLayout(new GridLayout());

		
		addBttnIconText(prevBttn,"后退","StepBack24.gif");
		prevBttn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				prevClick(e);
			}
		});

		addBttnIconText(playBttn,"播放","Play24.gif");
		playBttn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				playClick(e);
			}
		});

		addBttnIconText(pauseBttn,"暂停","Pause24.gif");
		pauseBttn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pauseClick(e);
			}
		});

		addBttnIconText(stopBttn,"停止","Stop24.gif");
		stopBttn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stopClick(e);
			}
		});

		addBttnIconText(nextBttn, "快进", "StepForward24.gif");
		nextBttn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				nextClick(e);
			}
		});
		
		
		filenamesList.setToolTipText("列表");
		listPanel.setLayout(new BorderLayout());
		
		menuFile.add(menuFileExit);
		menuHelp.add(menuHelpAbout);
		playerMenu.add(menuFile);
		playerMenu.add(menuHelp);
		setJMenuBar(playerMenu);
		
		refContentPane.add(listPanel, BorderLayout.CENTER);
		listPanel.add(filenamesList, BorderLayout.CENTER);
		refContentPane.add(buttonPanel,BorderLayout.SOUTH);
		buttonPanel.add(prevBttn, null);
		buttonPanel.add(playBttn, null);
		buttonPanel.add(pauseBttn, null);
		buttonPanel.add(stopBttn, null);
		buttonPanel.add(nextBttn, null);
	}

	private void logicInit(){
		Properties myProp = null;
		FileInputStream inFileStream = null;
		
		searchDir = DEFAULT_DIR;
		try{
			inFileStream = new FileInputStream(new File(CONFIG_FILE_NAME));
			myProp = new Properties();
			myProp.load(inFileStream);
		}catch(Exception ex){
			System.out.println(ex.getMessage());
		}finally{
			try{
				if(inFileStream != null) inFileStream.close();
			}catch(Exception ex){}
		}
		if(myProp != null){
			// Falls back to DEFAULT_DIR when the file lacks the musicdir key.
			searchDir = myProp.getProperty(MUSIC_DIR_PROPERTY,DEFAULT_DIR);
		}
		
		File tpDir = new File(searchDir);
		String[] tpFiles;
		// If searchDir is not a directory, the list keeps its empty model and curPlayListLength
		// stays 0.
		if(tpDir.isDirectory()){
			tpFiles = tpDir.list(new FilenameFilter(){
				public boolean accept(File indir, String inName){
					// Matching uses the lowercased name, so suffixes such as MP3 or Wav also pass.
					String lcName = inName.toLowerCase();
					if(lcName.endsWith("ogg") ||
							lcName.endsWith("mp3") ||
							lcName.endsWith("wav")){
						return true;
					} else{
						return false;
					}
				}
			});
			
			DefaultListModel dm = new DefaultListModel();
			curPlayListLength = tpFiles.length;
			for(int i=0;i<curPlayListLength;i++){
				dm.addElement(tpFiles[i]);
			}
			filenamesList.setModel(dm);
		}
	}
	
	
	/**
	 *	处理点击“退出”菜单项的事件 
	 */
	public void menuFileExitClick(ActionEvent e) {
		// endThread sleeps half a second, so exiting always waits at least that long.
		pBase.endThread();
		System.exit(0);
	}
	
	/**
	 * 处理点击“关于”菜单项的事件
	 * @param e
	 */
	public void menuHelpAboutClick(ActionEvent e) {
		AboutBox dlg = new AboutBox(this);
		Dimension dlgSize = dlg.getPreferredSize();
		Dimension frmSize = getSize();
		Point loc = getLocation();
		
		// Centers the dialog on the frame: a 400×300 frame at (100,100) with a 200×120 dialog
		// gives (400-200)/2+100 = 200 and (300-120)/2+100 = 190.
		dlg.setLocation((frmSize.width - dlgSize.width) / 2
				+ loc.x, (frmSize.height - dlgSize.height) / 2
				+ loc.y);
			// Modal, so show blocks this handler until the dialog is disposed.
			dlg.setModal(true);
			dlg.show();
	}
	
	/**
	 * 处理窗口事件，如果单击窗口的关闭按钮就退出
	 */
	@Override
	protected void processWindowEvent(WindowEvent e) {
		// super runs the frame's own close handling first; null is passed because
		// menuFileExitClick never reads the event.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			menuFileExitClick(null);
		}
	}
	
	/**
	 * 播放列表中选中的文件
	 * @param e
	 */
	void playClick(ActionEvent e){
		String fileToPlay = (String)filenamesList.getSelectedValue();
		if(fileToPlay!=null){
			// The name is joined with the platform separator, e.g. music/a.mp3 on Unix. If a track
			// is playing, playFile only records the new name and the old track continues.
			pBase.playFile(searchDir+System.getProperty("file.separator") +fileToPlay);
		}
	}
	
	void stopClick(ActionEvent e){
		pBase.stop();
	}
	void pauseClick(ActionEvent e){
		pBase.pause();
	}
	void prevClick(ActionEvent e){
		// play is ignored unless the player is stopped, so stopping first lets the newly selected
		// track start.
		pBase.stop();
		filenamesList.setSelectedIndex(filenamesList.getSelectedIndex()-1);
		playClick(e);
	}
	void nextClick(ActionEvent e){
		pBase.stop();
		// Wraps after the last item: with 5 files, index 4 gives (4+1)%5 = 0. Math.max keeps the
		// divisor at least 1 for an empty list, and with no selection -1+1 selects the first item.
		filenamesList.setSelectedIndex((filenamesList.getSelectedIndex() +1)
										%Math.max(curPlayListLength, 1));
		playClick(e);
	}
	
	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				// Creates and shows the frame on the event-dispatch thread.
				new TestFrame().setVisible(true);
			}
		});
	}

	private void addBttnIconText(JButton inBut, String inTxt, String inIcon){
		ImageIcon tpIcon = new ImageIcon(
								TestFrame.class.getResource(inIcon));
		inBut.setIcon(tpIcon);
		// Places the label centered under the icon.
		inBut.setHorizontalTextPosition(SwingConstants.CENTER);
		inBut.setVerticalTextPosition(SwingConstants.BOTTOM);
		inBut.setText(inTxt);
	}
}
