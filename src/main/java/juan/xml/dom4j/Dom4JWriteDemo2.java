/*
 * Builds an XML document in memory with dom4j and writes it to a file. A root element holds one
 * users element per account, tagged with its array index as userId and carrying username and
 * password children with the account's text. Success, or the IOException message, is printed to
 * the console.
 */
package juan.xml.dom4j;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.XMLWriter;

/**
 * 利用Dom4j生成XML.
 * addElement:可以轻易的创建子节点,不必约束顺序.
 */
public class Dom4JWriteDemo2 {
    public static void main(String[] args) {
        // These are parallel arrays: entry i of each belongs to the same account, so both must
        // have the same length.
        String[] usernames = {"admin", "userA", "userB"};
        String[] passwords = {"1984", "123", "321"};
        // 1.创建documnet对象(采用Document工厂)
        Document doc = DocumentHelper.createDocument();
        // 2.建立根节点
        Element root = doc.addElement("root");

        // 3.建立子节点(循环创建)
        for (int i = 0; i < usernames.length; i++) {
            // 3.1增加users(users为根下的子元素)
            Element users = root.addElement("users");
            // 3.2增加attribute并赋值
            users.addAttribute("userId", String.valueOf(i));
            // 3.3增加username，password并赋值(username，password是users的子元素)
            Element username = users.addElement("username");
            username.setText(usernames[i]);
            Element password = users.addElement("password");
            password.setText(passwords[i]);
        }

        // Any failure to open or write the file lands in the catch below and is only reported, not
        // rethrown.
        try {
            // 使用输出流来进行文件生成.指定目标文件.
            XMLWriter output = new XMLWriter(new FileWriter(new File(
                    "c:/Dom4j.xml")));
            // 写入XML并且关闭输出流.
            output.write(doc);
            output.close();
            System.out.println("XML创建成功!");
        } catch (IOException e) { 
            System.out.println("XML创建失败!" + e.getMessage());
        }
    }
}
