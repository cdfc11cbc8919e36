/*
 * A Swing window that sends an HTTP request to the URL typed by the user and parses the response
 * body into a Table. It prints the table's name, entry count and entries into a text area. A click
 * on the send button runs the connection, analyze and dataAvailable in turn; an exception at any
 * step appends its message and stack trace to the same area. The clear button empties the area. It
 * also implements Listener, so its two callbacks can be handed to a Decoder.
 */
package juan.mobi.test;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import juan.mobi.mio.Table;

/**
 * 测试窗口: 向输入的地址发送请求, 解析返回的表数据并显示
 */
public class MioTestor extends JFrame implements Listener {
    public MioTestor() {
        initComponents();
    }

    /**
     * Layout: the request label, URL field, send and clear buttons sit north; the scrolling
     * "Returns" text area is in the centre; a read-only text field sits south. pack then sizes the
     * frame to these preferred sizes.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jPanel3 = new JPanel();
        jTextField2 = new JTextField();
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("Cubix Testor ");
        jPanel1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jPanel1MouseClicked(evt);
            }
        });
        jLabel1.setText("Request");
        jPanel1.add(jLabel1);
        jTextField1.setColumns(35);
        jTextField1.setText("http://");
        jTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });
        jPanel1.add(jTextField1);
        jButton1.setText("send");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        // The request is sent from this mouse-click listener, so it runs when the button is
        // clicked with the mouse.
        jButton1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jButton1MouseClicked(evt);
            }
        });
        jPanel1.add(jButton1);
        jButton2.setText("clear");
        jButton2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jButton2MouseClicked(evt);
            }
        });
        jPanel1.add(jButton2);
        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);
        jPanel2.setBorder(new TitledBorder("Returns"));
        // The vertical scrollbar stays visible even while the output is short.
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jTextArea1.setColumns(50);
        jTextArea1.setRows(12);
        jScrollPane1.setViewportView(jTextArea1);
        jPanel2.add(jScrollPane1);
        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);
        jTextField2.setEditable(false);
        jTextField2.setText("Developed by Demo Dev.  dev@mail.example   2005.5.13");
        jTextField2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextField2ActionPerformed(evt);
            }
        });
        jPanel3.add(jTextField2);
        getContentPane().add(jPanel3, java.awt.BorderLayout.SOUTH);
        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
    }

    private void jTextField2ActionPerformed(ActionEvent evt) {
    }

    private void jButton2MouseClicked(MouseEvent evt) {
        // Setting null text empties the area.
        jTextArea1.setText(null);
    }

    private void jButton1MouseClicked(MouseEvent evt) {
        try {
            String request = jTextField1.getText();
            if (request == null) {
                jTextArea1.append("请求串不能为空\n");
                return;
            }
            // Empty or unparsable text makes new URL throw MalformedURLException, which the outer
            // catch reports in the area.
            URL url = new URL(request);
            // A URL whose scheme does not yield an HttpURLConnection fails this cast, and the
            // outer catch reports the exception.
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            // getResponseCode sends the request and blocks until the status line arrives.
            int code = con.getResponseCode();
            jTextArea1.append(" code=" + code + "\n");
            // Only 200 counts as success; any other code, such as 404, is reported and no body is
            // read.
            if (code != 200) {
                jTextArea1.append("返回结果表示不成功\n");
            } else {
                jTextArea1.append("连接成功...\n");
                InputStream in = con.getInputStream();
                DataInputStream din = new DataInputStream(new BufferedInputStream(in));
                Table table = new Table();
                try {
                    table.analyze(din);
                } finally {
                    din.close();
                    in.close();
                }
                dataAvailable(table);
            }
        } catch (Exception exp) {
            // The message is shown first; the full stack trace is then captured through a
            // PrintStream into a byte buffer for the text area and also printed to standard error.
            jTextArea1.append("异常：" + exp.toString() + "\n");
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            exp.printStackTrace(new PrintStream(bout));
            // The captured bytes are turned back into text with the platform default charset.
            jTextArea1.append("->\n" + new String(bout.toByteArray()));
            exp.printStackTrace();
        }
    }

    private void jPanel1MouseClicked(MouseEvent evt) {
    }

    private void jTextField1ActionPerformed(ActionEvent evt) {
    }

    /**
     * Prints a header, the table name and entry count, then one key=value line per key, with each
     * key cast to String.
     */
    public void dataAvailable(Table table) {
        jTextArea1.append("编译结果返回：\n");
        jTextArea1.append("表名称=" + table.name + "\n");
        jTextArea1.append("表数据数=" + table.lines + "\n");
        Iterator it = table.keySet().iterator();
        String name = null;
        Object value = null;
        String className = null;
        while (it.hasNext()) {
            name = (String) it.next();
            value = table.get(name);
            // Array values print as their default Object text rather than as their elements.
            jTextArea1.append(name + "=" + value.toString() + "\n");
            // The value under key z3 is cast to String[] and each element goes on its own id line;
            // null elements print as null.
            if (name.equals("z3")) {
                String[] ids = (String[]) value;
                for (int i = 0; i < ids.length; i++) {
                    jTextArea1.append("\nid[" + i + "]=" + ids[i]);
                }
                jTextArea1.append("\n");
            }
        }
        jTextArea1.append("-------------- end--------------\n\n");
    }

    /**
     * Formats the exception the same way as the click handler's catch, ends with the separator
     * line and does not print to standard error.
     */
    public void decodeException(Exception exp) {
        jTextArea1.append("编译返回异常:" + exp.toString() + "\n");
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        exp.printStackTrace(new PrintStream(bout));
        jTextArea1.append("->\n" + new String(bout.toByteArray()));
        jTextArea1.append("-------------- end--------------\n\n");
    }

    public static void main(String args[]) {
        // invokeLater builds and shows the window on the event dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MioTestor().setVisible(true);
            }
        });
    }

    /**
     * Every component field is created in initComponents, which the constructor calls first.
     */
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JTextField jTextField1;
    private JTextField jTextField2;
}
