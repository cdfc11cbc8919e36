/*
 * Plays one audio file at a time on a single worker thread, driven by play, pause and stop calls
 * from another thread. The worker waits on the shared lock synch, and play clears stopped and
 * notifies it. It then opens the file and gets an output line, converting to 16-bit signed PCM if
 * the source format has none, and streams chunks until end of data, stop or exit. The flags are
 * static volatile, so all instances share them.
 */
package juan.sound.player;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

public class TestBase implements Runnable {

	private static final int BUFFER_SIZE = 64000;
	
	private String fileToPlay ="test.mp3";
	
	private boolean pause = false;
	private boolean stop = false;
	
	private static volatile boolean threadExit = false;
	private static volatile boolean stopped = true;
	private static volatile boolean paused= false;
	private static volatile boolean playing = false;
	public static Object synch = new Object();
    private Thread playerThread = null;
	
	@Override
	public void run() {
		while(!threadExit){
			waitforSignal();
			// Pause and endThread notifications also wake the worker, but they start nothing
			// because stopped stays true.
			if(!stopped){
				playMusic();
			}
		}
	}

	//当线程不在运行时(停止,暂停，其他。等待唤醒信号)终止线程。
	
	public void endThread(){
		threadExit = true;
		synchronized(synch){
			synch.notifyAll();
		}
		try{
			// Gives the worker half a second to see threadExit and leave its loop; the thread is
			// not joined.
			Thread.sleep(500);
		}catch(Exception e){
			
		}
	}
	
	//当线程没有运行时等待唤醒
	public void waitforSignal()
	{
		try{
			synchronized(synch)
			{
				synch.wait();
			}
		}
		catch(Exception e){}
	}

	//当播放器处于停止且未暂停状态时开始并播放文件
	
	public void play()
	{
		// Ignored while playing or paused. The first call starts the worker and sleeps so it
		// reaches wait before the notify, because a notify sent earlier is lost.
		if((stopped)&&!(paused)){
			if(playerThread==null){
				playerThread = new Thread(this);
				playerThread.start();
				try{
					Thread.sleep(500);
				}catch(Exception e){}
			}
			synchronized(synch){
				stopped=false;
				synch.notifyAll();
			}
		}
	}
	/**
	 * 设置要播放的文件名
	 * @param fname
	 */
	public void setFileToPlay(String fname)
	{
		fileToPlay = fname;
	}
	
	/**
	 * 设置要播放的文件名并开始播放
	 */
	public void playFile(String fname)
	{
		setFileToPlay(fname);
		play();
	}
	
	/**
	 * 播放指定的声音文件
	 */
	public void playMusic()
	{		
		byte[] audioData = new byte[BUFFER_SIZE];
		AudioInputStream ais = null;
		SourceDataLine line = null;
		AudioFormat baseFormat = null;
		
		try{
			File playFile = new File(fileToPlay);
			ais = AudioSystem.getAudioInputStream(playFile);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		
		if(ais != null){
			baseFormat = ais.getFormat();
			line = getLine(baseFormat);
			
			if(line==null){
				// Frame size is channels × 2 bytes, so stereo gives 4-byte frames, and the frame
				// rate equals the sample rate.
				AudioFormat decodedFormat = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED,
						baseFormat.getSampleRate(),
						16,
						baseFormat.getChannels(),
						baseFormat.getChannels() * 2,
						baseFormat.getSampleRate(),
						baseFormat.isBigEndian()
						);
						
				ais = AudioSystem.getAudioInputStream(decodedFormat,ais);
				line = getLine(decodedFormat);
			}
		}
		
		if(line==null){
			// Resets stopped so a later play call can try again.
			stopped = true;
			if(ais != null){
				try{ ais.close(); }catch(IOException e){}
			}
			return ;
		}
		
		playing = true;
		line.start();
		
		int inBytes=0;
		while((inBytes != -1)&&!stopped&&!threadExit){
			try{
				inBytes = ais.read(audioData, 0, BUFFER_SIZE);
			}catch(IOException e){
				e.printStackTrace();
				inBytes = -1;
			}
			if(inBytes >= 0){
				line.write(audioData, 0, inBytes);				
			}
			// Pausing happens only between chunks, so up to one buffer of data is written after
			// pause is pressed.
			if(paused){
				// Blocks until pause() toggles again and notifies; checked under the lock, so a
				// toggle back that comes first is not missed.
				synchronized(synch){
					if(paused) waitforSignal();
				}
			}
		}
		
		// drain blocks until the written data has played, including after a stop.
		line.drain();
		line.stop();
		line.close();
		try{ ais.close(); }catch(IOException e){}
		stopped = true;
		playing = false;
	}
	
	/**
	 * 停止播放，如果线程正在播放，则等到停止后才返回；
	 * 暂停时不作任何事
	 */
	public void stop(){
		// While paused this returns at once; otherwise it polls playing every 500 ms until the
		// worker finishes.
		if(paused){
			return ;
		}
		stopped = true;
		waitForPlayToStop();
	}
	
	//同步方法。等到播放器停止
	public void waitForPlayToStop(){
		while(playing){
			try{
				Thread.sleep(500);
			}catch(Exception e){}
		}
	}
	
	//暂停播数，如果播放器处于停止状态，那么不作任何事，如果暂停了，
	//则继续播放，否则暂停播放。
	public void pause(){
		// The notify wakes the worker blocked in the pause wait in either direction of the toggle.
		if(stopped){
			return ;
		}
		synchronized(synch){
			paused = !paused;
			synch.notifyAll();
		}
	}
	
	//根据默认混音器，查找可播的混音器，并根据混音器创建一个可播的音频线路
	//如果没有可播的原始数据线路，那么返回NULL
	private SourceDataLine getLine(AudioFormat audioFormat){
		// Returns null when no line supports the format or when opening it fails.
		SourceDataLine res = null;
		DataLine.Info info = new DataLine.Info(SourceDataLine.class,audioFormat);
		try{
			res = (SourceDataLine)AudioSystem.getLine(info);
			res.open(audioFormat);
		}
		catch (Exception e){
			res = null;
		}
		return res;
	}
}
