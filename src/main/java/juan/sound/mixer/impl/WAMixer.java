package juan.sound.mixer.impl;

import juan.sound.mixer.IMixerUtil;

/**
 * @Note 같은 가중치의 가중 평균(평균)으로 mix한다.
 */
public class WAMixer implements IMixerUtil {

	public float mixFloat(float[] samples) {
		float sum = 0;
		for (float sample : samples) {
			sum += sample;
		}
		// Example: {0.5, -0.5, 1} gives 1/3. An empty array gives 0f/0, which is NaN.
		return sum / samples.length;
	}
}
