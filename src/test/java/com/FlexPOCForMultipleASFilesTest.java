package com;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Test;

/**
 * Runs the program through its main method as a user does, with the
 * fileLocation setting pointing at a folder of this machine
 */
public class FlexPOCForMultipleASFilesTest
{

	private final File excel = new File("ActionScriptMethodNamesWithReferences.xlsx");

	/**
	 * Removes the excel file that a test made
	 */
	@After
	public void deleteExcel()
	{
		// If no file was written, delete just returns false and the test does not fail.
		excel.delete();
		// System properties are shared by every test in the JVM, so clearing this stops the next
		// test from reading the folder set here.
		System.clearProperty("fileLocation");
	}

	/**
	 * The example folder gives one row a method with the method names that its
	 * body uses
	 * 
	 * @throws Exception
	 */
	@Test
	public void writesMethodNamesAndReferences() throws Exception
	{
		System.setProperty("fileLocation", "examples/actionScriptFiles");
		FlexPOCForMultipleASFiles.main(new String[0]);

		// A map makes the check independent of the order in which rows are written.
		Map<String, String> references = new HashMap<>();
		try (XSSFWorkbook workbook = new XSSFWorkbook(excel))
		{
			XSSFSheet sheet = workbook.getSheet("Flex Code Info");
			Row header = sheet.getRow(0);
			assertEquals("METHOD NAMES", header.getCell(0).getStringCellValue());
			assertEquals("METHOD REFERENCES", header.getCell(1).getStringCellValue());
			// getLastRowNum is an inclusive index. Starting at 1 skips the header row.
			for (int rownum = 1; rownum <= sheet.getLastRowNum(); rownum++)
			{
				Row row = sheet.getRow(rownum);
				references.put(row.getCell(0).getStringCellValue(),
						row.getCell(1).getStringCellValue());
			}
		}

		Map<String, String> expected = new HashMap<>();
		// Each reference ends with a comma and two spaces, so the expected text must match that
		// exactly. A method that calls nothing gets an empty string.
		expected.put("loadData(name:String)", "parseItems,  ");
		expected.put("parseItems()", "");
		expected.put("showResult(loader:DataLoader)", "loadData,  ");
		expected.put("refresh()", "showResult,  ");
		expected.put("ResultView()", "refresh,  ");
		assertEquals(expected, references);
	}

	/**
	 * A folder that does not exist ends the program with an IOException
	 * 
	 * @throws Exception
	 */
	@Test(expected = IOException.class)
	public void missingFolderThrowsIOException() throws Exception
	{
		System.setProperty("fileLocation", "examples/noSuchFolder");
		FlexPOCForMultipleASFiles.main(new String[0]);
	}

}
