/*
 * Shows a small fixed-size dialog with three text rows above one button, and closes it when that
 * button or the window's close control is used. The constructor builds the layout and packs it,
 * and the caller positions and shows the dialog.
 */
package juan.sound.player;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 关于对话框
 */
public class AboutBox extends JDialog implements ActionListener {

	private JPanel mainPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	private JButton okBttn = new JButton();
	private JLabel imageLabel = new JLabel();
	private JLabel productLabel = new JLabel();
	private JLabel versionLabel = new JLabel();
	private JLabel copyrightLabel = new JLabel();
	private GridLayout mainLayout = new GridLayout();
	
	static private final String product = "\ufffd\ufffd\ufffd\u05b2\ufffd\ufffd\ufffd\ufffd\ufffd";
	static private final String version = "1.0";
	static private final String copyright = "Copyright (c) TestCompany";
	
	public AboutBox(Frame parent)
	{
		super(parent);
		// Makes window events reach processWindowEvent, so the close control can dispose the
		// dialog.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			GuiInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after GuiInit so the size fits the added components; if GuiInit throws partway, it
		// packs whatever was added.
		pack();
	}
	
	private void GuiInit() throws Exception
	{
		setTitle("\ufffd\ufffd\ufffd\ufffd");
		setResizable(false);
		
		mainPanel.setLayout(mainLayout);
		buttonPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		// Four rows but only three labels are added, so the bottom cell stays blank and every cell
		// gets the same height.
		mainLayout.setRows(4);
		mainLayout.setColumns(1);
		
		productLabel.setText(product);
		versionLabel.setText(version);
		copyrightLabel.setText(copyright);
		
		okBttn.setText("\u0237\ufffd\ufffd");
		okBttn.addActionListener(this);
		buttonPanel.add(okBttn);
		
		mainPanel.add(productLabel, null);
		mainPanel.add(versionLabel, null);
		mainPanel.add(copyrightLabel, null);
		
		getContentPane().add(mainPanel, BorderLayout.NORTH);
		// BorderLayout treats a null constraint as CENTER, so the button sits below the labels
		// placed in NORTH.
		getContentPane().add(buttonPanel, null);
	}
	
	/**
	 * 处理窗口事件，如果单击窗口的关闭按钮就关闭对话框
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// Disposes before super dispatches the event, so the dialog is released whatever its
			// default close operation is.
			dispose();
		}
		super.processWindowEvent(e);
	}
	
	/**
	 * 处理动作事件
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okBttn)
			dispose();
	}
}
