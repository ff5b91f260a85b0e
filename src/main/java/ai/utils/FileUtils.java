package ai.utils;

import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {
	/**
	 * Appends line and a line separator to the file at path, creating it if needed.
	 */
	public static void write(String path, String line) {
		try (FileWriter writer = new FileWriter(path, true)) {
			writer.write(line + System.lineSeparator());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
