/*
 * Reads the internal file 001.txt line by line, joins the lines with newlines and prints the
 * result.
 */
package com.gartatra.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.IOException;

public class ReaderTextFile {

	public ReaderTextFile() {
		BufferedReader br = Gdx.files.internal("001.txt").reader(100);
		String line = null;
		String text = null;
		try {
			line = br.readLine();
			// On an empty file the first readLine returns null, so text stays null and is printed
			// as null.
			text = line;
			while(line != null) {
				line = br.readLine();
				if(line != null) {
					text += "\n" + line;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(br);
		}
		System.out.println("this:\n" + text);
	}
}
