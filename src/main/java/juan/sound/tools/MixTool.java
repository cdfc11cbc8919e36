package juan.sound.tools;

import java.io.DataOutput;
import java.io.IOException;

import juan.sound.mixer.IMixerUtil;
import juan.sound.mixer.impl.WAMixer;
import juan.sound.util.RIFFByteUtil;

/**
 * @Note 소스의 Mix과정을 수신하는 Tool Class
 */
public class MixTool {

	/**
	 * A single mixer instance is shared by all calls.
	 */
	private static IMixerUtil mixerUtil = new WAMixer();
	
	/**
	 * 넘기는 Byte Array들은 length가 모두 같아야 하며, 4byte float 샘플 단위로 mix하여 write한다.
	 * @param dos 결과값을 write해줄 DataOutput 객체
	 * @param volume 각 샘플에 곱해줄 볼륨 값
	 * @param datas mix할 byte 배열 객체들
	 * @throws IOException
	 */
	public static void mixFloat(DataOutput dos, float volume, byte[]... datas) throws IOException {
		
		// The first array's length drives the loop; every array must be at least as long and a
		// multiple of 4, or indexing throws ArrayIndexOutOfBoundsException.
		byte[] source = datas[0];
		
		for(int x = 0; x < source.length; x += 4) {
			float[] bytes = new float[datas.length];
			
			for(int i = 0; i < datas.length; i++) {
				byte[] data = datas[i]; 
				byte[] temp = new byte[4];
				temp[0] = data[x];
				temp[1] = data[x+1];
				temp[2] = data[x+2];
				temp[3] = data[x+3];
				// Volume scales each sample before mixing.
				bytes[i] = RIFFByteUtil.readFloat(temp) * volume;
			}
			
			float newData = mixerUtil.mixFloat(bytes);
			dos.write(RIFFByteUtil.toBytes(newData));
		}
	}
}
