package com;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * This class converts the methods and their referenced method names into an
 * excel file
 */
public class FlexPOCForMultipleASFiles
{

	/**
	 * The folder can be set with the fileLocation system property. Every entry in it is opened as
	 * a text file by both scanning methods.
	 */
	private final String fileLocation = System.getProperty("fileLocation", "C:\\Users\\user01\\Documents\\workspace-sts\\Flex-Parsing\\src\\actionScriptFiles");

	public static void main(String[] args) throws IOException
	{
		FlexPOCForMultipleASFiles mainClass = new FlexPOCForMultipleASFiles();

		// This pass runs first, so an unreadable or missing folder fails here with an IOException
		// before the name scan walks the same listing.
		Map<String, StringBuffer> seperateFunctionAndBody = mainClass
				.SeperateFunctionAndBody();

		Map<String, StringBuffer> eventListForEach = getEventListForEach(
				mainClass.findingInActionScriptFiles(),
				seperateFunctionAndBody);

		// Generate excel
		GenerateExcelForMethodNamesAndLinks(eventListForEach);

	}

	/**
	 * This method separates the functions present in the action script files
	 * from their bodies
	 * 
	 * @return map of method names to method bodies
	 * @throws IOException
	 *             if no files are present in the location
	 */
	private Map<String, StringBuffer> SeperateFunctionAndBody()
			throws IOException
	{
		File folder = new File(fileLocation);
		File[] listOfFiles = folder.listFiles();
		// Map to store the method names and their bodies
		Map<String, StringBuffer> methodKeyAndBodyMap = new HashMap<>();

		if (listOfFiles != null)
		{
			// Method body
			StringBuffer methodBody = new StringBuffer("");
			// Initializing the List
			List<String> methodNames = new ArrayList<>();
			for (File file : listOfFiles)
			{
				BufferedReader br = new BufferedReader(new FileReader(file));
				String readLine = br.readLine();
				String methodName = "";

				try
				{
					boolean flag = false;
					// count is the brace depth plus one. A declaration is only recognised at depth
					// 1, so functions nested in a body stay part of that body.
					int count = 1;
					while (readLine != null)
					{
						// Checking if the line declares a function
						if (readLine.contains("function") && count == 1)
						{
							// Retrieving the method name with substring
							String print = readLine.substring(0,
									Math.max(readLine.lastIndexOf(":"), readLine.indexOf(")") + 1));
							methodName = replaceUnnecessaryCode(
									print);
							// Adding methodnames to the list
							methodNames.add(methodName);
							// A new buffer is needed rather than clearing the old one, because the
							// map still holds the previous method's buffer.
							methodBody = new StringBuffer("");
							flag = true;

						}

						if (flag == true)
						{
							for (char character : readLine.toCharArray())
							{
								if (character == '{')
								{
									count++;
								}
								else if (character == '}')
								{
									count--;
								}
							}

							// Start the method body after the opening brace
							// has been reached
							if (methodBody.toString().equals("") && count == 2)
							{
								// The first body line keeps only the text after '{'. If '{' sits
								// on a later line, the declaration line adds nothing.
								methodBody.append(readLine.substring(readLine.indexOf("{") + 1) + "\n");
							}
							// Keep appending while still inside the method
							else if (!methodBody.toString().equals("")
									&& count > 0)
							{
								methodBody.append(readLine + "\n");
							}
						}

						// When the depth drops back to 1, the body is closed. A later method with
						// the same key, even from another file, replaces it.
						if (count == 1 && !methodBody.toString().equals("")
								&& flag == true)
						{
							methodKeyAndBodyMap.put(methodName,
									methodBody);
							flag = false;
						}

						readLine = br.readLine();

					}
				}
				finally
				{
					br.close();
				}
			}
		}
		else
		{
			System.out.println("No ActionScript Files Present in the location");
			throw new IOException();
		}

		return methodKeyAndBodyMap;
	}

	/**
	 * This method matches all the action script methods with other method names
	 * to find whether any other method names are used in method body
	 * 
	 * @param output
	 * @param methodKeyAndBodyMap
	 * @return map of method names to the referenced method names
	 */
	private static Map<String, StringBuffer> getEventListForEach(
			List<String> output, Map<String, StringBuffer> methodKeyAndBodyMap)
	{
		Map<String, StringBuffer> returnEventResult = new HashMap<String, StringBuffer>();
		Set<String> keyset = methodKeyAndBodyMap.keySet();
		System.out
				.println("*************************************************************************************************");
		for (String key : keyset)
		{
			StringBuffer temp = new StringBuffer();
			for (String outputName : output)
			{
				// The lookarounds match whole identifiers only, so "init" does not match inside
				// "initView". Quoting makes the name literal.
				if (Pattern.compile("(?<!\\w)" + Pattern.quote(outputName) + "(?!\\w)")
						.matcher(methodKeyAndBodyMap.get(key)).find())
				{
					// Every reference, including the last, is followed by ",  ".
					temp.append(outputName + ",  ");
				}
			}
			returnEventResult.put(key, temp);
		}

		return returnEventResult;
	}

	/**
	 * This method generates excel file for the method content
	 * 
	 * @param eventListForEach
	 */
	private static void GenerateExcelForMethodNamesAndLinks(
			Map<String, StringBuffer> eventListForEach)
	{

		// Blank workbook
		XSSFWorkbook workbook = new XSSFWorkbook();

		// Create a blank sheet
		XSSFSheet sheet = workbook.createSheet("Flex Code Info");
		Set<String> keyset = eventListForEach.keySet();
		int rownum = 0;
		// Row 0 is the header and data starts at row 1. Row order follows HashMap iteration.
		Row headerRow = sheet.createRow(rownum++);
		Cell createHeaderKeyCell = headerRow.createCell(0);
		Cell createValueCell = headerRow.createCell(1);

		createHeaderKeyCell.setCellValue("METHOD NAMES");
		createValueCell.setCellValue("METHOD REFERENCES");

		for (String key : keyset)
		{
			// this creates a new row in the sheet
			Row row = sheet.createRow(rownum++);
			StringBuffer objArr = eventListForEach.get(key);
			int cellnum = 0;
			Cell cell = row.createCell(cellnum++);

			Cell cell2 = row.createCell(cellnum++);
			String stringVal = objArr.toString();
			cell.setCellValue(key);
			cell2.setCellValue(stringVal);

		}
		// Write the workbook in file system
		FileOutputStream out;
		try
		{
			// The file is written to the working directory and replaces any existing one.
			out = new FileOutputStream(
					new File("ActionScriptMethodNamesWithReferences.xlsx"));
			workbook.write(out);
			out.close();
			System.out.println(
					"ActionScriptMethodNamesWithReferences written successfully on disk.");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * This method is used to retrieve the action script method names located in
	 * all the files
	 * 
	 * @return list of method names
	 * @throws IOException
	 */
	private List<String> findingInActionScriptFiles() throws IOException
	{
		File folder = new File(fileLocation);
		File[] listOfFiles = folder.listFiles();
		// Initializing the List
		List<String> methodNames = new ArrayList<>();
		for (File file : listOfFiles)
		{
			BufferedReader br = new BufferedReader(new FileReader(file));
			String readLine = br.readLine();

			try
			{

				while (readLine != null)
				{
					// Checking if the line declares a function
					if (readLine.contains("function"))
					{
						int functionIndex = readLine.indexOf("function");
						String print = readLine.substring(functionIndex,
								Math.max(functionIndex, readLine.indexOf("(", functionIndex)));
						String methodName = replaceUnnecessaryCode(
								print);
						// An anonymous function has no name to add
						if (!methodName.isEmpty())
						{
							methodNames.add(methodName);
						}

					}
					readLine = br.readLine();
				}
			}
			finally
			{
				br.close();
			}
		}

		return methodNames;
	}

	/**
	 * This method is used to replace the unnecessary keywords with empty strings
	 * @param nextLine
	 * @return the trimmed text without the keywords
	 */
	private static String replaceUnnecessaryCode(String nextLine)
	{
		String irrelevantWords[] =
		{ "function", "private", "public" };
		// The words are removed wherever they occur, even inside a name, so "publicInit" becomes
		// "Init".
		String replacedString = nextLine.replaceAll(irrelevantWords[0], "")
				.replaceAll(irrelevantWords[1], "")
				.replaceAll(irrelevantWords[2], "");

		return replacedString.trim();
	}

}
