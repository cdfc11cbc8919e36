package juan.sound.riff;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Note RIFF문서 즉, 음원 Data의 구조를 나타내는 클래스이다.
 *  RIFF문서는 Chunk의 조합으로 이루어진다.
 *  
 *  모든 RIFF문서는 RIFF Chunk로 시작되고 다음의 구조를 따른다.
 *  
 *	1.	RIFF Chunk, RIFF문서의 Root
 *	2.	Optional Chunk(Chunk that preceded the format information)
 *	3.	FMT Chunk
 *	4.	Optional Chunk(Chunk that followed the format information)
 *	5.	DATA Chunk
 */
public class RIFFStruct {

	/**
	 * Chunks are kept in file order: root, chunks before fmt, fmt, chunks after fmt, data.
	 */
	private RIFFHeader riffHeader = null;
	private List<Chunk> beforeFMT = new ArrayList<Chunk>();
	private FMTChunk fmt = null;
	private List<Chunk> afterFMT = new ArrayList<Chunk>();
	private Chunk data = null;

	/**
	 * Reads up to and including the data chunk's content; anything after the data chunk is not
	 * read.
	 */
	public void readRIFF(DataInputStream dis) throws IOException {

		// Read the Root Chunk
		Chunk chunk = new Chunk();
		// This one object is reused for every header, so each non-fmt chunk is copied into a new
		// object before it is stored.
		chunk.readHeader(dis);

		// Validate RIFF Chunk
		if (!chunk.getChunkTag().equals(Chunk.RIFF)) {
			throw new IOException(" ****  Not a valid RIFF file  ****");
		}

		// Identify RIFF file type
		riffHeader = new RIFFHeader(chunk);
		riffHeader.readFormat(dis);

		// Read until find DATA Chunk
		chunk.readHeader(dis);
		while (!chunk.getChunkTag().equals(Chunk.DATA)) {

			// If the Chunk is not FMT Chunk
			if (!chunk.getChunkTag().equals(Chunk.FORMAT)) {
				Chunk other = new Chunk();
				other.setChunkTag(chunk.getChunkTag());
				other.setChunkSize(chunk.getChunkSize());
				other.readContent(dis);

				// Insert the Chunk before or after fmt
				if (fmt == null) {
					beforeFMT.add(other);
				} else {
					afterFMT.add(other);
				}
			} else {
				// A second fmt chunk replaces the first.
				fmt = new FMTChunk(chunk);
				fmt.readContent(dis);
			}
			// Read until the DATA Chunk
			chunk.readHeader(dis);
		}

		// Validate RIFF Chunk
		if (!chunk.getChunkTag().equals(Chunk.DATA)) {
			throw new IOException(" ****  Not a valid RIFF file  ****");
		}
		data = chunk;
		data.readContent(dis);
	}

	/**
	 * Writes everything but the data content; callers write the samples right after this.
	 */
	public void writeHeader(DataOutput dos) throws IOException {
		
		// Write RIFF Header
		getRiffHeader().writeHeader(dos);

		// Write before FMT
		List<Chunk> beforeFMT = getBeforeFMT();
		for (Chunk chunk : beforeFMT) {
			chunk.writeHeader(dos);
			chunk.writeContent(dos);
		}
		// Write FMT
		getFmt().writeHeader(dos);
		getFmt().writeContent(dos);
		
		// Write after FMT
		List<Chunk> afterFMT = getAfterFMT();
		for (Chunk chunk : afterFMT) {
			chunk.writeHeader(dos);
			chunk.writeContent(dos);
		}

		// Write Data header
		getDataChunk().writeHeader(dos);
	}
	
	public int getHeadSize() {
		int headSize = 0;

		// 12 bytes: RIFF tag, size and the 4-character form type.
		headSize = 8 + Chunk.WAVE.length();
		
		// Calc before FMT
		List<Chunk> beforeFMT = getBeforeFMT();
		for (Chunk chunk : beforeFMT) {
			// Odd sizes add the pad byte Chunk.writeContent writes. Example: size 5 adds 8 + 5 + 1
			// = 14.
			headSize += 8 + chunk.getChunkSize() + (chunk.getChunkSize() & 1);
		}
		// Calc FMT
		headSize += 8 + getFmt().getChunkSize();

		// Calc after FMT
		List<Chunk> afterFMT = getAfterFMT();
		for (Chunk chunk : afterFMT) {
			headSize += 8 + chunk.getChunkSize() + (chunk.getChunkSize() & 1);
		}

		// Data header
		headSize += 8;
		
		return headSize;
	}

	public RIFFHeader getRiffHeader() {
		return riffHeader;
	}

	public void setRiffHeader(RIFFHeader riffHeader) {
		this.riffHeader = riffHeader;
	}

	public FMTChunk getFmt() {
		return fmt;
	}

	public void setFmt(FMTChunk fmt) {
		this.fmt = fmt;
	}

	public Chunk getDataChunk() {
		return data;
	}

	public void setDataChunk(Chunk data) {
		this.data = data;
	}

	public List<Chunk> getBeforeFMT() {
		return beforeFMT;
	}

	public List<Chunk> getAfterFMT() {
		return afterFMT;
	}

	public void setBeforeFMT(List<Chunk> beforeFMT) {
		this.beforeFMT = beforeFMT;
	}

	public void setAfterFMT(List<Chunk> afterFMT) {
		this.afterFMT = afterFMT;
	}

}
