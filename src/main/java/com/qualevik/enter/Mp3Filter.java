package com.qualevik.enter;

import java.io.File;
import java.io.FilenameFilter;

/**Accepts the mp3 files of a folder,
 * used by LoadSampleDialog to list the samples
 * saved on the SdCard.
 */
public class Mp3Filter implements FilenameFilter {

	public boolean accept(File dir, String name) {
		// Case-sensitive match, so ".MP3" names are left out; a folder named "x.mp3" fails
		// isFile() and is left out too.
		return name.endsWith(".mp3") && new File(dir, name).isFile();
	}
}
