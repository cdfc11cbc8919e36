package juan.sound.riff;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

import juan.sound.util.RIFFByteUtil;

/**
 * @Note RIFF문서의 모든 Chunk는 Chunk Tag, Chunk Size, Chunk Contents로 구성된다.
 * Chunk Tag: 4byte로 알파벳으로니 이루어진다.
 * Chunk Size: 4byte로 Chunk Contents의 size이다.
 * Chunk Contents: 실제 Chunk의 내용이다.
 * 
 * RIFF 문서는 Chunk의 조합일 뿐이다.
 */
public class Chunk {

	/**
	 * A chunk header is always these two 4-byte fields, 8 bytes in all, which is why
	 * RIFFStruct.getHeadSize adds 8 per chunk.
	 */
	public static final int CHUNK_TAG_LENGTH = 4;
	public static final int DATA_SIZE_LENGTH = 4;
	
	public static final String RIFF = "RIFF";
	public static final String WAVE = "WAVE";
	public static final String FORMAT = "fmt ";
	public static final String FACT = "fact";
	public static final String DATA = "data";
	
	
	/**
	 * Chunk의 Tag
	 */
	private String chunkTag;
	/**
	 * Chunk의 Size
	 */
	private int chunkSize;
	/**
	 * Chunk의 Content
	 */
	private byte[] content = new byte[0];
 
	public String getChunkTag() {
		return chunkTag;
	}

	public void setChunkTag(String chunkTag) {
		this.chunkTag = chunkTag;
	}

	public int getChunkSize() {
		return chunkSize;
	}

	public void setChunkSize(int chunkSize) {
		this.chunkSize = chunkSize;
	}
	/**
	 * 음원 파일에서 세그먼트의 앞부분(Tag+Size)를 읽어서 세팅해준다.
	 * @param dis
	 * @return 읽은 byte 수
	 * @throws IOException
	 */
	public int readHeader(DataInputStream dis) throws IOException {
		int index = 0;
		
		byte[] chunkStructBytes = new byte[CHUNK_TAG_LENGTH];
		dis.readFully(chunkStructBytes);
		index += chunkStructBytes.length;
		// The tag bytes are decoded with the platform default charset, and writeHeader encodes it
		// back the same way.
		setChunkTag(new String(chunkStructBytes));
		dis.readFully(chunkStructBytes);
		index += chunkStructBytes.length;
		setChunkSize(RIFFByteUtil.readInt(chunkStructBytes));
		
		// Always 8 on return, since readFully throws EOFException on a short stream rather than
		// reading less.
		return index;
	}
	
	/**
	 * Content의 사이즈만큼 벌퍼 사이즈를 할당하여 내용을 읽어온다.
	 * @param dis
	 * @return 읽은 byte 수
	 * @throws IOException
	 */
	public int readContent(DataInputStream dis) throws IOException {
		int index = 0;
		// readBytes can return fewer bytes than the chunk size if the stream ends, so the count
		// uses content.length, not the size.
		content = readBytes(dis, getChunkSize());
		index += content.length;
		// A chunk of odd size is followed by a pad byte.
		if ((getChunkSize() & 1) == 1)
			index += dis.skipBytes(1);
		return index;
	}

	protected static byte[] readBytes(DataInputStream dis, int size) throws IOException {
		if (size < 0) {
			throw new IOException("Invalid chunk size: " + size);
		}
		// The buffer is capped at 8192 bytes, so a huge declared size does not allocate its whole
		// length up front.
		int bufferSize = Math.min(size, 8192);
		ByteArrayOutputStream out = new ByteArrayOutputStream(bufferSize);
		byte[] buffer = new byte[bufferSize];
		int remaining = size;
		while (remaining > 0) {
			int n = dis.read(buffer, 0, Math.min(buffer.length, remaining));
			if (n < 0) {
				// End of stream returns what was read so far, shorter than size, without an error.
				break;
			}
			out.write(buffer, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}
	/**
	 * 음원 파일의 헤더부분(Tag+Size)를 write해준다.
	 * @param dos
	 * @throws IOException
	 */
	public void writeHeader(DataOutput dos) throws IOException {
		dos.write(getChunkTag().getBytes());
		dos.write(RIFFByteUtil.toBytes(getChunkSize()));
	}
	/**
	 * Content부분을 write해준다.
	 * @param dos
	 * @throws IOException
	 */
	public void writeContent(DataOutput dos) throws IOException {
		dos.write(getContent());
		// The pad byte follows the actual content length, not chunkSize, mirroring the skip in
		// readContent.
		if ((getContent().length & 1) == 1)
			dos.write(0);
	}
	
	public byte[] getContent() {
		return content;
	}
	public void setContent(byte[] content) {
		this.content = content;
	}
}
