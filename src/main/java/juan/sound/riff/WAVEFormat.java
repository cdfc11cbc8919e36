/*
 * Holds the basic format block of a WAVE format chunk and moves it to and from streams.
 * readWAVEFormat fills the six fields in stream order and rejects format tags other than PCM, IEEE
 * float and extensible; writeWAVEFormat emits the same fields in the same order through the
 * getters, so a header that is read and rewritten keeps its field layout.
 */
package juan.sound.riff;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

import juan.sound.util.RIFFByteUtil;

/**
 * @Note WAV file format를 나타내는 클래스
 */
public final class WAVEFormat {

	// Format type
	public static final int WAVE_FORMAT_UNKNOWN = 0x0000; /* Unknown Format */
	public static final int WAVE_FORMAT_PCM = 0x0001; /* PCM Format */
	public static final int WAVE_FORMAT_ADPCM = 0x0002; /* Adpcm Format */
	public static final int WAVE_FORMAT_IEEE_FLOAT = 0x0003; /*IEEE float*/
	public static final int WAVE_FORMAT_EXTENSIBLE = 0xfffe;
	public static final int WAVE_FORMAT_ALAW = 0x0006;
	public static final int WAVE_FORMAT_MULAW= 0x0007;
	public static final int WAVE_FORMAT_GSM610= 0x0031;
	public static final int WAVE_FORMAT_MPEG= 0x0050;
	
	public static final int WAVE_FORMAT_LENGTH = 2;
	public static final int CHANNELS_LENGTH = 2;
	public static final int SAMPLES_PER_SEC_LENGTH = 4;
	public static final int AVG_BYTES_PER_SEC_LENGTH = 4;
	public static final int BLOCK_ALIGN_LENGTH = 2;
	public static final int BITS_PER_SAMPLE_LENGTH = 2;
	
	/**
	 * Sums to 16, the byte count readWAVEFormat consumes and FMTChunk compares with the chunk
	 * size.
	 */
	public static final int WAVE_FORMAT_TOTAL_SIZE = WAVE_FORMAT_LENGTH + CHANNELS_LENGTH + SAMPLES_PER_SEC_LENGTH +
													 AVG_BYTES_PER_SEC_LENGTH + BLOCK_ALIGN_LENGTH + BITS_PER_SAMPLE_LENGTH;

	public short wFormat; /* format type */
	public short nChannels; /* number of channels (i.e. mono, stereo...) */
	public int nSamplesPerSec; /* sample rate */
	public int nAvgBytesperSec; /* for buffer estimation */
	/**
	 * ReSample multiplies this by the new rate to get nAvgBytesperSec, and TranstoStereo doubles
	 * it.
	 */
	public short nBlockAlign; /* block size of data */
	public short wBitsPerSample; /* number of bits per sample of mono data */
	
	public int readWAVEFormat(DataInputStream dis) throws IOException {
		// Returns the sum of the counts dis.read reports, 16 when every read is filled; FMTChunk
		// reads whatever of the chunk lies beyond that.
		int index = 0;
		
		byte[] chunkStructBytes = new byte[WAVE_FORMAT_LENGTH];
		index += dis.read(chunkStructBytes);
		// A tag of 0xfffe lands in the short as -2, which equals no int constant directly; masking
		// turns it into 65534 to match WAVE_FORMAT_EXTENSIBLE.
		short format = RIFFByteUtil.readShort(chunkStructBytes);
		// format tag is unsigned, compare it without sign extension
		if(format != WAVE_FORMAT_PCM && format != WAVE_FORMAT_IEEE_FLOAT && (format & 0xffff) != WAVE_FORMAT_EXTENSIBLE) {
			throw new IOException("FormatTag:  non-PCM format");
		}
		setFormat(format);
		
		// The two-byte buffer is reused for the channel count; a new buffer is made only when the
		// field width changes.
		index += dis.read(chunkStructBytes);
		setChannels(RIFFByteUtil.readShort(chunkStructBytes));
		
		chunkStructBytes = new byte[SAMPLES_PER_SEC_LENGTH];
		index += dis.read(chunkStructBytes);
		setSamplesPerSec(RIFFByteUtil.readInt(chunkStructBytes));
		
		index += dis.read(chunkStructBytes);
		setAvgBytesperSec(RIFFByteUtil.readInt(chunkStructBytes));
		
		chunkStructBytes = new byte[BLOCK_ALIGN_LENGTH];
		index += dis.read(chunkStructBytes);
		setBlockAlign(RIFFByteUtil.readShort(chunkStructBytes));
		
		index += dis.read(chunkStructBytes);
		setBitsPerSample(RIFFByteUtil.readShort(chunkStructBytes));

		return index;
	}
	
	/**
	 * Fields go out through the getters, so values the tools set (rate, channels, block align) are
	 * what reach the output.
	 */
	public void writeWAVEFormat(DataOutput dos) throws IOException {
		dos.write(RIFFByteUtil.toBytes(getFormat()));
		dos.write(RIFFByteUtil.toBytes(getChannels()));
		dos.write(RIFFByteUtil.toBytes(getSamplesPerSec()));
		dos.write(RIFFByteUtil.toBytes(getAvgBytesperSec()));
		dos.write(RIFFByteUtil.toBytes(getBlockAlign()));
		dos.write(RIFFByteUtil.toBytes(getBitsPerSample()));
	}

	public short getFormat() {
		return wFormat;
	}

	public void setFormat(short wFormat) {
		this.wFormat = wFormat;
	}

	public short getChannels() {
		return nChannels;
	}

	public void setChannels(short nChannels) {
		this.nChannels = nChannels;
	}

	public int getSamplesPerSec() {
		return nSamplesPerSec;
	}

	public void setSamplesPerSec(int nSamplesPerSec) {
		this.nSamplesPerSec = nSamplesPerSec;
	}

	public int getAvgBytesperSec() {
		return nAvgBytesperSec;
	}

	public void setAvgBytesperSec(int nAvgBytesperSec) {
		this.nAvgBytesperSec = nAvgBytesperSec;
	}

	public short getBlockAlign() {
		return nBlockAlign;
	}

	public void setBlockAlign(short nBlockAlign) {
		this.nBlockAlign = nBlockAlign;
	}

	public short getBitsPerSample() {
		return wBitsPerSample;
	}

	public void setBitsPerSample(short wBitsPerSample) {
		this.wBitsPerSample = wBitsPerSample;
	}
}
