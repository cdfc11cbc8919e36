package juan.thread;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 读取MP3文件的ID3头和帧头信息
 * 
 */
public class MP3Test {
	public static void main(String[] args) throws Exception{
		final String filePath = "c:\\test.mp3";
		DataInputStream dis = null;
		DataOutputStream dos = null;
		try {
			File file = new File(filePath);
			FileInputStream fis = new FileInputStream(file);
			dis = new DataInputStream(fis);
			byte[] head = new byte[10];
			dis.read(head); 
			for(byte b : head){
				System.out.println("byte head "+b);
			}
			// Each of the last four header bytes is masked to 7 bits, e.g. bytes 0,0,1,0 give 0x80
			// = 128 and bytes 0,1,0,0 give 0x4000 = 16384.
			int total_size = (head[6]&0x7f)*0x200000 + (head[7]&0x7f)*0x4000 + (head[8]&0x7f)*0x80+(head[9]&0x7f); 
			System.out.println("total_size-->" + total_size);
			// The size leaves out the 10-byte header, so the tag's remaining total_size bytes are
			// read past.
			byte[] id2 = new byte[total_size];
			dis.read(id2);
			
			byte[] frame_head = new byte[4];
			dis.read(frame_head);
			for(byte b : frame_head){
				System.out.println("frame head "+b);
			}
			int CRC=0 ;
			// A protection bit (bit 0 of the second frame-header byte) of 0 means a 2-byte CRC follows.
			if ((frame_head[1]&1) == 0){
				CRC = 2;
			}
			int padding = (frame_head[2]>>1)&1;
			int frameSize= 216 + padding;
			System.out.println(frame_head[2]+" "+padding+" "+CRC+" "+frameSize);
		} finally {
			try {
				if (dis != null)
					dis.close();
				if (dos != null)
					dos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Starts only after the streams are closed, on its own thread.
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					Runtime.getRuntime().exec("c:\\test.bat");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}			
		}).start();
		
	}
	
	

}
