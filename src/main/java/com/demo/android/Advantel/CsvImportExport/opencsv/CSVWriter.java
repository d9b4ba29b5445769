package com.demo.android.Advantel.CsvImportExport.opencsv;

import java.io.Writer;
import java.util.regex.Pattern;

/**
 * opencsv's writer, with writeNext(String) for a line that is already joined, such as the header.
 */
public class CSVWriter extends au.com.bytecode.opencsv.CSVWriter {
	private final char separator;

	public CSVWriter(Writer writer, char separator, char quotechar) {
		super(writer, separator, quotechar);
		this.separator = separator;
	}

	/** Splits the line at the separator, so that each of its fields is quoted on its own. */
	public void writeNext(String line) {
		writeNext(line.split(Pattern.quote(String.valueOf(separator)), -1));
	}
}
