package com.Cydanor.Almanac;

/**
 * The Video tab of SecretsMulti: Audiosec's list and actions, with a tapped file viewed as video.
 */
public class videosec extends Audiosec {

	public videosec() {
		viewType = "video/*";
	}
}
