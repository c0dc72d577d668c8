/*
 * Loads one internal pop sound when built and plays it at half volume on every playSound call;
 * disposeSounds releases it.
 */
package com.rentetro.bubblecannon;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class SoundController {
	
	Sound sound;
	long soundId = 0;
	float volume = 0.5f;
	
	public SoundController(){
		sound = Gdx.audio.newSound(Gdx.files.getFileHandle("data/pop.mp3",Files.FileType.Internal));
	}
	
	public void playSound(){
		soundId = sound.play(volume);
	}
	
	public void disposeSounds(){
		sound.dispose();
	}
}
