/*
 * Builds a map from each English phrase to its counterpart in one target language by pairing lines
 * at the same index in two raw text resources. Lookups are then answered from that map. Each load
 * replaces the previous map, and until load has filled it, getLang returns every text unchanged.
 */
package com.dalvevex.arblanguage;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Translates English phrases by line: line N of each raw language file is the same phrase.
 */
public class ArbLang {

	public enum TConvertType {
		None,
		EngToArb,
		EngToLat
	}

	private final Context context;
	private final Map<String, String> phrases = new HashMap<String, String>();

	public ArbLang(Context context) {
		this.context = context;
	}

	/**
	 * An id of 0 means that file is absent, and then nothing is translated.
	 */
	public void load(int englishId, int arabicId, int latinId, TConvertType type) {
		phrases.clear();
		// For None, targetId stays 0, so the map stays empty and every text passes through as is.
		int targetId = 0;
		if (type == TConvertType.EngToArb) {
			targetId = arabicId;
		} else if (type == TConvertType.EngToLat) {
			targetId = latinId;
		}
		if (englishId == 0 || targetId == 0) {
			return;
		}
		List<String> english = readLines(englishId);
		List<String> target = readLines(targetId);
		// Pairing stops at the shorter file: 10 English lines with 8 target lines give 8 pairs. A
		// repeated English line keeps the later translation.
		for (int i = 0; i < english.size() && i < target.size(); i++) {
			phrases.put(english.get(i), target.get(i));
		}
	}

	public String getLang(String text) {
		String result = phrases.get(text);
		// A text with no entry, including one that differs only by spaces inside it, comes back
		// unchanged.
		return result == null ? text : result;
	}

	private List<String> readLines(int rawId) {
		List<String> lines = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getResources().openRawResource(rawId), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines are trimmed, so a lookup matches only the trimmed form of the phrase.
				lines.add(line.trim());
			}
		} catch (IOException e) {
			// A read error drops the lines read so far, so this file adds no pairs at all.
			lines.clear();
		}
		return lines;
	}
}
