/*
 * Represents the root RIFF chunk, which carries a four-byte form type after its tag and size.
 * readFormat must run right after the root header is read, and writeHeader emits tag, size and
 * form type together.
 */
package juan.sound.riff;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

import juan.sound.util.RIFFByteUtil;

/**
 * @Note RIFF Chunk중에 root Chunk를 나타내는 Class
 */
public final class RIFFHeader extends Chunk {

	private String riffFormat = WAVE;

	public RIFFHeader() {
		setChunkTag(RIFF);
	}
	
	/**
	 * Copies tag and size only; the form type stays WAVE until readFormat sets it.
	 */
	public RIFFHeader(Chunk chunk) {
		setChunkTag(chunk.getChunkTag());
		setChunkSize(chunk.getChunkSize());
	}

	public String getRiffFormat() {
		return riffFormat;
	}

	public void setRiffFormat(String wave) {
		this.riffFormat = wave;
	}

	public int readFormat(DataInputStream dis) throws IOException {
		int index = 0;
		
		byte[] chunkStructBytes = new byte[CHUNK_TAG_LENGTH];
		index += dis.read(chunkStructBytes);
		setRiffFormat(new String(chunkStructBytes));
		
		return index;
	}

	@Override
	public void writeHeader(DataOutput dos) throws IOException {
		dos.write(getChunkTag().getBytes());
		dos.write(RIFFByteUtil.toBytes(getChunkSize()));
		dos.write(getRiffFormat().getBytes());
	}
}
