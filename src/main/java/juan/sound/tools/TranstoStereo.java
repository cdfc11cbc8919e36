/*
 * Turns a WAVE file into two channels by writing every source frame twice, so a mono sample
 * becomes identical left and right samples. The source is parsed into a RIFFStruct, sizes and
 * format fields are adjusted, the header and frames are written to "_" plus the source name, and
 * that file then takes the source's name. Files that already have two channels are copied
 * unchanged.
 */
package juan.sound.tools;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import juan.sound.riff.RIFFStruct;

public class TranstoStereo {

	public void trans(File source) throws Exception {
		File target = new File("_" + source.getName());
		trans(source, target);
	}
	
	public void trans(File source, File target) throws Exception {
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

			if (riff.getFmt().getWavFormat().getChannels() == 2) {
				riff.writeHeader(rf);
				rf.write(riff.getDataChunk().getContent());
				rename(source, target);
				return ;
			}
			
			// Fix RIFF Header
			int dataSize = riff.getDataChunk().getChunkSize();
			// The RIFF size grows by one more copy of the data, matching the doubled data chunk
			// size.
			riff.getRiffHeader().setChunkSize(riff.getRiffHeader().getChunkSize() + dataSize);

			// Fix DATA Header
			riff.getDataChunk().setChunkSize(dataSize*2);
			
			// Source channel count, used to split the source frames
			int channels = riff.getFmt().getWavFormat().getChannels();

			// Fix fmt Header
			riff.getFmt().getWavFormat().setBlockAlign((short) (riff.getFmt().getWavFormat().getBlockAlign() * 2));
			// The source count was saved above because after this call the format reports 2, which
			// would give transInt and transShort a wrong frame width.
			riff.getFmt().getWavFormat().setChannels((short) 2);
			riff.getFmt().getWavFormat().setAvgBytesperSec(riff.getFmt().getWavFormat().getAvgBytesperSec() * 2);
			
			// Write Header
			riff.writeHeader(rf);

			// Write Data
			int mLength = riff.getFmt().getWavFormat().getBitsPerSample() / 8;
			// Example: mono 16-bit gives mLength 2 and 2-byte frames, so samples AB CD become AB
			// AB CD CD. Both branches repeat frames the same way and differ only in the sample
			// width used.
			if(mLength == 4)
				transInt(riff.getDataChunk().getContent(), rf, channels);
			else
				transShort(riff.getDataChunk().getContent(), rf, channels, mLength);
			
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
		rename(source, target);
	}

	private void transInt(byte[] content, RandomAccessFile rf, int channels) throws IOException {
		int length = 4 * channels;
		byte[] ff = new byte[length];
		for (int i = 0; i < content.length; i += length) {
			System.arraycopy(content, i, ff, 0, length);
			rf.write(ff);
			rf.write(ff);
		}
	}

	// Samples of mLength bytes: 1, 2 or 3
	private void transShort(byte[] content, RandomAccessFile rf, int channels, int mLength) throws IOException {
		int length = mLength * channels;
		byte[] ff = new byte[length];
		for (int i = 0; i < content.length; i += length) {
			System.arraycopy(content, i, ff, 0, length);
			rf.write(ff);
			rf.write(ff);
		}
	}
	
	private void rename(File s, File t) {
		s.delete();
		t.renameTo(s);
	}
	
	public static void main(String[] args) throws Exception {
		File s = new File("C:\\test.wav");
		new TranstoStereo().trans(s);
	}
}
