package juan.sound.mixer;

/**
 * @Note 각 소스의 샘플 하나씩을 받아 출력 샘플 하나를 만든다.
 */
public interface IMixerUtil {

	/**
	 * samples holds one entry per source, all taken at the same instant.
	 */
	public float mixFloat(float[] samples);
}
