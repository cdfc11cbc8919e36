/*
 * Changes a WAVE file's sample rate by repeating or dropping whole frames, with no interpolation.
 * The source is parsed into a RIFFStruct, the rate, byte rate and chunk sizes are updated, the
 * header is written, then frames are written using a running remainder so the frame count matches
 * the data size in the header. The single-file overloads write to "_" plus the name and then give
 * that file the source's name.
 */
package juan.sound.tools;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import juan.sound.riff.RIFFStruct;

/**
 *@Note 샘플과 관련된 함수들
 *
 */
public class ReSample {

	/**
	 * 96000 샘플로 변환하여 원본 파일을 대체한다.
	 * @param source
	 * @throws Exception
	 */
	public void transToH(File source) throws Exception {
		File target = new File("_" + source.getName());
		transToH(source, target, 96000);
		rename(source, target);
	}
	
	public void transToH(File source, int targetSample) throws Exception {
		File target = new File("_" + source.getName());
		transToH(source, target, targetSample);
		rename(source, target);
	}
	
	public void transToH(File source, File target, int targetSample) throws Exception {
		/** Out 파일이름 */
		RandomAccessFile rf = null;
		FileInputStream fis = null;
		DataInputStream dis = null;

		try { 
			rf = new RandomAccessFile(target, "rw");
			
			fis = new FileInputStream(source);
			dis = new DataInputStream(fis);
			
			RIFFStruct riff = new RIFFStruct();
			riff.readRIFF(dis);
			
			// read Parameter
			int sourceSample = riff.getFmt().getWavFormat().getSamplesPerSec();
			riff.getFmt().getWavFormat().setSamplesPerSec(targetSample);
			riff.getFmt().getWavFormat().setAvgBytesperSec(targetSample * riff.getFmt().getWavFormat().getBlockAlign());
			
			// Fix RIFF Header
			int dataSize = riff.getDataChunk().getChunkSize();
			int mLength = riff.getFmt().getWavFormat().getBitsPerSample() / 8;
			int frameLength = riff.getFmt().getWavFormat().getChannels() * mLength;
			// Example: 176400 bytes of 16-bit stereo at 44100 Hz are 44100 frames of 4 bytes; at
			// 96000 Hz that becomes 96000 frames, 384000 bytes, and the RIFF size grows by 207600.
			// The long cast keeps frames times rate within range.
			int targetSize = (int) ((long) (dataSize / frameLength) * targetSample / sourceSample) * frameLength;
			riff.getRiffHeader().setChunkSize(riff.getRiffHeader().getChunkSize() + targetSize - dataSize);
			
			// Fix DATA Header
			riff.getDataChunk().setChunkSize(targetSize);
			
			// Write Header
			riff.writeHeader(rf);

			// Write Data
			trans(riff.getDataChunk().getContent(), rf, sourceSample, targetSample, frameLength);
			
			riff = null;
		} catch (IOException ie) {
			ie.printStackTrace();
			throw ie;
		} finally {
			// close resource
			if (dis != null)
				dis.close();
			if (fis != null)
				fis.close();

			if (rf != null) {
				rf.close();
				rf = null;
			}
		}
	}
	
	private void trans(byte[] content, RandomAccessFile rf, int sourceSample, int targetSample, int sampleLength) throws IOException {
		
		// From 44100 to 96000: copies 2, residual 7800; over 44100 frames the carry passes 44100 a
		// total of 7800 times, giving 88200 + 7800 = 96000 frames. When downsampling, copies is 0,
		// so a frame is written only when the carry passes sourceSample.
		int copies = targetSample / sourceSample;
		int residual = targetSample % sourceSample;
		// The residual is spread over the frames: a frame gets one copy more each time the
		// residuals summed so far pass another sourceSample.
		int carry = 0;
		
		byte[] frame = new byte[sampleLength];
		for(int i = 0; i < content.length; i += sampleLength) {
			System.arraycopy(content, i, frame, 0, sampleLength);
			carry += residual;
			
			for(int j = 0; j < copies + carry / sourceSample; j++) {
				rf.write(frame);
			}
			carry %= sourceSample;
		}
	}
	
	/**
	 * Deletes the source before renaming, so the result takes the source's name.
	 */
	private void rename(File s, File t) {
		s.delete();
		t.renameTo(s);
	}
	
	public static void main(String[] args) throws Exception {
		File s = new File("C:\\test.wav");
		new ReSample().transToH(s);
	}
}
