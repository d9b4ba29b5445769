package com.demo.android.Advantel.CsvImportExport.opencsv;

import java.io.Writer;

/**
 * opencsv's writer, with writeNext(String) for a line that is already joined, such as the header.
 */
public class CSVWriter extends au.com.bytecode.opencsv.CSVWriter {

	public CSVWriter(Writer writer, char separator, char quotechar) {
		super(writer, separator, quotechar);
	}

	public void writeNext(String line) {
		writeNext(new String[]{line});
	}
}
