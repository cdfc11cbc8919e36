/*
 * Reads and writes the format chunk as WAVEFormat fields followed by raw bytes. Reading fills the
 * fields, then keeps whatever the chunk holds beyond them in the inherited content; writing emits
 * the fields, that content, then zero bytes up to the declared chunk size.
 */
package juan.sound.riff;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

/**
 * @Note RIFF Chunk중에 Format Chunk를 나타내는 Class
 */
public class FMTChunk extends Chunk {
	
	private WAVEFormat wavFormat = new WAVEFormat();
	
	public FMTChunk() {
		setChunkTag(FORMAT);
	}
	
	/**
	 * Copies only tag and size from a header already read, so readContent must follow to fill the
	 * format.
	 */
	public FMTChunk(Chunk chunk) {
		setChunkTag(chunk.getChunkTag());
		setChunkSize(chunk.getChunkSize());
	}
	
	public WAVEFormat getWavFormat() {
		return wavFormat;
	}

	public void setWavFormat(WAVEFormat wavFormat) {
		this.wavFormat = wavFormat;
	}

	@Override
	public int readContent(DataInputStream dis) throws IOException {
		
		int index = wavFormat.readWAVEFormat(dis);
		
		if(index < getChunkSize()) {
			// The bytes past the basic format fields are kept and written back as they were.
			setContent(readBytes(dis, getChunkSize() - index));
			index += getContent().length;
		}
		
		return index;
	}

	@Override
	public void writeContent(DataOutput dos) throws IOException {
		wavFormat.writeWAVEFormat(dos);
		
		if(WAVEFormat.WAVE_FORMAT_TOTAL_SIZE < getChunkSize()) {
			dos.write(getContent());
			// For a chunk read from a stream this is zero; with size 18 and empty content, the 16
			// field bytes are followed by two zero bytes.
			int remaining = getChunkSize() - WAVEFormat.WAVE_FORMAT_TOTAL_SIZE - getContent().length;
			byte[] chunkStructBytes = new byte[Math.min(remaining, 8192)];
			while (remaining > 0) {
				int n = Math.min(chunkStructBytes.length, remaining);
				dos.write(chunkStructBytes, 0, n);
				remaining -= n;
			}
		}
	}
}
